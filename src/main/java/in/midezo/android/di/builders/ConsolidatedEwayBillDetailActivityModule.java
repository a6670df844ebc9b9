/*
 * Nests an injector for ConsolidatedEwayBillDetailActivity and its builder; the abstract outer
 * class declares nothing else and only groups them.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.ConsolidatedEwayBillDetailActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link ConsolidatedEwayBillDetailActivity}
 */
public abstract class ConsolidatedEwayBillDetailActivityModule {
    public interface Subcomponent extends AndroidInjector<ConsolidatedEwayBillDetailActivity> {
        /**
         * Implicitly public and static inside the interface; inherited create(instance) seeds the
         * activity, then calls build.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<ConsolidatedEwayBillDetailActivity> {
        }
    }
}
