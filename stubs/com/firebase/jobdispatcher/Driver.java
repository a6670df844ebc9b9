/*
 * Stand-in for Firebase JobDispatcher's Driver (not served by the package registry here): the
 * scheduler behind a FirebaseJobDispatcher. GooglePlayDriver is the one provided.
 */
package com.firebase.jobdispatcher;

public interface Driver {

    /** Schedules the job; returns a FirebaseJobDispatcher.SCHEDULE_RESULT_* value. */
    int schedule(Job job);

    /** Cancels the job with this tag; returns a FirebaseJobDispatcher.CANCEL_RESULT_* value. */
    int cancel(String tag);

    /** Cancels every job; returns a FirebaseJobDispatcher.CANCEL_RESULT_* value. */
    int cancelAll();

    boolean isAvailable();
}
