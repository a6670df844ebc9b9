/*
 * Tracking request naming an e-way bill number, phone number and vehicle number. All three are
 * required at construction; afterwards only the phone number can be replaced, and only the bill
 * number has a getter.
 */
package in.midezo.android.data.simtracking;

import android.support.annotation.NonNull;

public class EwaybillTrackingRequestDto {

	@NonNull private Long ewbNumber;
	@NonNull private String phoneNumber;
	@NonNull private String vehicleNumber;

	public EwaybillTrackingRequestDto(@NonNull Long ewbNumber, @NonNull String phoneNumber, @NonNull String vehicleNumber) {
		this.ewbNumber = ewbNumber;
		this.phoneNumber = phoneNumber;
		this.vehicleNumber = vehicleNumber;
	}

	@NonNull
	public Long getEwbNumber() {
		return ewbNumber;
	}

	public void setPhoneNumber(@NonNull String phoneNumber) {this.phoneNumber = phoneNumber;}
}
