/*
 * Turns FCM data messages into displayed notifications. onMessageReceived reads the "jsonString"
 * entry and unwraps it through parseNotification. It then passes the resulting Notification to
 * NotificationUtils.display with a running display number. Messages without that entry are
 * ignored.
 */
package in.midezo.android.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import in.midezo.android.data.notifications.DataStringContainer;
import in.midezo.android.data.notifications.Notification;
import in.midezo.android.data.notifications.NotificationUtils;

/**
 * Handler for the FCM messages
 */

public class NotificationHandler {

  private Context context;
  private NotificationManagerCompat notificationManager;
  /**
   * Static and never reset, so all handlers share one sequence 0, 1, 2 for as long as the class
   * stays loaded. The post-increment hands out the current value before raising it.
   */
  public static int notificationCount = 0;
  /**
   * Static, so every handler parses with the Gson given to the most recently constructed handler.
   */
  private static Gson gson;

  public NotificationHandler(Context context, Gson gson) {
    NotificationHandler.gson = gson;
    this.context = context;
    notificationManager = NotificationManagerCompat.from(this.context);
  }

  /**
   * Method called when a message is received from FCM.
   */
  public void onMessageReceived(RemoteMessage remoteMessage) {

    Notification notification;
    if (remoteMessage.getData() != null && remoteMessage.getData()
        .containsKey("jsonString")) {
      String jsonToParse = remoteMessage.getData().get("jsonString");
      notification = parseNotification(jsonToParse);
    } else {
      return;
    }
    if (notification != null) {
      NotificationUtils.display(this.context, notification, notificationManager, notificationCount++);
    }
  }

  /**
   * Method to parse the JSON received from FCM. Have to be parsed three time to get all the required
   * parts
   */
  private Notification parseNotification(String jsonToParse) {

    DataStringContainer dataStringContainerT1;
    DataStringContainer dataStringContainerT2;
    Notification notification;

    // The payload is wrapped twice: the outer object's data is parsed again as a container, and
    // that container's data is finally parsed as the Notification.
    dataStringContainerT1 = gson.fromJson(jsonToParse, DataStringContainer.class);
    dataStringContainerT2 = gson.fromJson(dataStringContainerT1.getData(), DataStringContainer.class);
    notification = gson.fromJson(dataStringContainerT2.getData(), Notification.class);

    return notification;
  }
}
