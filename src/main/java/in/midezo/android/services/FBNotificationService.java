/*
 * Receives Firebase Cloud Messaging messages. Any message with a non-empty data payload goes to an
 * injected NotificationHandler, and the rest get the superclass's default handling.
 * AndroidInjection sets the handler during onCreate, which has to happen before the first message
 * arrives.
 */
package in.midezo.android.services;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dagger.android.AndroidInjection;

import in.midezo.android.EApplication;
import in.midezo.android.utils.NotificationHandler;

public class FBNotificationService extends FirebaseMessagingService {

    /**
     * Package-private so that FBNotificationServiceInjector can assign it. It is null until
     * injection runs in onCreate.
     */
    NotificationHandler notificationHandler;

    private EApplication application;
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidInjection.inject(this);
        application = (EApplication)getApplication();
        preferences  = getSharedPreferences("application_settings", 0);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message with a notification part but no data keys takes the superclass path.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() != 0) {
            notificationHandler.onMessageReceived(remoteMessage);
        } else {
            super.onMessageReceived(remoteMessage);
        }
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
    }
}
