/*
 * Nests an injector whose inherited inject fills ItemDetailsActivity, plus its builder, in an
 * empty class.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.ItemDetailsActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link ItemDetailsActivity}
 */
public abstract class ItemDetailsActivityModule {
    public interface Subcomponent extends AndroidInjector<ItemDetailsActivity> {
        /**
         * Inherited create(instance) seeds the activity, then calls build to return the injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<ItemDetailsActivity> {
        }
    }
}
