/*
 * Wraps the single action a silent push runs at once, without showing anything.
 */
package in.midezo.android.data.notifications.metadata;

import in.midezo.android.data.notifications.actions.NotificationAction;

public class SilentNotificationMetaData {

	private NotificationAction silentAction;

	public NotificationAction getSilentAction() {
		return silentAction;
	}
}
