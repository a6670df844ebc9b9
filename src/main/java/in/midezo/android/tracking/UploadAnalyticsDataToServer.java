/*
 * Job that uploads stored analytics events to the server in a loop. Each pass reads a pending
 * batch from AnalyticsFacade, builds a JSON payload with user, device and property data, and sends
 * it. A success deletes the sent rows and starts the next pass, until nothing is left and the job
 * finishes without rescheduling. An expired token or an error reschedules the job and keeps the
 * rows. uploadPendingEvents sets the preferences and application fields that buildPayload and
 * sendEvents read, so it must run first.
 */
package in.midezo.android.tracking;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dagger.android.AndroidInjection;

import in.midezo.android.EApplication;
import in.midezo.android.logging.Logger;
import in.midezo.android.network.DeviceDataApi;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.Preferences;
import in.midezo.android.utils.deviceProps.DeviceUtil;
import in.midezo.android.utils.deviceProps.DevicePropsCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadAnalyticsDataToServer extends JobService {

    /**
     * onCreate calls AndroidInjection.inject, which is where these four package-private fields are
     * expected to be assigned before a job runs.
     */
    DeviceDataApi requestFactory;
    RequestHelper apiClient;
    Logger logger;

    ActivityTracker activityTracker;

    private EApplication application;
    private Preferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidInjection.inject(this);
    }

    private JsonObject buildPayload(List<EventObject> eventObjects) {
        JsonObject obj = new JsonObject();

        try {
            // The uuid is the stored token, or an empty string when none is stored.
            obj.addProperty("uuid", preferences.getOnceString("customAnalyticsToken", ""));
            // systemId and deviceId are added only once the application has a config loaded.
            if (application.getConfig() != null) {
                obj.addProperty("systemId", 3);
                obj.addProperty("deviceId", DeviceUtil.getInstance().getDeviceId());
            }
            obj.addProperty("uid", preferences.getOnceInt("userId", 0));
            obj.addProperty("language", preferences.getOnceString("userLanguage", "en"));
            obj.add("properties", buildProperties());

            JsonArray array = new JsonArray();
            for (EventObject o : eventObjects) {
                array.add(TrackingUtils.toJsonElement(o));
            }
            obj.add("events", array);

        } catch (Exception ex){
            TrackingUtils.logError(ex);
        }

        return obj;
    }

    private JsonArray buildProperties() {

        HashMap<String, String> dataBundle;
        // When the config lists device methods, only those named properties are collected;
        // otherwise all of them are.
        if (application.getConfig() != null && application.getConfig().getAndroidMethods() != null) {
            dataBundle = DevicePropsCollector.collectNamed(getApplicationContext(), application.getConfig().getAndroidMethods());
        } else {
            dataBundle = DevicePropsCollector.collectAll(getApplicationContext());
        }

        JsonArray properties = new JsonArray();
        if (dataBundle != null && dataBundle.size() > 0) {
            for (Map.Entry<String, String> entry : dataBundle.entrySet()) {

                // Entries with a null or empty key or value are dropped, so
                // {"model":"X","carrier":""} yields only the model property.
                if (entry.getKey() != null && CommonLib.isNonEmptyString(entry.getKey()) && entry.getValue() != null && CommonLib.isNonEmptyString(entry.getValue())) {
                    JsonObject singleProp = new JsonObject();
                    try {
                        singleProp.addProperty("key", entry.getKey());
                        singleProp.addProperty("value", entry.getValue());
                        properties.add(singleProp);
                    } catch (Exception ex){
                        TrackingUtils.logError(ex);
                    }
                }
            }
        }

        return properties;
    }

    public void sendEvents(JsonObject obj, final List<Integer> ids, final JobParameters job) {

        Logger.getInstance().log("event_push", obj.toString());
        // callWithFallback gets three callbacks: one for success, one for error, and a third that
        // only asks the tracker to fetch a uuid, without deleting rows or finishing the job.
        apiClient.callWithFallback(
                this,
                requestFactory.pushEvent(obj),
                dto -> {
                    // On an expired token the new uuid is stored and the job is rescheduled. The
                    // batch's rows are kept and are sent again with the new uuid on the next run.
                    if (dto.isTokenExpired()) {
                        preferences.putOnceString("customAnalyticsToken", dto.getLatestUuid());
                        jobFinished(job, true);
                    } else {
                        // The rows are deleted first, then uploadPendingEvents runs again. This
                        // drives the loop: each successful batch leads to the next until none
                        // remain.
                        AnalyticsFacade.deleteEvents(ids);
                        uploadPendingEvents(job);
                    }
                },
                e -> {
                    // On error the job is rescheduled and no rows are deleted. A uuid is fetched
                    // only when none is stored.
                    if(!CommonLib.isNonEmptyString(preferences.getOnceString("customAnalyticsToken", "")))
                        activityTracker.fetchUuid();

                    // Logged after any uuid fetch; the job is then rescheduled below with its rows
                    // untouched.
                    logger.logException(this, e);
                    jobFinished(job, true);
                },
                dto -> {
                    // fetch uuid
                    activityTracker.fetchUuid();
                }
        );

    }

    private boolean uploadPendingEvents(final JobParameters job) {

        // These fields are set here because buildPayload and sendEvents read them.
        preferences = Preferences.getInstance();
        application = (EApplication) getApplicationContext();

        // The batch comes from getPendingEvents with the argument "5". Each event's row id is kept
        // so that only the rows actually sent are deleted.
        List<EventObject> eventObjects = AnalyticsFacade.getPendingEvents("5");
        List<Integer> ids = new ArrayList<>();
        if (eventObjects != null && eventObjects.size() > 0) {
            for (EventObject object : eventObjects) {
                ids.add(object.getDbId());
            }
            sendEvents(buildPayload(eventObjects), ids, job);
        } else {
            // With no pending batch, old events are purged and the remaining unsent events go one
            // per request, the next after each success. That way one bad event does not spoil a batch.
            AnalyticsFacade.deleteOldEvents();
            List<EventObject> objects = AnalyticsFacade.getUnsentEvents();
            if (objects != null && objects.size() > 0) {
                EventObject object = objects.get(0);
                ids.add(object.getDbId());
                List<EventObject> singleEvent = new ArrayList<>();
                singleEvent.add(object);
                sendEvents(buildPayload(singleEvent), ids, job);
            } else {
                // With nothing to send, the job ends without rescheduling and onStartJob returns
                // false.
                jobFinished(job, false);
                return false;
            }
        }

        // Returning true tells the dispatcher a send is in flight and that a callback will call
        // jobFinished.
        return true;
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        return uploadPendingEvents(job);
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning false means a job stopped in the middle of a send is not rescheduled.
        return false;
    }
}
