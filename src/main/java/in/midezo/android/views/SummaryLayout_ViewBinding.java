package in.midezo.android.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import in.midezo.android.R;

/**
 * Fills SummaryLayout's four header fields from the views under source, looked up by resource id.
 */
public class SummaryLayout_ViewBinding implements Unbinder {
  private SummaryLayout target;

  @UiThread
  public SummaryLayout_ViewBinding(SummaryLayout target, View source) {
    this.target = target;

    target.headerLeft = b.b(source, R.id.header_left, "field 'headerLeft'", TextView.class);
    target.headerRight = b.b(source, R.id.header_right, "field 'headerRight'", TextView.class);
    target.subHeaderLeft = b.b(source, R.id.subheader_left, "field 'subHeaderLeft'", TextView.class);
    target.subHeaderRight = b.b(source, R.id.subheader_right, "field 'subHeaderRight'", TextView.class);
  }

  @Override
  public void unbind() {
    SummaryLayout target = this.target;
    // A second unbind throws. After unbinding, the fields are null and every setter fails.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.headerLeft = null;
    target.headerRight = null;
    target.subHeaderLeft = null;
    target.subHeaderRight = null;
  }
}
