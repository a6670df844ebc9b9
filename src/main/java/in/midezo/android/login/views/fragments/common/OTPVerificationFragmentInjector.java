/*
 * Assigns the given UserSession to the fragment's package-private session field.
 */
package in.midezo.android.login.views.fragments.common;

import in.midezo.android.session.UserSession;

public final class OTPVerificationFragmentInjector {

  public static void inject(OTPVerificationFragment instance,
      UserSession injectable) {
    instance.session = injectable;
  }
}
