package in.midezo.android.views;

import android.view.View;

/**
 * Clicks on a BillDetailLayout. The view handed over is the layout itself, which carries the tag
 * set at bind time.
 */
public interface BillClickListener {

    void onBillClick(View v);

    void onTrackClick(View v);

    /**
     * BillDetailLayout calls this for a click on the bill content.
     */
    default void onBillContentClick(BillDetailLayout layout) {
        onBillClick(layout);
    }

    /**
     * BillDetailLayout calls this for a click on the tracking card.
     */
    default void onTrackingClick(BillDetailLayout layout) {
        onTrackClick(layout);
    }
}
