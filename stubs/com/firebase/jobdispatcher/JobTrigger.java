/*
 * Stand-in for Firebase JobDispatcher's JobTrigger (not served by the package registry here): when
 * a job may run, as a window in seconds from the time it is scheduled. Made by Trigger.NOW and
 * Trigger.executionWindow. For a recurring job the window end is also its period.
 */
package com.firebase.jobdispatcher;

public final class JobTrigger {

    private final int windowStart;
    private final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public int getWindowStart() {
        return windowStart;
    }

    public int getWindowEnd() {
        return windowEnd;
    }
}
