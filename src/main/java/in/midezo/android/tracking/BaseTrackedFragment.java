package in.midezo.android.tracking;

import in.midezo.android.views.fragment.BaseFragment;

/**
 * The tracked fragment base under the name the register screens extend. All the tracking lives in
 * BaseTrackedActivity, which despite its name is a fragment; TrackedFragmentBinder sets the
 * tracker of both.
 * @param <T> the parent's callback interface
 */
public abstract class BaseTrackedFragment<T extends BaseFragment.FragmentCallbacks> extends BaseTrackedActivity<T> {
}
