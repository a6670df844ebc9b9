/*
 * Serializable tracking response extending BaseResponseDto that carries the driver's phone,
 * whether the driver enabled tracking, and the current truck location, which may be absent; getEta
 * reads through that location.
 */
package in.midezo.android.data.simtracking;

import android.support.annotation.Nullable;

import in.midezo.android.data.BaseResponseDto;

import java.io.Serializable;

public class TrackingDto extends BaseResponseDto implements Serializable {
	@Nullable private String driverPhoneNumber;
	/**
	 * Primitive, so it reads false whenever no value has been set.
	 */
	private boolean hasDriverEnabledTracking;
	@Nullable private CurrentTruckLocationDto currentTruckLocation;

	@Nullable
	public String getDriverPhoneNumber() {
		return driverPhoneNumber;
	}

	public boolean getHasDriverEnabledTracking() {
		return hasDriverEnabledTracking;
	}

	@Nullable
	public CurrentTruckLocationDto getCurrentTruckLocation() {
		return currentTruckLocation;
	}

	/**
	 * The truck's estimated arrival, or null while no location is known.
	 */
	@Nullable
	public String getEta() {
		return currentTruckLocation == null ? null : currentTruckLocation.getEta();
	}
}
