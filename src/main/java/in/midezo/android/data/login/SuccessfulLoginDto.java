/*
 * Payload of a completed login: the GSP account, an access token, the user id, verified GSTIN
 * details and an optional phone number. getUser and getAccount hand back the same account object
 * as getGspDto, and getMobileNumber the same value as getPhoneNumber, so callers may use any of
 * these names.
 */
package in.midezo.android.data.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.midezo.android.data.BaseResponseDto;

/**
 * Extends the base response, so the login payload also carries the base response fields.
 */
public class SuccessfulLoginDto extends BaseResponseDto {
    /**
     * Not null
     */
    @NonNull
    private GSPLoginRequestDto.Account gspDto;

    /**
     * Access token
     * not null
     */
    @NonNull
    private String accessToken;

    /**
     * User id
     * not NULL
     */
    @NonNull
    private Integer userId;

    /**
     * Not null
     */
    @NonNull
    private VerifiedGstinDetailDto gstinDetail;

    /**
     * Phone number , nullable
     */
    @Nullable
    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;

    @NonNull
    public String getAccessToken() {
        return accessToken;
    }

    @NonNull
    public GSPLoginRequestDto.Account getGspDto() {
        return gspDto;
    }

    /**
     * A boxed Integer, so callers that unbox it into an int need the userId key present in the
     * response.
     */
    @NonNull
    public Integer getUserId() {
        return userId;
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Parsed from the key gstinDetail into the immutable verified-details type.
     */
    @NonNull
    public VerifiedGstinDetailDto getGstinDetail() {
        return gstinDetail;
    }

    /**
     * The GSP account the user logged in with, as getGspDto.
     */
    @NonNull
    public GSPLoginRequestDto.Account getUser() {
        return gspDto;
    }

    /**
     * Same as getGspDto.
     */
    @NonNull
    public GSPLoginRequestDto.Account getAccount() {
        return gspDto;
    }

    /**
     * Same as getPhoneNumber.
     */
    @Nullable
    public String getMobileNumber() {
        return phoneNumber;
    }

}
