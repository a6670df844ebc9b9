/*
 * Hosts the login flow in one container. It starts on PhoneLoginFragment and swaps in
 * OTPVerificationFragment or GSPLoginFragment when a child asks through LoginNavigator. As the
 * listener for those children, it turns their callbacks into actions: going back, opening
 * HowToRegisterActivity or GspVerificationActivity, or starting NewEWayBillActivity in a cleared
 * task once login finishes. navigateToRegister is passed up to its own PhoneLoginCallbacks
 * listener.
 */
package in.midezo.android.login.views.fragments.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.BindView;

import in.midezo.android.R;
import in.midezo.android.session.UserSession;
import in.midezo.android.data.login.GSPLoginRequestDto;
import in.midezo.android.login.views.activities.HowToRegisterActivity;
import in.midezo.android.login.views.fragments.GspVerificationActivity;
import in.midezo.android.login.views.fragments.common.OTPVerificationFragment;
import in.midezo.android.login.views.fragments.common.OTPVerificationView;
import in.midezo.android.tracking.BaseTrackedFragment;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.activities.BaseActivity;
import in.midezo.android.views.activities.NewEWayBillActivity;

import javax.inject.Inject;

public class LoginHostFragment extends BaseTrackedFragment<PhoneLoginCallbacks> implements OTPVerificationView,
        LoginGspListener,
        LoginNavigator {

    @BindView(R.id.fragment_container_login_host)
    FrameLayout vFragmentContainerLoginHost;

    /**
     * Read by showProgress to decide whether a login has completed.
     */
    @Inject
    UserSession loginSession;

    public LoginHostFragment() {
        // Required empty public constructor
    }

    public static LoginHostFragment newInstance() {
        final LoginHostFragment fragment = new LoginHostFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_host;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adds the first screen only on a fresh start. After a restore the fragment manager brings
        // back the existing child, so adding here too would create a second PhoneLoginFragment.
        if (savedInstanceState == null) {
            addFragment(PhoneLoginFragment.newInstance(false), R.id.fragment_container_login_host,
                    false);
        }
    }

    @Override
    public void navigateToOtp(Bundle b) {
        // Passes true as the last addFragment argument, as navigateToGspLogin does, while the
        // initial PhoneLoginFragment passes false.
        addFragment(
                OTPVerificationFragment.newInstance(b),
                R.id.fragment_container_login_host,
                true
        );
    }

    @Override
    public void navigateToGspLogin() {
        addFragment(
                GSPLoginFragment.newInstance(),
                R.id.fragment_container_login_host,
                true
        );

    }

    @Override
    public void navigateToRegister() {
        getListener().onNavigateBack();
    }

    @Nullable
    @Override
    protected Class<PhoneLoginCallbacks> getPresenterClass() {
        return PhoneLoginCallbacks.class;
    }

    @Override
    public void showProgress() {
        // Opens NewEWayBillActivity only when the session reports logged in, and does nothing
        // otherwise. The flags clear the existing task, so going back does not return to the login
        // screens.
        if (loginSession.isLoggedIn()) {
            final Intent intent = new Intent(getActivity(), NewEWayBillActivity.class);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void hideProgress() {
        // Starts HowToRegisterActivity on top of the current activity without clearing the task.
        Intent intent = new Intent(getActivity(), HowToRegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoginError() {
        // Hands off to the activity's back handling; onChangeNumberRequested does the same.
        getActivity().onBackPressed();
    }

    @Override
    public void onOtpVerified() {
        // Hides the keyboard before leaving. It then logs the login event and starts
        // NewEWayBillActivity with the same flags as showProgress, but without checking the
        // session first.
        CommonLib.hideSoftKeyboard(getActivity());
        final Intent intent = new Intent(getActivity(), NewEWayBillActivity.class);
        AnalyticsTracker.sendEvent(
                (BaseActivity) getActivity(),
                "UserLogin",
                "LoggingInTo",
                "Home");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onOtpVerificationFailed(@Nullable GSPLoginRequestDto.Account account,
                                        @NonNull String phoneNumber) {
        // account may be null, while phoneNumber is always required.
        GspVerificationActivity.start(
                getContext(),
                account,
                phoneNumber
        );
    }

    @Override
    public void onChangeNumberRequested() {
        getActivity().onBackPressed();
    }
}
