/*
 * Writes the injected UserSession into the package-visible session field of a
 * RegisterHostFragment.
 */
package in.midezo.android.login.views.fragments.register;

import in.midezo.android.session.UserSession;

public final class RegisterHostFragmentInjector {
    public static void injectSession(RegisterHostFragment fragment, UserSession session) {
        fragment.session = session;
    }
}
