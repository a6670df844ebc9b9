/*
 * Connects the fragment's @BindView fields to views in an inflated layout for ButterKnife. The
 * constructor looks up each id in the source view and stores the result in the matching
 * package-private field of the target fragment. unbind reverses this, nulling every field and the
 * stored target. Field names and view ids in the constructor must match the annotations in
 * OTPVerificationFragment, and every listed view must exist in the layout.
 */
package in.midezo.android.login.views.fragments.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.components.Keyboard;
import in.midezo.android.views.components.RoundedButtonWithIcon;

public class OTPVerificationFragment_ViewBinding implements Unbinder {
  private OTPVerificationFragment target;

  @UiThread
  public OTPVerificationFragment_ViewBinding(OTPVerificationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or its view is not the requested type;
    // the quoted field name goes into that error message.
    target.resend = Utils.findRequiredViewAsType(source, R.id.resend, "field 'resend'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.otpValidation = Utils.findRequiredViewAsType(source, R.id.otp_validation, "field 'otpValidation'", ViewGroup.class);
    target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.otp_fragment_keyboard, "field 'mKeyboard'", Keyboard.class);
    target.vOtp1 = Utils.findRequiredViewAsType(source, R.id.otp_1, "field 'vOtp1'", EditText.class);
    target.vOtp2 = Utils.findRequiredViewAsType(source, R.id.otp_2, "field 'vOtp2'", EditText.class);
    target.vOtp3 = Utils.findRequiredViewAsType(source, R.id.otp_3, "field 'vOtp3'", EditText.class);
    target.vOtp4 = Utils.findRequiredViewAsType(source, R.id.otp_4, "field 'vOtp4'", EditText.class);
    // These three use findRequiredView with no cast because the fields are declared as plain View.
    target.vNumberToVerify = Utils.findRequiredView(source, R.id.tv_num_to_verify_container, "field 'vNumberToVerify'");
    target.vEditIcon = Utils.findRequiredViewAsType(source, R.id.edit_icon, "field 'vEditIcon'", RoundedButtonWithIcon.class);
    target.vResendContainer = Utils.findRequiredView(source, R.id.resendContainer, "field 'vResendContainer'");
    target.vTimerContainer = Utils.findRequiredView(source, R.id.timer_container, "field 'vTimerContainer'");
    target.vTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'vTimer'", TextView.class);
    target.tvValidationMessage = Utils.findRequiredViewAsType(source, R.id.tv_validation_msg, "field 'tvValidationMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OTPVerificationFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so any later code that reads them, such as
    // a pending timer tick, must check first.
    target.resend = null;
    target.progressBar = null;
    target.otpValidation = null;
    target.mKeyboard = null;
    target.vOtp1 = null;
    target.vOtp2 = null;
    target.vOtp3 = null;
    target.vOtp4 = null;
    target.vNumberToVerify = null;
    target.vEditIcon = null;
    target.vResendContainer = null;
    target.vTimerContainer = null;
    target.vTimer = null;
    target.tvValidationMessage = null;
  }
}
