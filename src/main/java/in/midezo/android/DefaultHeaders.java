/*
 * Builds a new map of HTTP headers on each call from stored preferences and the device id. The uid
 * header is added only for a stored user id above zero, and at also needs a non-empty token; the
 * other six headers are always present.
 */
package in.midezo.android;

import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.Preferences;
import in.midezo.android.utils.deviceProps.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class DefaultHeaders {
    public static Map<String, String> buildHeaders() {

        final Preferences preferences = Preferences.getInstance();

        Map<String, String> headerMap = new HashMap<>();
        // The -1 default stands for no stored user: it fails the userId > 0 test, so neither uid
        // nor at is sent.
        int userId = preferences.getOnceInt("userId", -1);
        String at = preferences.getOnceString("accessToken", "");
        String language = preferences.getOnceString("userLanguage", "");

        // user id and access token are only sent for a logged-in user
        if (userId > 0) {
            headerMap.put("uid", String.valueOf(userId));
            if (CommonLib.isNonEmptyString(at)) {
                headerMap.put("at", at);
            }
        }
        headerMap.put("Accept", "application/json");
        headerMap.put("Content-Type", "application/json");
        headerMap.put("v", String.valueOf(40));
        headerMap.put("s", "APP");
        headerMap.put("ln", language);
        headerMap.put("deviceId", DeviceUtil.getInstance().getDeviceId());
        return headerMap;
    }
}
