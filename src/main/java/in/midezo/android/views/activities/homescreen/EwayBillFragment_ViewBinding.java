/*
 * Fills the fragment's bound view fields from a root view by resource id when constructed, and
 * sets them all back to null in unbind, so the fragment holds no views after teardown.
 */
package in.midezo.android.views.activities.homescreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class EwayBillFragment_ViewBinding implements Unbinder {
  private EwayBillFragment target;

  @UiThread
  public EwayBillFragment_ViewBinding(EwayBillFragment target, View source) {
    this.target = target;

    // Each lookup passes the id, a field description and, for typed fields, the expected class;
    // plusIcon and searchContainer are plain View fields and get no class.
    target.vEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'vEmptyView'", ViewGroup.class);
    target.tv_notification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tv_notification'", TextView.class);
    target.plusIcon = Utils.findRequiredView(source, R.id.plus_icon, "field 'plusIcon'");
    target.searchContainer = Utils.findRequiredView(source, R.id.search_container, "field 'searchContainer'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EwayBillFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vEmptyView = null;
    target.tv_notification = null;
    target.plusIcon = null;
    target.searchContainer = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
