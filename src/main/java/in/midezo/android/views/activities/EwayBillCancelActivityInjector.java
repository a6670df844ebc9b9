/*
 * Assigns the activity's package-visible gson field from outside the class.
 */
package in.midezo.android.views.activities;

import com.google.gson.Gson;

public final class EwayBillCancelActivityInjector {

	public static void injectGson(EwayBillCancelActivity activity, Gson gson) {
		activity.gson = gson;
	}
}
