/*
 * Tracking state that carries only the driver's phone number, fixed at construction.
 * TrackingStateDispatcher sends it to the not-enabled callback.
 */
package in.midezo.android.views.activities.simtracking.model;

import android.support.annotation.NonNull;

public class TrackingNotEnabledStateModel implements TrackingState {
    @NonNull
    private final String mDriverPhoneNumber;

    public TrackingNotEnabledStateModel(@NonNull String driverPhoneNumber) {
        mDriverPhoneNumber = driverPhoneNumber;
    }

    @NonNull
    public String getDriverPhoneNumber() {
        return mDriverPhoneNumber;
    }
}
