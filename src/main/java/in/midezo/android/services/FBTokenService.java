/*
 * Listens for Firebase instance ID token refreshes and passes each one to the application's
 * refreshFirebaseToken. It uses the application reference saved in onCreate.
 */
package in.midezo.android.services;

import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceIdService;

import in.midezo.android.EApplication;

public class FBTokenService extends FirebaseInstanceIdService {

    private static final String TAG = FBTokenService.class.getName();
    private SharedPreferences preferences;
    private EApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("application_settings", 0);
        application = (EApplication) getApplication();
    }

    /**
     * In the service lifecycle onCreate runs before any callback, so application is already set
     * when this is called.
     */
    @Override
    public void onTokenRefresh() {
        application.refreshFirebaseToken();
    }
}
