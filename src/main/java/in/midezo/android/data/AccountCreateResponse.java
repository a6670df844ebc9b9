/*
 * Account creation reply: the account, its reference number and status, plus the inherited code.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class AccountCreateResponse extends BaseResponseDto implements Serializable {

    private AccountDetail account;
    private String accountReferenceNumber;
    private String accountStatus;
}
