/*
 * Hosts the closed e-way bill list by adding an EwayBillFragment for the CLOSED_EWAY type, with
 * all four detail-visibility flags false, into the fragment container. The fragment is added only
 * on the first creation. The bill-type callback is implemented but ignores every selection.
 */
package in.midezo.android.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import in.midezo.android.R;
import in.midezo.android.data.EwayBillType;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.views.BillDetailLayout;
import in.midezo.android.views.activities.homescreen.BillTypeListener;
import in.midezo.android.views.activities.homescreen.EwayBillFragment;

public class EwayBillHistoryActivity extends TrackedActivity implements BillTypeListener {

    @Nullable
    @Override
    protected String getTitleText() {
        return getString(R.string.closed_e_way_bills);
    }

    @Override
    protected boolean isToolbarHidden() {
        return true;
    }

    Gson gson;


    /**
     * Factory for the launch intent; the activity reads no extras from it.
     */
    public static Intent createIntent(Context context){
        return new Intent(context, EwayBillHistoryActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ewaybill_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // After a recreation the fragment manager restores the fragment it already holds, so
        // adding it again would create a duplicate.
        if (savedInstanceState != null) return;
        EwayBillFragment ewayReqFrag = EwayBillFragment.newInstance(new BillDetailLayout.BillDetailLayoutVisibility(false,false,false,false) , EwayBillType.CLOSED_EWAY);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with its simple class name, so it can be looked up by that tag
        // later.
        tx.add(R.id.fragment_container, ewayReqFrag, ewayReqFrag.getClass().getSimpleName());
        // The transaction still commits if the state was already saved; that commit is then lost
        // on the next restore.
        tx.commitAllowingStateLoss();
    }

    /**
     * Empty, so selecting a bill type on this screen has no effect.
     */
    @Override
    public void onBillTypeSelected(EwayBillType billType, int position) {
    }
}
