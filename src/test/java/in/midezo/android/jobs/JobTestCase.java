package in.midezo.android.jobs;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import in.midezo.android.AppTestCase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the login and account job tests. */
public abstract class JobTestCase extends AppTestCase {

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

    /** Registers a new GSP account with this phone (not verified) and returns the login answer. */
    protected static JsonObject register(String username, String phone) throws Exception {
        return http("POST", "v2/user/register", null, "{\"gspDto\":{\"username\":\"" + username
                + "\",\"password\":\"pw\",\"gstin\":\"" + GSTIN + "\"},\"phoneNumber\":\"" + phone + "\"}");
    }
}
