/*
 * Assigns TextArrowItem's titleText from the source view and throws if that child is missing.
 * unbind clears the field, and a second unbind throws because target has already been set to null.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class TextArrowItem_ViewBinding implements Unbinder {
  private TextArrowItem target;

  @UiThread
  public TextArrowItem_ViewBinding(TextArrowItem target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    TextArrowItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
  }
}
