package in.midezo.android.login.views.fragments.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import in.midezo.android.data.login.GSPLoginRequestDto;
import in.midezo.android.views.fragment.BaseFragment;

/**
 * Callbacks to the host as the OTP flow progresses. The failure callback receives the account and
 * verification string from the confirm response.
 */
public interface OTPVerificationView extends BaseFragment.FragmentCallbacks {

    /**
     * Invoked when an otp verification succeeded.
     */
    void onOtpVerified();

    /**
     * Invoked when an otp verification failed.
     */
    void onOtpVerificationFailed(@Nullable GSPLoginRequestDto.Account account, @NonNull String verificationString);

    /**
     * Invoked when a number change is requested.
     */
    void onChangeNumberRequested();
}
