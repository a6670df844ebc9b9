/*
 * Connects RegenerateEWayBillActivity's view fields to its layout: the constructor looks up each
 * id in source and assigns it to the matching field, and unbind clears them. A missing id, or a
 * view of another type, makes the lookup fail with an error naming the field, so the layout must
 * keep every id listed here.
 */
package in.midezo.android.views.activities.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.components.OptionSelection;
import in.midezo.android.views.components.SubmitButton;

public class RegenerateEWayBillActivity_ViewBinding implements Unbinder {
  private RegenerateEWayBillActivity target;

  @UiThread
  public RegenerateEWayBillActivity_ViewBinding(RegenerateEWayBillActivity target, View source) {
    this.target = target;

    target.etVehicleNo = Utils.findRequiredViewAsType(source, R.id.et_vehicle_no, "field 'etVehicleNo'", EditText.class);
    target.etPlace = Utils.findRequiredViewAsType(source, R.id.et_place, "field 'etPlace'", EditText.class);
    target.stateSelection = Utils.findRequiredViewAsType(source, R.id.os_state, "field 'stateSelection'", OptionSelection.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submitButton'", SubmitButton.class);
    // The suggestion list must be a ListView, because the activity sets an adapter and an item
    // click listener on it.
    target.lvVehicleNoSuggestions = Utils.findRequiredViewAsType(source, R.id.suggestions, "field 'lvVehicleNoSuggestions'", ListView.class);
  }

  @Override
  public void unbind() {
    RegenerateEWayBillActivity target = this.target;
    // A repeated unbind returns early. target is cleared before the fields, so the binding stops
    // referring to the activity.
    if (target == null) {
      return;
    }
    this.target = null;

    target.etVehicleNo = null;
    target.etPlace = null;
    target.stateSelection = null;
    target.submitButton = null;
    target.lvVehicleNoSuggestions = null;
  }
}
