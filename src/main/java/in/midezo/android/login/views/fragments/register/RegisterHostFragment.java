/*
 * Hosts the registration flow and acts as the navigator for its child screens. On first creation
 * it places the phone login fragment in its container. Login and OTP results come back through the
 * LoginNavigator and OTPVerificationView methods. These start the home activity, open the
 * registration help activity, push the OTP screen or go back.
 */
package in.midezo.android.login.views.fragments.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import in.midezo.android.R;
import in.midezo.android.session.UserSession;
import in.midezo.android.data.login.GSPLoginRequestDto;
import in.midezo.android.login.views.activities.HowToRegisterActivity;
import in.midezo.android.login.views.fragments.common.OTPVerificationFragment;
import in.midezo.android.login.views.fragments.common.OTPVerificationView;
import in.midezo.android.tracking.BaseTrackedFragment;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.activities.BaseActivity;
import in.midezo.android.views.activities.NewEWayBillActivity;

public class RegisterHostFragment extends BaseTrackedFragment
        implements OTPVerificationView, LoginNavigator {

    UserSession session;

    public static RegisterHostFragment newInstance() {
        return new RegisterHostFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_host;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the FragmentManager restores the child that was already added, so
        // adding only when there is no saved state avoids a second login screen.
        if (savedInstanceState == null) {
            addFragment(GSPPhoneLoginFragment.newInstance(), R.id.fragment_container_login_host, false);
        }
    }

    @Override
    public void openHome() {
        // Navigates only when the session reports a logged-in user; otherwise the call does
        // nothing.
        if (session.isLoggedIn()) {
            CommonLib.hideSoftKeyboard(getActivity());
            Intent i = new Intent(getActivity(), NewEWayBillActivity.class);
            AnalyticsTracker.sendEvent((BaseActivity) getActivity(), "UserLogin", "LoggingInTo", "Home");
            // CLEAR_TASK together with NEW_TASK starts home in a fresh task, so Back does not
            // return to the login screens.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }

    @Override
    public void openHowToRegister() {
        startActivity(new Intent(getActivity(), HowToRegisterActivity.class));
    }

    @Override
    public void showOtpVerification(@NonNull String username, @Nullable String verificationToken) {
        // The login fragment passes the typed phone number as username here.
        addFragment(OTPVerificationFragment.newInstance(username, false, verificationToken),
                R.id.fragment_container_login_host, true);
    }

    @Override
    public void onOtpVerified() {
        openHome();
    }

    @Override
    public void onOtpVerificationFailed(@Nullable GSPLoginRequestDto.Account loginObject, @NonNull String username) {
        // NOOP
    }

    @Override
    public void onChangeNumberRequested() {
        // A request to change the number is handled as a Back press on the activity.
        getActivity().onBackPressed();
    }
}
