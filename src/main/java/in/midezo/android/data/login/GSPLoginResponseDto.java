/*
 * Login response holding an optional successful-login payload, an optional verification token and
 * a phone verification status. The status enum can be rebuilt from its text by getStatus, which
 * falls back to NOT_INITIATED for any string it does not recognise.
 */
package in.midezo.android.data.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.midezo.android.data.BaseResponseDto;

public class GSPLoginResponseDto extends BaseResponseDto {

    /**
     * Nullable
     */
    @SerializedName("successfulLoginDto")
    @Nullable
    private SuccessfulLoginDto successfulLoginDto;

    /**
     * Nullable
     */
    @Nullable
    @Expose
    @SerializedName("verificationToken")
    private String verificationToken;

    /**
     * Not null
     */
    @NonNull
    private GSPLoginResponseDto.PhoneVerificationStatus phoneVerificationStatus;

    @NonNull
    public GSPLoginResponseDto.PhoneVerificationStatus getPhoneVerificationStatus() {
        return phoneVerificationStatus;
    }

    @Nullable
    public String getVerificationToken() {
        return verificationToken;
    }

    @Nullable
    public SuccessfulLoginDto getSuccessfulLoginDto() {
        return successfulLoginDto;
    }

    public static enum PhoneVerificationStatus {
        NOT_INITIATED, NOT_VERIFIED, VERIFIED;

        /**
         * Get status from the status text string
         *
         * @param statusString phone number verification status string
         * @return corresponding phone verification status if string is valid otherwise {@link #NOT_INITIATED}.
         */
        @NonNull
        public static PhoneVerificationStatus getStatus(@NonNull String statusString) {
            // Compares with each constant's name case-sensitively, so "verified" or " VERIFIED"
            // falls through to NOT_INITIATED; a null argument also gives NOT_INITIATED, since
            // equals(null) is false.
            for (PhoneVerificationStatus status : PhoneVerificationStatus.values())
                if (status.toString().equals(statusString))
                    return status;
            return NOT_INITIATED;
        }
    }

}
