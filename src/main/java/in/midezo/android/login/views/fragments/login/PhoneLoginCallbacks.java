/*
 * Host callback interface with a single back-navigation method, onNavigateBack.
 */
package in.midezo.android.login.views.fragments.login;

import in.midezo.android.views.fragment.BaseFragment;

public interface PhoneLoginCallbacks extends BaseFragment.FragmentCallbacks {
    void onNavigateBack();
}
