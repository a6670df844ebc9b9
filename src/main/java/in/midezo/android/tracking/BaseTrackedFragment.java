package in.midezo.android.tracking;

import android.support.annotation.NonNull;
import android.view.View;

import in.midezo.android.data.ConfigDto;
import in.midezo.android.logging.Logger;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.views.fragment.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base fragment class that records tracking data for its screen.
 * @param <T>
 */
public abstract class BaseTrackedFragment<T extends BaseFragment.FragmentCallbacks> extends BaseFragment<T> implements TrackingSink, TrackedScreen{
    /** Events json data */
    @NonNull
    private JSONArray events = new JSONArray();
    private long startTs = -1;
    private long endTs = -1;
    ActivityTracker tracker;
    private ConfigDto config;

    @Override
    public void onStart() {
        // Events are cleared on every start, so each visit records only its own data.
        super.onStart();
        resetEvents();
        startTs = System.currentTimeMillis();
        // config is set only here. trackClick reads it and depends on onStart having run.
        config = application.getConfig();
        if (config.isLogData()) {
            // tracker must have been injected through TrackedFragmentBinder before this runs while
            // logging is on.
            tracker.onScreenStart(this);
        }
    }

    @Override
    public void onStop() {
        endTs = System.currentTimeMillis();
        super.onStop();
        if (config.isLogData()) {
            tracker.onScreenEnd(this);
        }
    }

    @Override
    public void addEntry(String key, Object value) {
        // The entry is stored as {key: {timestamp, value}}. toSingleJson returns null if key is
        // null.
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.putOpt("timestamp", System.currentTimeMillis());
            mainObj.putOpt("value", value);
        } catch (JSONException je) {
            Logger.getInstance().logError("TrackedActivity", "", je);
        }
        JSONObject currItem = TrackingUtils.toSingleJson(key, mainObj);
        events.put(currItem);
    }

    /**
     * This method can be used as a general tracking method to cover more details like recyclerview, etc.
     * @param key key of the property will be key and value of the actual property
     */
    @Override
    public final void addProperty(String key, Object value) {
        // Dots are removed from the key, so "list.item.click" becomes "listitemclick".
        key = key.replaceAll("\\.", "");
        events.put(TrackingUtils.toSingleJson(key, value));
    }

    @NonNull
    @Override
    public final JSONArray getEvents() {
        return events;
    }

    @NonNull
    @Override
    public String getScreenName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public final long getStartTs() {
        return startTs;
    }

    @Override
    public final long getEndTs() {
        return endTs;
    }

    /**
     * This should be invoked in the onClick for any view (where view's onclick is invoked and not using AnalyticsTracker.trackClick)
     * @param v Clicked view object
     * @param key Key for this click
     */
    @Override
    public final void trackClick(View v, String key) {
        // Clicks are recorded only when both logging flags are enabled.
        if (config.isLogClicks() && config.isLogData()) {
            addProperty(key, System.currentTimeMillis());
            AnalyticsTracker.trackClick(v, key);
        }
    }

    private void resetEvents() {
        events = new JSONArray();
    }

}
