/*
 * Reply repeating the four confirm-login fields alongside the inherited code and message.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class ConfirmLoginResponseObject extends BaseResponseDto implements Serializable {
    private String preferredLang;
    private String phoneNumber;
    private String otp;
    private String registrationId;
}
