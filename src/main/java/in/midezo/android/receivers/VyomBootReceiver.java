/*
 * On any broadcast it receives, it starts the Firebase token, Firebase messaging and
 * update-notification services and asks the application to schedule its config fetch. No action is
 * checked, so every delivered intent triggers all four steps.
 */
package in.midezo.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.midezo.android.EApplication;
import in.midezo.android.services.FBNotificationService;
import in.midezo.android.services.FBTokenService;
import in.midezo.android.services.UpdateNotificationService;


public class VyomBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        context.startService(new Intent(context, FBTokenService.class));
        context.startService(new Intent(context, FBNotificationService.class));
        ((EApplication) context.getApplicationContext()).scheduleConfigFetch();
        context.startService(new Intent(context, UpdateNotificationService.class));

    }

}
