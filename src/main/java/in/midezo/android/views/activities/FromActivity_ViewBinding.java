/*
 * Assigns each of the activity's view fields the view found by its id in the given root, and
 * clears those fields on unbind. Each lookup is required, so a missing or wrongly typed view fails
 * the bind. The constructor must run before the activity uses any bound field. unbind may be
 * called once; a second call throws because the target has already been cleared.
 */
package in.midezo.android.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.components.NameValueComponent;
import in.midezo.android.views.components.OptionSelection;
import in.midezo.android.views.components.SubmitButton;

public class FromActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private FromActivity target;

  @UiThread
  public FromActivity_ViewBinding(FromActivity target, View source) {
    this.target = target;

    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TitleEdittext.class);
    target.gstin = Utils.findRequiredViewAsType(source, R.id.gstin, "field 'gstin'", TitleEdittext.class);
    target.pincode = Utils.findRequiredViewAsType(source, R.id.pincode, "field 'pincode'", TitleEdittext.class);
    target.addressLine2 = Utils.findRequiredViewAsType(source, R.id.addressLineTwo, "field 'addressLine2'", TitleEdittext.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", TitleEdittext.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submitButton, "field 'submitButton'", SubmitButton.class);
    target.stateSeletion = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateSeletion'", OptionSelection.class);
    target.dispatchWarehouseTV = Utils.findRequiredViewAsType(source, R.id.dispatch_warehouse, "field 'dispatchWarehouseTV'", TextView.class);
    target.billWarehouseTV = Utils.findRequiredViewAsType(source, R.id.bill_warehouse, "field 'billWarehouseTV'", TextView.class);
    target.gstinInfo = Utils.findRequiredViewAsType(source, R.id.gstin_info, "field 'gstinInfo'", NameValueComponent.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FromActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    // Drops every view reference so the activity no longer holds the views after unbind.
    target.address = null;
    target.gstin = null;
    target.pincode = null;
    target.addressLine2 = null;
    target.place = null;
    target.submitButton = null;
    target.stateSeletion = null;
    target.dispatchWarehouseTV = null;
    target.billWarehouseTV = null;
    target.gstinInfo = null;
  }
}
