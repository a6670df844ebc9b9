/*
 * Groups an injector for FeaturesActivity with its builder; the abstract outer class adds no
 * members.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.FeaturesActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link FeaturesActivity}
 */
public abstract class FeaturesActivityModule {
    public interface Subcomponent extends AndroidInjector<FeaturesActivity> {
        /**
         * Calling inherited create(instance) seeds the activity, then builds the injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<FeaturesActivity> {
        }
    }
}
