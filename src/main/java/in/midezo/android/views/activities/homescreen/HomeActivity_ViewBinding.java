/*
 * Fills HomeActivity's bound pager, tab, toolbar and title fields from the given root view by
 * resource id when constructed, and sets them back to null in unbind.
 */
package in.midezo.android.views.activities.homescreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Every lookup here passes the expected class, since all these fields have specific view
    // types.
    target.noSwipeViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'noSwipeViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.toolbarTextContainer = Utils.findRequiredViewAsType(source, R.id.toolbarTextContainer, "field 'toolbarTextContainer'", ViewGroup.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.tvClosedBills = Utils.findRequiredViewAsType(source, R.id.closed_bills, "field 'tvClosedBills'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbarHome, "field 'toolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noSwipeViewPager = null;
    target.tabLayout = null;
    target.toolbarTextContainer = null;
    target.toolbarTitle = null;
    target.tvClosedBills = null;
    target.toolBar = null;
  }
}
