/*
 * Turns a Notification into either a posted system notification or a background task. display
 * branches on the type. The visible path starts from shared builder defaults, adds title, body, a
 * tap intent, action buttons and an optional downloaded picture, then posts the result under
 * groupId. The silent path runs its action at once, and only START_SERVICE has an effect there.
 * Each tap target and button gets its own PendingIntent, built from a NotificationAction by
 * createActionIntent.
 */
package in.midezo.android.data.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import in.midezo.android.EApplication;
import in.midezo.android.R;
import in.midezo.android.data.notifications.actions.NotificationAction;
import in.midezo.android.data.notifications.actions.NotificationActionButton;
import in.midezo.android.data.notifications.actions.metadata.ServiceStartActionMetaData;
import in.midezo.android.data.notifications.metadata.SilentNotificationMetaData;
import in.midezo.android.data.notifications.metadata.VisibleNotificationMetadata;
import in.midezo.android.logging.Logger;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.deepLink.DeepLinkHandler;
import in.midezo.android.utils.ServiceStarter;
import in.midezo.android.views.activities.PermissionsActivity;
import in.midezo.android.views.activities.SplashActivity;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class NotificationUtils {

	/**
	 * A type other than VISIBLE or SILENT_PUSH falls through both branches and does nothing.
	 * groupId becomes the notify id, so posting again with the same groupId replaces the earlier
	 * notification.
	 */
	public static void display(Context context, Notification notification, NotificationManagerCompat notificationManager, int groupId) {
		if (notification.getNotificationType().equals(Notification.NotificationType.VISIBLE)) {
			showVisibleNotification(context, notification, notificationManager, groupId);
		} else if (notification.getNotificationType().equals(Notification.NotificationType.SILENT_PUSH)) {
			handleSilentPush(context, notification);
		}
	}


	private static void handleSilentPush(Context context, Notification notification) {
		SilentNotificationMetaData silentAction = notification.getSilentNotificationMetaData();
		// The action runs right away and nothing is shown to the user; executeAction decides which
		// action types have any effect.
		executeAction(context, silentAction.getSilentAction());
	}

	/**
	 * A null list adds no buttons. Each button gets icon 0, its own label and a PendingIntent
	 * built the same way as the tap target, so buttons follow the same type-to-intent mapping.
	 */
	private static void addActionButtons(Context context, NotificationCompat.Builder builder, @Nullable List<NotificationActionButton> notificationActionButtons) {
		if (notificationActionButtons != null) {
			for (NotificationActionButton notificationActionButton : notificationActionButtons) {
				PendingIntent pendingIntent = createPendingIntent(context, notificationActionButton.getNotificationAction());
				builder.addAction(0, notificationActionButton.getActionText(), pendingIntent);
			}
		}
	}

	/**
	 * Request code is random per call, so with FLAG_CANCEL_CURRENT a new intent that matches an
	 * earlier one under Intent.filterEquals does not cancel the earlier PendingIntent.
	 */
	private static PendingIntent createPendingIntent(Context context, NotificationAction notificationAction) {
		Intent baseIntent = createActionIntent(context, notificationAction);
		int requestCode = UUID.randomUUID().hashCode();
		// Every type opens an activity. START_SERVICE has no service of its own to tap into:
		// createActionIntent gives it the SplashActivity intent.
		return PendingIntent.getActivity(context, requestCode, baseIntent, getPendingIntentFlags());
	}

	/**
	 * FLAG_IMMUTABLE exists only from API 23 (M), hence the check; below that only
	 * FLAG_CANCEL_CURRENT is set.
	 */
	private static int getPendingIntentFlags() {
		int flags = PendingIntent.FLAG_CANCEL_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		return flags;
	}

	private static Intent createActionIntent(Context context, NotificationAction notificationAction) {
		Intent intent;
		// ASK_PERMISSION opens the permissions screen, called with false. FIRE_DEEPLINK and
		// FIRE_INTENT build their intent from their own metadata. Any other type opens
		// SplashActivity.
		switch (notificationAction.getNotificationActionType()) {
			case ASK_PERMISSION:
				intent = PermissionsActivity.createIntent(context, false);
				break;
			case FIRE_DEEPLINK:
				intent = DeepLinkHandler.getDeepLinkIntent(context, notificationAction.getDeeplinkActionMetaData().getDeeplinkURL());
				break;
			case FIRE_INTENT:
				intent = notificationAction.getIntentActionMetaData().toIntent();
				break;
			default:
				intent = new Intent(context, SplashActivity.class);
		}
		return intent;
	}

	private static void executeAction(Context context, NotificationAction notificationAction) {
		// Only START_SERVICE has a case, so any other action type on the silent path is dropped
		// without error.
		switch (notificationAction.getNotificationActionType()) {
			case START_SERVICE:
				ServiceStartActionMetaData serviceStartActionMetaData = notificationAction.getServiceStartActionMetaData();
				handleServiceStart(context, serviceStartActionMetaData);
				break;
		}
	}

	private static void showVisibleNotification(Context context, Notification notification, NotificationManagerCompat notificationManager, int groupId) {
		VisibleNotificationMetadata visible_notification_metadata = notification.getVisibleNotificationMetadata();
		// Without visible metadata nothing is built or posted.
		if (visible_notification_metadata == null) return;
		NotificationCompat.Builder builder = createBaseBuilder(context);
		if (!TextUtils.isEmpty(visible_notification_metadata.getTitle())) {
			builder.setContentTitle(visible_notification_metadata.getTitle());
		}
		if (!TextUtils.isEmpty(visible_notification_metadata.getBody())) {
			builder.setContentText(visible_notification_metadata.getBody());
		}
		// BigTextStyle lets a long body expand. If a picture loads later, BigPictureStyle replaces
		// this style.
		if (!TextUtils.isEmpty(visible_notification_metadata.getBody())) {
			builder.setStyle(new NotificationCompat.BigTextStyle().bigText(visible_notification_metadata.getBody()));
		}
		// The main action becomes the tap target, and buttons come after it from their own
		// actions.
		builder.setContentIntent(createPendingIntent(context, visible_notification_metadata.getNotificationAction()));
		addActionButtons(context, builder, visible_notification_metadata.getNotificationActionButtons());
		if (!TextUtils.isEmpty(visible_notification_metadata.getImageURL())) {
			Bitmap bitmap = null;
			try {
				// Glide's future get() blocks until the image is loaded and sized to 512 by 256,
				// and Glide refuses this call on the main thread, so display must run on a
				// background thread when an image URL is set.
				bitmap = Glide.with(context)
						.asBitmap()
						.load(visible_notification_metadata.getImageURL())
						.submit(512, 256)
						.get();
			} catch (InterruptedException | ExecutionException e) {
				// A failed or interrupted download is only logged, and the notification is still
				// posted without the picture.
				Logger.getInstance().logException(NotificationUtils.class.getSimpleName(), e);
			}
			if (bitmap != null) {
				// The picture is both the collapsed large icon and the expanded big picture;
				// bigLargeIcon(null) hides the large icon when expanded so the image is not shown
				// twice.
				builder.setLargeIcon(bitmap).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null));
			}
		}

		android.app.Notification actual_notification = builder.build();
		notificationManager.notify(groupId, actual_notification);
	}

	/**
	 * Shared defaults for every visible notification: the channel from ServiceStarter, the default
	 * notification sound, the launcher icon scaled to size40 as large icon, and auto-cancel on
	 * tap.
	 */
	private static NotificationCompat.Builder createBaseBuilder(Context context) {
		Uri defaultNotificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		String channelId = new ServiceStarter(context).getChannelId();

		// A fresh random group key per builder means notifications posted here are not bundled
		// with one another.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
				.setSmallIcon(getNotificationIcon())
				.setLargeIcon(
						CommonLib.decodeSampledBitmap(context, R.mipmap.ic_launcher,
								context.getResources().getDimensionPixelOffset(R.dimen.size40),
								context.getResources().getDimensionPixelOffset(R.dimen.size40))
				)
				.setAutoCancel(true)
				.setGroup(UUID.randomUUID().toString())
				.setSound(defaultNotificationSound);

		// Notification channels exist only from API 26 (O), hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder.setChannelId(channelId);
		}
		return builder;
	}

	private static int getNotificationIcon() {
		// From Lollipop on, the small icon is ic_notification; older versions use the launcher
		// icon.
		boolean useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
		return useWhiteIcon ? R.drawable.ic_notification : R.mipmap.ic_launcher;
	}

	/**
	 * Each case casts the application context to EApplication, so this only works when that is the
	 * app's application class.
	 */
	private static void handleServiceStart(Context context, ServiceStartActionMetaData serviceStartActionMetaData) {
		switch (serviceStartActionMetaData.getServiceType()) {
			case TRACKING:
				((EApplication) context.getApplicationContext()).scheduleAnalyticsUpload(false);
				break;
			case APP_CONFIG_SERVICE:
				((EApplication) context.getApplicationContext()).fetchConfig(null);
				break;
			case DEVICE_PROP_UPLOAD_SERVICE:
				((EApplication) context.getApplicationContext()).scheduleDevicePropsUpload();
				break;
			// Both device-prop types end in the same scheduleDevicePropsUpload call.
			case DEVICE_PROP_DB_SERVICE:
				((EApplication) context.getApplicationContext()).scheduleDevicePropsUpload();
				break;
		}
	}

}
