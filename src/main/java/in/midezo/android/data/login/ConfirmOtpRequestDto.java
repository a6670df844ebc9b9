package in.midezo.android.data.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body sent to confirm an OTP for a phone number.
 */
public class ConfirmOtpRequestDto {

    /**
     * Phone number with country code
     */
    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;

    /**
     * OTP
     */
    @Expose
    @SerializedName("otp")
    private String otp;

    /**
     * Phone number verification token
     */
    @Expose
    @SerializedName("token")
    private String verificationToken;

    /**
     * Creates Confirm Otp request dto
     *
     * @param phoneNumber       phone number with country code
     * @param otp               OTP
     * @param verificationToken phone verification token
     */
    public ConfirmOtpRequestDto(
            @NonNull String phoneNumber, @NonNull String otp,
            @Nullable String verificationToken) {
        // No checks are made here. The non-null marks only document what callers are expected to
        // pass.
        this.phoneNumber = phoneNumber;
        this.otp = otp;
        // This may be null, and Gson's default settings then leave the token out of the JSON.
        this.verificationToken = verificationToken;
    }

    public String getOtp() {
        return otp;
    }

    /**
     * Masked placeholders for the number and the OTP for the tracking events; the verification
     * token is left out.
     */
    public String toTrackingString() {
        return "phoneNumber=" + (phoneNumber == null ? "null" : "***")
                + ", otp=" + (otp == null ? "null" : "***");
    }

}
