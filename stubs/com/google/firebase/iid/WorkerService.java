/*
 * Part of the Firebase stand-ins (not served by the package registry here): the base that
 * FirebaseInstanceIdService and FirebaseMessagingService share. Each intent with the service's
 * action is handled on one background worker thread, in arrival order, as the real services do;
 * the service stops itself once the last delivered intent is handled.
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

public abstract class WorkerService extends Service {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String action;
    private ExecutorService worker;

    protected WorkerService(String action) {
        this.action = action;
    }

    /** Handles one delivered intent, on the worker thread. */
    protected abstract void handleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null || !action.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
        worker.execute(() -> {
            try {
                handleIntent(intent);
            } catch (RuntimeException e) {
                Log.e(getClass().getSimpleName(), "Error while handling " + action, e);
            } finally {
                // stopSelf(startId) only stops the service if no later intent has arrived.
                mainHandler.post(() -> stopSelf(startId));
            }
        });
        return START_NOT_STICKY;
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
