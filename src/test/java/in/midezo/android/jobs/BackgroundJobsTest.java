package in.midezo.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import in.midezo.android.utils.Preferences;
import in.midezo.android.utils.deviceProps.DevicePropsDBService;
import in.midezo.android.utils.deviceProps.DevicePropsStore;
import in.midezo.android.utils.deviceProps.DevicePropsUploadService;
import in.midezo.android.utils.deviceProps.DeviceUtil;
import in.midezo.android.views.activities.HelpActivity;
import in.midezo.android.views.TitleEdittext;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J40 to J42, J44, J45: the app's background jobs as the dispatcher and Android start them. */
public class BackgroundJobsTest extends BackgroundTestCase {

    /** Lets the app start; the jobs it scheduled at start are left unrun. */
    @Before
    public void started() {
        settle();
        startedServices();
    }

    private static void collect(String minutes) {
        Bundle extras = new Bundle();
        extras.putString("methodTimingString", minutes);
        extras.putInt("priority", 1);
        runJob(DevicePropsDBService.class, "device_props_" + minutes + "-ot", extras);
        await(() -> !DevicePropsStore.loadPending(null).isEmpty());
    }

    private static long requests(String request) {
        return backend.requestLog().stream().filter(request::equals).count();
    }

    @Test
    public void devicePropertiesAreCollectedForTheUser() throws Exception {
        int userId = logIn();
        collect("1440");
        List<DevicePropsObject> rows = DevicePropsStore.loadPending(null);
        assertEquals(1, rows.size());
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
        int before = backend.deviceDataUploads().size();
        runJob(DevicePropsUploadService.class, "device_props_upload", new Bundle());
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
        ActivityController<HelpActivity> screen = Robolectric.buildActivity(HelpActivity.class).setup();
        advance(5000);
        screen.pause().stop();
        settle();
        // The first upload has no analytics uuid yet: the backend hands one out, the job retries.
        await(() -> !Preferences.getInstance().getOnceString("customAnalyticsToken", "").isEmpty());
        advance(31_000);
        await(() -> backend.pushedEvents().stream().anyMatch(e -> "HelpActivity".equals(e.get("eventName").getAsString())));
        JsonObject event = backend.pushedEvents().stream()
                .filter(e -> "HelpActivity".equals(e.get("eventName").getAsString())).findFirst().get();
        assertTrue(event.getAsJsonObject("data").get("time-spent").getAsLong() > 0);
    }

    @Test
    public void installReferrerGoesWithTheLoginRequest() {
        String referrer = "utm_source=partner&utm_content=banner&utm_campaign=gst_week";
        app().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        LoginActivity login = launch(LoginActivity.class, new Intent());
        TabLayout tabs = login.findViewById(R.id.sliding_tabs);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1)); // the "Log in" tab
        advance(1000);
        ((TitleEdittext) fragment(login, PhoneLoginFragment.class).getView().findViewById(R.id.et_phone)).setText(PHONE);
        settle();
        JsonObject sent = backend.referral(PHONE);
        assertEquals("partner", sent.get("utmSource").getAsString());
        assertEquals("banner", sent.get("utmContent").getAsString());
        assertEquals("gst_week", sent.get("utmCampaign").getAsString());
        assertEquals(referrer, sent.get("referrerStuffs").getAsString());

        View otp = fragment(login, OTPVerificationFragment.class).getView();
        String code = backend.lastOtp(PHONE);
        int[] boxes = {R.id.otp_1, R.id.otp_2, R.id.otp_3, R.id.otp_4};
        for (int i = 0; i < 4; i++) ((EditText) otp.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        settle();
        assertTrue(app().getSession().isLoggedIn());
        assertEquals("", Preferences.getInstance().getString("referrerStuffs", ""));
        assertEquals("", Preferences.getInstance().getString("utm_source", ""));
    }

    @Test
    public void bootSchedulesTheConfigJobAgain() {
        long fetches = requests("GET /api/v2/util/config");
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        await(() -> requests("GET /api/v2/util/config") > fetches);
        assertEquals(fetches + 1, requests("GET /api/v2/util/config"));
    }

    @Test
    public void failedUploadIsReportedToCrashReporting() throws Exception {
        int userId = logIn();
        assertEquals(String.valueOf(userId), Crashlytics.getInstance().getUserIdentifier());
        // Nothing is pending: the backend refuses the empty upload, and the job reports it.
        runJob(DevicePropsUploadService.class, "device_props_upload", new Bundle());
        await(() -> !Crashlytics.getInstance().getLoggedExceptions().isEmpty());
        List<Throwable> reported = Crashlytics.getInstance().getLoggedExceptions();
        assertEquals("Nothing to upload", reported.get(reported.size() - 1).getMessage());
    }
}
