/*
 * Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher (not served by the package registry
 * here): the app's entry point for scheduling background jobs; it builds jobs and hands them to
 * its Driver (the GooglePlayDriver stand-in, which really starts the jobs' JobServices).
 */
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_NO_DRIVER_AVAILABLE = 2;
    public static final int SCHEDULE_RESULT_BAD_SERVICE = 4;

    public static final int CANCEL_RESULT_SUCCESS = 0;
    public static final int CANCEL_RESULT_NO_DRIVER_AVAILABLE = 2;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        if (driver == null) {
            throw new IllegalArgumentException("driver must not be null");
        }
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Schedules the job; returns a SCHEDULE_RESULT_* value. */
    public int schedule(Job job) {
        if (!driver.isAvailable()) {
            return SCHEDULE_RESULT_NO_DRIVER_AVAILABLE;
        }
        return driver.schedule(job);
    }

    /** Like schedule, but throws ScheduleFailedException when scheduling fails. */
    public void mustSchedule(Job job) {
        int result = schedule(job);
        if (result != SCHEDULE_RESULT_SUCCESS) {
            throw new ScheduleFailedException(result);
        }
    }

    /** Cancels the job with the given tag, stopping it if it is running. */
    public int cancel(String tag) {
        if (!driver.isAvailable()) {
            return CANCEL_RESULT_NO_DRIVER_AVAILABLE;
        }
        return driver.cancel(tag);
    }

    /** Cancels every job, stopping those that are running. */
    public int cancelAll() {
        if (!driver.isAvailable()) {
            return CANCEL_RESULT_NO_DRIVER_AVAILABLE;
        }
        return driver.cancelAll();
    }

    public static final class ScheduleFailedException extends RuntimeException {
        public ScheduleFailedException(int result) {
            super("Scheduling the job failed with result " + result);
        }
    }
}
