/*
 * Drives the account screens end to end under Robolectric against the backend. Tests sign in
 * through JobTestCase helpers where needed, launch a screen, tap its views and read the next
 * started activity's Intent to see where the app went. The helpers find drawer rows by their shown
 * text, press keypad digits by key id and name an Intent's target class. Several tests also read
 * the backend's records (tokens, OTPs, phone status, user ids) and the app's Preferences, to check
 * state beyond the screen. The test that raises the minimum app version resets it in finally.
 */
package in.midezo.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import in.midezo.android.R;
import in.midezo.android.login.views.fragments.LoginActivity;
import in.midezo.android.login.views.fragments.common.OTPVerificationFragment;
import in.midezo.android.utils.Preferences;
import in.midezo.android.utils.deepLink.DeepLinkActivity;
import in.midezo.android.views.activities.DynamicViewActivity;
import in.midezo.android.views.activities.FeaturesActivity;
import in.midezo.android.views.activities.HelpActivity;
import in.midezo.android.views.activities.LanguageChooserActivity;
import in.midezo.android.views.activities.NewEWayBillActivity;
import in.midezo.android.views.activities.PermissionsActivity;
import in.midezo.android.views.activities.ProfileActivity;
import in.midezo.android.views.activities.SimTrackingHistoryActivity;
import in.midezo.android.views.activities.SplashActivity;
import in.midezo.android.views.activities.UpdatePhoneActivity;
import in.midezo.android.views.activities.homescreen.HomeActivity;
import in.midezo.android.views.activities.simtracking.SimTrackingActivity;
import in.midezo.android.views.TitleEdittext;

import java.util.List;

import org.junit.Test;

/** The account, the drawer, help, permissions, the forced notice, deep links. */
public class AccountJobsTest extends JobTestCase {

