/*
 * Stand-in for Firebase Instance ID's FirebaseInstanceIdService (not served by the package registry
 * here): a Service that receives "com.google.firebase.INSTANCE_ID_EVENT" intents (sent by the
 * FirebaseInstanceId stand-in when it creates a new token) and calls onTokenRefresh() for each, on a
 * background worker thread as the real service does. The service stops itself once the last
 * delivered intent is handled.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseInstanceIdService extends Service {

    static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService worker;

    /**
     * Called when the token of this install was created or changed; read the new one with
     * FirebaseInstanceId.getInstance().getToken(). The default does nothing.
     */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
        worker.execute(() -> {
            try {
                onTokenRefresh();
            } catch (RuntimeException e) {
                Log.e("FirebaseInstanceId", "Error in onTokenRefresh", e);
            } finally {
                mainHandler.post(() -> stopSelf(startId));
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (worker != null) {
            worker.shutdown();
            worker = null;
        }
        super.onDestroy();
    }
}
