package in.midezo.android.callbacks;

/**
 * Single-method interface, so callers can pass a lambda for string results.
 */
public interface StringCallback {
    /**
     * Callback to supply a string result
     *
     * @param string the result
     */
    void onResult(String string);
}
