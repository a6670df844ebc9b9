/*
 * Stand-in for Firebase JobDispatcher's RetryStrategy (not served by the package registry here):
 * how long to wait before running a job again after it asked for a reschedule. The default starts
 * at 30 seconds, doubles per attempt and stops growing at one hour.
 */
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(30, 3600);

    private final int initialBackoffSeconds;
    private final int maximumBackoffSeconds;

    private RetryStrategy(int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }

    /** The wait before retry number {@code attempt} (1 for the first retry), in milliseconds. */
    long backoffMillis(int attempt) {
        long seconds = (long) initialBackoffSeconds << Math.min(Math.max(attempt, 1) - 1, 20);
        return Math.min(seconds, maximumBackoffSeconds) * 1000L;
    }
}
