/*
 * Groups an injector for DynamicViewActivity with its builder; the abstract outer class adds no
 * members.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.DynamicViewActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link DynamicViewActivity}
 */
public abstract class DynamicViewActivityModule {
    public interface Subcomponent extends AndroidInjector<DynamicViewActivity> {
        /**
         * Calling inherited create(instance) seeds the activity and then builds the injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<DynamicViewActivity> {
        }
    }
}
