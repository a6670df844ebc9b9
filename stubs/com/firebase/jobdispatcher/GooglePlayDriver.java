/*
 * Stand-in for Firebase JobDispatcher's GooglePlayDriver (not served by the package registry
 * here). Instead of handing jobs to Google Play services, it runs them itself, in this process:
 * - schedule(job), at the start of the job's window, starts the job's JobService with a
 *   "com.firebase.jobdispatcher.ACTION_EXECUTE" intent carrying the job's tag and extras; the
 *   JobService stand-in then calls onStartJob.
 * - A job with the same tag as a pending or running one replaces it only with setReplaceCurrent(true);
 *   otherwise the new one is ignored.
 * - When a run ends (jobFinished, or onStartJob returning false): with needsReschedule the job runs
 *   again after its RetryStrategy's backoff; else a recurring job runs again after its window end
 *   (its period); else the job is done.
 * - The network constraint is checked before each run; while unmet, checked again a minute later. A
 *   service that can't be started (e.g. background limits) is retried with the backoff.
 * Timing uses a main-thread Handler, and jobs are kept in memory only: nothing survives the end of
 * the process, whatever the Lifetime. A driver made for another Application (a new test
 * environment) starts afresh, without the jobs of the one before.
 */
package com.firebase.jobdispatcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class GooglePlayDriver implements Driver {

    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";
    static final String EXTRA_EXTRAS = "com.firebase.jobdispatcher.EXTRAS";
    static final String EXTRA_ENTRY_ID = "com.firebase.jobdispatcher.ENTRY_ID";

    private static final String TAG = "FJD.GooglePlayDriver";
    private static final long CONSTRAINT_RECHECK_MILLIS = 60_000L;

    /** Scheduled jobs by tag, shared by all drivers of the process. Guarded by itself. */
    private static final Map<String, Entry> entries = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static int lastEntryId;
    /** The application whose jobs entries holds. Guarded by entries. */
    private static Context owner;

    private final Context context;

    public GooglePlayDriver(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        synchronized (entries) {
            if (owner != this.context) {
                entries.clear();
                owner = this.context;
            }
        }
    }

    @Override
    public int schedule(Job job) {
        Entry entry;
        synchronized (entries) {
            Entry old = entries.get(job.getTag());
            if (old != null) {
                if (!job.shouldReplaceCurrent()) {
                    return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
                }
                stop(old); // posted before the new run, so the old run is stopped first
            }
            entry = new Entry(++lastEntryId, context, job);
            entries.put(job.getTag(), entry);
        }
        handler.postDelayed(entry.run, job.getTrigger().getWindowStart() * 1000L);
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }

    private static void stop(final Entry entry) {
        handler.removeCallbacks(entry.run);
        if (entry.running) {
            handler.post(() -> JobService.stopRunningJob(entry.job.getTag()));
        }
    }

    /** Runs on the main thread when an entry's delay has passed. */
    private static void run(Entry entry) {
        synchronized (entries) {
            if (entries.get(entry.job.getTag()) != entry) {
                return; // replaced meanwhile
            }
        }
        if (!constraintsMet(entry.context, entry.job.getConstraints())) {
            handler.postDelayed(entry.run, CONSTRAINT_RECHECK_MILLIS);
            return;
        }
        Intent intent = new Intent(ACTION_EXECUTE)
                .setClassName(entry.context, entry.job.getService())
                .putExtra(EXTRA_TAG, entry.job.getTag())
                .putExtra(EXTRA_EXTRAS, entry.job.getExtras())
                .putExtra(EXTRA_ENTRY_ID, entry.id);
        ComponentName started;
        try {
            started = entry.context.startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not start " + entry.job.getService() + ", will retry", e);
            entry.attempts++;
            handler.postDelayed(entry.run, entry.job.getRetryStrategy().backoffMillis(entry.attempts));
            return;
        }
        synchronized (entries) {
            if (started == null) {
                Log.e(TAG, "Service " + entry.job.getService() + " not found; job dropped");
                entries.remove(entry.job.getTag());
            } else {
                entry.running = true;
            }
        }
    }

    /**
     * Called by JobService on the main thread when a run ended, with the tag and entry id from the
     * run's intent. Runs of replaced jobs are ignored.
     */
    static void onJobFinished(String tag, int entryId, boolean needsReschedule) {
        Entry entry;
        long delay;
        synchronized (entries) {
            entry = entries.get(tag);
            if (entry == null || entry.id != entryId || !entry.running) {
                return;
            }
            entry.running = false;
            if (needsReschedule) {
                entry.attempts++;
                delay = entry.job.getRetryStrategy().backoffMillis(entry.attempts);
            } else if (entry.job.isRecurring()) {
                entry.attempts = 0;
                delay = Math.max(entry.job.getTrigger().getWindowEnd(), 1) * 1000L;
            } else {
                entries.remove(tag);
                return;
            }
        }
        handler.postDelayed(entry.run, delay);
    }

    private static boolean constraintsMet(Context context, int[] constraints) {
        for (int constraint : constraints) {
            if (constraint == Constraint.ON_ANY_NETWORK) {
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = cm != null ? cm.getActiveNetworkInfo() : null;
                if (network == null || !network.isConnected()) {
                    return false;
                }
            }
        }
        return true;
    }

    private static final class Entry {
        final int id;
        final Context context;
        final Job job;
        final Runnable run = () -> GooglePlayDriver.run(this);
        int attempts; // only touched on the main thread
        volatile boolean running;

        Entry(int id, Context context, Job job) {
            this.id = id;
            this.context = context;
            this.job = job;
        }
    }
}
