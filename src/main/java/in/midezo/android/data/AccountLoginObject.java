/*
 * Username and password pair, not Serializable, without accessors.
 */
package in.midezo.android.data;

public class AccountLoginObject {
    private String userName;
    private String password;
}
