/*
 * Static entry point over the events store. init keeps one AnalyticsDbHelper, and every other
 * method passes it to the matching EventStore call. init must run before any save, query, count or
 * delete, because until then store is null.
 */
package in.midezo.android.tracking;

import android.content.Context;

import java.util.List;

/**
 * Facade for the events store.
 */
public class AnalyticsFacade {

    private static AnalyticsDbHelper store;

    public static void init(Context context) {
        store = AnalyticsDbHelper.getInstance(context);
    }

    public static int saveEvent(final EventObject eventObject) {
        return EventStore.insertEvent(eventObject, store);
    }

    public static List<EventObject> getUnsentEvents() {
        return EventStore.getUnsentEvents(store);
    }

    public static List<EventObject> getPendingEvents(String limit) {
        return EventStore.getPendingEvents(store, limit);
    }

    public static void deleteEvents(List<Integer> dbIds) {
        EventStore.deleteEvents(store, dbIds);
    }

    public static long countEvents() {
        return EventStore.countEvents(store);
    }

    public static void deleteOldEvents() {
        EventStore.deleteOldEvents(store);
    }

}
