package in.midezo.android.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.midezo.android.AppTestCase;
import in.midezo.android.tracking.AnalyticsDbHelper;
import in.midezo.android.tracking.AnalyticsFacade;
import in.midezo.android.utils.deviceProps.CommonDbHelper;
import in.midezo.android.utils.deviceProps.DevicePropsStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Helpers of the push, background-job and receiver tests. */
public abstract class BackgroundTestCase extends AppTestCase {
    /**
     * The database helpers keep the first Application of the process for good (one per process on
     * a device); each test has its own, so they are made afresh for it.
     */
    @Before
    public void freshDatabases() throws Exception {
        for (Class<?> helper : new Class<?>[]{CommonDbHelper.class, AnalyticsDbHelper.class}) {
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        DevicePropsStore.init(app());
        AnalyticsFacade.init(app());
    }

    private final Map<String, JsonElement> changedConfig = new HashMap<>();

    /** Sets a value of the config the backend hands out, until the test ends. */
    void setConfig(String key, Number value) {
        JsonObject config = backend.settings().getAsJsonObject("config");
        changedConfig.putIfAbsent(key, config.get(key));
        config.addProperty(key, value);
    }

    @After
    public void restoreConfig() {
        changedConfig.forEach(backend.settings().getAsJsonObject("config")::add);
    }

    /** Starts a service as Android does for the given intent, and lets the main looper run. */
    static void startService(Class<? extends Service> type, Intent intent) {
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a JobService as the dispatcher runs a job: the tag and the extras in its intent. */
    static void runJob(Class<? extends Service> type, String tag, Bundle extras) {
        startService(type, new Intent("com.firebase.jobdispatcher.ACTION_EXECUTE")
                .putExtra("com.firebase.jobdispatcher.TAG", tag)
                .putExtra("com.firebase.jobdispatcher.EXTRAS", extras));
    }

    /** Starts the services the app asked Android to start (the dispatcher's job runs among them). */
    @SuppressWarnings("unchecked")
    static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            try {
                startService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The classes of the services the app asked Android to start since the last call; none is run. */
    static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /** Lets the app and the services it starts work until done holds, for at most ten seconds. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
