/*
 * ButterKnife binding for the consolidate row holder. The parent binding fills the shared
 * bill-content view first; this one then looks up the selection marker and the main layout in the
 * same row.
 */
package in.midezo.android.views.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import in.midezo.android.R;

public class ConsolidateEwayBillAdapter$EwayViewholder_ViewBinding extends EwaybillViewHolder_ViewBinding {
  private ConsolidateEwayBillAdapter.EwayViewholder target;

  @UiThread
  public ConsolidateEwayBillAdapter$EwayViewholder_ViewBinding(ConsolidateEwayBillAdapter.EwayViewholder target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the inflated row lacks the id, so the layout must define both
    // ids.
    target.selectedView = Utils.findRequiredView(source, R.id.selectedView, "field 'selectedView'");
    target.vMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'vMainLayout'", ViewGroup.class);
  }
}
