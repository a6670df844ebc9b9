/*
 * Binds PermissionsActivity to its layout. The not-now button is stored in a field and given a
 * debounced listener, the more-info text and both description layouts are plain fields, and the
 * continue button gets only a listener. Each click goes through trackOnClick with the handler name
 * before the handler runs. unbind clears the fields and listeners and may be called only once.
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

public class PermissionsActivity_ViewBinding implements Unbinder {
  private PermissionsActivity target;

  private View viewNotNowButton;

  private View viewContinueButton;

  @UiThread
  public PermissionsActivity_ViewBinding(final PermissionsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.notNowButton, "field 'notNowButton', method 'trackOnClick', and method 'notNowClicked'");
    target.notNowButton = Utils.castView(view, R.id.notNowButton, "field 'notNowButton'", TextView.class);
    viewNotNowButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "notNowClicked");
        target.notNowClicked();
      }
    });
    target.expandViewButton = Utils.findRequiredViewAsType(source, R.id.expand_view_button, "field 'expandViewButton'", TextView.class);
    target.expandedLayout = Utils.findRequiredView(source, R.id.expanded_layout, "field 'expandedLayout'");
    target.compressLayout = Utils.findRequiredView(source, R.id.compress_layout, "field 'compressLayout'");
    // No activity field receives the continue button, so viewContinueButton holds the only
    // reference that unbind needs.
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'trackOnClick' and method 'continueClicked'");
    viewContinueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "continueClicked");
        target.continueClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PermissionsActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notNowButton = null;
    target.expandViewButton = null;
    target.expandedLayout = null;
    target.compressLayout = null;

    // Listener removal uses the kept references because the activity's fields were nulled above.
    viewNotNowButton.setOnClickListener(null);
    viewNotNowButton = null;
    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
  }
}
