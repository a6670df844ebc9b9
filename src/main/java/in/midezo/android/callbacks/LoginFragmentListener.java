/*
 * Adds nothing to LoginNavigator and only gives its callbacks this name.
 */
package in.midezo.android.callbacks;

import in.midezo.android.login.views.fragments.login.LoginNavigator;

public interface LoginFragmentListener extends LoginNavigator {
}
