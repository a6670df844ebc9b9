/*
 * Fills SimTrackingCard's five nullable fields from whatever layout is currently inflated, and
 * clears them on unbind. Every lookup is optional, so ids missing from the chosen layout leave
 * their fields null instead of failing.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class SimTrackingCard_ViewBinding implements Unbinder {
  private SimTrackingCard target;

  @UiThread
  public SimTrackingCard_ViewBinding(SimTrackingCard target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null for an absent id but still throws if a view with that id
    // has the wrong type.
    target.vTrackingDate = Utils.findOptionalViewAsType(source, R.id.tracking_date, "field 'vTrackingDate'", TextView.class);
    target.vTrackingLocation = Utils.findOptionalViewAsType(source, R.id.tracking_location, "field 'vTrackingLocation'", TextView.class);
    target.vTrackingStatus = Utils.findOptionalViewAsType(source, R.id.tracking_status, "field 'vTrackingStatus'", TextView.class);
    target.vTrackingStatusIcon = Utils.findOptionalViewAsType(source, R.id.tracking_status_icon, "field 'vTrackingStatusIcon'", IconView.class);
    target.vTrackingActionText = Utils.findOptionalViewAsType(source, R.id.tracking_action_text, "field 'vTrackingActionText'", TextView.class);
  }

  @Override
  public void unbind() {
    SimTrackingCard target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTrackingDate = null;
    target.vTrackingLocation = null;
    target.vTrackingStatus = null;
    target.vTrackingStatusIcon = null;
    target.vTrackingActionText = null;
  }
}
