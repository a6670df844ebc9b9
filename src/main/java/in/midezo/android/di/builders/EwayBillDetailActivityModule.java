/*
 * Nests an injector whose inherited inject fills EwayBillDetailActivity, plus its builder; the
 * outer class is otherwise empty.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.EwayBillDetailActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link EwayBillDetailActivity}
 */
public abstract class EwayBillDetailActivityModule {
    public interface Subcomponent extends AndroidInjector<EwayBillDetailActivity> {
        /**
         * Implicitly public and static; inherited create(instance) seeds the activity, then
         * builds.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<EwayBillDetailActivity> {
        }
    }
}
