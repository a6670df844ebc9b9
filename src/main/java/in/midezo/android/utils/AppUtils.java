package in.midezo.android.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.midezo.android.data.DevicePropsObject;
import in.midezo.android.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by the screens and views: string checks, date and amount formatting,
 * sizes, fonts, intents and logging. Where CommonLib already has the helper, this delegates to it.
 */
public class AppUtils {

    public static final String ICON_FONT_PATH = "fonts/e_icons.ttf";
    public static String iconFontPath = ICON_FONT_PATH;
    public static String regularFontPath = CommonLib.regularFontPath;
    public static String mediumFontPath = CommonLib.mediumFontPath;

    private AppUtils() {
    }

    /**
     * True for text with at least one non-whitespace character; null, "" and "  " are not valid.
     */
    public static boolean isValidString(@Nullable String value) {
        return value != null && value.trim().length() > 0;
    }

    /**
     * Same check as CommonLib.isNonEmptyString: null, "" and the text "null" count as empty.
     */
    public static boolean isNotEmpty(@Nullable String value) {
        return CommonLib.isNonEmptyString(value);
    }

    public static boolean isNotEmpty(@Nullable List<?> list) {
        return !CommonLib.isListEmpty(list);
    }

    /**
     * Checks a driver's mobile number: exactly ten ASCII digits, as CommonLib's MOBILE_TEN_DIGIT
     * rule says.
     */
    public static boolean isValidMobileNumber(@Nullable String mobileNumber) {
        return CommonLib.isValidContactNumber(mobileNumber, CommonLib.CONTACT_NUMBER_TYPE.MOBILE_TEN_DIGIT);
    }

