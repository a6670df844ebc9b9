/*
 * Sets the ActivityTracker on a BaseTrackedFragment. This must run before onStart whenever the
 * config turns data logging on.
 */
package in.midezo.android.tracking;

import in.midezo.android.views.fragment.BaseFragment;

public final class TrackedFragmentBinder<T extends BaseFragment.FragmentCallbacks> {

    public static <T extends BaseFragment.FragmentCallbacks> void setTracker(BaseTrackedFragment<T> instance, ActivityTracker injectedTracker) {
        instance.tracker = injectedTracker;
    }

}
