/*
 * Finds NameValueItem's name and value TextViews by id, and fails at bind time if either is
 * missing or of another type. unbind clears both fields. No listeners are attached, so there is
 * nothing else to detach.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class NameValueItem_ViewBinding implements Unbinder {
  private NameValueItem target;

  @UiThread
  public NameValueItem_ViewBinding(NameValueItem target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.key, "field 'nameTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.value, "field 'valueTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NameValueItem target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.valueTextView = null;
  }
}
