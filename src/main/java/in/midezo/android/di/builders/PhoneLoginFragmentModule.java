/*
 * Groups an injector for the PhoneLoginFragment fragment with the builder that makes it; the outer
 * class has no members.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.login.views.fragments.login.PhoneLoginFragment;

/**
 * Holds the Dagger subcomponent for injecting {@link PhoneLoginFragment}
 */
public abstract class PhoneLoginFragmentModule {
    public interface Subcomponent extends AndroidInjector<PhoneLoginFragment> {
        /**
         * Inherited create(instance) seeds the fragment instance, then calls build to produce the
         * injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<PhoneLoginFragment> {
        }
    }
}
