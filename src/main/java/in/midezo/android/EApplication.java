package in.midezo.android;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import in.midezo.android.data.ConfigDto;
import in.midezo.android.data.FeatureMapResponseDto;
import in.midezo.android.data.FirebaseTokenDetails;
import in.midezo.android.di.component.AppComponentImpl;
import in.midezo.android.logging.Logger;
import in.midezo.android.login.views.fragments.LoginActivity;
import in.midezo.android.network.DeviceDataApi;
import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.services.AppConfigService;
import in.midezo.android.session.UserSession;
import in.midezo.android.tracking.AnalyticsFacade;
import in.midezo.android.tracking.TrackingUtils;
import in.midezo.android.tracking.UploadAnalyticsDataToServer;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.Preferences;
import in.midezo.android.utils.ServiceStarter;
import in.midezo.android.utils.deviceProps.CommonDbHelper;
import in.midezo.android.utils.deviceProps.DevicePropsDBService;
import in.midezo.android.utils.deviceProps.DevicePropsDao;
import in.midezo.android.utils.deviceProps.DevicePropsStore;
import in.midezo.android.utils.deviceProps.DevicePropsUploadService;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application. AppComponentImpl injects it in super.onCreate (the fields below are written by
 * EApplicationInjector); it then keeps the app config and feature map, last saved in the settings
 * preferences, and schedules the background jobs.
 */
public class EApplication extends DaggerApplication {

    private static final String PREF_CONFIG = "app_config";
    private static final String PREF_FEATURE_MAP = "app_feature_map";

    private static EApplication instance;

    RequestHelper apiClient;
    DeviceDataApi apiHelper;
    FirebaseJobDispatcher jobDispatcher;
    Gson gson;
    EwaybillApi requestFactory;
    Logger errorReporter;
    UserSession session;

    /**
     * Emits true when a connection was made on a screen (sim tracking enabled for a bill).
     */
    public final Subject<Boolean> connectionSubject = PublishSubject.create();

    private ConfigDto config;
    private FeatureMapResponseDto featureMap;
    private final Map<CommonLib.TrackerName, Tracker> trackers = new HashMap<>();

    public static EApplication getInstance() {
        return instance;
    }

    /**
     * Hands the session of a restored login to the application, which uses it from then on.
     */
    public static void setSessionManager(UserSession sessionManager) {
        instance.session = sessionManager;
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return AppComponentImpl.builder().application(this).build();
    }

    @Override
    public void onCreate() {
        instance = this;
        Preferences.getInstance().init(this);
        // Injection runs here: the Logger, the APIs and the session exist from now on.
        super.onCreate();
        AnalyticsFacade.init(this);
        DevicePropsStore.init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new ServiceStarter(this).createChannel();
        }
        String userLanguage = getPrefs().getOnceString("userLanguage", null);
        if (CommonLib.isNonEmptyString(userLanguage)) {
            CommonLib.applyUserLanguage(this, userLanguage);
        }

        // A forced notice (HTTP 410) stays only in the app version that stored it.
        Preferences prefs = getPrefs();
        if (prefs.getInt("always_notification_app_version", 0) != TrackingUtils.getAppVersionCode(this)) {
            prefs.remove("always_notification_present");
            prefs.remove("always_notification_content");
            prefs.remove("always_notification_app_version");
        }

        // The last config the backend sent, else the default one in res/raw, until the fetch
        // below answers.
        config = loadSaved(PREF_CONFIG, ConfigDto.class);
        if (config == null) {
            try (Reader reader = new InputStreamReader(getResources().openRawResource(R.raw.default_config), "UTF-8")) {
                config = gson.fromJson(reader, ConfigDto.class);
            } catch (IOException e) {
                config = new ConfigDto();
            }
        }
        featureMap = loadSaved(PREF_FEATURE_MAP, FeatureMapResponseDto.class);

