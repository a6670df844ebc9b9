/*
 * Request pairing a GSP account with a verification token; both are set once by the constructor
 * and serialized under their field names gspDto and verificationToken.
 */
package in.midezo.android.data.login;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class GspVerificationRequestDto implements Serializable{

    @NonNull
    private GSPLoginRequestDto.Account gspDto;

    @NonNull
    private String verificationToken;

    public GspVerificationRequestDto(
            @NonNull GSPLoginRequestDto.Account gspDto,
            @NonNull String verificationToken) {
        this.gspDto = gspDto;
        this.verificationToken = verificationToken;
    }

}
