/*
 * Helpers shared by the tracking code. They build single-key JSON, read the app version code,
 * convert an EventObject to and from the JSON stored in the events table, and log errors under one
 * tag. toJsonElement and parseEvent use the same keys, so a stored event can be read back.
 */
package in.midezo.android.tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.midezo.android.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackingUtils {

    /**
     * Returns null when JSONObject rejects the key or value, so callers must check for null.
     */
    static JSONObject toSingleJson(String key, Object value) {
        JSONObject currItem;
        try {
            currItem = new JSONObject().put(key, value);
        } catch (JSONException e) {
            Logger.getInstance().logError("CommonUtils", "Unable to create JSONObject", e);
            currItem = null;
        }
        return currItem;
    }

    /**
     * Falls back to 0 when the package manager cannot find this app's own package.
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            final int versionCode = packageInfo.versionCode;
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CommonUtils", e.getMessage());
            return 0;
        }
    }

    public static JsonObject toJsonElement(EventObject eventObject) {
        JsonObject jsonObject = new JsonObject();
        // A null event yields an empty object rather than null.
        if (eventObject == null) return jsonObject;
        try {
            jsonObject.addProperty("sessionId", eventObject.getSessionId());
            jsonObject.addProperty("eventId", eventObject.getEventId());
            jsonObject.addProperty("eventName", eventObject.getEventName());
            // The stored data text is parsed into a nested object. If any step throws, the
            // properties added so far are kept and the rest are missing.
            jsonObject.add("data", new Gson().fromJson(eventObject.getData(), JsonObject.class));
            jsonObject.addProperty("timestamp", eventObject.getTimestamp());
        } catch (Exception e) {
            Logger.getInstance().logError("TrackingUtils", "", e);
        }
        return jsonObject;
    }

    /**
     * Returns null for a null or empty string. Malformed JSON yields an EventObject holding only
     * the fields set before the error.
     */
    public static EventObject parseEvent(final String eventString) {
        EventObject eventObject = null;
        if (!TextUtils.isEmpty(eventString)) {
            eventObject = new EventObject();
            JSONObject eventJsonObject;
            try {
                eventJsonObject = new JSONObject(eventString);
                if (eventJsonObject.has("sessionId")) {
                    eventObject.setSessionId(String.valueOf(eventJsonObject.get("sessionId")));
                }
                // org.json reads a number as Integer when it fits in int and as Long otherwise, so
                // eventId is kept only within int range.
                if (eventJsonObject.has("eventId") && eventJsonObject.get("eventId") instanceof Integer) {
                    eventObject.setEventId(eventJsonObject.getInt("eventId"));
                }
                if (eventJsonObject.has("eventName")) {
                    eventObject.setEventName(eventJsonObject.getString("eventName"));
                }
                if (eventJsonObject.has("data")) {
                    // A nested data object is turned back into its JSON text here.
                    eventObject.setData(String.valueOf(eventJsonObject.get("data")));
                }
                // A 13-digit millisecond timestamp exceeds int range and parses as Long, so it is
                // kept. A small value that parses as Integer is dropped.
                if (eventJsonObject.has("timestamp") && eventJsonObject.get("timestamp") instanceof Long) {
                    eventObject.setTimestamp(eventJsonObject.getLong("timestamp"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return eventObject;
    }

    public static void logError(Throwable e) {
        Logger.getInstance().logError("CommonUtils" , "", e);
    }
}
