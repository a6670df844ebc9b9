/*
 * Passes an untyped result labelled by a tag, so receivers must cast the result before using it as
 * a specific type.
 */
package in.midezo.android.callbacks;

public interface ValueCallback {
    void onValue(String tag, Object result);
}
