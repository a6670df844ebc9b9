/*
 * Nests an injector for UpdatePhoneActivity and the builder that makes it; the outer class has no
 * members.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.UpdatePhoneActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link UpdatePhoneActivity}
 */
public abstract class UpdatePhoneActivityModule {
    public interface Subcomponent extends AndroidInjector<UpdatePhoneActivity> {
        /**
         * Implicitly public and static; inherited create(instance) seeds the activity, then
         * builds.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<UpdatePhoneActivity> {
        }
    }
}
