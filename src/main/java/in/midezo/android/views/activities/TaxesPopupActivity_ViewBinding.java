/*
 * Binds the six amount views of a TaxesPopupActivity and sends taps on the OK button to okClicked.
 * The OK button has no field on the target, so it is kept here only so unbind can remove its
 * listener. unbind nulls the amount fields and may be called once.
 */
package in.midezo.android.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.components.TextViewMedium;

public class TaxesPopupActivity_ViewBinding implements Unbinder {
  private TaxesPopupActivity target;

  private View okButtonView;

  @UiThread
  public TaxesPopupActivity_ViewBinding(final TaxesPopupActivity target, View source) {
    this.target = target;

    View view;
    target.totalTaxableAmountTV = Utils.findRequiredViewAsType(source, R.id.totalTaxableAmountTV, "field 'totalTaxableAmountTV'", TextViewMedium.class);
    target.cgstAmountTv = Utils.findRequiredViewAsType(source, R.id.cgstAmountTv, "field 'cgstAmountTv'", TextViewMedium.class);
    target.sgstAmountTv = Utils.findRequiredViewAsType(source, R.id.sgstAmountTv, "field 'sgstAmountTv'", TextViewMedium.class);
    target.igstAmountTv = Utils.findRequiredViewAsType(source, R.id.igstAmountTv, "field 'igstAmountTv'", TextViewMedium.class);
    target.cessAmountTv = Utils.findRequiredViewAsType(source, R.id.cessAmountTv, "field 'cessAmountTv'", TextViewMedium.class);
    target.totalInvoiceAmountTv = Utils.findRequiredViewAsType(source, R.id.totalInvoiceAmountTv, "field 'totalInvoiceAmountTv'", TextViewMedium.class);
    // The button is looked up for its click handler only, so it is fetched with findRequiredView
    // and never cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.okBbutton, "method 'trackOnClick' and method 'okClicked'");
    okButtonView = view;
    // A debounced tap first reports okClicked through trackClick and then calls it, which finishes
    // the popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.trackClick(v, "okClicked");
        target.okClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaxesPopupActivity target = this.target;
    // The first unbind nulls target, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalTaxableAmountTV = null;
    target.cgstAmountTv = null;
    target.sgstAmountTv = null;
    target.igstAmountTv = null;
    target.cessAmountTv = null;
    target.totalInvoiceAmountTv = null;

    // Clearing the listener releases the anonymous class and the activity it captured.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
