/*
 * Carries one incoming notification as a type plus metadata for either the visible or the silent
 * path. NotificationUtils.display reads the type first and then reads only the matching metadata,
 * so the other metadata field can stay null. A type matching neither branch is ignored.
 */
package in.midezo.android.data.notifications;

import in.midezo.android.data.notifications.metadata.SilentNotificationMetaData;
import in.midezo.android.data.notifications.metadata.VisibleNotificationMetadata;

public class Notification {
	public enum NotificationType {
		VISIBLE,
		SILENT_PUSH
	}

	NotificationType notificationType;

	VisibleNotificationMetadata visibleNotificationMetadata;

	SilentNotificationMetaData silentNotificationMetaData;

	public NotificationType getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(NotificationType notificationType) {
		this.notificationType = notificationType;
	}

	public VisibleNotificationMetadata getVisibleNotificationMetadata() {
		return visibleNotificationMetadata;
	}

	public void setVisibleNotificationMetadata(VisibleNotificationMetadata visibleNotificationMetadata) {
		this.visibleNotificationMetadata = visibleNotificationMetadata;
	}

	public SilentNotificationMetaData getSilentNotificationMetaData() {
		return silentNotificationMetaData;
	}
}
