/*
 * Starts the app's scheduled work the way the job dispatcher or Android would, then checks what
 * reaches the backend, the local stores or the reporting libraries. The work covered is device
 * property collection and upload, analytics uploads, the install referrer on login, boot
 * rescheduling, crash reporting and tracked events. Setup lets the app finish starting and takes
 * away the services it started, so each test runs only the jobs it starts itself through runJob,
 * startService or runUploadJob. Outcomes are polled with await on the backend's logs,
 * DevicePropsStore's pending rows and Preferences.
 */
package in.midezo.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.midezo.android.R;
import in.midezo.android.data.DevicePropsObject;
import in.midezo.android.login.views.fragments.LoginActivity;
import in.midezo.android.login.views.fragments.common.OTPVerificationFragment;
import in.midezo.android.login.views.fragments.login.PhoneLoginFragment;
import in.midezo.android.network.DisplayableErrorException;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.Preferences;
import in.midezo.android.utils.deviceProps.DevicePropsDBService;
import in.midezo.android.utils.deviceProps.DevicePropsStore;
import in.midezo.android.utils.deviceProps.DevicePropsUploadService;
import in.midezo.android.utils.deviceProps.DeviceUtil;
import in.midezo.android.views.activities.FromActivity;
import in.midezo.android.views.activities.HelpActivity;
import in.midezo.android.views.TitleEdittext;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app's background jobs as the dispatcher and Android start them. */
public class BackgroundJobsTest extends BackgroundTestCase {

    /** Lets the app start; the jobs it scheduled at start are left unrun. */
    @Before
    public void started() {
        settle();
        startedServices();
    }

    /**
     * Runs one collection pass for a minutes list under the tag device_props_<minutes>-ot with
     * priority 1; for example, "60" gives device_props_60-ot. It returns once any row is pending.
     * When a row is already pending, the wait passes at once, so a second call cannot show whether
     * its own pass stored anything.
     */
    private static void collect(String minutes) {
        Bundle extras = new Bundle();
        extras.putString("methodTimingString", minutes);
        extras.putInt("priority", 1);
        runJob(DevicePropsDBService.class, "device_props_" + minutes + "-ot", extras);
        await(() -> !DevicePropsStore.loadPending(null).isEmpty());
    }

    /**
     * Counts exact matches in the backend's request log, whose entries are a method and a path
     * such as GET /api/v2/util/config.
     */
    private static long requests(String request) {
        return backend.requestLog().stream().filter(request::equals).count();
    }

    /**
     * Lets the analytics upload that the last screen's end scheduled run, and returns the last
     * uploaded event of this name. The first upload has no analytics uuid yet: the backend hands
     * one out and the job runs again after its retry backoff.
     */
    private static JsonObject uploaded(String eventName) {
        settle();
        // Waits for the token that the first upload obtains; advancing 31 seconds then passes the
        // retry backoff, so the second upload carries the token.
        await(() -> !Preferences.getInstance().getOnceString("customAnalyticsToken", "").isEmpty());
        advance(31_000);
        await(() -> backend.pushedEvents().stream().anyMatch(e -> eventName.equals(e.get("eventName").getAsString())));
        // reduce keeps the last match, so a repeated event name gives its latest upload; the await
        // above ensures at least one match exists for get.
        return backend.pushedEvents().stream().filter(e -> eventName.equals(e.get("eventName").getAsString()))
                .reduce((a, b) -> b).get();
    }

    @Test
    public void devicePropertiesAreCollectedForTheUser() throws Exception {
        int userId = logIn();
        collect("1440");
        List<DevicePropsObject> rows = DevicePropsStore.loadPending(null);
        assertEquals(1, rows.size());
        // The stored row carries the logged-in user's id and this device's id.
        assertEquals(userId, rows.get(0).getUid());
        assertEquals(DeviceUtil.getInstance().getDeviceId(), rows.get(0).getDeviceId());
        assertTrue(rows.get(0).isFirst());
        JsonObject data = new JsonParser().parse(rows.get(0).getData()).getAsJsonObject();
        assertEquals(Build.MODEL, data.get("getModel").getAsString());
        assertEquals(4, data.size()); // the config's four methods of the 1440-minute list
    }

