/*
 * Request body with a phone number and an OTP, serialized under the keys phoneNumber and otp.
 */
package in.midezo.android.data.login;

import com.google.gson.annotations.SerializedName;

public class UpdatePhoneNumberRequestDto {

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("otp")
    private String otp;

}
