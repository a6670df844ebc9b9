/*
 * Serializable record of a created account's ids, token, ttl and credentials, with no accessors.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class AccountCreateDetail implements Serializable{
    private int id;
    private String gstin;
    private String accesssToken;
    private int userId;
    private long ttl;
    private String userName;
    private String password;
}
