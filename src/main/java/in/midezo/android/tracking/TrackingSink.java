package in.midezo.android.tracking;

import android.view.View;

public interface TrackingSink {

    /**
     * Used to add an entry for the screen's event data. eg a triggered condition in ui or data used on ui
     */
    void addEntry(String key, Object value);

    /**
     * Used to directly put a property for screen
     */
    void addProperty(String key, Object value);

    /**
     * Records a click under the given key.
     */
    void trackClick(View view, String key);
}
