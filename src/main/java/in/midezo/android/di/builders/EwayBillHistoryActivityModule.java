/*
 * Groups an injector for EwayBillHistoryActivity with the builder that makes it; the outer class
 * has no members.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.EwayBillHistoryActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link EwayBillHistoryActivity}
 */
public abstract class EwayBillHistoryActivityModule {
    public interface Subcomponent extends AndroidInjector<EwayBillHistoryActivity> {
        /**
         * Inherited create(instance) seeds the history activity, then calls build to get the
         * injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<EwayBillHistoryActivity> {
        }
    }
}
