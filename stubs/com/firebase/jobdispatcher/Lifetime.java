/*
 * Stand-in for Firebase JobDispatcher's Lifetime constants (not served by the package registry
 * here): how long a scheduled job should be kept. The GooglePlayDriver stand-in keeps jobs in
 * memory only, so with it a job lasts until the app's process ends.
 */
package com.firebase.jobdispatcher;

public final class Lifetime {

    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
