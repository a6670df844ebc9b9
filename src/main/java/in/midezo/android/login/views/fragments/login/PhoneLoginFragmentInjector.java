/*
 * Sets PhoneLoginFragment's presenter session, which resetEvents later reads to prefill the stored
 * number.
 */
package in.midezo.android.login.views.fragments.login;

import in.midezo.android.session.UserSession;

public final class PhoneLoginFragmentInjector {
  public static void injectPresenter(final PhoneLoginFragment target, UserSession presenter) {
    target.presenter = presenter;
  }
}
