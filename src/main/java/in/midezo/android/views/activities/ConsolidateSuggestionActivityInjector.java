/*
 * Assigns the activity's package-visible gson field from outside the class.
 */
package in.midezo.android.views.activities;

import com.google.gson.Gson;

public final class ConsolidateSuggestionActivityInjector {

	public static void injectGson(ConsolidateSuggestionActivity activity, Gson gson) {
		activity.gson = gson;
	}
}