    @Test
    public void devicePropertiesAreUploadedAndThenDropped() throws Exception {
        int userId = logIn();
        collect("60");
        // Earlier uploads are counted, so this job's upload is found at index before.
        int before = backend.deviceDataUploads().size();
        runJob(DevicePropsUploadService.class, "device_props_upload", new Bundle());
        // The pending rows going empty again shows that the upload was accepted and the rows were
        // dropped.
        await(() -> DevicePropsStore.loadPending(null).isEmpty());
        List<JsonObject> uploads = backend.deviceDataUploads();
        assertEquals(before + 1, uploads.size());
        JsonObject upload = uploads.get(before);
        assertEquals(userId, upload.get("uid").getAsInt());
        assertEquals(DeviceUtil.getInstance().getDeviceId(), upload.get("deviceId").getAsString());
        assertTrue(upload.getAsJsonObject("data").has("getBatteryLevel"));
    }

    @Test
    public void screenEventsAreRecordedAndUploaded() {
        // setup takes the screen through create to resume. The five seconds advanced make its time
        // spent positive, and pausing then stopping it ends the screen and schedules the upload.
        ActivityController<HelpActivity> screen = Robolectric.buildActivity(HelpActivity.class).setup();
        advance(5000);
        screen.pause().stop();
        JsonObject event = uploaded("HelpActivity");
        assertTrue(event.getAsJsonObject("data").get("time-spent").getAsLong() > 0);
    }

