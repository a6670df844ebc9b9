/*
 * Nests an injector whose inherited inject fills PermissionsActivity, plus its builder, in an
 * empty class.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.PermissionsActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link PermissionsActivity}
 */
public abstract class PermissionsActivityModule {
    public interface Subcomponent extends AndroidInjector<PermissionsActivity> {
        /**
         * Inherited create(instance) seeds the activity, then calls build to return the injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<PermissionsActivity> {
        }
    }
}
