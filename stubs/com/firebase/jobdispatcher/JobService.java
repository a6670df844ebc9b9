/*
 * Stand-in for Firebase JobDispatcher's JobService (not served by the package registry here): the
 * base of the app's job services. The GooglePlayDriver stand-in starts the service with an intent
 * carrying the job's tag and extras; onStartCommand builds the JobParameters and calls onStartJob
 * on the main thread. A job whose onStartJob returns false is finished at once; one that returns
 * true stays running until jobFinished(job, needsReschedule) is called (from any thread), which
 * reports the result to the driver (needsReschedule = true: run again after the retry backoff).
 * onStopJob is called when a running job is replaced by a new run with the same tag;
 * its result is then not used. The service stops itself when no job is running in it.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class JobService extends Service {

    private static final String TAG = "FJD.JobService";

    /** Services with running jobs; main thread only. */
    private static final Set<JobService> active = new HashSet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Running jobs by tag; main thread only. */
    private final Map<String, Params> running = new HashMap<>();
    private int lastStartId;

    /**
     * Called on the main thread to start the job. Return true if work goes on (then call
     * jobFinished when it is done), false if the job is already complete.
     */
    public abstract boolean onStartJob(JobParameters job);

    /**
     * Called on the main thread when the running job must stop. Return true to have it run again
     * (not used by this stand-in, whose only stops are replacements).
     */
    public abstract boolean onStopJob(JobParameters job);

    /** Reports that the job's work is done; may be called from any thread. */
    public final void jobFinished(final JobParameters job, final boolean needsReschedule) {
        if (job == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finish(job, needsReschedule);
        } else {
            mainHandler.post(() -> finish(job, needsReschedule));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        String tag = intent != null ? intent.getStringExtra(GooglePlayDriver.EXTRA_TAG) : null;
        if (tag == null) {
            Log.w(TAG, getClass().getName() + " started without a job; ignored");
            stopIfIdle();
            return START_NOT_STICKY;
        }
        Bundle extras = intent.getBundleExtra(GooglePlayDriver.EXTRA_EXTRAS);
        Params params = new Params(tag, extras != null ? extras : new Bundle(),
                intent.getIntExtra(GooglePlayDriver.EXTRA_ENTRY_ID, -1));

        Params previous = running.remove(tag);
        if (previous != null) {
            onStopJob(previous); // replaced by this newer run
        }
        running.put(tag, params);
        active.add(this);
        if (!onStartJob(params)) {
            finish(params, false);
        }
        return START_NOT_STICKY;
    }

    private void finish(JobParameters job, boolean needsReschedule) {
        Params params = running.get(job.getTag());
        if (params == null || params != job) {
            Log.d(TAG, "jobFinished for a job that is not running: " + job.getTag());
            return;
        }
        running.remove(params.tag);
        GooglePlayDriver.onJobFinished(params.tag, params.entryId, needsReschedule);
        stopIfIdle();
    }

    /** Stops the running job with this tag in whichever service runs it; main thread. */
    static void stopRunningJob(String tag) {
        for (JobService service : new ArrayList<>(active)) {
            Params params = service.running.remove(tag);
            if (params != null) {
                service.onStopJob(params);
                service.stopIfIdle();
            }
        }
    }

    private void stopIfIdle() {
        if (running.isEmpty()) {
            active.remove(this);
            // Does nothing if another start request came in after lastStartId.
            stopSelf(lastStartId);
        }
    }

    @Override
    public void onDestroy() {
        active.remove(this);
        // Jobs still running when the service goes away are run again later.
        for (Params params : new ArrayList<>(running.values())) {
            GooglePlayDriver.onJobFinished(params.tag, params.entryId, true);
        }
        running.clear();
        super.onDestroy();
    }

    private static final class Params implements JobParameters {
        final String tag;
        final Bundle extras;
        final int entryId;

        Params(String tag, Bundle extras, int entryId) {
            this.tag = tag;
            this.extras = extras;
            this.entryId = entryId;
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public Bundle getExtras() {
            return extras;
        }

        @Override
        public String toString() {
            return "JobParameters{tag=" + tag + ", extras=" + extras + "}";
        }
    }
}
