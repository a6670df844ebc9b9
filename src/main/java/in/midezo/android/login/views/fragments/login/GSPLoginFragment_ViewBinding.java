/*
 * Assigns GSPLoginFragment's annotated fields from views found by id in the given source view. It
 * attaches click listeners that first call trackOnClick with the handler's name and then the
 * handler itself. Every lookup is required, so a missing view or a wrong type fails inside the
 * constructor rather than later. unbind nulls each bound field and detaches the three click
 * listeners; a second unbind throws because target is already cleared.
 */
package in.midezo.android.login.views.fragments.login;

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

public class GSPLoginFragment_ViewBinding implements Unbinder {
  private GSPLoginFragment target;

  /**
   * Views held only so unbind can remove their click listeners; the matching fields on target are
   * cleared separately.
   */
  private View submitButtonView;

  private View knowMoreButtonView;

  private View loginWithGspView;

  @UiThread
  public GSPLoginFragment_ViewBinding(final GSPLoginFragment target, View source) {
    this.target = target;

    View view;
    target.gstinEditText = Utils.findRequiredViewAsType(source, R.id.et_gstin_edit_text, "field 'gstinEditText'", TitleEdittext.class);
    target.gspPasswordEditText = Utils.findRequiredViewAsType(source, R.id.et_gsp_password, "field 'gspPasswordEditText'", TitleEdittext.class);
    target.gspUsernameEditText = Utils.findRequiredViewAsType(source, R.id.et_gsp_user_name, "field 'gspUsernameEditText'", TitleEdittext.class);
    // The submit view is looked up once. It serves both as the submitButton field, cast to
    // SubmitButton, and as the click source.
    view = Utils.findRequiredView(source, R.id.submit_layout, "field 'submitButton', method 'trackOnClick', and method 'onClickSubmitButton'");
    target.submitButton = Utils.castView(view, R.id.submit_layout, "field 'submitButton'", SubmitButton.class);
    submitButtonView = view;
    // Debouncing click listener. trackOnClick runs with the method name before
    // onClickSubmitButton, so the click is recorded before the handler starts.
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
    // know_more_button and login_with_gsp_text are bound only for clicks, since the fragment has
    // no fields for them.
    view = Utils.findRequiredView(source, R.id.know_more_button, "method 'trackOnClick' and method 'onKnowMoreClicked'");
    knowMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "onKnowMoreClicked");
        target.onKnowMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_with_gsp_text, "method 'trackOnClick' and method 'onLoginWithPhoneNumberClicked'");
    loginWithGspView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "onLoginWithPhoneNumberClicked");
        target.onLoginWithPhoneNumberClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GSPLoginFragment target = this.target;
    // Guards against a second unbind, because target is set to null right below.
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

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    knowMoreButtonView.setOnClickListener(null);
    knowMoreButtonView = null;
    loginWithGspView.setOnClickListener(null);
    loginWithGspView = null;
  }
}
