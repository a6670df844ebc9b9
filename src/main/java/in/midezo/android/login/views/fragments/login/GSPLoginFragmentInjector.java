/*
 * Assigns a UserSession to a GSPLoginFragment's loginSession field through one static setter call.
 */
package in.midezo.android.login.views.fragments.login;

import in.midezo.android.session.UserSession;

public final class GSPLoginFragmentInjector {
  public static void injectPresenter(final GSPLoginFragment target,
      UserSession presenter) {
    target.loginSession = presenter;
  }
}
