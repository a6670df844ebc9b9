/*
 * Request carrying a phone number and a token, both set by the constructor, with no accessors.
 */
package in.midezo.android.data.login;

import java.io.Serializable;

public class ResendRequestDto implements Serializable {

    private String phoneNumber;
    private String token;

    public ResendRequestDto(String phoneNumber, String token) {
        this.phoneNumber = phoneNumber;
        this.token = token;
    }

}
