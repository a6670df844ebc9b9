/*
 * Stand-in for Firebase JobDispatcher's Lifetime constants (not served by the package registry
 * here): how long a scheduled job should be kept. The GooglePlayDriver stand-in keeps jobs in
 * memory only, so with it both values last until the app's process ends.
 */
package com.firebase.jobdispatcher;

public final class Lifetime {

    public static final int UNTIL_NEXT_BOOT = 1;
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
