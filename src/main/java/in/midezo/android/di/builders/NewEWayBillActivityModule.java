/*
 * Nests an injector for NewEWayBillActivity and its builder; the abstract outer class itself is
 * otherwise empty.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.NewEWayBillActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link NewEWayBillActivity}
 */
public abstract class NewEWayBillActivityModule {
    public interface Subcomponent extends AndroidInjector<NewEWayBillActivity> {
        /**
         * Inherited create(instance) seeds the activity first, then calls build.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<NewEWayBillActivity> {
        }
    }
}
