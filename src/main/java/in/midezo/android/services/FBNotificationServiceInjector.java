/*
 * Assigns the NotificationHandler field of an FBNotificationService. It can reach that
 * package-private field only because both classes are in the same package.
 */
package in.midezo.android.services;

import in.midezo.android.utils.NotificationHandler;

public final class FBNotificationServiceInjector {
    public static void setNotificationHandler(FBNotificationService fbNotificationService, NotificationHandler notificationHandler) {
        fbNotificationService.notificationHandler = notificationHandler;
    }
}
