/*
 * Stand-in for Firebase JobDispatcher's RetryStrategy (not served by the package registry here):
 * how long to wait before running a job again after it asked for a reschedule. Both defaults start
 * at 30 seconds and stop growing at one hour; the exponential one doubles per attempt, the linear
 * one adds 30 seconds per attempt.
 */
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(true, 30, 3600);
    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(false, 30, 3600);

    private final boolean exponential;
    private final int initialBackoffSeconds;
    private final int maximumBackoffSeconds;

    private RetryStrategy(boolean exponential, int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.exponential = exponential;
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }

    /** The wait before retry number {@code attempt} (1 for the first retry), in milliseconds. */
    long backoffMillis(int attempt) {
        int n = Math.max(attempt, 1);
        long seconds = exponential
                ? (long) initialBackoffSeconds << Math.min(n - 1, 20)
                : (long) initialBackoffSeconds * n;
        return Math.min(seconds, maximumBackoffSeconds) * 1000L;
    }
}
