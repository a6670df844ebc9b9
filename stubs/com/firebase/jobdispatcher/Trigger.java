/*
 * Stand-in for Firebase JobDispatcher's Trigger factory (not served by the package registry here):
 * NOW runs a job as soon as possible; executionWindow(start, end)
 * runs it between start and end seconds from now (the GooglePlayDriver stand-in runs it at the
 * start of the window), and a recurring job again every `end` seconds after each run.
 */
package com.firebase.jobdispatcher;

public final class Trigger {

    public static final JobTrigger NOW = new JobTrigger(0, 0);

    private Trigger() {
    }

    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger(windowStart, windowEnd);
    }
}
