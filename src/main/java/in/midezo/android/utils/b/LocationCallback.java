/*
 * Listener with three hooks: onStart, onLocationChanged receiving a Location, and onStop.
 */
package in.midezo.android.utils.b;

import android.location.Location;

public interface LocationCallback {
  void onStart();
  void onLocationChanged(Location location);
  void onStop();
}
