/*
 * Implemented by the screens hosting EwayBillFragment: after each page the fragment reports its
 * bill type and the number of bills it now lists.
 */
package in.midezo.android.views.activities.homescreen;

import in.midezo.android.data.EwayBillType;

public interface BillTypeListener {

    void onBillTypeSelected(EwayBillType type, int count);
}
