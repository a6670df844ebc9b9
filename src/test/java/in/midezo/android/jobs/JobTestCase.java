package in.midezo.android.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.midezo.android.AppTestCase;
import in.midezo.android.data.ConfirmOtpResponseDto;
import in.midezo.android.session.UserSession;
import in.midezo.android.utils.Preferences;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the login and account job tests. */
public abstract class JobTestCase extends AppTestCase {
    protected static final String PHONE = "9876543210";
    protected static final String GSTIN = "29AAAAA0001A1Z5";

    /** Loads AppTestCase (which starts the backend and sets the URLs) before the first app is made. */
    @BeforeClass
    public static void backendFirst() {
        backend.url();
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** As AppTestCase.launch; the screen is destroyed when the test ends. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        settle();
        return controller.get();
    }

    /**
     * Destroys the test's screens, so that what they registered in the app's singletons (the OTP
     * screen's OtpBus listener) does not reach the next test.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : screens) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        screens.clear();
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

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call to the backend as the app makes it; the answer's JSON body. */
    protected static JsonObject http(String method, String path, String token, String body) throws Exception {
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

    /** Registers a new GSP account with this phone (not verified) and returns the login answer. */
    protected static JsonObject register(String username, String phone) throws Exception {
        return http("POST", "v2/user/register", null, "{\"gspDto\":{\"username\":\"" + username
                + "\",\"password\":\"pw\",\"gstin\":\"" + GSTIN + "\"},\"phoneNumber\":\"" + phone + "\"}");
    }

    /** Logs this phone in at the backend with its OTP and returns the login answer. */
    protected static JsonObject otpLogin(String phone, String token) throws Exception {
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
}
