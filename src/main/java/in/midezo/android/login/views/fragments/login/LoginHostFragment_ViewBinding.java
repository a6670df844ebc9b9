/*
 * Assigns LoginHostFragment's container field from fragment_container_login_host, failing in the
 * constructor if that view is missing or not a FrameLayout. unbind clears the field and throws if
 * called a second time.
 */
package in.midezo.android.login.views.fragments.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class LoginHostFragment_ViewBinding implements Unbinder {
  private LoginHostFragment target;

  @UiThread
  public LoginHostFragment_ViewBinding(LoginHostFragment target, View source) {
    this.target = target;

    target.vFragmentContainerLoginHost = Utils.findRequiredViewAsType(source, R.id.fragment_container_login_host, "field 'vFragmentContainerLoginHost'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LoginHostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vFragmentContainerLoginHost = null;
  }
}
