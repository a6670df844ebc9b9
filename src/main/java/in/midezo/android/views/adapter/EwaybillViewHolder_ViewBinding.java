/*
 * ButterKnife binding for EwaybillViewHolder. The constructor sets vEwayBillContent from the row;
 * unbind nulls that field and drops the holder reference.
 */
package in.midezo.android.views.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.BillDetailLayout;

public class EwaybillViewHolder_ViewBinding implements Unbinder {
  private EwaybillViewHolder target;

  @UiThread
  public EwaybillViewHolder_ViewBinding(EwaybillViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id, or if that view is not a BillDetailLayout.
    target.vEwayBillContent = Utils.findRequiredViewAsType(source, R.id.ewaybill_content, "field 'vEwayBillContent'", BillDetailLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EwaybillViewHolder target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vEwayBillContent = null;
  }
}
