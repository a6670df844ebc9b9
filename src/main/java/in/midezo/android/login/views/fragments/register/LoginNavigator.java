/*
 * Navigation calls the phone login fragment makes on its parent: open home, open registration
 * help, or show OTP verification with a token.
 */
package in.midezo.android.login.views.fragments.register;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import in.midezo.android.views.fragment.BaseFragment;

public interface LoginNavigator extends BaseFragment.FragmentCallbacks {

    void openHome();

    void openHowToRegister();

    void showOtpVerification(@NonNull String username, @Nullable String verificationToken);
}
