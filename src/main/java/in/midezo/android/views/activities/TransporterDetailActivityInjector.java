/*
 * Assigns the activity's package-visible logger field from outside the class.
 */
package in.midezo.android.views.activities;

import in.midezo.android.logging.Logger;

public final class TransporterDetailActivityInjector {

	public static void injectConfig(TransporterDetailActivity activity, Logger logger) {
		activity.logger = logger;
	}
}
