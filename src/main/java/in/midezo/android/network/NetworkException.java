/*
 * Exception with a plain message, used for request failures that carry no validation errors.
 */
package in.midezo.android.network;

public class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }
}
