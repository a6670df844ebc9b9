/*
 * Stand-in for Crashlytics' Crashlytics kit (not served by the package registry here): instead of
 * sending reports, it writes what the app logs to android.util.Log (tag "Crashlytics") and keeps in
 * memory the last 64 logged exceptions and the user identifier.
 * As with the real kit, the static methods need Fabric.with(context, new Crashlytics()) to have been
 * called first, and throw IllegalStateException otherwise.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    private static final int MAX_EXCEPTIONS = 64;

    private final List<Throwable> exceptions = new ArrayList<>();
    private String userIdentifier;

    public Crashlytics() {
    }

    /** The kit started by Fabric.with, or null when none was started. */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    private static Crashlytics started() {
        Crashlytics kit = getInstance();
        if (kit == null) {
            throw new IllegalStateException(
                    "Crashlytics must be initialized by calling Fabric.with(Context) first");
        }
        return kit;
    }

    /** Adds a message to the log kept for crash reports. */
    public static void log(String msg) {
        started();
        Log.i(TAG, String.valueOf(msg));
    }

    /** Records a caught exception (a non-fatal report). Null is ignored. */
    public static void logException(Throwable throwable) {
        Crashlytics kit = started();
        if (throwable == null) {
            Log.w(TAG, "logException called with null, ignored");
            return;
        }
        Log.w(TAG, "Non-fatal exception", throwable);
        synchronized (kit) {
            if (kit.exceptions.size() == MAX_EXCEPTIONS) {
                kit.exceptions.remove(0);
            }
            kit.exceptions.add(throwable);
        }
    }

    /** Sets the user the following reports belong to. */
    public static void setUserIdentifier(String identifier) {
        Crashlytics kit = started();
        Log.i(TAG, "User identifier: " + identifier);
        synchronized (kit) {
            kit.userIdentifier = identifier;
        }
    }

    /** The throwables given to logException(), oldest first. */
    public synchronized List<Throwable> getLoggedExceptions() {
        return Collections.unmodifiableList(new ArrayList<>(exceptions));
    }

    /** The last identifier given to setUserIdentifier(), or null. */
    public synchronized String getUserIdentifier() {
        return userIdentifier;
    }
}
