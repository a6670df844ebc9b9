/*
 * Holds a phone number and three utm fields, none with accessors.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class LoginResponseObject extends BaseResponseDto implements Serializable {

    private String phoneNumber;

    private String utm_campaign;

    private String utm_content;

    private String utm_source;
}
