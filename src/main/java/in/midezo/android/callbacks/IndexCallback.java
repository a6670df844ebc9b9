package in.midezo.android.callbacks;

/**
 * Single-method interface, so callers can pass a lambda for index selection.
 */
public interface IndexCallback {
    /**
     * Callback to notify that the item at {@code index} has been selected.
     *
     * @param index index of the selected item
     */
    void onIndexSelected(int index);
}
