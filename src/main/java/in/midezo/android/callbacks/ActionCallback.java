package in.midezo.android.callbacks;

/**
 * Single-method interface, so callers can pass a lambda as the action.
 */
public interface ActionCallback {
    /**
     * Callback to perform an action requested by the caller
     */
    void onAction();
}
