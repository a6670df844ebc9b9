/*
 * Nests an injector for RegenerateEWayBillActivity and its builder; the abstract outer class
 * declares nothing else of its own.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.detail.RegenerateEWayBillActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link RegenerateEWayBillActivity}
 */
public abstract class RegenerateEWayBillActivityModule {
    public interface Subcomponent extends AndroidInjector<RegenerateEWayBillActivity> {
        /**
         * Inherited create(instance) seeds the activity first and only then calls build to return
         * the injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<RegenerateEWayBillActivity> {
        }
    }
}
