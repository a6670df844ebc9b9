/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (not served by the package registry here):
 * a received push message holding its string data payload, built by FirebaseMessagingService from a
 * delivered MESSAGING_EVENT intent.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    /** Intent extras that carry delivery metadata rather than payload data. */
    private static boolean isReservedKey(String key) {
        return key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                || key.equals("message_type") || key.equals("collapse_key");
    }

    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    /**
     * Builds a message from the extras of a delivered intent: every non-reserved extra whose value
     * is not null becomes a data entry, as its string form.
     */
    static RemoteMessage fromExtras(Bundle extras) {
        Map<String, String> data = new LinkedHashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null && !isReservedKey(key)) {
                    data.put(key, String.valueOf(value));
                }
            }
        }
        return new RemoteMessage(data);
    }

    /** The data payload; empty (never null) for a message without data. Read-only. */
    public Map<String, String> getData() {
        return data;
    }
}
