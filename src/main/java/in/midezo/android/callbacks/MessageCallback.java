package in.midezo.android.callbacks;

/**
 * Single-method interface, so callers can pass a lambda to receive messages.
 */
public interface MessageCallback {
    /**
     * Callback to deliver a message
     *
     * @param message the message
     */
    void onMessage(String message);
}
