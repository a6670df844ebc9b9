/*
 * Groups an injector for the SimTrackingStatusFragment fragment with its builder; the outer class
 * adds no members.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.simtracking.SimTrackingStatusFragment;

/**
 * Holds the Dagger subcomponent for injecting {@link SimTrackingStatusFragment}
 */
public abstract class SimTrackingStatusFragmentModule {
    public interface Subcomponent extends AndroidInjector<SimTrackingStatusFragment> {
        /**
         * Calling inherited create(instance) seeds the fragment instance, then builds the injector
         * that fills it.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<SimTrackingStatusFragment> {
        }
    }
}
