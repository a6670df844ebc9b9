/*
 * Connects each view field of a BillDetailLayout to the child with the matching id under a source
 * view, and releases them later. The constructor fills all seventeen fields at once. unbind clears
 * them and may run only once per binding object.
 */
package in.midezo.android.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class BillDetailLayout_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: non-null until unbind runs.
   */
  private BillDetailLayout target;

  /**
   * Each lookup throws if the id is missing under source or the view has another type, naming the
   * quoted field in the message. A layout change that drops or retypes a view therefore fails here
   * rather than at first use. Note that the invoice field binds to the invoice_value id.
   */
  @UiThread
  public BillDetailLayout_ViewBinding(BillDetailLayout target, View source) {
    this.target = target;

    target.billId = Utils.findRequiredViewAsType(source, R.id.bill_id, "field 'billId'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.vTrackingEta = Utils.findRequiredViewAsType(source, R.id.tracking_eta, "field 'vTrackingEta'", TextView.class);
    target.from_state = Utils.findRequiredViewAsType(source, R.id.from_state, "field 'from_state'", TextView.class);
    target.from_company = Utils.findRequiredViewAsType(source, R.id.from_company, "field 'from_company'", TextView.class);
    target.to_state = Utils.findRequiredViewAsType(source, R.id.to_state, "field 'to_state'", TextView.class);
    target.to_company = Utils.findRequiredViewAsType(source, R.id.to_company, "field 'to_company'", TextView.class);
    target.invoice = Utils.findRequiredViewAsType(source, R.id.invoice_value, "field 'invoice'", TextView.class);
    target.vValidityText = Utils.findRequiredViewAsType(source, R.id.validity_text_view, "field 'vValidityText'", TextView.class);
    target.validity_value = Utils.findRequiredViewAsType(source, R.id.validity_value, "field 'validity_value'", TextView.class);
    target.item_value = Utils.findRequiredViewAsType(source, R.id.item_value, "field 'item_value'", TextView.class);
    target.item_more = Utils.findRequiredViewAsType(source, R.id.item_more, "field 'item_more'", TextView.class);
    target.taxable_value = Utils.findRequiredViewAsType(source, R.id.taxable_value, "field 'taxable_value'", TextView.class);
    target.transporter_name = Utils.findRequiredViewAsType(source, R.id.transporter_name, "field 'transporter_name'", TextView.class);
    target.vehicle_number_value = Utils.findRequiredViewAsType(source, R.id.vehicle_number_value, "field 'vehicle_number_value'", TextView.class);
    target.vTrackingCard = Utils.findRequiredViewAsType(source, R.id.tracking_card, "field 'vTrackingCard'", FrameLayout.class);
    target.vEwayBillContent = Utils.findRequiredViewAsType(source, R.id.eway_bill_content, "field 'vEwayBillContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BillDetailLayout target = this.target;
    // A second unbind fails with IllegalStateException instead of silently doing nothing.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    // The target is detached before its fields are cleared, so the binding keeps no reference to
    // the layout.
    this.target = null;

    // Nulling the fields lets the layout drop its references to the inflated views, so setEwayBill
    // must not be called after this.
    target.billId = null;
    target.timestamp = null;
    target.vTrackingEta = null;
    target.from_state = null;
    target.from_company = null;
    target.to_state = null;
    target.to_company = null;
    target.invoice = null;
    target.vValidityText = null;
    target.validity_value = null;
    target.item_value = null;
    target.item_more = null;
    target.taxable_value = null;
    target.transporter_name = null;
    target.vehicle_number_value = null;
    target.vTrackingCard = null;
    target.vEwayBillContent = null;
  }
}
