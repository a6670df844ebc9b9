package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.HelpActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link HelpActivity}
 */
public abstract class HelpActivityModule {
    public interface Subcomponent extends AndroidInjector<HelpActivity> {
        /**
         * The activity is seeded through seedInstance, then build() returns its injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<HelpActivity> {
        }
    }
}
