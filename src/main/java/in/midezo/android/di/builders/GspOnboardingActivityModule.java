/*
 * Groups an injector for GspOnboardingActivity with the builder that makes it; the outer class has
 * no members.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.login.GspOnboardingActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link GspOnboardingActivity}
 */
public abstract class GspOnboardingActivityModule {
    public interface Subcomponent extends AndroidInjector<GspOnboardingActivity> {
        /**
         * Implicitly public and static; inherited create(instance) seeds the activity, then
         * builds.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<GspOnboardingActivity> {
        }
    }
}
