/*
 * An IntentService that sends the Firebase token stored under "regId" to the application, but only
 * when a user session is logged in. The work runs on the IntentService worker thread, one intent
 * at a time.
 */
package in.midezo.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import in.midezo.android.EApplication;
import in.midezo.android.utils.Preferences;

public class UpdateNotificationService extends IntentService {
    private EApplication application;

    private Preferences preferences;
    private Context context = this;

    public UpdateNotificationService() {
        super("UpdateNotificationService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        application = (EApplication) getApplication();

        preferences = Preferences.getInstance();

        if (application.getSession().isLoggedIn()) {
            // When no token is stored, an empty string is passed on.
            String registeredToken = preferences.getOnceString("regId", "");
            application.sendFirebaseToken(registeredToken);
        }

        // Takes the service out of the foreground state and removes its notification, if it had
        // one.
        stopForeground(true);
    }
}
