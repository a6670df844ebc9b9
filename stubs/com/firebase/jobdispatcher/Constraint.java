/*
 * Stand-in for Firebase JobDispatcher's Constraint constants (not served by the package registry
 * here): conditions a job waits for. The GooglePlayDriver stand-in checks the network and charging
 * ones before each run (and checks again a minute later while they are unmet); DEVICE_IDLE is
 * treated as always met.
 */
package com.firebase.jobdispatcher;

public final class Constraint {

    public static final int ON_UNMETERED_NETWORK = 1;
    public static final int ON_ANY_NETWORK = 2;
    public static final int DEVICE_CHARGING = 4;
    public static final int DEVICE_IDLE = 8;

    private Constraint() {
    }
}
