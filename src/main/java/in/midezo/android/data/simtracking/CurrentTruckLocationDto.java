/*
 * Serializable snapshot of a truck's last known position: place name, TrackingStatus, last-seen
 * time as a Long, and optional ETA and estimated-arrival strings. It is read-only, with no setters
 * or constructor, so its fields are filled from outside the class.
 */
package in.midezo.android.data.simtracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

public class CurrentTruckLocationDto implements Serializable {
	@NonNull private String locationName;
	@NonNull private TrackingStatus status;
	@NonNull private Long lastSeenTime;
	@Nullable private String eta;
	@Nullable private String estArrival;

	@NonNull
	public String getLocationName() {
		return locationName;
	}

	@NonNull
	public TrackingStatus getStatus() {
		return status;
	}

	@NonNull
	public Long getLastSeenTime() {
		return lastSeenTime;
	}

	@Nullable
	public String getEta() {
		return eta;
	}

	@Nullable
	public String getEstArrival() {
		return estArrival;
	}
}
