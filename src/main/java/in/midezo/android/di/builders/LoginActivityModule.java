/*
 * Groups an injector for LoginActivity with its builder; the outer class declares nothing else.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.login.views.fragments.LoginActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link LoginActivity}
 */
public abstract class LoginActivityModule {
    public interface Subcomponent extends AndroidInjector<LoginActivity> {
        /**
         * Inherited create(instance) seeds the login activity, then calls build for the injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<LoginActivity> {
        }
    }
}
