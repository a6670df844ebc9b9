/*
 * Drives the app's start flow against the test backend: each test launches an activity, reads the
 * intent it starts next, and launches that by hand, so every screen change is checked by class
 * name. The paths covered are splash routing by stored state, choosing a language, the onboarding
 * tutorial and features screen leading to login, and the config the backend sends at start. A
 * JUnit rule sets the system property app.backend.url around each test and resets it afterwards.
 * Tests that change shared backend state, such as the seeded user's language or the offered
 * languages, undo the change at their end.
 */
package in.midezo.android.jobs;

import static in.midezo.android.StartApp.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import in.midezo.android.AppTestCase;
import in.midezo.android.R;
import in.midezo.android.login.views.fragments.LoginActivity;
import in.midezo.android.utils.Preferences;
import in.midezo.android.views.activities.FeaturesActivity;
import in.midezo.android.views.activities.LanguageChooserActivity;
import in.midezo.android.views.activities.NewEWayBillActivity;
import in.midezo.android.views.activities.SplashActivity;
import in.midezo.android.views.activities.login.GspOnboardingActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.shadows.ShadowToast;

/** Launch and route, change language, onboarding and features, the app config. */
public class StartJobsTest extends AppTestCase {

    /** For the tests named offline*: the app, made after this, finds the backend at a closed port. */
    @Rule
    public final TestRule backendUrl = (test, description) -> new Statement() {
        @Override
        public void evaluate() throws Throwable {
            // Only tests whose method name starts with offline, such as
            // offlineFirstStartOffersEnglish, get the unreachable address; the others keep
            // whatever the property already holds.
            if (description.getMethodName().startsWith("offline")) {
                // Port 0 lets the system pick a free port, and try-with-resources closes the
                // socket before the test runs, so the URL names a port with nothing listening.
                try (ServerSocket closed = new ServerSocket(0)) {
                    System.setProperty("app.backend.url", "http://127.0.0.1:" + closed.getLocalPort() + "/api/");
                }
            }
            // The finally resets the property even when the test throws, so every later test,
            // offline or not, reaches the live backend at backend.url() plus api/.
            try {
                test.evaluate();
            } finally {
                System.setProperty("app.backend.url", backend.url() + "api/");
            }
        }
    };

    @Test
    public void loggedInUserReachesTheHome() throws IOException {
        // logIn stores a session first, so the splash routes to the home screen instead of the
        // language chooser.
        logIn();
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        // Moves the clock 3000 ms so the splash's delayed routing has run before next reads the
        // started intent.
        advance(3000);
        NewEWayBillActivity home = launch(NewEWayBillActivity.class, next(splash, NewEWayBillActivity.class));
        assertTrue(texts(home).contains("Generate e-way bill"));
    }

    @Test
    public void chosenLanguageGoesToTheBackendAndTheApp() throws IOException {
        logIn();
        NewEWayBillActivity home = launch(NewEWayBillActivity.class, new Intent());
        openDrawer(home);
        tap(home, "Change language");
        LanguageChooserActivity chooser = launch(LanguageChooserActivity.class, next(home, LanguageChooserActivity.class));
        tap(chooser, "हिन्दी");
        click(chooser.findViewById(R.id.submitButton));

        // The choice is checked in three places: the stored preference, the app's resources
        // locale, and config the backend answered again.
        assertEquals("hi", Preferences.getInstance().getOnceString("userLanguage", null));
        assertEquals("hi", app().getResources().getConfiguration().locale.getLanguage());
        // the config the backend answered in the new language
        assertEquals("सड़क", app().getConfig().getTransportModes().get("0"));
        // After submit the chooser returns to the home screen, whose drawer now shows the Hindi
        // label.
        home = launch(NewEWayBillActivity.class, next(chooser, NewEWayBillActivity.class));
        openDrawer(home);
        assertTrue(texts(home).contains("भाषा बदलें"));

        // the backend keeps the seeded user's language for the other tests: back to English
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "api/v2/util/changelanguage").openConnection();
        connection.setRequestMethod("PUT");
        connection.setRequestProperty("ln", "en");
        connection.setRequestProperty("at", Preferences.getInstance().getOnceString("accessToken", null));
        // The reset sends the access token the app stored, and the 200 confirms the backend took
        // it.
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void firstRunGoesThroughTheTutorialToLogin() {
        // There is no logIn and no firstLaunch flag, so the splash ends at the language chooser.
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        advance(3000);
        LanguageChooserActivity chooser = launch(LanguageChooserActivity.class, next(splash, LanguageChooserActivity.class));
        // Submitting without tapping a language stores en.
        click(chooser.findViewById(R.id.submitButton));
        assertEquals("en", Preferences.getInstance().getOnceString("userLanguage", null));

        GspOnboardingActivity onboarding = launch(GspOnboardingActivity.class, next(chooser, GspOnboardingActivity.class));
        assertTrue(texts(onboarding).contains("Create e-way bills in minutes"));
        // The same next button is clicked three times: after two clicks the last page's Continue
        // label shows, and the third click leaves onboarding for LoginActivity.
        View next = onboarding.findViewById(R.id.onboarding_next);
        click(next);
        click(next);
        assertTrue(texts(onboarding).contains("Continue"));
        click(next);
        next(onboarding, LoginActivity.class);

        // the features screen, as HelpActivity opens it, also leads a logged-out user to login
        FeaturesActivity features = launch(FeaturesActivity.class, new Intent());
        assertTrue(texts(features).contains("Create and manage e-way bills from your phone"));
        click(features.findViewById(R.id.continue_button));
        next(features, LoginActivity.class);
    }

