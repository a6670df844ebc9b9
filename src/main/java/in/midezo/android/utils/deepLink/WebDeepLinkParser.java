package in.midezo.android.utils.deepLink;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Matches incoming web links against the registered deep link entries.
 */
public final class WebDeepLinkParser implements Parser {

    /**
     * Each entry gives a template string, a type, a target class and, for METHOD entries only, a
     * factory method name; CLASS entries pass null there. Every METHOD entry names
     * getIntentForDeeplink on HomeActivity, which the dispatcher looks up with a (Context)
     * signature first and a (Context, Bundle) one second. The block of slash-terminated templates
     * comes before the block without trailing slashes, so for a path present in both, the slash
     * form is tested first. The list is static and shared by every parser instance, and its
     * unmodifiable wrapper makes add or remove calls throw UnsupportedOperationException.
     */
    public static final List<DeepLinkEntry> entries =
            Collections.unmodifiableList(Arrays.asList(

                    new DeepLinkEntry(
                            "http://shipnotes.example/changelanguage/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.LanguageChooserActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example/features/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.FeaturesActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example/generate-e-way-bill/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example/parta/",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example/permissions/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.PermissionsActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/changelanguage/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.LanguageChooserActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/features/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.FeaturesActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/generate-e-way-bill/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/parta/",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/permissions/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.PermissionsActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/changelanguage/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.LanguageChooserActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/features/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.FeaturesActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/generate-e-way-bill/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/parta/",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/permissions/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.PermissionsActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/changelanguage/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.LanguageChooserActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/features/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.FeaturesActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/generate-e-way-bill/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/parta/",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/permissions/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.PermissionsActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example/changelanguage",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.LanguageChooserActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example/features",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.FeaturesActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example/generate-e-way-bill",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example/",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example/login",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.login.views.fragments.LoginActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example/newewaybill",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example/part",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example/permissions",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.PermissionsActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example/trackvehicle",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.simtracking.SimTrackingActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example/update-phone",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.UpdatePhoneActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.example",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.examplelogin",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.login.views.fragments.LoginActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.examplenewewaybill/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.exampletrackvehicle",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.simtracking.SimTrackingActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://shipnotes.exampleupdate-phone",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.UpdatePhoneActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/changelanguage",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.LanguageChooserActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/features",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.FeaturesActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/generate-e-way-bill",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/login",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.login.views.fragments.LoginActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/newewaybill",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/part",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/permissions",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.PermissionsActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/trackvehicle",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.simtracking.SimTrackingActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example/update-phone",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.UpdatePhoneActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.example",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.examplelogin",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.login.views.fragments.LoginActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.examplenewewaybill/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.exampletrackvehicle",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.simtracking.SimTrackingActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "http://www.shipnotes.exampleupdate-phone",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.UpdatePhoneActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/changelanguage",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.LanguageChooserActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/features",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.FeaturesActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/generate-e-way-bill",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/login",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.login.views.fragments.LoginActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/newewaybill",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/part",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/permissions",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.PermissionsActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/trackvehicle",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.simtracking.SimTrackingActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example/update-phone",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.UpdatePhoneActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.example",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.examplelogin",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.login.views.fragments.LoginActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.examplenewewaybill/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.exampletrackvehicle",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.simtracking.SimTrackingActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://shipnotes.exampleupdate-phone",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.UpdatePhoneActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/changelanguage",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.LanguageChooserActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/features",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.FeaturesActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/generate-e-way-bill",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/login",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.login.views.fragments.LoginActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/newewaybill",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/part",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/permissions",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.PermissionsActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/trackvehicle",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.simtracking.SimTrackingActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example/update-phone",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.UpdatePhoneActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.example",
                            DeepLinkEntry.Type.METHOD,
                            in.midezo.android.views.activities.homescreen.HomeActivity.class,
                            "getIntentForDeeplink"
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.examplelogin",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.login.views.fragments.LoginActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.examplenewewaybill/",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.NewEWayBillActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.exampletrackvehicle",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.simtracking.SimTrackingActivity.class,
                            null
                    ),
                    new DeepLinkEntry(
                            "https://www.shipnotes.exampleupdate-phone",
                            DeepLinkEntry.Type.CLASS,
                            in.midezo.android.views.activities.UpdatePhoneActivity.class,
                            null
                    )
                    ));

    /**
     * Needs no state beyond the shared table, so separate parser instances give the same answer
     * for the same string.
     */
    @Override
    public DeepLinkEntry parseUri(String uri) {
        // This is a linear scan over the table, so a lookup costs one matches call per entry when
        // nothing matches.
        for (DeepLinkEntry entry : entries) {
            if (entry.matches(uri)) {
                // Returning on the first hit means later entries that would also accept the same
                // link are never reached.
                return entry;
            }
        }
        // Null signals no match. findEntry then moves on to any further parser, and canHandle
        // reports false.
        return null;
    }
}
