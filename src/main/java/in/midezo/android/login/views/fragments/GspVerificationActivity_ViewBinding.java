/*
 * Links GspVerificationActivity's fields to views in the inflated layout and sends submit clicks
 * to it. The constructor looks up each view by id and fails at once if a required view is missing
 * or has the wrong type. unbind later clears those fields and the click listener, so the activity
 * no longer holds the views. unbind may run only once.
 */
package in.midezo.android.login.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.components.SubmitButton;

public class GspVerificationActivity_ViewBinding implements Unbinder {
  private GspVerificationActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View submitLayoutView;

  @UiThread
  public GspVerificationActivity_ViewBinding(final GspVerificationActivity target, View source) {
    this.target = target;

    View view;
    target.gstinEditText = Utils.findRequiredViewAsType(source, R.id.et_gstin_edit_text, "field 'gstinEditText'", TitleEdittext.class);
    target.gspPasswordEditText = Utils.findRequiredViewAsType(source, R.id.et_gsp_password, "field 'gspPasswordEditText'", TitleEdittext.class);
    target.gspUsernameEditText = Utils.findRequiredViewAsType(source, R.id.et_gsp_user_name, "field 'gspUsernameEditText'", TitleEdittext.class);
    view = Utils.findRequiredView(source, R.id.submit_layout, "field 'submitButton', method 'trackOnClick', and method 'onClickSubmitButton'");
    target.submitButton = Utils.castView(view, R.id.submit_layout, "field 'submitButton'", SubmitButton.class);
    submitLayoutView = view;
    // The debouncing listener filters rapid repeat taps. Each accepted tap is first reported to
    // trackOnClick under the handler's name and then submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "onClickSubmitButton");
        target.onClickSubmitButton();
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_validation_msg, "field 'tvError'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.lay_phone_valid, "field 'errorLayout'", ViewGroup.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.ivShowPassword = Utils.findRequiredViewAsType(source, R.id.show_password, "field 'ivShowPassword'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GspVerificationActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gstinEditText = null;
    target.gspPasswordEditText = null;
    target.gspUsernameEditText = null;
    target.submitButton = null;
    target.tvError = null;
    target.errorLayout = null;
    target.progressBar = null;
    target.ivShowPassword = null;

    submitLayoutView.setOnClickListener(null);
    submitLayoutView = null;
  }
}
