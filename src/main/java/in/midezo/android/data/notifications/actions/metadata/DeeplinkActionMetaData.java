/*
 * Holds the URL that FIRE_DEEPLINK actions hand to DeepLinkHandler.
 */
package in.midezo.android.data.notifications.actions.metadata;

public class DeeplinkActionMetaData {
	String deeplinkURL;

	public String getDeeplinkURL() {
		return deeplinkURL;
	}
}
