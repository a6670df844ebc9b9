/*
 * Nests an injector whose inherited inject fills GSTRDetailsActivity, plus its builder, in an
 * empty class.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.GSTRDetailsActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link GSTRDetailsActivity}
 */
public abstract class GSTRDetailsActivityModule {
    public interface Subcomponent extends AndroidInjector<GSTRDetailsActivity> {
        /**
         * Inherited create(instance) seeds the activity, then calls build to return the injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<GSTRDetailsActivity> {
        }
    }
}
