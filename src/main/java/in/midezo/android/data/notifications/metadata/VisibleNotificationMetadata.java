/*
 * Holds what a visible notification shows and does: title, body, optional image URL, the tap
 * action and optional buttons. NotificationUtils skips an empty title, body or image URL, and
 * treats a null button list as no buttons.
 */
package in.midezo.android.data.notifications.metadata;

import android.support.annotation.Nullable;

import in.midezo.android.data.notifications.actions.NotificationAction;
import in.midezo.android.data.notifications.actions.NotificationActionButton;

import java.util.List;

public class VisibleNotificationMetadata {
	private String title;
	private String body;
	/**
	 * Loaded with Glide at 512 by 256 and shown as both the expanded picture and the large icon.
	 */
	private String imageURL;
	private NotificationAction notificationAction;
	@Nullable
	private List<NotificationActionButton> notificationActionButtons;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}


	public String getImageURL() {
		return imageURL;
	}


	public NotificationAction getNotificationAction() {
		return notificationAction;
	}

	public void setNotificationAction(NotificationAction notificationAction) {
		this.notificationAction = notificationAction;
	}

	@Nullable
	public List<NotificationActionButton> getNotificationActionButtons() {
		return notificationActionButtons;
	}
}
