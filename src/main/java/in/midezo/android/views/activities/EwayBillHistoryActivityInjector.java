/*
 * Assigns the activity's package-visible gson field from outside the class.
 */
package in.midezo.android.views.activities;

import com.google.gson.Gson;

public final class EwayBillHistoryActivityInjector {

	public static void injectGson(EwayBillHistoryActivity activity, Gson gson) {
		activity.gson = gson;
	}
}
