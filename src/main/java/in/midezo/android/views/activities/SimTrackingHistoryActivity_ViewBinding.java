/*
 * Binds the single FrameLayout of a SimTrackingHistoryActivity and nulls it again in unbind. There
 * are no click listeners, so no views are kept for cleanup.
 */
package in.midezo.android.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class SimTrackingHistoryActivity_ViewBinding implements Unbinder {
  private SimTrackingHistoryActivity target;

  @UiThread
  public SimTrackingHistoryActivity_ViewBinding(SimTrackingHistoryActivity target, View source) {
    this.target = target;

    target.mTrackingContent = Utils.findRequiredViewAsType(source, R.id.tracking_content, "field 'mTrackingContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimTrackingHistoryActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrackingContent = null;
  }
}
