/*
 * Connects ItemDetailsActivity's container, more-product button and submit button to its fields.
 * It attaches debounced listeners that record each click with trackClick before calling
 * addMoreProduct or submitItemDetails. unbind clears those fields, detaches the listeners, and
 * throws if the binding was already cleared.
 */
package in.midezo.android.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.components.SubmitButton;

public class ItemDetailsActivity_ViewBinding implements Unbinder {
  private ItemDetailsActivity target;

  /**
   * Kept so unbind can detach its listener.
   */
  private View viewMoreProduct;

  private View viewSubmitButton;

  @UiThread
  public ItemDetailsActivity_ViewBinding(final ItemDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field name when the layout lacks this id or the view has the wrong
    // type.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.moreProductButton, "field 'moreProductButton', method 'trackOnClick', and method 'addMoreProduct'");
    target.moreProductButton = Utils.castView(view, R.id.moreProductButton, "field 'moreProductButton'", TextView.class);
    viewMoreProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackClick(v, "addMoreProduct");
        // The clicked view is passed on because addMoreProduct takes a View parameter.
        target.addMoreProduct(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton', method 'trackOnClick', and method 'submitItemDetails'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", SubmitButton.class);
    viewSubmitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackClick(v, "submitItemDetails");
        target.submitItemDetails();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemDetailsActivity target = this.target;
    // A repeated unbind throws before touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared so the views are not held after unbinding.
    target.container = null;
    target.moreProductButton = null;
    target.submitButton = null;

    viewMoreProduct.setOnClickListener(null);
    viewMoreProduct = null;
    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;
  }
}
