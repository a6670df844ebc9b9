/*
 * Response describing a user: whether the phone number has been updated, the phone number, and the
 * linked account with its GSP name, GSTIN, id, active flag and credentials. Every field is marked
 * @Expose with an explicit JSON key.
 */
package in.midezo.android.data.login;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.midezo.android.data.BaseResponseDto;

public class UserDetailsDto extends BaseResponseDto {

    /**
     * Non-static inner class, unlike GSPLoginRequestDto.Account, and it declares no accessors.
     */
    public class Account {
        @Expose
        @SerializedName(value = "gsp")
        @Nullable
        private String gsp;

        @Expose
        @SerializedName(value = "gstin")
        private String gstin;

        /**
         * Primitive int, so a missing id parses as 0 rather than null.
         */
        @Expose
        @SerializedName(value = "id")
        private int id;

        /**
         * Boxed Boolean, so a missing key leaves null rather than false.
         */
        @Expose
        @SerializedName(value = "isActive")
        private Boolean isActive;

        @Expose
        @SerializedName(value = "password")
        private String password;

        @Expose
        @SerializedName(value = "userName")
        private String userName;
    }

    @Expose
    @SerializedName("isPhoneNumberUpdated")
    private Boolean isPhoneNumberUpdated;

    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;

    @Expose
    @SerializedName("account")
    private Account account;
}
