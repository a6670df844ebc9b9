/*
 * Connects BoxEnclosedLayout's four view fields to views found by id inside the inflated layout,
 * and clears them again on unbind.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class BoxEnclosedLayout_ViewBinding implements Unbinder {
  private BoxEnclosedLayout target;

  @UiThread
  public BoxEnclosedLayout_ViewBinding(BoxEnclosedLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.mLeftHeader = Utils.findRequiredViewAsType(source, R.id.header_left, "field 'mLeftHeader'", TextView.class);
    target.mRightHeader = Utils.findRequiredViewAsType(source, R.id.header_right, "field 'mRightHeader'", TextView.class);
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'mHeaderContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BoxEnclosedLayout target = this.target;
    // Unbinding works once: a second call throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mLeftHeader = null;
    target.mRightHeader = null;
    target.mHeaderContainer = null;
  }
}
