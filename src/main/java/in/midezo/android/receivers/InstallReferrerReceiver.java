/*
 * Handles an install broadcast that carries a "referrer" extra. It logs every extra and stores the
 * raw referrer string. It then parses that string as key=value pairs joined by "&" and saves the
 * values of five known keys to Preferences. Keys are matched ignoring case, and any other key is
 * only logged.
 */
package in.midezo.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.midezo.android.logging.Logger;
import in.midezo.android.utils.Preferences;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is read or stored unless the intent carries a "referrer" extra.
        if (intent != null && intent.getExtras() != null && intent.hasExtra("referrer")){
            Preferences prefs = Preferences.getInstance();

            Logger.getInstance().log("refer key", intent.toString());
            for (String key: intent.getExtras().keySet()) {
                Logger.getInstance().log("refer key", key);
                Logger.getInstance().log("refer value", String.valueOf(intent.getExtras().get(key)));
            }

            String referExtrasString = String.valueOf(intent.getExtras().get("referrer"));

            if(referExtrasString != null){
                // The unparsed string is kept under "referrerStuffs" before any splitting, so it
                // is saved even when no pair parses.
                prefs.putString("referrerStuffs", referExtrasString);

                // For "referrer=abc&utm_source=ads" this gives "referrer=abc" and
                // "utm_source=ads", which are stored as referredFrom=abc and utm_source=ads.
                String[] params = referExtrasString.split("&");

                for (String param: params) {

                    String[] items = param.split("=");

                    // A pair with no "=" or with nothing after it, such as "utm_source=", splits
                    // to one item and is skipped, because split drops trailing empty strings. For
                    // "a=b=c" only "b" is taken as the value.
                    if(items != null && items.length > 1){

                        // All five key checks below run for every pair, so each pair logs one
                        // "present" line and four "not present" lines. A later pair with the same
                        // key writes the same preference again.
                        String key = items[0];
                        String value = items[1];

                        // find referrer
                        if(key.equalsIgnoreCase("referrer")){
                            prefs.putString("referredFrom", value);
                            Logger.getInstance().log("refer", "referrer present");
                            Logger.getInstance().log("refer", value);
                        }else {
                            Logger.getInstance().log("refer", "referrer not present");
                        }

                        // find referrerType
                        if(key.equalsIgnoreCase("referrerType")) {
                            // The referrerType value is stored under a different name,
                            // referralType.
                            prefs.putString("referralType", value);
                            Logger.getInstance().log("refer", "type present");
                            Logger.getInstance().log("refer", value);
                        }else {
                            Logger.getInstance().log("refer", "type not present");
                        }

                        // find utm_source
                        if(key.equalsIgnoreCase("utm_source")) {
                            prefs.putString("utm_source", value);
                            Logger.getInstance().log("refer", "source present");
                            Logger.getInstance().log("refer", value);
                        }else {
                            Logger.getInstance().log("refer", "source not present");
                        }

                        // find utm_content
                        if(key.equalsIgnoreCase("utm_content")) {
                            prefs.putString("utm_content", value);
                            Logger.getInstance().log("refer", "content present");
                            Logger.getInstance().log("refer", value);
                        }else {
                            Logger.getInstance().log("refer", "content not present");
                        }

                        // find utm_campaign
                        if(key.equalsIgnoreCase("utm_campaign")) {
                            prefs.putString("utm_campaign", value);
                            Logger.getInstance().log("refer", "campaign present");
                            Logger.getInstance().log("refer", value);
                        }else {
                            Logger.getInstance().log("refer", "campaign not present");
                        }

                    }

                }
            }
        }
    }
}
