/*
 * Stand-in for Google Analytics' HitBuilders (play-services-analytics; not served by the package
 * registry here): EventBuilder assembles the parameter map of an event hit for Tracker.send, using
 * the measurement protocol names "&t" (hit type "event"), "&ec" (category), "&ea" (action) and
 * "&el" (label).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> fields = new HashMap<>();

        public EventBuilder() {
            fields.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        private EventBuilder set(String key, String value) {
            if (value == null) {
                fields.remove(key);
            } else {
                fields.put(key, value);
            }
            return this;
        }

        /** A new map with the fields set so far. */
        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }
}
