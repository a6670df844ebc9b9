/*
 * Nests an injector for GspVerificationActivity and its builder; the abstract outer class declares
 * nothing else of its own.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.login.views.fragments.GspVerificationActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link GspVerificationActivity}
 */
public abstract class GspVerificationActivityModule {
    public interface Subcomponent extends AndroidInjector<GspVerificationActivity> {
        /**
         * Inherited create(instance) seeds the activity first and only then calls build.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<GspVerificationActivity> {
        }
    }
}
