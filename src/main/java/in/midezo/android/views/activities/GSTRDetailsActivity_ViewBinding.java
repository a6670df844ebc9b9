/*
 * Connects GSTRDetailsActivity's layout to its fields and click handlers. The constructor looks up
 * the container and the submit button, then attaches debounced listeners that record each click
 * through trackClick before calling the matching handler. unbind reverses all of this and may run
 * once per binding.
 */
package in.midezo.android.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.components.SubmitButton;

public class GSTRDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null so that a second call can be detected.
   */
  private GSTRDetailsActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View viewBackIcon;

  private View viewTaxes;

  private View viewSubmitButton;

  @UiThread
  public GSTRDetailsActivity_ViewBinding(final GSTRDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the layout lacks this id; the string names the field in
    // that error.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton', method 'trackOnClick', and method 'sendDataToItemDetails'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", SubmitButton.class);
    viewSubmitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click is recorded before the handler runs, so it is tracked even though the handler
        // finishes the activity.
        target.trackClick(v, "sendDataToItemDetails");
        target.sendDataToItemDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.backIcon, "method 'trackOnClick' and method 'backIconPressed'");
    viewBackIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackClick(v, "backIconPressed");
        target.backIconPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.taxesVG, "method 'trackOnClick' and method 'showTaxesView'");
    viewTaxes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackClick(v, "showTaxesView");
        target.showTaxesView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GSTRDetailsActivity target = this.target;
    // A second unbind throws instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared so the views are not held after unbinding.
    target.container = null;
    target.submitButton = null;

    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;
    viewBackIcon.setOnClickListener(null);
    viewBackIcon = null;
    viewTaxes.setOnClickListener(null);
    viewTaxes = null;
  }
}