    @Test
    public void installReferrerGoesWithTheLoginRequest() {
        String referrer = "utm_source=partner&utm_content=banner&utm_campaign=gst_week";
        // The referrer arrives through the install-referrer broadcast; the login request then
        // carries it both split into utm fields and whole.
        app().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        LoginActivity login = launch(LoginActivity.class, new Intent());
        TabLayout tabs = login.findViewById(R.id.sliding_tabs);
        // The first child of tab strip 0 at index 1 is the Log in tab view, and tapping it
        // switches the page.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1)); // the "Log in" tab
        advance(1000);
        ((TitleEdittext) find(login, PhoneLoginFragment.class).getView().findViewById(R.id.et_phone)).setText(PHONE);
        settle();
        JsonObject sent = backend.referral(PHONE);
        assertEquals("partner", sent.get("utmSource").getAsString());
        assertEquals("banner", sent.get("utmContent").getAsString());
        assertEquals("gst_week", sent.get("utmCampaign").getAsString());
        assertEquals(referrer, sent.get("referrerStuffs").getAsString());

        View otp = find(login, OTPVerificationFragment.class).getView();
        String code = backend.lastOtp(PHONE);
        int[] boxes = {R.id.otp_1, R.id.otp_2, R.id.otp_3, R.id.otp_4};
        // Types one OTP digit per box; the fourth box completes the code and triggers
        // verification.
        for (int i = 0; i < 4; i++) ((EditText) otp.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        settle();
        assertTrue(app().getSession().isLoggedIn());
        // After login, the stored referrer values are cleared.
        assertEquals("", Preferences.getInstance().getString("referrerStuffs", ""));
        assertEquals("", Preferences.getInstance().getString("utm_source", ""));
    }

    @Test
    public void bootSchedulesTheConfigJobAgain() {
        long fetches = requests("GET /api/v2/util/config");
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Waits for one more config fetch than before the boot broadcast, then checks that there
        // is exactly one more, so boot schedules the job once and not repeatedly.
        await(() -> requests("GET /api/v2/util/config") > fetches);
        assertEquals(fetches + 1, requests("GET /api/v2/util/config"));
    }

    /** Runs the upload job the dispatcher started, as Android starts it; the other jobs stay unrun. */
    private static void runUploadJob() {
        // Idling the main looper lets the dispatcher queue its service starts before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Every started service Intent is drained; only the upload service is started, and all
        // others are discarded.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(DevicePropsUploadService.class.getName())) {
                startService(DevicePropsUploadService.class, intent);
            }
        }
        settle();
    }

    @Test
    public void uploadWithNothingPendingEndsQuietlyAndRecurs() {
        String upload = "POST /data/api/user/data/upload";
        long before = requests(upload);
        app().scheduleDevicePropsUpload();
        runUploadJob();
        // Even with no rows pending, the job sends one upload request and shows no "Nothing to
        // upload" toast.
        assertEquals(before + 1, requests(upload));
        assertNotEquals("Nothing to upload", ShadowToast.getTextOfLatestToast());
        // The run has ended, so the recurring job runs again after its period (60 minutes).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        runUploadJob();
        assertEquals(before + 2, requests(upload));
    }

    /** An error met on a screen goes to crash reporting, which knows the logged-in user. */
    @Test
    public void errorOnAScreenIsReportedToCrashReporting() throws Exception {
        int userId = logIn();
        // Logging in sets the crash reporting user id to the user id as a string.
        assertEquals(String.valueOf(userId), Crashlytics.getInstance().getUserIdentifier());
        FromActivity place = launch(FromActivity.class, new Intent(app(), FromActivity.class).putExtra("intent_warehouse_type", "from"));
        ((TitleEdittext) place.findViewById(R.id.pincode)).setText("999999");
        // The backend does not know the typed pincode, so the lookup fails and its error is logged
        // to crash reporting; the last logged exception is that refusal.
        await(() -> !Crashlytics.getInstance().getLoggedExceptions().isEmpty());
        List<Throwable> reported = Crashlytics.getInstance().getLoggedExceptions();
        DisplayableErrorException refusal = (DisplayableErrorException) reported.get(reported.size() - 1);
        assertEquals("Pincode 999999 was not found", refusal.getValidationErrors().get(0).getMessage());
    }

    @Test
    public void collectionIsThrottledAndTrimmedToTheConfiguredSize() throws Exception {
        logIn();
        collect("60");
        // settle lets the skipped pass end, so the count below sees its full effect.
        collect("60"); // again within half the interval: skipped
        settle();
        assertEquals(1, DevicePropsStore.loadPending(null).size());

        // Limits the store to one row; fetchConfig loads the new value before the next pass runs.
        setConfig("DEVICE_PROP_DB_SIZE", 1);
        app().fetchConfig(null);
        settle();
        Bundle extras = new Bundle();
        extras.putString("methodTimingString", "1440");
        runJob(DevicePropsDBService.class, "device_props_1440", extras); // priority 0 (lowest)
        // Waits for the 1440 row, recognised by its getModel method, to be stored.
        await(() -> DevicePropsStore.loadPending(null).stream().anyMatch(row -> row.getData().contains("getModel")));
        settle();
        // Over the size, the rows below high priority went before the new row came in.
        assertEquals(1, DevicePropsStore.loadPending(null).size());
    }

    @Test
    public void screenAfterTheSessionBreakStartsANewSessionOfTheUser() throws Exception {
        int userId = logIn();
        // With the break time set to 1 and a 10 ms sleep between two screens, the second screen
        // falls after the break and opens a new session.
        setConfig("CONFIG_SESSION_BREAK_TIME", 1);
        app().fetchConfig(null);
        settle();
        Robolectric.buildActivity(HelpActivity.class).setup().pause().stop();
        Thread.sleep(10);
        Robolectric.buildActivity(HelpActivity.class).setup().pause().stop();
        String newSession = uploaded("app_foreground").get("sessionId").getAsString();
        // A session id ends in the user id padded to six digits; for example, user 42 gives an id
        // ending in 000042.
        assertTrue(newSession.endsWith(String.format("%06d", userId)));
        String oldSession = uploaded("app_background").get("sessionId").getAsString();
        assertTrue(!oldSession.equals(newSession));
    }

    @Test
    public void trackedEventGoesToBothAnalyticsAndItsFirstTimeOnceMore() {
        HelpActivity screen = launch(HelpActivity.class, new Intent());
        AnalyticsTracker.trackEvent(screen, "Step3_Items");
        AnalyticsTracker.trackEvent(screen, "Step3_Items");
        List<String> hits = app().getTracker(CommonLib.TrackerName.APPLICATION_TRACKER).getSentHits().stream()
                .map(hit -> hit.get("&ec")).collect(Collectors.toList());
        // Tracking the same event twice sends three hits: the first call adds a UU_-prefixed hit
        // after the plain one, and the second call sends only the plain one.
        assertEquals(Arrays.asList("Step3_Items", "UU_Step3_Items", "Step3_Items"), hits);
        List<String> logged = screen.getFirebaseAnalytics().getLoggedEvents().stream()
                .map(event -> event.name).collect(Collectors.toList());
        // The screen's Firebase analytics logs the same sequence of names.
        assertEquals(hits, logged);
    }
}
