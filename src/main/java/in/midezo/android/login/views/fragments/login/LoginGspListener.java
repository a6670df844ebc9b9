/*
 * Host callbacks for toggling a progress indicator and reporting a login error.
 */
package in.midezo.android.login.views.fragments.login;

import in.midezo.android.views.fragment.BaseFragment;

public interface LoginGspListener extends BaseFragment.FragmentCallbacks {
    void showProgress();
    void hideProgress();
    void onLoginError();
}
