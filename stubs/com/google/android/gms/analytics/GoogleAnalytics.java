/*
 * Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics; not served by the
 * package registry here): makes Trackers. Trackers keep their hits in memory rather than sending
 * them. Each install gets a random client id, kept in SharedPreferences, which every hit carries
 * as "&cid".
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.util.UUID;

public final class GoogleAnalytics {

    private static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance;

    private final Context context;
    private String clientId;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /** The one instance for the application of the given context. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new GoogleAnalytics(app);
        }
        return instance;
    }

    /** A tracker for the given property id (such as "UA-12345-1"). */
    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /**
     * A tracker configured by an XML resource, which gives the property id in
     * {@code <string name="ga_trackingId">}. Without one, the tracker's hits carry no "&tid".
     */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        XmlResourceParser parser = context.getResources().getXml(configResId);
        try {
            int event;
            while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText().trim();
                    break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not read tracker configuration " + configResId, e);
        } finally {
            parser.close();
        }
        return new Tracker(this, trackingId);
    }

    synchronized String getClientId() {
        if (clientId == null) {
            SharedPreferences prefs = context.getSharedPreferences("google_analytics", Context.MODE_PRIVATE);
            clientId = prefs.getString("clientId", null);
            if (clientId == null) {
                clientId = UUID.randomUUID().toString();
                prefs.edit().putString("clientId", clientId).apply();
            }
        }
        return clientId;
    }
}
