/*
 * Server reply to an OTP check: the phone verification status and, when present, the login result,
 * a suggested account and a verification token. Some getters have names that differ from their
 * fields.
 */
package in.midezo.android.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import in.midezo.android.data.login.GSPLoginRequestDto;
import in.midezo.android.data.login.GSPLoginResponseDto;
import in.midezo.android.data.login.SuccessfulLoginDto;

import java.io.Serializable;

/**
 * A DTO for getting {@link SuccessfulLoginDto} and phone verification
 * status from the server.
 */
public class ConfirmOtpResponseDto extends BaseResponseDto implements Serializable {

    @Nullable
    @SerializedName("successfulLoginDto")
    private SuccessfulLoginDto successfulLoginDto;
    @NonNull
    private GSPLoginResponseDto.PhoneVerificationStatus phoneVerificationStatus;
    /**
     * Gson reads this from the JSON key spelled like the field; getAccount returns it.
     */
    @Nullable
    private GSPLoginRequestDto.Account sugggestedGspDto;
    @Nullable
    private String verificationToken;

    /**
     * Returns verificationToken, and null when the server sent none.
     */
    @Nullable
    public String getVerificationString() {
        return verificationToken;
    }

    @NonNull
    public GSPLoginResponseDto.PhoneVerificationStatus getStatus() {
        return phoneVerificationStatus;
    }

    @Nullable
    public SuccessfulLoginDto getData() {
        return successfulLoginDto;
    }

    @Nullable
    public GSPLoginRequestDto.Account getAccount() {
        return sugggestedGspDto;
    }
}
