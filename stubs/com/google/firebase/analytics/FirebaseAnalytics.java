/*
 * Stand-in for Firebase Analytics' FirebaseAnalytics (not served by the package registry here):
 * records the events the app logs instead of uploading them. They are kept in memory (the last
 * 1000), each with the user id that was set when it was logged, and can be read back with
 * getLoggedEvents().
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static final int MAX_KEPT_EVENTS = 1000;

    private static FirebaseAnalytics instance;

    private final Context context;
    private final List<LoggedEvent> events = new ArrayList<>();
    private String userId;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    /** The one instance for the application of the given context. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    /** Sets the user id attached to the events logged from now on; null clears it. */
    public synchronized void setUserId(String id) {
        userId = id;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (this) {
            if (events.size() == MAX_KEPT_EVENTS) {
                events.remove(0);
            }
            events.add(new LoggedEvent(name, params != null ? new Bundle(params) : new Bundle(), userId));
        }
        Log.v(TAG, "Logged event " + name + " " + params);
    }

    /** The events logged so far, oldest first. */
    public synchronized List<LoggedEvent> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    /** One logged event: its name, a copy of its parameters and the user id set at that time. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;
        public final String userId;

        LoggedEvent(String name, Bundle params, String userId) {
            this.name = name;
            this.params = params;
            this.userId = userId;
        }
    }
}
