/*
 * Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher (not served by the package registry
 * here): the app's entry point for scheduling background jobs; it builds jobs and hands them to
 * its Driver (the GooglePlayDriver stand-in, which really starts the jobs' JobServices).
 */
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job; returns SCHEDULE_RESULT_SUCCESS. */
    public int schedule(Job job) {
        return driver.schedule(job);
    }
}
