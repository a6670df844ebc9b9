package in.midezo.android.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import in.midezo.android.R;
import in.midezo.android.data.login.GSPLoginRequestDto;
import in.midezo.android.login.views.fragments.GspVerificationActivity;
import in.midezo.android.login.views.fragments.common.OTPVerificationFragment;
import in.midezo.android.login.views.fragments.common.OTPVerificationView;
import in.midezo.android.login.views.fragments.login.LoginNavigator;
import in.midezo.android.login.views.fragments.login.PhoneLoginFragment;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.deepLink.WebDeepLink;

/**
 * Changes the logged-in user's phone number: PhoneLoginFragment in update mode sends an OTP to
 * the new number, then OTPVerificationFragment confirms it, stores the user and resyncs; the
 * screen then closes with RESULT_OK.
 */
@WebDeepLink({"update-phone", "/update-phone"})
public class UpdatePhoneActivity extends TrackedActivity implements LoginNavigator, OTPVerificationView {

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, UpdatePhoneActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_phone;
    }

    @Nullable
    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.update_phone_number);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has restored the fragments already.
        if (savedInstanceState == null) {
            replaceFragment(PhoneLoginFragment.newInstance(true), R.id.fragment_container_update_phone, false);
        }
    }

    /**
     * The bundle from PhoneLoginFragment carries the new number under phoneNo.
     */
    @Override
    public void navigateToOtp(Bundle bundle) {
        replaceFragment(OTPVerificationFragment.newInstance(bundle.getString("phoneNo", ""), true, null),
                R.id.fragment_container_update_phone, true);
    }

    /**
     * Logging in with a GSP account is not part of changing the number; the screen closes.
     */
    @Override
    public void navigateToGspLogin() {
        finish();
    }

    /**
     * Registering is not part of changing the number; the screen closes.
     */
    @Override
    public void navigateToRegister() {
        finish();
    }

    @Override
    public void onOtpVerified() {
        CommonLib.hideSoftKeyboard(this);
        Toast.makeText(this, R.string.phone_number_updated, Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * As on login, a verification string sends the user on to verify the GSP account.
     */
    @Override
    public void onOtpVerificationFailed(@Nullable GSPLoginRequestDto.Account account, @NonNull String verificationString) {
        GspVerificationActivity.start(this, account, verificationString);
    }

    /**
     * Back to the number entry.
     */
    @Override
    public void onChangeNumberRequested() {
        onBackPressed();
    }
}
