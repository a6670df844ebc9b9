/*
 * Nests an injector for ExtendValidityActivity and its builder; the abstract outer class declares
 * nothing else of its own.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.detail.ExtendValidityActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link ExtendValidityActivity}
 */
public abstract class ExtendValidityActivityModule {
    public interface Subcomponent extends AndroidInjector<ExtendValidityActivity> {
        /**
         * Inherited create(instance) seeds the activity first and only then calls build.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<ExtendValidityActivity> {
        }
    }
}
