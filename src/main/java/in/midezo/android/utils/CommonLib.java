/*
 * Static helpers shared across the app: number parsing that falls back to zero, empty checks,
 * download URL building, sampled bitmap decoding, app language switching, cached font loading,
 * keyboard control, rupee formatting, and distance and density math. Language handling runs from
 * applyUserLanguage, which picks an explicit, saved or configured default language, to
 * setAppLocale, which stores it and updates the context's resources. Fonts are loaded by copying
 * an asset to a temp file and are kept in a shared cache guarded by a lock. Bitmap decoding reads
 * bounds first, then decodes with a sample size computed from them.
 */
package in.midezo.android.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import in.midezo.android.EApplication;
import in.midezo.android.callbacks.ActionCallback;
import in.midezo.android.logging.Logger;
import in.midezo.android.views.TitleEdittext;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class CommonLib {
    /**
     * Typefaces keyed by asset path, shared by all callers of loadFont; entries are never removed
     * here, and loadFont also synchronizes on this table so each path is loaded once.
     */
    private final static Hashtable<String, Typeface> fontCache = new Hashtable<>();
    public static String mediumFontPath = "fonts/e_medium.ttf";
    public static String regularFontPath = "fonts/e_regular.ttf";
    public static String boldFontPath = "fonts/e_bold.ttf";
    /**
     * These constants copy the mutable path fields once at class load, so later assignments to
     * mediumFontPath and the others do not change them.
     */
    public static final String MEDIUM_FONT_PATH = mediumFontPath;
    public static final String REGULAR_FONT_PATH = regularFontPath;
    public static final String BOLD_FONT_PATH = boldFontPath;

    /**
     * Returns 0 for null, non-numeric or otherwise unparsable text because every exception is
     * swallowed; Double.valueOf trims surrounding whitespace, so " 3.5 " gives 3.5 while "abc"
     * gives 0.
     */
    public static double parseDoubleOrZero(final String value) {
        double result = 0;
        try {
            result = Double.valueOf(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Unlike the double variant, Integer.valueOf does not trim, so " 5" gives 0, as do null and
     * values past the int range such as "3000000000".
     */
    public static Integer parseIntOrZero(final String value) {
        Integer result = 0;
        try {
            result = Integer.valueOf(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * True for null as well as for a zero-length array.
     */
    public static <T> boolean isArrayEmpty(final T[] array) {
        return (array == null || array.length == 0) ? true : false;
    }

    public static boolean isEmpty(final String[] array) {
        return isArrayEmpty(array);
    }

    public static boolean isListEmpty(final List list) {
        return (list == null || list.size() == 0) ? true : false;
    }

    /**
     * Builds base + "/api/v2/ewaybill/" + account + "/download", reading the base from the
     * app.download.url system property or a built-in default; account is appended as is, so "A1"
     * yields base/api/v2/ewaybill/A1/download and a null account becomes the text "null".
     */
    public static String getDownloadUrl(String account) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(System.getProperty("app.download.url", "https://backend.example") + "/api/v2/ewaybill/");
        stringBuilder.append(account);
        stringBuilder.append("/download");
        return stringBuilder.toString();
    }

    /**
     * The download address of the bill's PDF, which EwayBillCache downloads.
     */
    public static String getFileName(String account) {
        // Returns the full download URL, identical to getDownloadUrl, not a bare file name.
        return getDownloadUrl(account);
    }

    /**
     * Returns null for a null context; otherwise decodes the drawable twice, first for its size
     * only, then for pixels at a reduced scale.
     */
    public static Bitmap decodeSampledBitmap(Context context, int drawableResId, int reqWidth, int reqHeight) {
        if (context == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight and
        // allocates no pixels, which is all calculateInSampleSize needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), drawableResId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Must be cleared before the second decode, or it would again return no bitmap.
        options.inJustDecodeBounds = false;
        // RGB_565 stores two bytes per pixel and has no alpha, halving memory against ARGB_8888 at
        // the cost of transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (!isLollipopOrAbove()) {
            options.inPurgeable = true;
        }
        return BitmapFactory.decodeResource(context.getResources(), drawableResId, options);
    }

    /**
     * Ignores a null or empty language; otherwise saves it under "userLanguage", the key
     * applyUserLanguage reads back, and updates the resources' configuration in place so later
     * lookups through them use the new locale.
     */
    private static void setAppLocale(Context context, final String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }

        Preferences.getInstance().putOnceString("userLanguage", language);
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(language);
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    /**
     * Fetches one string in the given language without changing the app locale; API 17 and up use
     * a configuration context, older versions build a separate Resources object.
     */
    public static String getLocalizedString(Activity context, final int resourceId, final String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getLocalizedStringNewApi(context, resourceId, language);
        }

        return getLocalizedStringLegacy(context, resourceId, language);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static String getLocalizedStringNewApi(final Activity activityOrServiceContext, final int resourceId, final String language) {
        // The configuration is copied so setting its locale leaves the activity's own
        // configuration unchanged.
        Configuration conf = new Configuration(activityOrServiceContext.getResources().getConfiguration());
        conf.setLocale(new Locale(language));
        Context localizedContext = activityOrServiceContext.createConfigurationContext(conf);
        return localizedContext.getResources().getString(resourceId);
    }

    private static String getLocalizedStringLegacy(final Context activityOrServiceContext, final int resourceId, final String language) {

        Resources currentResources = activityOrServiceContext.getResources();
        AssetManager assets = currentResources.getAssets();
        DisplayMetrics metrics = currentResources.getDisplayMetrics();

        Configuration config = new Configuration(currentResources.getConfiguration());
        Locale localeToSet = new Locale(language);
        // Locale.setDefault changes the process-wide default locale, and it stays in effect after
        // this method returns.
        Locale.setDefault(localeToSet);
        config.locale = localeToSet;

        String localeString = new Resources(assets, metrics, config).getString(resourceId);

        new Resources(assets, metrics, currentResources.getConfiguration());
        return localeString;
    }

    /**
     * Picks the language in this order: the argument if isNonEmptyString accepts it (so the text
     * "null" counts as missing), then the saved "userLanguage" value, then the default language
     * from the application's config; the last step needs the application context to be an
     * EApplication.
     */
    public static void applyUserLanguage(Context context, @Nullable String language) {
        Preferences prefs = Preferences.getInstance();
        if (!isNonEmptyString(language)) {
            if (AppUtils.isValidString(prefs.getOnceString("userLanguage", null)))
                language = prefs.getOnceString("userLanguage", null);
            else
                language = ((EApplication) context.getApplicationContext()).getConfig().getDefaultLanguage();
        }

        setAppLocale(context, language);
    }

    /**
     * Applies the saved language again when an activity comes back, so a language chosen
     * elsewhere also shows on screens resumed from the back stack.
     */
    public static void onActivityResumed(Activity activity) {
        applyUserLanguage(activity, null);
    }

    /**
     * Rounds each dimension ratio to the nearest whole number and, when either exceeds 1, uses the
     * larger one. Example: a 1000x600 image for 200x200 gives ratios 5 and 3, so the result is 5;
     * a 280x200 image gives 1.4, rounded to 1, so it stays 1; 320x200 gives 1.6, rounded to 2.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final double height = options.outHeight;
        final double width = options.outWidth;
        double inSampleSize = 1D;

        double ratioOfHeight = (height / reqHeight);
        double ratioOfWidth = (width / reqWidth);

        ratioOfHeight = Math.round(ratioOfHeight);
        ratioOfWidth = Math.round(ratioOfWidth);

        if (ratioOfHeight > 1 || ratioOfWidth > 1) {
            inSampleSize = 2;
            if (ratioOfHeight > ratioOfWidth) {
                if (ratioOfHeight >= 2) {
                    inSampleSize = ratioOfHeight;
                }
            } else {
                if (ratioOfWidth >= 2) {
                    inSampleSize = ratioOfWidth;
                }
            }
        }

        return (int) inSampleSize;
    }

    /**
     * On a cache miss, copies the asset to a temp file and creates the typeface from it; a failed
     * load returns Typeface.DEFAULT without caching it, so the next call tries again.
     */
    public static Typeface loadFont(Context context, String fontPath) {
        // Holding the lock across the check, load and put keeps two threads from loading the same
        // path twice.
        synchronized (fontCache) {
            if (!fontCache.containsKey(fontPath)) {
                try {
                    InputStream inputStream = context.getAssets().open(fontPath);
                    File tempFile = copyStreamToTempFile(inputStream);
                    if (tempFile == null)
                        return Typeface.DEFAULT;
                    Typeface tf = Typeface.createFromFile(tempFile);
                    fontCache.put(fontPath, tf);
                } catch (Exception e) {
                    Logger.getInstance().logException(context, e);
                    return Typeface.DEFAULT;
                }
            }
            return fontCache.get(fontPath);
        }
    }

    /**
     * Copies the stream into a new temp file (prefix "font", default ".tmp" suffix) and returns
     * it, or null on any failure; the stream is closed in every case, so callers must not reuse
     * it.
     */
    public static File copyStreamToTempFile(InputStream stream) {
        OutputStream output = null;
        try {
            File tempFile = File.createTempFile("font", null);
            output = new FileOutputStream(tempFile);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = stream.read(buffer)) > 0) {
                output.write(buffer, 0, len);
            }
            output.close();
            stream.close();
            return tempFile;
        } catch (Exception e) {
            Logger.getInstance().logException(stream, e);
        } finally {
            // Closing again here is harmless after a successful close, and it releases both
            // streams when copying fails midway.
            closeQuietly(output);
            closeQuietly(stream);
        }
        return null;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Focus is requested first so the input method targets this view; toggleSoftInput flips the
     * keyboard's state rather than only showing it.
     */
    public static void showSoftKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Returns quietly when the activity or its window is missing; the decor view's token hides the
     * keyboard whichever view holds focus.
     */
    public static void hideSoftKeyboard(final Activity context) {
        if (context == null || context.getWindow() == null || context.getWindow().getDecorView() == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logger.getInstance().logException(context, e);
        }
    }

    public static void hideKeyboard(final Activity context) {
        hideSoftKeyboard(context);
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Prefixes the rupee sign and a space to the grouped number from formatIndianNumber.
     */
    public static String formatRupees(int amount) {
        return "₹ " + formatIndianNumber(amount);
    }

    public static String formatAmount(int amount) {
        return formatRupees(amount);
    }

    /**
     * Groups digits using the English-India locale; if formatting throws, it falls back to plain
     * digits, so -1500 becomes "-1500".
     */
    public static String formatIndianNumber(int amount) {
        String formattedNumber;
        try {
            NumberFormat format = NumberFormat.getInstance(new Locale("en", "in"));
            formattedNumber = format.format(amount);
        } catch (Exception e) {
            formattedNumber = String.valueOf(amount);
        }
        return formattedNumber;
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public static void requestPermissions(final Context context, String[] permissions, final int requestRequestCode) {
        ActivityCompat.requestPermissions((Activity) context, permissions, requestRequestCode);
    }

    /**
     * distanceBetween writes the distance in metres to results[0] and the bearings to the next two
     * slots, hence the size of three; dividing by 1000 turns 2500 m into 2.5 km.
     */
    public static float distanceInKm(double sourceLatitude, double sourceLongitude, double destLatitude, double destLongitude) {

        float[] results = new float[3];
        Location.distanceBetween(sourceLatitude, sourceLongitude, destLatitude, destLongitude, results);
        results[0] = results[0] / 1000;
        return results[0];
    }

    /**
     * FROM_HTML_MODE_LEGACY on API 24 and up keeps the same block handling as the single-argument
     * call used below that level.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }

    /**
     * Treats the literal text "null" in any case as empty, so "NULL" gives false while a single
     * space gives true.
     */
    public static boolean isNonEmptyString(String param) {
        return (param != null && param.length() > 0 && !param.equalsIgnoreCase("null"));
    }

    public static boolean isNotEmpty(String param) {
        return isNonEmptyString(param);
    }

    /**
     * Installs LinkMovementMethod only when links are marked clickable and the current movement
     * method is not already a LinkMovementMethod.
     */
    public static void enableLinkClicks(TextView view) {
        MovementMethod m = view.getMovementMethod();
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            if (view.getLinksClickable()) {
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Scales against 160 dpi, the baseline density, so 10 at 480 dpi becomes 30.
     */
    public static float scaleForDensity(float value, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float densityRatioToStandard = metrics.densityDpi / 160f;
        return value * densityRatioToStandard;
    }

    /**
     * For MOBILE_TEN_DIGIT, accepts exactly ten ASCII digits, so "9876543210" passes and
     * "+919876543" fails; any other type returns false.
     */
    public static boolean isValidContactNumber(final String number, final CONTACT_NUMBER_TYPE contactNumberType) {
        switch (contactNumberType) {
            case MOBILE_TEN_DIGIT:
                return (!TextUtils.isEmpty(number) && number.length() == 10 && number.matches("\\d+"));
            case MOBILE_NO_RESTRICTION:
            default:
                return false;
        }
    }

    /**
     * Returns the first index whose element equals item, or -1; a null or empty list and a null
     * item all give -1, even if the list holds null.
     */
    public static <T> int indexOfItem(final List<T> itemList, @Nullable final T item) {
        if (isListEmpty(itemList) || item == null) {
            return -1;
        }
        final int size = itemList.size();
        for (int indexToCheck = 0; indexToCheck < size; indexToCheck++) {
            if (item.equals(itemList.get(indexToCheck))) {
                return indexToCheck;
            }
        }
        return -1;
    }

    /**
     * Registers the same callback on each given field; with no fields nothing happens.
     */
    public static void bindTextChangedListener(ActionCallback callback, TitleEdittext... editTextsToListenTo) {
        for (TitleEdittext editText : editTextsToListenTo) {
            editText.setTextChangedListener(callback);
        }
    }

    public static void bindTextChangeListener(ActionCallback callback, TitleEdittext... editTextsToListenTo) {
        bindTextChangedListener(callback, editTextsToListenTo);
    }

    /**
     * Chooses the rule applied in isValidContactNumber.
     */
    public enum CONTACT_NUMBER_TYPE {
        MOBILE_TEN_DIGIT, MOBILE_NO_RESTRICTION
    }

    public enum TrackerName {
        GLOBAL_TRACKER,

        APPLICATION_TRACKER
    }
}
