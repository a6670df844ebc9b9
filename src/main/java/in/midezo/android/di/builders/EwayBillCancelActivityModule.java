/*
 * Nests an injector whose inherited inject fills EwayBillCancelActivity, plus its builder, inside
 * an otherwise empty class.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.EwayBillCancelActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link EwayBillCancelActivity}
 */
public abstract class EwayBillCancelActivityModule {
    public interface Subcomponent extends AndroidInjector<EwayBillCancelActivity> {
        /**
         * Inherited create(instance) seeds the activity, then calls build to return the injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<EwayBillCancelActivity> {
        }
    }
}
