/*
 * Login request that wraps a GSP account (user name, password, GSTIN) under the key gspDto
 * together with an optional phone number. The constructor builds the nested Account through its
 * setters, and the same Account type is also held by GspVerificationRequestDto and
 * SuccessfulLoginDto.
 */
package in.midezo.android.data.login;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GSPLoginRequestDto {

    /**
     * GSP account details (username, password, gstin)
     */
    @Expose
    @SerializedName("gspDto")
    private Account account;

    /**
     * Final and set only by the constructor; it may be null.
     */
    @Expose
    @SerializedName("phoneNumber")
    @Nullable
    private final String phoneNumber;

    public GSPLoginRequestDto(String userName, String password,
                              String gstin, @Nullable String phoneNumber) {
        this.phoneNumber = phoneNumber;
        account = new Account();
        account.setGstin(gstin);
        account.setPassword(password);
        account.setUserName(userName);
    }

    /**
     * Static, so it can be created without a login request, as the verification request and login
     * response hold one directly.
     */
    public static class Account implements Serializable {
        private final String gsp = "VAYANA";

        @Expose
        @SerializedName("username")
        private String userName;

        @Expose
        @SerializedName("password")
        private String password;

        @Expose
        @SerializedName("gstin")
        private String gstin;

        /**
         * Fills all three fields at once; the no-arg constructor leaves them null for the setters
         * to fill.
         */
        public Account(final String userName, final String password, final String gstin) {
            this.userName = userName;
            this.password = password;
            this.gstin = gstin;
        }

        public Account() {
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setGstin(String gstin) {
            this.gstin = gstin;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Same as getUserName.
         */
        public String getName() {
            return userName;
        }

        public String getGstin() {
            return gstin;
        }
    }

}