    /**
     * Keeps the digits of a number as stored in the contacts and returns its last ten, so
     * "+91 98765-43210" and "098765 43210" both give "9876543210". Shorter numbers come back as
     * their digits only.
     */
    public static String toTenDigitNumber(@Nullable String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.length() > 10) {
            digits = digits.substring(digits.length() - 10);
        }
        return digits;
    }

    public static CharSequence fromHtml(String source) {
        return CommonLib.fromHtml(source);
    }

    /**
     * Makes every occurrence of each match bold in the text. Null or empty matches are skipped.
     */
    public static CharSequence highlightMatches(String text, String[] matches) {
        SpannableString spannable = new SpannableString(text);
        if (matches == null) {
            return spannable;
        }
        for (String match : matches) {
            if (TextUtils.isEmpty(match)) {
                continue;
            }
            int start = text.indexOf(match);
            while (start >= 0) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + match.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(match, start + match.length());
            }
        }
        return spannable;
    }

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern, e.g. "MMM d, h:mm a" gives
     * "Mar 5, 4:07 PM", in the device's locale.
     */
    public static String formatDate(long timeInMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeInMillis));
    }

    /**
     * The medium date style of the locale, e.g. "Mar 5, 2018". A null time gives "".
     */
    public static String formatDateMedium(@Nullable Long timeInMillis) {
        if (timeInMillis == null) {
            return "";
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new Date(timeInMillis));
    }

    /**
     * Date and time, e.g. "Mar 5, 2018, 4:07 PM".
     */
    public static String formatDateTime(long timeInMillis) {
        return formatDate(timeInMillis, "MMM d, yyyy, h:mm a");
    }

    /**
     * Day, month and the time of day, e.g. "5 Mar, 4:07 PM".
     */
    public static String formatDateWithHour(long timeInMillis) {
        return formatDate(timeInMillis, "d MMM, h:mm a");
    }

    /**
     * The date alone, e.g. "05/03/2018".
     */
    public static String formatDateOnly(long timeInMillis) {
        return formatDate(timeInMillis, "dd/MM/yyyy");
    }

    /**
     * Date and time of an audit entry, e.g. "5 Mar 2018, 4:07 PM".
     */
    public static String formatTimestamp(long timeInMillis) {
        return formatDate(timeInMillis, "d MMM yyyy, h:mm a");
    }

    /**
     * The amount with the rupee sign and Indian digit grouping, e.g. 123456 gives "₹ 1,23,456".
     */
    public static String formatRupeeAmount(int amount) {
        return CommonLib.formatRupees(amount);
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(CommonLib.scaleForDensity(dp, context));
    }

    public static int dipToPixels(int dip, DisplayMetrics metrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
    }

    public static Typeface loadTypeface(Context context, String fontPath) {
        return CommonLib.loadFont(context, fontPath);
    }

    /**
     * Opens the page in a custom tab. A url that is not a valid string is ignored.
     */
    public static void openUrl(Context context, String url) {
        if (!isValidString(url)) {
            return;
        }
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        if (!(context instanceof Activity)) {
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }

    /**
     * Lets the user pick an app to send the text with.
     */
    public static void shareApp(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Builds an intent from its JSON form: "action", "data" (a uri), "type", "package",
     * "className" (with "package"), "flags", "categories" (an array) and "extras" (an object whose
     * values become string, int, long, double, boolean or string-array extras).
     */
    public static Intent buildIntent(JSONObject json) throws JSONException {
        Intent intent = new Intent();
        if (json.has("action")) {
            intent.setAction(json.getString("action"));
        }
        Uri data = json.has("data") ? Uri.parse(json.getString("data")) : null;
        String type = json.has("type") ? json.getString("type") : null;
        if (data != null && type != null) {
            intent.setDataAndType(data, type);
        } else if (data != null) {
            intent.setData(data);
        } else if (type != null) {
            intent.setType(type);
        }
        if (json.has("package")) {
            String packageName = json.getString("package");
            if (json.has("className")) {
                intent.setComponent(new ComponentName(packageName, json.getString("className")));
            } else {
                intent.setPackage(packageName);
            }
        }
        if (json.has("flags")) {
            intent.setFlags(json.getInt("flags"));
        }
        if (json.has("categories")) {
            JSONArray categories = json.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                intent.addCategory(categories.getString(i));
            }
        }
        if (json.has("extras")) {
            JSONObject extras = json.getJSONObject("extras");
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = extras.get(key);
                if (value instanceof Integer) {
                    intent.putExtra(key, (Integer) value);
                } else if (value instanceof Long) {
                    intent.putExtra(key, (Long) value);
                } else if (value instanceof Double) {
                    intent.putExtra(key, (Double) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    String[] strings = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        strings[i] = array.getString(i);
                    }
                    intent.putExtra(key, strings);
                } else {
                    intent.putExtra(key, String.valueOf(value));
                }
            }
        }
        return intent;
    }

    /**
     * True when some activity on the device can handle the intent.
     */
    public static boolean isIntentResolvable(Context context, @Nullable Intent intent) {
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        CommonLib.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Adds one radio button per entry, in map order: the value is the text shown and the key is
     * the button's tag, so a listener reads the key back with findViewById(checkedId).getTag().
     */
    public static void populateRadioGroup(LinkedHashMap<String, String> options, Context context, RadioGroup radioGroup) {
        if (options == null) {
            return;
        }
        for (Map.Entry<String, String> option : options.entrySet()) {
            AppCompatRadioButton radioButton = new AppCompatRadioButton(context);
            radioButton.setId(View.generateViewId());
            radioButton.setText(option.getValue());
            radioButton.setTag(option.getKey());
            int padding = dpToPx(8, context);
            radioButton.setPadding(padding, padding, padding, padding);
            radioGroup.addView(radioButton);
        }
    }

    public static void logException(Throwable t) {
        Logger.getInstance().logError("AppUtils", "", t);
    }

    public static void logError(Throwable t) {
        Logger.getInstance().logError("AppUtils", String.valueOf(t.getMessage()), t);
    }

    /**
     * The JSON form of a device-properties row, which parseDeviceProps reads back: uid, deviceId,
     * timestamp, first and the collected data as a nested object. With a context (the upload), the
     * app's version code is added as appVersion.
     */
    public static JsonObject buildDeviceJson(DevicePropsObject props, @Nullable Context context) {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("uid", props.getUid());
            jsonObject.addProperty("deviceId", props.getDeviceId());
            jsonObject.addProperty("timestamp", props.getTimestamp());
            jsonObject.addProperty("first", props.isFirst());
            if (props.getData() != null) {
                jsonObject.add("data", new Gson().fromJson(props.getData(), JsonObject.class));
            }
            if (context != null) {
                jsonObject.addProperty("appVersion", context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionCode);
            }
        } catch (Exception e) {
            logException(e);
        }
        return jsonObject;
    }

    /**
     * Reads the JSON written by buildDeviceJson. Malformed text gives an object holding what was
     * read before the error.
     */
    public static DevicePropsObject parseDeviceProps(String json) {
        DevicePropsObject props = new DevicePropsObject();
        if (TextUtils.isEmpty(json)) {
            return props;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("uid")) {
                props.setUid(jsonObject.getInt("uid"));
            }
            if (jsonObject.has("deviceId")) {
                props.setDeviceId(jsonObject.getString("deviceId"));
            }
            if (jsonObject.has("timestamp")) {
                props.setTimestamp(jsonObject.getLong("timestamp"));
            }
            if (jsonObject.has("first")) {
                props.setFirst(jsonObject.getBoolean("first"));
            }
            if (jsonObject.has("data")) {
                props.setData(String.valueOf(jsonObject.get("data")));
            }
        } catch (JSONException e) {
            logException(e);
        }
        return props;
    }
}
