/*
 * Connects OptionSelection's clickLayout to the view with id click_layout, on top of the bindings
 * its parent class sets up. The parent bindings are attached first and released last.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import in.midezo.android.R;

public class OptionSelection_ViewBinding extends TextViewWithIcon_ViewBinding {
  private OptionSelection target;

  @UiThread
  public OptionSelection_ViewBinding(OptionSelection target, View source) {
    super(target, source);

    this.target = target;

    target.clickLayout = Utils.findRequiredViewAsType(source, R.id.click_layout, "field 'clickLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    OptionSelection target = this.target;
    // A second unbind is rejected, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickLayout = null;

    // The subclass field is cleared before the parent's unbind, the reverse of the binding order.
    super.unbind();
  }
}
