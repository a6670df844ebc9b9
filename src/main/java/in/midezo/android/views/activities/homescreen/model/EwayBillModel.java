/*
 * A bill as the list cards, the detail screen and the tracking screens show it: the bill itself
 * and the tracking state its TrackingDto describes. It travels as a Serializable argument or extra.
 */
package in.midezo.android.views.activities.homescreen.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.data.simtracking.TrackingDto;
import in.midezo.android.views.activities.simtracking.model.CurrentTruckLocationModel;
import in.midezo.android.views.activities.simtracking.model.DriverNumberUnavailableStateModel;
import in.midezo.android.views.activities.simtracking.model.TrackingEnabledStateModel;
import in.midezo.android.views.activities.simtracking.model.TrackingInvalid;
import in.midezo.android.views.activities.simtracking.model.TrackingNotEnabledStateModel;
import in.midezo.android.views.activities.simtracking.model.TrackingState;
import in.midezo.android.views.activities.simtracking.model.TrackingStatusUnknownStateModel;

import java.io.Serializable;

public class EwayBillModel implements Serializable {

    @NonNull
    private final EwayBillResponseDto ewayBill;

    public EwayBillModel(@NonNull EwayBillResponseDto ewayBill) {
        this.ewayBill = ewayBill;
    }

    @NonNull
    public EwayBillResponseDto getEwayBillDto() {
        return ewayBill;
    }

    @NonNull
    public EwayBillResponseDto getEwayBill() {
        return ewayBill;
    }

    /**
     * The server sends tracking details only for a bill that can be tracked.
     */
    public boolean isTrackingEnabled() {
        return ewayBill.getTrackingDto() != null;
    }

    /**
     * Read from the bill's tracking details on each call. In order: no details give
     * TrackingInvalid; no driver number gives DriverNumberUnavailable; a driver who has not
     * enabled tracking gives TrackingNotEnabled; no known location gives TrackingStatusUnknown;
     * otherwise TrackingEnabled with the truck's location.
     */
    @NonNull
    public TrackingState getTrackingState() {
        TrackingDto trackingDto = ewayBill.getTrackingDto();
        if (trackingDto == null) {
            return new TrackingInvalid();
        }
        String driverPhoneNumber = trackingDto.getDriverPhoneNumber();
        if (TextUtils.isEmpty(driverPhoneNumber)) {
            return new DriverNumberUnavailableStateModel();
        }
        if (!trackingDto.getHasDriverEnabledTracking()) {
            return new TrackingNotEnabledStateModel(driverPhoneNumber);
        }
        if (trackingDto.getCurrentTruckLocation() == null) {
            return new TrackingStatusUnknownStateModel(driverPhoneNumber);
        }
        return new TrackingEnabledStateModel(driverPhoneNumber,
                new CurrentTruckLocationModel(trackingDto.getCurrentTruckLocation()));
    }
}
