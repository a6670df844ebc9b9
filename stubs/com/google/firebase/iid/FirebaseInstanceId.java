/*
 * Stand-in for Firebase Instance ID's FirebaseInstanceId (not served by the package registry here):
 * gives this install its push token. The token is generated at random on first use and kept in
 * SharedPreferences, so it stays the same for the install until the app data is cleared. When a
 * token is newly created, the app's service for "com.google.firebase.INSTANCE_ID_EVENT" (its
 * FirebaseInstanceIdService) is started, so its onTokenRefresh() runs, as with the real library.
 *
 * getInstance() takes no Context, like the real one; it uses the process's Application.
 */
package com.google.firebase.iid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;
import java.util.List;

public final class FirebaseInstanceId {

    private static final String TAG = "FirebaseInstanceId";
    private static final String PREFS = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /**
     * The instance for this process's Application.
     *
     * @throws IllegalStateException when there is no Application yet
     */
    public static synchronized FirebaseInstanceId getInstance() {
        Context app = currentApplication();
        if (app == null) {
            throw new IllegalStateException("No Application in this process yet");
        }
        if (instance == null || instance.context != app) {
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    /** The push token of this install; created and stored on the first call. */
    public String getToken() {
        String token;
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            token = prefs.getString(KEY_TOKEN, null);
            if (token != null) {
                return token;
            }
            token = randomString(8) + ":" + randomString(105);
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        notifyTokenRefresh();
        return token;
    }

    private static String randomString(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private void notifyTokenRefresh() {
        Intent intent = new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)
                .setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null) {
            return;
        }
        for (ResolveInfo info : services) {
            Intent explicit = new Intent(intent).setComponent(
                    new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
            try {
                context.startService(explicit);
            } catch (RuntimeException e) {
                // e.g. background start limits on Android 8+
                Log.w(TAG, "Could not deliver the token refresh event to " + info.serviceInfo.name, e);
            }
        }
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, "Could not find the current Application", e);
            return null;
        }
    }
}
