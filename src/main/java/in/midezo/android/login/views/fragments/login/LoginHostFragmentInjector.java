/*
 * Assigns a UserSession to a LoginHostFragment's loginSession field through one static setter
 * call.
 */
package in.midezo.android.login.views.fragments.login;

import in.midezo.android.session.UserSession;

public final class LoginHostFragmentInjector {
  public static void injectPresenter(final LoginHostFragment target,
      UserSession presenter) {
    target.loginSession = presenter;
  }
}
