/*
 * Assigns the fragment's package-visible gson field from outside the class.
 */
package in.midezo.android.views.activities.homescreen;

import com.google.gson.Gson;

public final class GsonInjector {

	public static void injectGson(EwayBillFragment fragment, Gson gson) {
		fragment.gson = gson;
	}
}