        // The device props jobs follow the config, so they are scheduled once it has been fetched.
        fetchConfig(this::scheduleDevicePropsUpload);
        if (session.isLoggedIn()) {
            fetchFeatureMap();
        }
        refreshFirebaseToken();
    }

    @Nullable
    private <T> T loadSaved(String key, Class<T> type) {
        String json = getPrefs().getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public ConfigDto getConfig() {
        return config;
    }

    /**
     * Replaces the config and saves it, so the next start begins with it.
     */
    public void setConfig(ConfigDto config) {
        this.config = config;
        getPrefs().putString2(PREF_CONFIG, gson.toJson(config));
    }

    @Nullable
    public FeatureMapResponseDto getFeatureMap() {
        return featureMap;
    }

    public void setFeatureMap(FeatureMapResponseDto featureMap) {
        this.featureMap = featureMap;
        getPrefs().putString2(PREF_FEATURE_MAP, gson.toJson(featureMap));
    }

    /**
     * Fetches the config from the backend and installs it; onDone, when given, runs after the
     * answer or the error.
     */
    public void fetchConfig(@Nullable AppConfigService.Task2 onDone) {
        apiClient.call(this, requestFactory.getConfig(),
                response -> {
                    if (response.getConfig() != null) {
                        setConfig(response.getConfig());
                    }
                    if (onDone != null) {
                        onDone.run();
                    }
                },
                e -> {
                    errorReporter.logException(this, e);
                    if (onDone != null) {
                        onDone.run();
                    }
                });
    }

    private void fetchFeatureMap() {
        apiClient.call(this, requestFactory.getFeatureMap(),
                this::setFeatureMap,
                e -> errorReporter.logException(this, e));
    }

    /**
     * After a login: fetches the config, the feature map and the user again, and registers the
     * push token for the user.
     */
    public void resyncAll() {
        fetchConfig(null);
        fetchFeatureMap();
        session.fetchUser();
        refreshFirebaseToken();
    }

    /**
     * Ends the session on this device and opens the login screen in a new task.
     */
    public void logout() {
        session.logout();
        Preferences prefs = getPrefs();
        prefs.removeOnce("accessToken");
        prefs.clearAccount();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Schedules the upload of the stored analytics events once a network is there. With
     * replaceCurrent false a pending upload is kept as it is.
     */
    public void scheduleAnalyticsUpload(boolean replaceCurrent) {
        jobDispatcher.schedule(jobDispatcher.newJobBuilder()
                .setService(UploadAnalyticsDataToServer.class)
                .setTag("analytics_upload")
                .setTrigger(Trigger.NOW)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .setReplaceCurrent(replaceCurrent)
                .build());
    }

    /**
     * Schedules AppConfigService, which fetches the config, once a network is there.
     */
    public void scheduleConfigFetch() {
        jobDispatcher.schedule(jobDispatcher.newJobBuilder()
                .setService(AppConfigService.class)
                .setTag("app_config")
                .setTrigger(Trigger.NOW)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .setReplaceCurrent(true)
                .build());
    }

    /**
     * Schedules, for each interval (in minutes) of the config's device props methods, a collection
     * now ("-ot") and one every interval, and the upload of the collected rows every
     * DEVICE_PROP_UPLOAD_FREQUENCY minutes (once, now, when the config gives none).
     */
    public void scheduleDevicePropsUpload() {
        ConfigDto config = getConfig();
        Map<String, List<String>> methods = config.getDevicePropsMethods();
        if (methods != null) {
            for (String methodTimingString : methods.keySet()) {
                int intervalSeconds = (int) (Long.valueOf(methodTimingString) * 60);
                Bundle extras = new Bundle();
                extras.putString("methodTimingString", methodTimingString);
                extras.putInt("priority", DevicePropsDao.priorityNormal);
                String tag = "device_props_" + methodTimingString;
                jobDispatcher.schedule(jobDispatcher.newJobBuilder()
                        .setService(DevicePropsDBService.class)
                        .setTag(tag + "-ot")
                        .setTrigger(Trigger.NOW)
                        .setReplaceCurrent(true)
                        .setExtras(extras)
                        .build());
                jobDispatcher.schedule(jobDispatcher.newJobBuilder()
                        .setService(DevicePropsDBService.class)
                        .setTag(tag)
                        .setRecurring(true)
                        .setLifetime(Lifetime.FOREVER)
                        .setTrigger(Trigger.executionWindow(intervalSeconds / 2, intervalSeconds))
                        .setReplaceCurrent(false)
                        .setExtras(extras)
                        .build());
            }
        }
        int uploadSeconds = config.getDevicePropUploadFrequency() * 60;
        jobDispatcher.schedule(jobDispatcher.newJobBuilder()
                .setService(DevicePropsUploadService.class)
                .setTag("device_props_upload")
                .setRecurring(uploadSeconds > 0)
                .setLifetime(Lifetime.FOREVER)
                .setTrigger(uploadSeconds > 0 ? Trigger.executionWindow(0, uploadSeconds) : Trigger.NOW)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .setReplaceCurrent(true)
                .build());
    }

    /**
     * Reads this install's push token, keeps it as "regId" and, for a logged-in user, sends it to
     * the backend.
     */
    public void refreshFirebaseToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        getPrefs().putOnceString("regId", token);
        if (session.isLoggedIn()) {
            sendFirebaseToken(token);
        }
    }

    public void sendFirebaseToken(String token) {
        apiClient.call(this, requestFactory.sendFirebaseToken(new FirebaseTokenDetails(token)),
                response -> errorReporter.log("firebase_token", "sent"),
                e -> errorReporter.logException(this, e));
    }

    public UserSession getSession() {
        return session;
    }

    public DeviceDataApi getApiHelper() {
        return apiHelper;
    }

    public Preferences getPrefs() {
        return Preferences.getInstance();
    }

    public CommonDbHelper getDevicePropsManager() {
        return CommonDbHelper.getInstance(this);
    }

    /**
     * One Google Analytics tracker per name, made on first use. The code names no analytics
     * property id, so the hits carry none.
     */
    public synchronized Tracker getTracker(CommonLib.TrackerName trackerName) {
        if (!trackers.containsKey(trackerName)) {
            trackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker((String) null));
        }
        return trackers.get(trackerName);
    }
}
