package in.midezo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.midezo.android.data.ConfirmOtpResponseDto;
import in.midezo.android.session.UserSession;
import in.midezo.android.utils.Preferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Base of the job tests: the app runs from its manifest (EApplication and the real Dagger
 * component) against the backend stand-in, which the URL settings point at before the app starts
 * (the app is created lazily, on first use, so that the settings are in place first).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestCase {
    protected static final BackendServer backend = startBackend();
    /** The backend's seeded user. */
    protected static final String PHONE = "9876543210";
    protected static final String GSTIN = "29AAAAA0001A1Z5";

    /** Loads this class, which starts the backend and sets the URLs, before the first app is made. */
    @BeforeClass
    public static void backendFirst() {
        backend.url();
    }

    private static BackendServer startBackend() {
        BackendServer server;
        try {
            server = BackendServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("app.backend.url", server.url() + "api/");
        System.setProperty("app.data.url", server.url() + "data/api/");
        System.setProperty("app.download.url", server.url().replaceAll("/$", "") + "/download");
        return server;
    }

    /**
     * Sets the device up as a phone with Google Play services and the Play Store: both packages
     * installed, signed with the certificate the Play services library accepts.
     */
    @Before
    public void installPlayServices() throws Exception {
        Field certificates = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
        certificates.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature[] signatures = {new Signature((byte[]) bytes.invoke(((Object[]) certificates.get(null))[0]))};
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 20000000;
            info.signatures = signatures;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(app().getPackageManager()).installPackage(info);
        }
    }

    protected static EApplication app() {
        return (EApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the backend's answers (taken on background threads) are handled. */
    protected static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper, running what falls due. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        settle();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    protected static Intent nextActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the view, then lets the main looper and the backend's answers run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** A call to the backend as the app makes it, with an access token or none; the answer's JSON body. */
    protected static JsonObject http(String method, String path, String token, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "api/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("at", token);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.hasNext() ? s.next() : "{}").getAsJsonObject();
        }
    }

    /** Logs this phone in at the backend with its OTP and returns the login answer. */
    protected static JsonObject otpLogin(String phone, String token) throws IOException {
        http("POST", "v2/user/authenticate", null, "{\"phoneNumber\":\"" + phone + "\"}");
        return http("POST", "v2/user/otp/verify", null, "{\"phoneNumber\":\"" + phone + "\",\"otp\":\""
                + backend.lastOtp(phone) + "\"" + (token == null ? "" : ",\"token\":\"" + token + "\"") + "}");
    }

    /**
     * Stores a backend login answer as the app's OTP screen does after a successful verify; returns
     * the access token.
     */
    protected static String signIn(JsonObject answer, String phone) {
        ConfirmOtpResponseDto response = new Gson().fromJson(answer, ConfirmOtpResponseDto.class);
        Preferences preferences = Preferences.getInstance();
        preferences.clear();
        preferences.putOnceString("accessToken", response.getData().getAccessToken());
        app().getSession().emitUser(new UserSession.UserInfo(response.getData().getUserId(),
                response.getData().getUser().getName(), phone, response.getData().getUser().getGstin(),
                response.getStatus().toString(), response.getData().getGstinDetail()));
        app().resyncAll();
        settle();
        return response.getData().getAccessToken();
    }

    /** Logs the seeded user in, at the backend and in the app; returns the user id. */
    protected static int logIn() throws IOException {
        JsonObject answer = otpLogin(PHONE, null);
        signIn(answer, PHONE);
        return new Gson().fromJson(answer, ConfirmOtpResponseDto.class).getData().getUserId();
    }

    /** The first fragment of this type in the activity's fragment tree, or null. */
    protected static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The texts of the shown text views under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
