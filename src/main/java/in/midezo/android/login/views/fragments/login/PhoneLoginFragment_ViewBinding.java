/*
 * Connects PhoneLoginFragment's view fields to views found in an inflated layout and clears them
 * again on unbind. The keypad, phone field and progress bar use required lookups that throw if a
 * view is absent. The GSP login text uses a plain findViewById and may stay null, matching its
 * nullable field.
 */
package in.midezo.android.login.views.fragments.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.components.Keyboard;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  private PhoneLoginFragment target;

  @UiThread
  public PhoneLoginFragment_ViewBinding(PhoneLoginFragment target, View source) {
    this.target = target;

    target.vKeyboard = Utils.findRequiredViewAsType(source, R.id.login_fragment_keyboard, "field 'vKeyboard'", Keyboard.class);
    target.eMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'eMobileNumber'", TitleEdittext.class);
    target.vProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'vProgressBar'", ProgressBar.class);
    target.vLoginWithGspText = source.findViewById(R.id.login_with_gsp_text);
  }

  @Override
  public void unbind() {
    PhoneLoginFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vKeyboard = null;
    target.eMobileNumber = null;
    target.vProgressBar = null;
    target.vLoginWithGspText = null;
  }
}
