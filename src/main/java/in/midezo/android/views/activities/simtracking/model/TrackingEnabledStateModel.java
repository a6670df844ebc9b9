/*
 * Tracking state that holds the driver's phone number and a truck location model. Both are set
 * once in the constructor and never change. getCurrentTruckLocation and getTrackingDetail return
 * the same object.
 */
package in.midezo.android.views.activities.simtracking.model;

import android.support.annotation.NonNull;

public class TrackingEnabledStateModel implements TrackingState {
    @NonNull
    private final String mDriverPhoneNumber;
    @NonNull
    private final CurrentTruckLocationModel mCurrentTruckLocation;

    public TrackingEnabledStateModel(
        @NonNull String driverPhoneNumber,
        @NonNull CurrentTruckLocationModel currentTruckLocation) {
        mDriverPhoneNumber = driverPhoneNumber;
        mCurrentTruckLocation = currentTruckLocation;
    }

    @NonNull
    public CurrentTruckLocationModel getCurrentTruckLocation() {
        return mCurrentTruckLocation;
    }

    /**
     * Alias of getCurrentTruckLocation that returns the same stored model.
     */
    @NonNull
    public CurrentTruckLocationModel getTrackingDetail() {
        return getCurrentTruckLocation();
    }

    @NonNull
    public String getDriverPhoneNumber() {
        return mDriverPhoneNumber;
    }
}
