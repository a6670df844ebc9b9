/*
 * Assigns HowToRegisterFragment's back button, step title and step image fields from views found
 * by id in the source view. It throws if any of them is missing or has the wrong type. unbind sets
 * those fields to null and may run only once.
 */
package in.midezo.android.login.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class HowToRegisterFragment_ViewBinding implements Unbinder {
  private HowToRegisterFragment target;

  @UiThread
  public HowToRegisterFragment_ViewBinding(HowToRegisterFragment target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredView(source, R.id.back_button, "field 'backButton'");
    target.tvStep1Title = Utils.findRequiredViewAsType(source, R.id.step_one_title, "field 'tvStep1Title'", TextView.class);
    target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.step_one_img, "field 'ivStep1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HowToRegisterFragment target = this.target;
    // The target is cleared before the fields, so a repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.tvStep1Title = null;
    target.ivStep1 = null;
  }
}
