/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served by the package
 * registry here): a Service that receives "com.google.firebase.MESSAGING_EVENT" intents and turns
 * them into callbacks, on the background worker thread of WorkerService, as the real service does
 * (the app's handler blocks on image downloads, which must not run on the main thread).
 *
 * Intent extras: "message_type" is absent or "gcm" for a push (every extra except the reserved
 * "google.*", "gcm.*", "from", "message_type" and "collapse_key" keys becomes a data entry),
 * "send_event" for onMessageSent, or "send_error" (with "error") for onSendError; the message id is
 * in "google.message_id".
 */
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.iid.WorkerService;

public abstract class FirebaseMessagingService extends WorkerService {

    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final String TAG = "FirebaseMessaging";

    protected FirebaseMessagingService() {
        super(ACTION_MESSAGING_EVENT);
    }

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
    protected void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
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
}
