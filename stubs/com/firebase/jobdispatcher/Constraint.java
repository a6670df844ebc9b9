/*
 * Stand-in for Firebase JobDispatcher's Constraint constants (not served by the package registry
 * here): conditions a job waits for. The GooglePlayDriver stand-in checks the network before each
 * run, and checks again a minute later while there is none.
 */
package com.firebase.jobdispatcher;

public final class Constraint {

    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
