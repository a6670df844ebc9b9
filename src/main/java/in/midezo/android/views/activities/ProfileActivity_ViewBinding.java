/*
 * Wires a ProfileActivity's views into its fields and sends taps on the phone-number link and the
 * edit icon to the activity. The constructor finds each view in source, casts it and stores it on
 * the target. It keeps the two clickable views in its own fields so that unbind can detach their
 * listeners. unbind may run only once; afterwards the target's view fields are null and both
 * listeners are removed.
 */
package in.midezo.android.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.components.ProfileItemView;
import in.midezo.android.views.components.RoundedButtonWithIcon;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind call is
   * detected.
   */
  private ProfileActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View linkPhoneNumberTextView;

  private View editIconView;

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from source
    // or the view has another type, so a layout mismatch shows up at bind time.
    target.vUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'vUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.link_phone_number_text, "field 'vLinkPhoneNumberText', method 'trackOnClick', and method 'onPhoneNumberChangeClick'");
    target.vLinkPhoneNumberText = Utils.castView(view, R.id.link_phone_number_text, "field 'vLinkPhoneNumberText'", TextView.class);
    linkPhoneNumberTextView = view;
    // Each debounced tap first reports itself through trackClick with the handler's name and then
    // calls the handler, so tracking always comes before the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.trackClick(v, "onPhoneNumberChangeClick");
        target.onPhoneNumberChangeClick();
      }
    });
    target.vPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'vPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_icon, "field 'vEditIcon', method 'trackOnClick', and method 'onUpdatePhoneIconClick'");
    target.vEditIcon = Utils.castView(view, R.id.edit_icon, "field 'vEditIcon'", RoundedButtonWithIcon.class);
    editIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.trackClick(v, "onUpdatePhoneIconClick");
        target.onUpdatePhoneIconClick();
      }
    });
    target.vGstinContainer = Utils.findRequiredViewAsType(source, R.id.gstin_container, "field 'vGstinContainer'", ProfileItemView.class);
    target.vTradeNameContainer = Utils.findRequiredViewAsType(source, R.id.trade_name_container, "field 'vTradeNameContainer'", ProfileItemView.class);
    target.vEmailContainer = Utils.findRequiredViewAsType(source, R.id.email_container, "field 'vEmailContainer'", ProfileItemView.class);
    target.vAddressContainer = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'vAddressContainer'", ProfileItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // target is nulled below, so a second unbind call fails here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vUserName = null;
    target.vLinkPhoneNumberText = null;
    target.vPhoneNumber = null;
    target.vEditIcon = null;
    target.vGstinContainer = null;
    target.vTradeNameContainer = null;
    target.vEmailContainer = null;
    target.vAddressContainer = null;

    // Clearing the listener drops the anonymous listener and the activity reference it captured.
    linkPhoneNumberTextView.setOnClickListener(null);
    linkPhoneNumberTextView = null;
    editIconView.setOnClickListener(null);
    editIconView = null;
  }
}
