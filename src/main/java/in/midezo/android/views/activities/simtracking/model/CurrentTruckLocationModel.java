/*
 * Wraps a tracking DTO in a serializable view model. Every getter forwards straight to one DTO
 * accessor without converting the value. The model holds no other state, so it shows whatever the
 * DTO carries at the moment of the call.
 */
package in.midezo.android.views.activities.simtracking.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import in.midezo.android.data.simtracking.CurrentTruckLocationDto;
import in.midezo.android.data.simtracking.TrackingStatus;

import java.io.Serializable;

public class CurrentTruckLocationModel implements Serializable {
    @NonNull
    private final CurrentTruckLocationDto mCurrentTruckLocation;

    public CurrentTruckLocationModel(@NonNull CurrentTruckLocationDto currentTruckLocation) {
        mCurrentTruckLocation = currentTruckLocation;
    }

    @NonNull
    public String getTruckId() {
        return mCurrentTruckLocation.getLocationName();
    }

    @NonNull
    public TrackingStatus getTrackingStatus() {
        return mCurrentTruckLocation.getStatus();
    }

    /**
     * Returns the DTO's last-seen time as a boxed Long.
     */
    @NonNull
    public Long getTimestamp() {
        return mCurrentTruckLocation.getLastSeenTime();
    }

    @Nullable
    public String getLocationName() {
        return mCurrentTruckLocation.getLocationName();
    }

    @Nullable
    public String getEta() {
        return mCurrentTruckLocation.getEta();
    }

    /**
     * Reads the DTO's estArrival value, which is separate from the ETA string above.
     */
    @Nullable
    public String getEstimatedArrival() {
        return mCurrentTruckLocation.getEstArrival();
    }
}
