/*
 * Wraps a Context to supply the app's notification channel id from resources and to register that
 * channel with the system. The same resource id is used for registering, so notifications posted
 * with getChannelId's value go to the registered channel.
 */
package in.midezo.android.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import in.midezo.android.R;

public class ServiceStarter {

  private final Context context;

  /**
   * ServiceStarter constructor
   *
   * @param context any Context
   */
  public ServiceStarter(Context context) {
    this.context = context;
  }

  /**
   * Returns the notification channel id
   *
   * @return id
   */
  public String getChannelId() {
    return context.getString(R.string.notification_channel_id);
  }

  /**
   * Creates the notification channel, needs android api-26 (oreo)
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  public void createChannel() {
    CharSequence name = context.getString(R.string.notification_channel_name);
    String description = context.getString(R.string.notification_channel_description);
    int importance = NotificationManager.IMPORTANCE_DEFAULT;
    // The channel has default importance. Because of @RequiresApi, callers must check that the
    // device runs API 26 or later before calling.
    NotificationChannel channel = new NotificationChannel(getChannelId(), name, importance);
    channel.setDescription(description);
    NotificationManager notificationManager =
        context.getSystemService(NotificationManager.class);
    notificationManager.createNotificationChannel(channel);
  }
}
