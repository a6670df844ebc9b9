/*
 * Stand-in for Firebase Instance ID's FirebaseInstanceIdService (not served by the package registry
 * here): a Service that receives "com.google.firebase.INSTANCE_ID_EVENT" intents (sent by the
 * FirebaseInstanceId stand-in when it creates a new token) and calls onTokenRefresh() for each, on a
 * background worker thread as the real service does (see WorkerService).
 */
package com.google.firebase.iid;

import android.content.Intent;

public class FirebaseInstanceIdService extends WorkerService {

    static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    public FirebaseInstanceIdService() {
        super(ACTION_INSTANCE_ID_EVENT);
    }

    /**
     * Called when the token of this install was created or changed; read the new one with
     * FirebaseInstanceId.getInstance().getToken(). The default does nothing.
     */
    public void onTokenRefresh() {
    }

    @Override
    protected void handleIntent(Intent intent) {
        onTokenRefresh();
    }
}
