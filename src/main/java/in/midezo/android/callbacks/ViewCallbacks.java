/*
 * Pairs two notifications, one for a view being shown and one for it being hidden.
 */
package in.midezo.android.callbacks;

public interface ViewCallbacks {
    void onShow();

    void onHide();
}
