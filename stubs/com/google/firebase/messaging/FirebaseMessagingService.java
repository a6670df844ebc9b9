/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served by the package
 * registry here): a Service that receives "com.google.firebase.MESSAGING_EVENT" intents and turns
 * them into callbacks. Each intent is handled on one background worker thread, in arrival order, as
 * the real service does (the app's handler blocks on image downloads, which must not run on the main
 * thread); the service stops itself once the last delivered intent is handled.
 *
 * Intent extras: "message_type" is absent or "gcm" for a push (every extra except the reserved
 * "google.*", "gcm.*", "from", "message_type" and "collapse_key" keys becomes a data entry),
 * "send_event" for onMessageSent, or "send_error" (with "error") for onSendError; the message id is
 * in "google.message_id".
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FirebaseMessagingService extends Service {

    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final String TAG = "FirebaseMessaging";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService worker;

    /** Called on a background thread for each received push. The default does nothing. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called when an upstream message could not be sent. The default does nothing. */
    public void onSendError(String msgId, Exception exception) {
    }

    /** Called when an upstream message was sent. The default does nothing. */
    public void onMessageSent(String msgId) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null || !ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
        worker.execute(() -> {
            try {
                dispatch(intent.getExtras());
            } catch (RuntimeException e) {
                Log.e(TAG, "Error while handling a messaging event", e);
            } finally {
                // stopSelf(startId) only stops the service if no later intent has arrived.
                mainHandler.post(() -> stopSelf(startId));
            }
        });
        return START_NOT_STICKY;
    }

    private void dispatch(Bundle extras) {
        String type = extras != null ? extras.getString("message_type") : null;
        String msgId = extras != null ? extras.getString("google.message_id") : null;
        if (type == null || "gcm".equals(type)) {
            onMessageReceived(RemoteMessage.fromExtras(extras));
        } else if ("send_event".equals(type)) {
            onMessageSent(msgId);
        } else if ("send_error".equals(type)) {
            String error = extras.getString("error");
            onSendError(msgId, new Exception(error != null ? error : "unknown send error"));
        } else {
            Log.w(TAG, "Ignoring messaging event of unknown type " + type);
        }
    }

    @Override
    public void onDestroy() {
        if (worker != null) {
            worker.shutdown(); // already queued intents are still handled
            worker = null;
        }
        super.onDestroy();
    }
}
