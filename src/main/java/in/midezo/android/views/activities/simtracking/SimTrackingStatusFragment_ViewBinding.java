/*
 * Binds SimTrackingStatusFragment's number field and status container from the layout root. A tap
 * on the number field is recorded through trackClick and then calls onEditDriverNumberClick.
 * unbind clears the fields and the listener, and throws if it is called twice.
 */
package in.midezo.android.views.activities.simtracking;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import in.midezo.android.R;

public class SimTrackingStatusFragment_ViewBinding implements Unbinder {
  private SimTrackingStatusFragment target;

  private View editNumberView;

  @UiThread
  public SimTrackingStatusFragment_ViewBinding(final SimTrackingStatusFragment target, View source) {
    this.target = target;

    View view;
    // The same view is both the bound field and the click target, so the whole number field works
    // as the edit button.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.driver_mobile_number,
        "field 'vDriverMobileNumber', method 'trackOnClick', and method 'onEditDriverNumberClick'");
    target.vDriverMobileNumber = butterknife.internal.Utils.castView(view, R.id.driver_mobile_number,
        "field 'vDriverMobileNumber'", EditText.class);
    // Kept so unbind can remove the listener after the fragment's field is set to null.
    editNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.trackClick(p0, "onEditDriverNumberClick");
        target.onEditDriverNumberClick();
      }
    });
    target.vTrackingStatusContainer =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bottom_container_view, "field 'vTrackingStatusContainer'",
            FrameLayout.class);
  }

  @Override
  public void unbind() {
    SimTrackingStatusFragment target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDriverMobileNumber = null;
    target.vTrackingStatusContainer = null;

    // Removing the listener drops the reference it holds to the fragment.
    editNumberView.setOnClickListener(null);
    editNumberView = null;
  }
}
