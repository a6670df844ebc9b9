/*
 * Serializable request with language, phone number, OTP and registration id.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class ConfirmLoginRequestObject implements Serializable {
    private String preferredLang;
    private String phoneNumber;
    private String otp;
    private String registrationId;
}
