package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.FromActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link FromActivity}
 */
public abstract class FromActivityModule {
    public interface Subcomponent extends AndroidInjector<FromActivity> {
        /**
         * The activity is seeded through seedInstance, then build() returns its injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<FromActivity> {
        }
    }
}
