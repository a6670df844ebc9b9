/*
 * Sets the login fragment's session field, which onViewCreated and handleLoginResponse read.
 */
package in.midezo.android.login.views.fragments.register;

import in.midezo.android.session.UserSession;

public final class GSPPhoneLoginFragmentInjector {
    public static void injectSession(GSPPhoneLoginFragment fragment, UserSession session) {
        fragment.session = session;
    }
}
