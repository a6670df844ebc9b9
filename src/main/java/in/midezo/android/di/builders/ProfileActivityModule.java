/*
 * Nests an injector for ProfileActivity and its builder; the outer class is otherwise empty.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.ProfileActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link ProfileActivity}
 */
public abstract class ProfileActivityModule {
    public interface Subcomponent extends AndroidInjector<ProfileActivity> {
        /**
         * Implicitly public and static; inherited create(instance) seeds the activity, then
         * builds.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<ProfileActivity> {
        }
    }
}
