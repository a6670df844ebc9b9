package in.midezo.android.views.activities.simtracking;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;

import in.midezo.android.R;

/**
 * The driver number field doubles as the edit button. A click records "onEditDriverNumberClick"
 * through trackClick, then calls the handler that returns to number entry.
 */
public class SimTrackingStatusFragment_ViewBinding implements Unbinder {
  private SimTrackingStatusFragment target;

  private View editNumberView;

  @UiThread
  public SimTrackingStatusFragment_ViewBinding(final SimTrackingStatusFragment target, View source) {
    this.target = target;

    View view;
    view = butterknife.a.b.a(source, R.id.driver_mobile_number,
        "field 'vDriverMobileNumber', method 'trackOnClick', and method 'onEditDriverNumberClick'");
    target.vDriverMobileNumber = butterknife.a.b.c(view, R.id.driver_mobile_number,
        "field 'vDriverMobileNumber'", EditText.class);
    editNumberView = view;
    view.setOnClickListener(new a_2() {
      @Override public void a(View p0) {
        target.trackClick(p0, "onEditDriverNumberClick");
        target.onEditDriverNumberClick();
      }
    });
    target.vTrackingStatusContainer =
        butterknife.a.b.b(source, R.id.bottom_container_view, "field 'vTrackingStatusContainer'",
            FrameLayout.class);
  }

}
