/*
 * Describes one thing to do when a notification is tapped, a button is pressed or a silent push
 * arrives. The type picks the behaviour. NotificationUtils reads only the metadata field that
 * matches the type: deeplink metadata for FIRE_DEEPLINK, intent metadata for FIRE_INTENT and
 * service metadata for START_SERVICE.
 */
package in.midezo.android.data.notifications.actions;

import in.midezo.android.data.notifications.actions.metadata.DeeplinkActionMetaData;
import in.midezo.android.data.notifications.actions.metadata.IntentActionMetaData;
import in.midezo.android.data.notifications.actions.metadata.PermissionActionMetaData;
import in.midezo.android.data.notifications.actions.metadata.ServiceStartActionMetaData;

public class NotificationAction {
	public enum NotificationActionType {
		FIRE_DEEPLINK,
		FIRE_INTENT,
		START_SERVICE,
		ASK_PERMISSION,
	}

	NotificationActionType notificationActionType;
	/**
	 * NotificationUtils does not read this field; ASK_PERMISSION opens the permissions screen
	 * without it.
	 */
	PermissionActionMetaData permissionActionMetaData;
	ServiceStartActionMetaData serviceStartActionMetaData;
	IntentActionMetaData intentActionMetaData;
	DeeplinkActionMetaData deeplinkActionMetaData;

	public NotificationActionType getNotificationActionType() {
		return notificationActionType;
	}

	public void setNotificationActionType(NotificationActionType notificationActionType) {
		this.notificationActionType = notificationActionType;
	}

	public DeeplinkActionMetaData getDeeplinkActionMetaData() {
		return deeplinkActionMetaData;
	}

	public IntentActionMetaData getIntentActionMetaData() {
		return intentActionMetaData;
	}

	public void setIntentActionMetaData(IntentActionMetaData intentActionMetaData) {
		this.intentActionMetaData = intentActionMetaData;
	}

	public ServiceStartActionMetaData getServiceStartActionMetaData() {
		return serviceStartActionMetaData;
	}
}
