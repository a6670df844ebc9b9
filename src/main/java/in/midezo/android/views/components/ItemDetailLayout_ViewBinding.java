/*
 * Connects ItemDetailLayout's annotated fields to views found in the inflated layout and attaches
 * the drop-down button's click handler; unbind reverses both. Each lookup is required, so a
 * missing id or a view of the wrong type fails at bind time. The button is also kept in a private
 * field, so unbind can still detach its listener after the target's fields are cleared.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.TitleEdittext;

public class ItemDetailLayout_ViewBinding implements Unbinder {
  private ItemDetailLayout target;

  /**
   * Kept apart from target.dropDownButton because unbind sets that field to null before it removes
   * the listener.
   */
  private View dropDownButtonView;

  @UiThread
  public ItemDetailLayout_ViewBinding(final ItemDetailLayout target, View source) {
    this.target = target;

    View view;
    target.productNumberText = Utils.findRequiredViewAsType(source, R.id.productNumberText, "field 'productNumberText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dropDownButton, "field 'dropDownButton', method 'trackOnClick', and method 'dropDownClicked'");
    target.dropDownButton = view;
    dropDownButtonView = view;
    // The debouncing listener drops rapid repeat taps. Each accepted tap is first tracked under
    // the label "dropDownClicked", and then the menu opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trackClick(p0, "dropDownClicked");
        target.dropDownClicked(p0);
      }
    });
    target.hsnCard = Utils.findRequiredViewAsType(source, R.id.hsnCard, "field 'hsnCard'", CommonCard.class);
    target.hsnErrorLayout = Utils.findRequiredViewAsType(source, R.id.hsnErrorLayout, "field 'hsnErrorLayout'", RelativeLayout.class);
    target.hsnErrorIcon = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'hsnErrorIcon'", TextView.class);
    target.hsnErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'hsnErrorText'", TextView.class);
    target.taxableValue = Utils.findRequiredViewAsType(source, R.id.taxableValue, "field 'taxableValue'", TitleEdittext.class);
  }

  @Override
  public void unbind() {
    ItemDetailLayout target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productNumberText = null;
    target.dropDownButton = null;
    target.hsnCard = null;
    target.hsnErrorLayout = null;
    target.hsnErrorIcon = null;
    target.hsnErrorText = null;
    target.taxableValue = null;

    dropDownButtonView.setOnClickListener(null);
    dropDownButtonView = null;
  }
}
