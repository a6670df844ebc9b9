/*
 * Shows a tracking-history screen by placing an EwayBillFragment inside the tracking_content
 * frame. The fragment is created with default bill-detail visibility, the ACTIVE_EWAY type and a
 * true flag, and is added in onCreate. The class also supplies the layout, a visible toolbar and
 * the title string to its base activity.
 */
package in.midezo.android.views.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.data.EwayBillType;
import in.midezo.android.views.BillDetailLayout;
import in.midezo.android.views.activities.homescreen.BillTypeListener;
import in.midezo.android.views.activities.homescreen.EwayBillFragment;

public class SimTrackingHistoryActivity extends BaseActivity implements BillTypeListener {
  @BindView(R.id.tracking_content)
  FrameLayout mTrackingContent;

  @Override
  public void onBillTypeSelected(EwayBillType ewayBillType, int billType) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // bind fills mTrackingContent, but the fragment below is placed by container id, so the
    // transaction does not read that field.
    ButterKnife.bind(this);
    if (savedInstanceState != null) {
      return;
    }
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    // The transaction attaches the fragment to the frame with the id tracking_content, which the
    // layout from getLayoutId must contain.
    transaction.add(
        R.id.tracking_content, EwayBillFragment.newInstance(BillDetailLayout.defaultVisibility, EwayBillType.ACTIVE_EWAY, true));
    // commit schedules the add, so the fragment is attached after onCreate returns rather than at
    // this line.
    transaction.commit();
  }

  @Override
  protected boolean isToolbarVisible() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_ewaybill_tracking_history;
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.simtracking_profile_page_title);
  }
}
