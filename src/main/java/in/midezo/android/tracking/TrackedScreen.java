/*
 * Contract for a tracked screen: its name, collected events, and start and end timestamps.
 */
package in.midezo.android.tracking;

import android.support.annotation.NonNull;

import org.json.JSONArray;

interface TrackedScreen {

    @NonNull
    JSONArray getEvents();

    @NonNull
    String getScreenName();

    long getStartTs();

    long getEndTs();

}
