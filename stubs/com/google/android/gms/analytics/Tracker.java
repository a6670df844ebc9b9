/*
 * Stand-in for Google Analytics' Tracker (play-services-analytics; not served by the package
 * registry here): send() completes a hit with the tracker's property id ("&tid") and the install's
 * client id ("&cid") and keeps it in memory instead of sending it; getSentHits() reads the hits
 * back. A hit without a hit type ("&t") is dropped with a log line, as the real tracker does.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final String TAG = "GoogleAnalytics";
    private static final int MAX_KEPT_HITS = 1000;

    private final GoogleAnalytics analytics;
    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        if (params == null || params.get("&t") == null) {
            Log.e(TAG, "Hit without a hit type dropped: " + params);
            return;
        }
        Map<String, String> hit = new LinkedHashMap<>();
        if (trackingId != null) {
            hit.put("&tid", trackingId);
        }
        hit.put("&cid", analytics.getClientId());
        hit.putAll(params);
        synchronized (hits) {
            if (hits.size() == MAX_KEPT_HITS) {
                hits.remove(0);
            }
            hits.add(Collections.unmodifiableMap(hit));
        }
        Log.v(TAG, "Hit: " + hit);
    }

    /** The hits sent so far (the last 1000), oldest first. */
    public List<Map<String, String>> getSentHits() {
        synchronized (hits) {
            return Collections.unmodifiableList(new ArrayList<>(hits));
        }
    }
}
