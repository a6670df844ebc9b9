/*
 * Links EnterSimTrackingNumberFragment's @BindView fields to views found under the given layout
 * root, and wires its two click handlers. Each click listener first records the handler's name
 * through trackClick and then calls the handler. DebouncingOnClickListener ignores a second click
 * that comes right after the first. unbind undoes all of this and may run only once.
 */
package in.midezo.android.views.activities.simtracking;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import in.midezo.android.R;
import in.midezo.android.views.components.IconView;
import in.midezo.android.views.components.SubmitButton;

public class EnterSimTrackingNumberFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null afterwards means the bindings were already cleared.
   */
  private EnterSimTrackingNumberFragment target;

  /**
   * These views are kept so unbind can detach their listeners after the fragment's fields have
   * been nulled.
   */
  private View submitView;
  private View pickContactsView;

  @UiThread
  public EnterSimTrackingNumberFragment_ViewBinding(final EnterSimTrackingNumberFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string appears in that
    // exception's message.
    target.vDriverMobileNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.driver_mobile_number,
        "field 'vDriverMobileNumber'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.submit_driver_number,
        "field 'vSubmitMobileNumber', method 'trackOnClick', and method 'onSubmitDriverNumber'");
    // The cast fails with an exception if the view with this id is not a SubmitButton.
    target.vSubmitMobileNumber = butterknife.internal.Utils.castView(view, R.id.submit_driver_number,
        "field 'vSubmitMobileNumber'", SubmitButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The click is recorded before the handler runs, so it is logged even if the handler
        // returns early.
        target.trackClick(p0, "onSubmitDriverNumber");
        target.onSubmitDriverNumber();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.pick_contacts,
        "field 'vPickContacts', method 'trackOnClick', and method 'onPickContactsClick'");
    target.vPickContacts =
        butterknife.internal.Utils.castView(view, R.id.pick_contacts, "field 'vPickContacts'", ImageView.class);
    pickContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.trackClick(p0, "onPickContactsClick");
        target.onPickContactsClick();
      }
    });
    target.vErrorIcon =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.error_info_icon, "field 'vErrorIcon'", IconView.class);
    target.vErrorText =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.error_info_text, "field 'vErrorText'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterSimTrackingNumberFragment target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDriverMobileNumber = null;
    target.vSubmitMobileNumber = null;
    target.vPickContacts = null;
    target.vErrorIcon = null;
    target.vErrorText = null;

    // Removing the listeners drops the references they hold to the fragment.
    submitView.setOnClickListener(null);
    submitView = null;
    pickContactsView.setOnClickListener(null);
    pickContactsView = null;
  }
}
