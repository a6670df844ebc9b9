/*
 * Records screen lifecycle as analytics events and queues them in local storage for upload.
 * onScreenStart and onScreenEnd keep a count of open screens. When the first screen opens after a
 * gap longer than the configured session break, a new session starts and app_background and
 * app_foreground events are emitted. Each event gets common properties from Preferences and the
 * current session id, then is saved on an IO thread. An upload is scheduled through the
 * application when the table reaches 15 rows or the last open screen closes. The first of these
 * paths fetches a token first if none is stored.
 */
package in.midezo.android.tracking;

import android.content.Context;
import android.support.annotation.NonNull;

import in.midezo.android.EApplication;
import in.midezo.android.logging.Logger;
import in.midezo.android.network.DeviceDataApi;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.utils.Preferences;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records screen and session events and stores them for upload.
 */
public class ActivityTracker {
    /**
     * Must be the EApplication object itself, because ensureUuid and checkSessionStart cast it
     * directly rather than through getApplicationContext.
     */
    @NonNull
    private final Context context;
    private final DeviceDataApi requestFactory;
    private final RequestHelper client;
    private final Logger logger;

    @NonNull
    private Preferences prefs;
    private Random random;
    private double sampleRate;
    /**
     * Number of screens started but not yet ended. Zero means none is in the foreground, which
     * gates both session starts and upload scheduling.
     */
    private int screenDepth;

    public ActivityTracker(@NonNull Context ctx, DeviceDataApi factory, RequestHelper client, Logger logger) {
        this.sampleRate = 100.0;
        this.random = new Random();
        this.prefs = Preferences.getInstance();
        this.screenDepth = 0;
        this.context = ctx;
        this.requestFactory = factory;
        this.client = client;
        this.logger = logger;
    }

    /**
     * With a stored token, asks the application to schedule an upload. Without one, it fetches a
     * token first. fetchUuid calls back here once the token is stored, so the upload is scheduled
     * on that second pass.
     */
    private void ensureUuid() {
        if (prefs.getOnceString("customAnalyticsToken", null) != null) {
            EApplication app = (EApplication) context;
            app.scheduleAnalyticsUpload(false);
        } else {
            fetchUuid();
        }
    }

    public void fetchUuid(){
        client.call(context, requestFactory.getUserToken(),
                uuidResponseDto -> {
                    prefs.getOnceString("customAnalyticsToken", "");
                    final String token = uuidResponseDto.getUuid();
                    prefs.putOnceString("customAnalyticsToken", token);
                    ensureUuid();
                },
                anError ->
                        Logger.getInstance().logError("TrackingHelper", "Error fetching UUID", anError));
    }

    /**
     * A null name or null data drops the event silently. Source, phone, user id and app version
     * are written into the caller's own data object. A JSON failure there is only logged, and the
     * event is still stored.
     */
    private void sendEvent(String eventName, JSONObject data) {
        if (eventName == null || data == null) return;
        try {
            data.put("source", "APP");
            data.put("phone", prefs.getOnceString("phoneNumber", "0000000000"));
            data.put("user-id", String.valueOf(prefs.getOnceInt("userId", 0)));
            data.put("app_version_code", TrackingUtils.getAppVersionCode(context));
        } catch (JSONException je) {
            Logger.getInstance().logError("events", "couldn't put common properties of app", je);
        }


        // retrieve or generate session id
        if (prefs.getOnceString("session_id", null) == null) {
            // to maintain uniqueness
            RandomString randomString = new RandomString();
            // Builds a 16-character random prefix followed by the current millis. This path runs
            // when no session id exists yet, for example on the first event after a first launch,
            // since checkSessionStart skips that case.
            String sessionId = randomString.nextString() + String.valueOf(System.currentTimeMillis());
            prefs.putOnceString("session_id", sessionId);
        }

        EventObject eventObject = new EventObject();
        eventObject.setSessionId(prefs.getOnceString("session_id", "0"));
        eventObject.setEventName(eventName);
        eventObject.setData(data.toString());
        eventObject.setTimestamp(System.currentTimeMillis());
        saveInBackground(eventObject);
    }

