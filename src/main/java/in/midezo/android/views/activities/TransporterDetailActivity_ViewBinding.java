/*
 * Connects TransporterDetailActivity's view fields to views found by id in a source view, and
 * wires up the submit button. The constructor looks up each id, checks the view's type and assigns
 * it to the matching field. A submit click runs trackOnClick and then submitClicked through a
 * debouncing listener. unbind clears the target reference first, nulls every field and detaches
 * the click listener, so it can run only once per binding.
 */
package in.midezo.android.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.components.CustomTextRadioGroup;
import in.midezo.android.views.components.DateSelection;
import in.midezo.android.views.components.SubmitButton;
import in.midezo.android.views.components.TransportModeView;

public class TransporterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private TransporterDetailActivity target;

  /**
   * Kept so unbind can detach the click listener after the submit field itself has been nulled.
   */
  private View submitView;

  @UiThread
  public TransporterDetailActivity_ViewBinding(TransporterDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message when the id is missing or the
    // view has the wrong type, so every one of these ids must exist in the layout.
    target.transportModeView = Utils.findRequiredViewAsType(source, R.id.transportModeView, "field 'transportModeView'", TransportModeView.class);
    target.approxDistanceRoad = Utils.findRequiredViewAsType(source, R.id.approxDistanceRoad, "field 'approxDistanceRoad'", TitleEdittext.class);
    target.approxDistanceRail = Utils.findRequiredViewAsType(source, R.id.approxDistanceRail, "field 'approxDistanceRail'", TitleEdittext.class);
    target.approxDistanceShip = Utils.findRequiredViewAsType(source, R.id.approxDistanceShip, "field 'approxDistanceShip'", TitleEdittext.class);
    target.approxDistanceAir = Utils.findRequiredViewAsType(source, R.id.approxDistanceAir, "field 'approxDistanceAir'", TitleEdittext.class);
    target.transporterId = Utils.findRequiredViewAsType(source, R.id.transporterId, "field 'transporterId'", TitleEdittext.class);
    target.vehicleNumber = Utils.findRequiredViewAsType(source, R.id.vehicleNumber, "field 'vehicleNumber'", AutoCompleteTextView.class);
    target.documentNumberRoad = Utils.findRequiredViewAsType(source, R.id.documentNumberRoad, "field 'documentNumberRoad'", TitleEdittext.class);
    target.documentNumberRail = Utils.findRequiredViewAsType(source, R.id.documentNumberRail, "field 'documentNumberRail'", TitleEdittext.class);
    target.documentNumberAir = Utils.findRequiredViewAsType(source, R.id.documentNumberAir, "field 'documentNumberAir'", TitleEdittext.class);
    target.documentNumberShip = Utils.findRequiredViewAsType(source, R.id.documentNumberShip, "field 'documentNumberShip'", TitleEdittext.class);
    target.dateSelectionRoad = Utils.findRequiredViewAsType(source, R.id.dateSelectionRoad, "field 'dateSelectionRoad'", DateSelection.class);
    target.dateSelectionRail = Utils.findRequiredViewAsType(source, R.id.dateSelectionRail, "field 'dateSelectionRail'", DateSelection.class);
    target.dateSelectionAir = Utils.findRequiredViewAsType(source, R.id.dateSelectionAir, "field 'dateSelectionAir'", DateSelection.class);
    target.dateSelectionShip = Utils.findRequiredViewAsType(source, R.id.dateSelectionShip, "field 'dateSelectionShip'", DateSelection.class);
    target.vehicleTypeRoad = Utils.findRequiredViewAsType(source, R.id.vehicleTypeRoad, "field 'vehicleTypeRoad'", CustomTextRadioGroup.class);
    // The layout containers need no cast, so they are looked up as plain views.
    target.roadModeLayout = Utils.findRequiredView(source, R.id.roadModeLayout, "field 'roadModeLayout'");
    target.railmodeLayout = Utils.findRequiredView(source, R.id.railModeLayout, "field 'railmodeLayout'");
    // A single lookup serves both the submit field and its click handler, and the description
    // names all three uses.
    View view = Utils.findRequiredView(source, R.id.submit, "field 'submit', method 'trackOnClick', and method 'submitClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", SubmitButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // trackOnClick runs before submitClicked, so the click is recorded even when submitClicked
        // does not finish the screen.
        target.trackOnClick(p0, "submitClicked");
        target.submitClicked(p0);
      }
    });
    target.vehicleNumberErrorContainer = Utils.findRequiredView(source, R.id.vehicleNumberError, "field 'vehicleNumberErrorContainer'");
    target.airModeLayout = Utils.findRequiredView(source, R.id.airModeLayout, "field 'airModeLayout'");
    target.shipModeLayout = Utils.findRequiredView(source, R.id.shipModeLayout, "field 'shipModeLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TransporterDetailActivity target = this.target;
    // A second unbind throws here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transportModeView = null;
    target.approxDistanceRoad = null;
    target.approxDistanceRail = null;
    target.approxDistanceShip = null;
    target.approxDistanceAir = null;
    target.transporterId = null;
    target.vehicleNumber = null;
    target.documentNumberRoad = null;
    target.documentNumberRail = null;
    target.documentNumberAir = null;
    target.documentNumberShip = null;
    target.dateSelectionRoad = null;
    target.dateSelectionRail = null;
    target.dateSelectionAir = null;
    target.dateSelectionShip = null;
    target.vehicleTypeRoad = null;
    target.roadModeLayout = null;
    target.railmodeLayout = null;
    target.submit = null;
    target.vehicleNumberErrorContainer = null;
    target.airModeLayout = null;
    target.shipModeLayout = null;

    // Detaching the listener stops later clicks from reaching the released activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
