/*
 * Stand-in for Firebase JobDispatcher's Driver (not served by the package registry here): the
 * scheduler behind a FirebaseJobDispatcher. GooglePlayDriver is the one provided.
 */
package com.firebase.jobdispatcher;

public interface Driver {

    /** Schedules the job; returns FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS. */
    int schedule(Job job);
}