    private void sendScreenEvent(TrackedScreen screen, long timeSpent) {
        Map<String, Object> event = new HashMap<>();
        if (screen == null) return;

        event.put("tracking-data", screen.getEvents());
        event.put("StartTS", screen.getStartTs());
        event.put("endTS", screen.getEndTs());
        event.put("time-spent", timeSpent);
        sendEvent(screen.getScreenName(), new JSONObject(event));
    }

    private void checkSessionStart(final long now) {
        try {
            // With no stored end time the default is Long.MAX_VALUE, so now minus it is negative.
            // A first launch therefore never starts a session here, and sendEvent creates the id
            // lazily instead.
            final long timeLastScreenEndedAt = prefs.getLong("last_screen_end_ts", Long.MAX_VALUE);

            // A session starts only while no screen is open and only if more than the configured
            // break time has passed since the last screen ended.
            if (getDepth() == 0 && now - timeLastScreenEndedAt > ((EApplication) this.context).getConfig().getSessionBreakTime()) {
                RandomString randomString = new RandomString();

                int userId = prefs.getOnceInt("userId", 0);
                if (timeLastScreenEndedAt > 0) {
                    sendEvent("app_background",
                            new JSONObject()
                                    .putOpt("timestamp", timeLastScreenEndedAt));
                }
                // The id is 16 random characters, then the current millis, then the user id padded
                // to six digits; for example, user 42 adds the suffix 000042.
                String sessionId = randomString.nextString() + String.valueOf(System.currentTimeMillis()) +
                        String.format(Locale.US, "%1$06d", userId);
                prefs.putOnceString("session_id", sessionId);
                // Stamped one millisecond before the opening screen's start time.
                sendEvent("app_foreground", new JSONObject().putOpt("timestamp", now - 1));
            }
        } catch (Exception e) {
            Logger.getInstance().logError("TrackingHelper", "", e);
        }
    }

    /**
     * Inserts the event and counts rows on the IO scheduler, then moves to the main thread. A
     * count of 15 or more, failed rows included, triggers ensureUuid. Errors are only logged.
     */
    private void saveInBackground(final EventObject eventObject) {
        if (eventObject == null) return;

        io.reactivex.Single.just("")
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map((io.reactivex.functions.Function<String, Long>) s -> {
                    AnalyticsFacade.saveEvent(eventObject);
                    return AnalyticsFacade.countEvents();
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    long numEvents = b;
                    if (numEvents >= 15)
                        ensureUuid();
                }, t -> Logger.getInstance().logError("error", "could not save event", t));
    }

    private void incrementDepth() {
        screenDepth++;
    }

    /**
     * When the last open screen ends, an upload is scheduled through the application context,
     * without checking for a token.
     */
    private void decrementDepth() {
        screenDepth--;
        if (screenDepth == 0) {
            EApplication application = (EApplication) context.getApplicationContext();
            application.scheduleAnalyticsUpload(false);
        }
    }

    private int getDepth() {
        return screenDepth;
    }

    /**
     * The session check must run before the depth rises, because it acts only at depth zero.
     */
    void onScreenStart(TrackedScreen screen) {
        {
            long time = screen.getStartTs();
            checkSessionStart(time);
        }
        incrementDepth();
    }

    /**
     * Depth drops first, so upload scheduling happens even when the screen event is skipped. A
     * zero or negative duration, such as start 5000 and end 5000, sends nothing. The screen name
     * and end time are still saved for the next session check.
     */
    void onScreenEnd(
            TrackedScreen screen) {
        decrementDepth();

        long startTime = screen.getStartTs();
        long endTime = screen.getEndTs();
        long timeSpent = endTime - startTime;
        // Skip this event unless time spent is positive
        if (timeSpent > 0)
            try {
                sendScreenEvent(screen, timeSpent);
            } catch (Exception e) {
                Logger.getInstance().logError("error", "could not send track data for " + screen.getScreenName(), e);
            }
        prefs.putString2("last_screen", screen.getScreenName());
        prefs.putLong2("last_screen_end_ts", screen.getEndTs());
    }
}
