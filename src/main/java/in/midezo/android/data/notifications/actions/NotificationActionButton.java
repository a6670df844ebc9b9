/*
 * Pairs a button label with the action that NotificationUtils wires to that button's
 * PendingIntent.
 */
package in.midezo.android.data.notifications.actions;

public class NotificationActionButton {
	String actionText;
	NotificationAction notificationAction;

	public String getActionText() {
		return actionText;
	}

	public NotificationAction getNotificationAction() {
		return notificationAction;
	}
}
