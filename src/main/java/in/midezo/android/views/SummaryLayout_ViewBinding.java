/*
 * Looks up the four header TextViews of a SummaryLayout by id under a source view, failing at once
 * if one is absent or not a TextView, and clears them again on unbind.
 */
package in.midezo.android.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class SummaryLayout_ViewBinding implements Unbinder {
  private SummaryLayout target;

  @UiThread
  public SummaryLayout_ViewBinding(SummaryLayout target, View source) {
    this.target = target;

    target.headerLeft = Utils.findRequiredViewAsType(source, R.id.header_left, "field 'headerLeft'", TextView.class);
    target.headerRight = Utils.findRequiredViewAsType(source, R.id.header_right, "field 'headerRight'", TextView.class);
    target.subHeaderLeft = Utils.findRequiredViewAsType(source, R.id.subheader_left, "field 'subHeaderLeft'", TextView.class);
    target.subHeaderRight = Utils.findRequiredViewAsType(source, R.id.subheader_right, "field 'subHeaderRight'", TextView.class);
  }

  @Override
  public void unbind() {
    SummaryLayout target = this.target;
    // Unbinding twice throws; the target reference is dropped before the fields are nulled.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.headerLeft = null;
    target.headerRight = null;
    target.subHeaderLeft = null;
    target.subHeaderRight = null;
  }
}