    /**
     * Returns the class name of the activity an Intent targets. An Intent with no component, or a
     * null Intent when nothing was started, throws NullPointerException, so link Intents are
     * checked by action and data instead.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Scrolls the drawer to the row with this name and taps it. */
    private static void tapDrawerRow(NewEWayBillActivity home, String name) {
        // Rows are matched by their shown texts, not by position, so reordering the drawer does
        // not break the callers.
        RecyclerView rows = home.findViewById(R.id.rv_options);
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            // The RecyclerView binds only rows near the visible ones, so each position is scrolled
            // to and given time to lay out before its view holder is looked up; without this, the
            // holder for a far row would not exist.
            rows.scrollToPosition(p);
            advance(100);
            View row = rows.findViewHolderForAdapterPosition(p).itemView;
            // The first row whose texts include the exact name wins, so names must be unique among
            // rows.
            if (texts(row).contains(name)) {
                // The click goes to the row's item_layout child rather than to the row view
                // itself.
                click(row.findViewById(R.id.item_layout));
                return;
            }
        }
        // Reached only when no row shows the name, so a renamed or removed row fails here instead
        // of silently tapping nothing.
        throw new AssertionError("no drawer row " + name);
    }

    /** Presses these digits on a keypad. */
    private static void press(View keyboard, String digits) {
        // Indexed by digit value: keys[0] is the zero key, and so on through keys[9], the nine
        // key.
        int[] keys = {R.id.keyboard_key_zero, R.id.keyboard_key_one, R.id.keyboard_key_two, R.id.keyboard_key_three,
                R.id.keyboard_key_four, R.id.keyboard_key_five, R.id.keyboard_key_six, R.id.keyboard_key_seven,
                R.id.keyboard_key_eight, R.id.keyboard_key_nine};
        // c - '0' maps a digit character to its key; for example '7' - '0' = 7 picks
        // keyboard_key_seven. A non-digit gives an index outside 0..9 and throws
        // ArrayIndexOutOfBoundsException.
        for (char c : digits.toCharArray()) click(keyboard.findViewById(keys[c - '0']));
        // One settle after all digits lets any request started by the last digit finish before the
        // caller checks the result.
        settle();
    }

    @Test
    public void logOutFromTheDrawer() throws Exception {
        String token = signIn(otpLogin(PHONE, null), PHONE);
        NewEWayBillActivity home = launch(NewEWayBillActivity.class, new Intent());
        tapDrawerRow(home, "Log out");
        settle();
        // Logging out ends the session in two places: the token is removed at the backend, and
        // locally the session ends and the stored access token is gone.
        assertEquals(LoginActivity.class.getName(), screen(nextActivity(home)));
        assertFalse(backend.accessTokens().contains(token));
        assertFalse(app().getSession().isLoggedIn());
        assertNull(Preferences.getInstance().getOnceString("accessToken", null));
    }

    @Test
    public void logOutOnA401() throws Exception {
        String token = signIn(otpLogin(PHONE, null), PHONE);
        // Invalidates the token at the backend without the app knowing, so the profile screen's
        // first request gets HTTP 401.
        http("PUT", "v2/user/logout", token, "{}");
        ProfileActivity profile = launch(ProfileActivity.class, new Intent());
        // The 401 alone, with no tap, sends the app to login.
        assertEquals(LoginActivity.class.getName(), screen(nextActivity(profile)));
        assertFalse(app().getSession().isLoggedIn());
    }

    @Test
    public void viewTheProfile() throws Exception {
        signIn(otpLogin(PHONE, null), PHONE);
        NewEWayBillActivity home = launch(NewEWayBillActivity.class, new Intent());
        // Tapping the drawer header opens the profile; launching from that Intent fills it with
        // the signed-in user's data.
        click(home.findViewById(R.id.header_bg));
        ProfileActivity profile = launch(ProfileActivity.class, nextActivity(home));
        List<String> shown = texts(root(profile));
        // The whole list is the failure message, so a failing run shows what was on screen.
        assertTrue(shown.toString(), shown.contains("demo_gsp"));
        assertTrue(shown.contains(PHONE));
        assertTrue(shown.contains(GSTIN));
        assertTrue(shown.contains("Shree Ganesh Traders"));
        assertTrue(shown.contains("accounts@ganeshtraders.example"));
    }

    @Test
    public void updateAndVerifyThePhone() throws Exception {
        String oldPhone = "9123400013", newPhone = "9123400031";
        // A fresh user registered on oldPhone leaves PHONE as another account's verified number.
        signIn(register("phone_user", oldPhone), oldPhone);
        ProfileActivity profile = launch(ProfileActivity.class, new Intent());
        click(profile.findViewById(R.id.edit_icon));
        UpdatePhoneActivity update = launch(UpdatePhoneActivity.class, nextActivity(profile));
        // The screen starts with the current number filled in.
        assertEquals(oldPhone, ((TitleEdittext) update.findViewById(R.id.et_phone)).getText());
        View keyboard = update.findViewById(R.id.login_fragment_keyboard);
        // A number verified on another account: the backend's message on the field.
        press(keyboard, PHONE);
        click(keyboard.findViewById(R.id.keyboard_key_tick));
        settle();
        assertTrue(texts(root(update)).contains("This number is registered with another account"));
        // Cleared with a long press, the new number is sent once it is complete (the field is armed).
        keyboard.findViewById(R.id.keyboard_key_backspace).performLongClick();
        press(keyboard, newPhone);
        // The OTP fragment exists only after the backend accepted the new number; its own keypad
        // takes the code the backend last issued for that number.
        View otp = find(update, OTPVerificationFragment.class).getView();
        press(otp.findViewById(R.id.otp_fragment_keyboard), backend.lastOtp(newPhone));
        // A correct OTP finishes the screen with RESULT_OK. The backend marks the number verified,
        // and the session's user keeps the same id with the new number.
        assertTrue(update.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        assertEquals("VERIFIED", backend.phoneStatus(newPhone));
        assertEquals(backend.userId(newPhone).intValue(), app().getSession().getUser().getUserId());
        assertEquals(newPhone, app().getSession().getUser().getPhoneNumber());
    }

    @Test
    public void theDrawerMenuOpensItsScreens() throws Exception {
        signIn(otpLogin(PHONE, null), PHONE);
        NewEWayBillActivity home = launch(NewEWayBillActivity.class, new Intent());
        // Each row's name paired with the activity class it must open. Help and Share leave the
        // app, so they are checked afterwards by Intent action and data.
        Object[][] apps = {{"E-way bills", HomeActivity.class}, {"Part A slips", HomeActivity.class},
                {"Closed e-way bills", HomeActivity.class}, {"Track vehicle", SimTrackingHistoryActivity.class},
                {"Change language", LanguageChooserActivity.class}};
        for (Object[] row : apps) {
            tapDrawerRow(home, (String) row[0]);
            Intent next = nextActivity(home);
            assertEquals(((Class<?>) row[1]).getName(), screen(next));
            // Launching each target from the drawer's own Intent makes a crash on that Intent fail
            // the test, not just a wrong class name.
            launch(((Class<?>) row[1]).asSubclass(Activity.class), next);
        }
        tapDrawerRow(home, "Help");
        Intent web = nextActivity(home);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://shipnotes.example/faq", web.getDataString());
        tapDrawerRow(home, "Share the app");
        // Share starts a chooser, so the ACTION_SEND Intent is read from the chooser's
        // EXTRA_INTENT extra.
        Intent share = nextActivity(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://shipnotes.example/app"));
    }

    @Test
    public void helpLinks() {
        HelpActivity help = launch(HelpActivity.class, new Intent());
        // rows and urls are paired by index, so both arrays must keep the same order and length.
        int[] rows = {R.id.faqs, R.id.contactus, R.id.aboutus, R.id.terms, R.id.privacy};
        String[] urls = {"faq", "contact", "about", "terms", "privacy"};
        for (int i = 0; i < rows.length; i++) {
            click(help.findViewById(rows[i]));
            assertEquals("https://shipnotes.example/" + urls[i], nextActivity(help).getDataString());
        }
        // Permissions is the only help row that opens a screen inside the app.
        click(help.findViewById(R.id.permissions));
        assertEquals(FeaturesActivity.class.getName(), screen(nextActivity(help)));
    }

    @Test
    public void thePermissionsScreen() throws Exception {
        // Logged out, continue leads to login.
        PermissionsActivity permissions = launch(PermissionsActivity.class, new Intent());
        click(permissions.findViewById(R.id.continue_button));
        assertEquals(LoginActivity.class.getName(), screen(nextActivity(permissions)));

        signIn(otpLogin(PHONE, null), PHONE);
        permissions = launch(PermissionsActivity.class, new Intent());
        click(permissions.findViewById(R.id.continue_button));
        // Signed in, continue asks the system for the permissions, and Robolectric's shadow
        // records the last request.
        String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        assertEquals(6, asked.length);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);
        // The flag is already stored when the request is made, before any answer comes back.
        assertTrue(Preferences.getInstance().getBoolean("upload_permission_provided", false));
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Feeds an all-granted answer back through onRequestPermissionsResult with request code
        // 201, after which the screen finishes.
        permissions.onRequestPermissionsResult(201, asked, granted);
        assertTrue(permissions.isFinishing());
    }

    @Test
    public void theServersForcedNotice() {
        backend.setMinAppVersion(41);
        try {
            LoginActivity login = launch(LoginActivity.class, new Intent());
            // Any call to the backend now gets HTTP 410: here the GSTIN lookup of the Register tab.
            ((TitleEdittext) login.findViewById(R.id.et_gstin_edit_text)).setText(GSTIN);
            // Setting the GSTIN field starts the lookup request; settle lets its 410 answer open
            // the notice.
            settle();
            Intent notice = nextActivity(login);
            assertEquals(DynamicViewActivity.class.getName(), screen(notice));
            DynamicViewActivity shown = launch(DynamicViewActivity.class, notice);
            assertTrue(texts(root(shown)).contains("This version of the app is no longer supported. Please update to continue."));
            // Back is ignored, so the notice stays open.
            shown.onBackPressed();
            assertFalse(shown.isFinishing());
            View update = null;
            // The update button is taken as the last touchable Button in the view tree.
            for (View v : root(shown).getTouchables()) if (v instanceof Button) update = v;
            click(update);
            assertEquals(Uri.parse("https://shipnotes.example/app"), nextActivity(shown).getData());
            // Update opens the app link while the notice stays in place.
            assertFalse(shown.isFinishing());
            // Every later start of this version shows it again.
            app().onCreate();
            SplashActivity splash = launch(SplashActivity.class, new Intent());
            assertEquals(DynamicViewActivity.class.getName(), screen(nextActivity(splash)));
        } finally {
            backend.setMinAppVersion(null);
        }
        // After an update the start drops the notice that the older version (39) stored.
        Preferences.getInstance().putInt("always_notification_app_version", 39);
        app().onCreate();
        // With the stale notice dropped, a start that is not signed in goes from splash to the
        // language chooser.
        assertEquals(LanguageChooserActivity.class.getName(), screen(nextActivity(launch(SplashActivity.class, new Intent()))));
    }

    @Test
    public void eachDeepLinkPathOpensItsScreen() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shipnotes.example/permissions"));
        DeepLinkActivity trampoline = launch(DeepLinkActivity.class, link);
        // While logged out, a deep link only leads to login, and nothing else is started after it.
        assertEquals(LoginActivity.class.getName(), screen(nextActivity(trampoline)));
        assertNull(nextActivity(trampoline));

        signIn(otpLogin(PHONE, null), PHONE);
        Object[][] paths = {{"/", HomeActivity.class}, {"/part", HomeActivity.class}, {"/parta/", HomeActivity.class},
                {"/changelanguage", LanguageChooserActivity.class}, {"/features", FeaturesActivity.class},
                {"/generate-e-way-bill", NewEWayBillActivity.class}, {"/newewaybill", NewEWayBillActivity.class},
                {"/permissions", PermissionsActivity.class}, {"/trackvehicle", SimTrackingActivity.class},
                {"/update-phone", UpdatePhoneActivity.class}, {"/login", LoginActivity.class}};
        for (Object[] path : paths) {
            String uri = "https://shipnotes.example" + path[0];
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
            // Every listed path must be claimed by DeepLinkActivity for a browsable VIEW Intent;
            // the uri is the failure message.
            assertEquals(uri, DeepLinkActivity.class.getName(),
                    app().getPackageManager().resolveActivity(view, 0).activityInfo.name);
            while (nextActivity(trampoline) != null) continue;
            trampoline = launch(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            // Robolectric hands the started screens back last first: the target, then home under it.
            Intent target = nextActivity(trampoline);
            assertEquals(uri, ((Class<?>) path[1]).getName(), screen(target));
            assertEquals(NewEWayBillActivity.class.getName(), screen(nextActivity(trampoline)));
            // The target receives the whole link as the deep_link_uri extra, and the trampoline
            // finishes itself.
            assertEquals(uri, target.getStringExtra("deep_link_uri"));
            assertTrue(trampoline.isFinishing());
            launch(((Class<?>) path[1]).asSubclass(Activity.class), target);
        }
        // The app claims no other link of the site.
        assertNull(app().getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://shipnotes.example/partners")).addCategory(Intent.CATEGORY_BROWSABLE), 0));
        // A link of the site that opens no screen goes to the browser.
        trampoline = launch(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://shipnotes.example/login/")));
        // The trailing slash sets this link apart from the /login path, and the Intent that is
        // started carries the same link as its data.
        assertEquals("https://shipnotes.example/login/", nextActivity(trampoline).getDataString());
    }
}
