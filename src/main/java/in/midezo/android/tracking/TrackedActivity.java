/*
 * Base activity that records how long a screen is visible and collects its events and properties
 * in a JSON array. onStart clears the array and stamps the start time. onStop stamps the end time.
 * When config logging is on, both also report to activityTracker, passing this activity, whose
 * getters expose the times and events.
 */
package in.midezo.android.tracking;

import android.support.annotation.NonNull;
import android.view.View;

import in.midezo.android.EApplication;
import in.midezo.android.data.ConfigDto;
import in.midezo.android.logging.Logger;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.views.activities.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TrackedActivity extends BaseActivity implements TrackingSink, TrackedScreen {

    /**
     * Not set in this class. onStart and onStop use it only when config.isLogData() is true.
     */
    ActivityTracker activityTracker;

    /**
     * Both times stay -1 until the first onStart and onStop.
     */
    private long startTime = -1;
    private long stopTime = -1;

    @NonNull
    private JSONArray pendingEvents = new JSONArray();

    private ConfigDto config;

    @Override
    protected void onStart() {
        super.onStart();

        resetEvents();
        startTime = System.currentTimeMillis();

        // onStop and trackClick also use the config read here, so both rely on onStart having run
        // first.
        config = ((EApplication)getApplicationContext()).getConfig();
        if(config.isLogData()) {
            activityTracker.onScreenStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTime = System.currentTimeMillis();
        if(config.isLogData()) {
            activityTracker.onScreenEnd(this);
        }
    }

    // starts a fresh list of events for this screen
    private void resetEvents() {
        pendingEvents = new JSONArray();
    }


    @Override
    public void addEntry(String key, Object value) {
        // Wraps the value together with the time it was added. JSONObject.putOpt skips a null
        // value, which leaves only the timestamp.
        JSONObject data = new JSONObject();
        try {
            data.putOpt("timestamp", System.currentTimeMillis());
            data.putOpt("value", value);
        } catch (JSONException e) {
            Logger.getInstance().logError("TrackedActivity", "", e);
        }
        pendingEvents.put(TrackingUtils.toSingleJson(key, data));
    }

    @Override
    public final void addProperty(String name, Object value) {
        // Dots are removed from the name, so "home.search" is stored as "homesearch".
        name = name.replaceAll("\\.", "");
        pendingEvents.put(TrackingUtils.toSingleJson(name, value));
    }

    @Override
    @NonNull
    public final JSONArray getEvents() {
        // Returns the live array, so later additions appear in it until the next onStart replaces
        // it.
        return pendingEvents;
    }

    @NonNull @Override
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    @Override
    public final long getStartTs() {
        return startTime;
    }

    @Override
    public final long getEndTs() {
        return stopTime;
    }

    // prevent anyone from overriding
    @Override
    public final void trackClick(View view, String referrerName) {

        // Clicks are recorded only when both click logging and data logging are on. The property
        // stores the click time under the referrer name.
        if(config.isLogClicks() && config.isLogData()) {
            addProperty(referrerName, System.currentTimeMillis());

            AnalyticsTracker.trackClick(view, referrerName);
        }

    }


}