    @Test
    public void offlineFirstStartOffersEnglish() {
        // With the backend unreachable, the chooser still lists English, and submitting still
        // moves on to onboarding.
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        advance(3000);
        LanguageChooserActivity chooser = launch(LanguageChooserActivity.class, next(splash, LanguageChooserActivity.class));
        assertTrue(texts(chooser).contains("English"));
        click(chooser.findViewById(R.id.submitButton));
        next(chooser, GspOnboardingActivity.class);
    }

    @Test
    public void configFromTheBackendIsKeptAndUsed() {
        // settle runs pending work first, so the config the backend answered is in place before it
        // is read.
        settle();
        String terms = "https://shipnotes.example/terms";
        assertEquals(terms, app().getConfig().getTermsAndConditionsUrl());
        // saved, so the next start begins with it
        assertTrue(Preferences.getInstance().getString("app_config", "").contains(terms));

        FeaturesActivity features = launch(FeaturesActivity.class, new Intent());
        TextView agreement = features.findViewById(R.id.tv_agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        // Clicking the first clickable span of the agreement text starts an activity whose data is
        // the terms URL from the backend config.
        assertEquals(terms, nextActivity(features).getData().toString());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void startRoutesByTheStoredState() throws IOException {
        // the language was chosen on an earlier start: straight to login, without the logo
        Preferences.getInstance().putOnceInt("firstLaunch", 1);
        // There is no advance here: with firstLaunch set, next already finds LoginActivity started
        // by the splash.
        next(launch(SplashActivity.class, new Intent()), LoginActivity.class);

        // a stored user without an access token is logged out
        logIn();
        // Removing only the token leaves the stored user in place, which the splash treats as
        // logged out.
        Preferences.getInstance().removeOnce("accessToken");
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        advance(3000);
        next(splash, LoginActivity.class);
        // The splash also clears the session, so isLoggedIn is false afterwards.
        assertFalse(app().getSession().isLoggedIn());
    }

    @Test
    public void languageTheBackendRefusesKeepsTheChooser() throws IOException {
        logIn();
        // The chooser is launched while ta is still offered, so the Tamil row exists to tap; the
        // backend refuses it only on submit.
        LanguageChooserActivity chooser = launch(LanguageChooserActivity.class, new Intent());
        com.google.gson.JsonObject languages = backend.settings().getAsJsonObject("config").getAsJsonObject("LANGUAGE");
        // settings() hands out the live object, so removing ta changes what the backend accepts on
        // the next request.
        com.google.gson.JsonElement tamil = languages.remove("ta");
        try {
            tap(chooser, "தமிழ்");
            click(chooser.findViewById(R.id.submitButton));
        } finally {
            // The finally puts ta back even if the tap or click throws, so later tests see the
            // language offered again.
            languages.add("ta", tamil);
        }
        assertEquals("Choose one of the offered languages", ShadowToast.getTextOfLatestToast());
        // The refusal shows a toast, starts nothing, and leaves the submit button enabled for
        // another try.
        assertNull(nextActivity(chooser));
        assertTrue(chooser.findViewById(R.id.submitButton).isEnabled());
    }

    // ---------------------------------------------------------------- helpers

    /** The activity started next, which must be of the given type. */
    private static Intent next(Activity from, Class<? extends Activity> expected) {
        // nextActivity can give null, as the refusal test shows; then getComponent throws instead
        // of the assertion failing, which still fails the test.
        Intent intent = nextActivity(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<String> texts(Activity activity) {
        // Collects the texts shown under the activity's root view, for the label assertions.
        return visibleTexts(root(activity));
    }

    /** Taps the row that shows the text, as a finger would: the clickable view around it. */
    private static void tap(Activity activity, String text) {
        // The first view whose text matches is used; with no match, get(0) throws.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // A label is often a plain TextView inside a clickable row, so the loop climbs parents
        // until one has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static void openDrawer(Activity activity) {
        // at once: the slide animation needs frames drawn
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        // Runs the main looper's queued tasks so work posted by opening the drawer is done before
        // its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
