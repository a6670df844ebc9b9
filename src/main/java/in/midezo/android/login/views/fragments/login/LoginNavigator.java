/*
 * Host callbacks PhoneLoginFragment uses to move to the OTP screen, GSP login or registration.
 */
package in.midezo.android.login.views.fragments.login;

import android.os.Bundle;

import in.midezo.android.views.fragment.BaseFragment;

public interface LoginNavigator extends BaseFragment.FragmentCallbacks {
    void navigateToOtp(Bundle bundle);
    void navigateToGspLogin();
    void navigateToRegister();
}
