/*
 * Callbacks the tracking fragments send to their host: a received bill number, and a request to
 * show number entry.
 */
package in.midezo.android.views.activities.simtracking;

import in.midezo.android.callbacks.ValueCallback;

public interface SimTrackingListener extends ValueCallback {
  void onBillNumberReceived(String billNumber);

  void showNumberEntry();
}
