/*
 * Connects SubmitButton's three view fields to the matching children of the source view, and
 * clears them again on unbind. A missing child makes the constructor throw, naming the field in
 * its message. unbind may run only once.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class SubmitButton_ViewBinding implements Unbinder {
  private SubmitButton target;

  @UiThread
  public SubmitButton_ViewBinding(SubmitButton target, View source) {
    this.target = target;

    target.vSubmitText = Utils.findRequiredViewAsType(source, R.id.saveText, "field 'vSubmitText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.submitContainer = Utils.findRequiredViewAsType(source, R.id.submitContainer, "field 'submitContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SubmitButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind hits the check above and
    // throws IllegalStateException.
    this.target = null;

    target.vSubmitText = null;
    target.progressBar = null;
    target.submitContainer = null;
  }
}
