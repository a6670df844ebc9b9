/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (not served by the package registry here):
 * a received push message holding its string data payload. Messages are built either by
 * FirebaseMessagingService from a delivered MESSAGING_EVENT intent, or with the Builder (which is
 * how tests deliver pushes).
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

    private final String to;
    private final Map<String, String> data;

    private RemoteMessage(String to, Map<String, String> data) {
        this.to = to;
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    /**
     * Builds a message from the extras of a delivered intent: every non-reserved extra whose value
     * is not null becomes a data entry, as its string form.
     */
    static RemoteMessage fromExtras(Bundle extras) {
        Map<String, String> data = new LinkedHashMap<>();
        String from = null;
        if (extras != null) {
            from = extras.getString("from");
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null && !isReservedKey(key)) {
                    data.put(key, String.valueOf(value));
                }
            }
        }
        return new RemoteMessage(from, data);
    }

    /** The data payload; empty (never null) for a message without data. Read-only. */
    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage{to=" + to + ", data=" + data + "}";
    }

    public static final class Builder {
        private final String to;
        private final Map<String, String> data = new LinkedHashMap<>();

        public Builder(String to) {
            if (to == null || to.isEmpty()) {
                throw new IllegalArgumentException("Invalid to: " + to);
            }
            this.to = to;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        /** Replaces all data added so far. */
        public Builder setData(Map<String, String> newData) {
            data.clear();
            data.putAll(newData);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(to, data);
        }
    }
}
