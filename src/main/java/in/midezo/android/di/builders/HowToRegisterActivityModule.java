/*
 * Groups an injector for HowToRegisterActivity with its builder; the abstract outer class adds no
 * members of its own.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.login.views.activities.HowToRegisterActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link HowToRegisterActivity}
 */
public abstract class HowToRegisterActivityModule {
    public interface Subcomponent extends AndroidInjector<HowToRegisterActivity> {
        /**
         * Calling inherited create(instance) seeds the activity, then builds the injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<HowToRegisterActivity> {
        }
    }
}
