/*
 * Assigns LoginActivity's pager and tab layout fields from the source view by id, and fails at
 * once if either is missing or has another type. unbind clears both fields and the stored target.
 * It throws if it is called a second time.
 */
package in.midezo.android.login.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.vViewPager = Utils.findRequiredViewAsType(source, R.id.company_pager, "field 'vViewPager'", ViewPager.class);
    target.vTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'vTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vViewPager = null;
    target.vTabLayout = null;
  }
}
