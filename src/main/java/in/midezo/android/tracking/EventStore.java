/*
 * Keeps analytics events as rows of the CUSTOMANALYTICS SQLite table. Each row holds an insert
 * time, the event serialized as JSON, and an uploadFailed flag where 0 means pending and 1 means
 * failed. Each method opens the database from the helper, runs one insert, query, count or delete,
 * then closes both the database and the helper. Failures are logged through TrackingUtils and
 * replaced by a default result: -1, an empty or partial list, or 0. Rows read back carry their row
 * id, so uploaded ones can later be removed by deleteEvents.
 */
package in.midezo.android.tracking;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class EventStore {

    //save event in the database
    public static int insertEvent(final EventObject eventObject, AnalyticsDbHelper store) {
        // Stays -1 unless the insert succeeds. The return inside finally hands this value back
        // even when opening, inserting or closing threw.
        int rowId = -1;
        try {
            SQLiteDatabase db = store.openDatabase();
            rowId = insertRow(eventObject, db);
            db.close();
        } catch (Exception e) {
            TrackingUtils.logError(e);
        }
        finally {
            try {
                store.close();
            } catch (Exception e) {
                TrackingUtils.logError(e);
            }
            return rowId;
        }
    }

    private static int insertRow(final EventObject eventObject, final SQLiteDatabase db){
        ContentValues values = new ContentValues();
        // The timestamp column holds the insert time, not the event's own timestamp. Pending order
        // and week-old deletion both use it.
        values.put("timestamp", System.currentTimeMillis());
        JsonObject jsonElement = TrackingUtils.toJsonElement(eventObject);
        values.put("eventData", jsonElement.toString());
        values.put("uploadFailed", 0);
        // insertOrThrow raises an exception on failure instead of returning -1, and insertEvent
        // catches and logs it. The long row id is narrowed to int.
        return (int) db.insertOrThrow("CUSTOMANALYTICS", null, values);
    }

    //get the list of events whose upload failed
    public static List<EventObject> getUnsentEvents(AnalyticsDbHelper store) {

        // A null columns array selects every column, so readEvent can find eventData and id.
        String[] columns = null;
        String selection = "uploadFailed = ? ";
        // Matches rows flagged as failed uploads, returned in no set order.
        String[] selectionArgs = {Integer.toString(1)};

        String having = null;
        String groupBy = null;
        String orderBy = null;
        List<EventObject> eventObjects = new ArrayList<>();
        try {
            SQLiteDatabase db = store.openDatabase();
            Cursor cursor = db.query("CUSTOMANALYTICS", columns, selection, selectionArgs, groupBy, having, orderBy, null);
            if (cursor != null && cursor.getCount() != 0){
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    EventObject eo = readEvent(cursor);
                    eventObjects.add(eo);
                }
                cursor.close();
                db.close();
            }
            else {
                if (cursor != null)
                    cursor.close();
                try {
                    db.close();
                } catch (Exception e) {
                    TrackingUtils.logError(e);
                }

                try {
                    store.close();
                } catch (Exception e) {
                    TrackingUtils.logError(e);
                }
            }
        } catch (Exception e) {
            TrackingUtils.logError(e);
        }
        finally {
            try {
                store.close();
            } catch (Exception e) {
                TrackingUtils.logError(e);
            }
        }

        return eventObjects;
    }

    //get events which have not been posted yet, oldest first
    public static List<EventObject> getPendingEvents(AnalyticsDbHelper store, String limit) {

        String[] columns = null;
        String selection = "uploadFailed = ? ";
        // Matches rows not flagged as failed, oldest insert first. limit is passed as the SQL
        // LIMIT text: "50" returns at most 50 rows, and null applies no limit.
        String[] selectionArgs = {Integer.toString(0)};

        String having = null;
        String groupBy = null;
        String orderBy = "timestamp ASC";
        List<EventObject> eventObjects = new ArrayList<>();
        try {
            SQLiteDatabase db = store.openDatabase();
            Cursor cursor = db.query("CUSTOMANALYTICS", columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            if (cursor != null && cursor.getCount() != 0){
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    EventObject eo = readEvent(cursor);
                    eventObjects.add(eo);
                }
                cursor.close();
                db.close();
            }
            else {
                if (cursor != null)
                    cursor.close();
                try {
                    db.close();
                } catch (Exception e) {
                    TrackingUtils.logError(e);
                }

                try {
                    store.close();
                } catch (Exception e) {
                    TrackingUtils.logError(e);
                }
            }
        } catch (Exception e) {
            TrackingUtils.logError(e);
        }
        finally {
            try {
                store.close();
            } catch (Exception e) {
                TrackingUtils.logError(e);
            }
        }
        return eventObjects;
    }

    //get an EventObject from the cursor object
    private static EventObject readEvent(Cursor cursor) {
        // Rebuilds the event from its stored JSON and attaches the row id that deleteEvents later
        // matches on.
        EventObject event = TrackingUtils.parseEvent(cursor.getString(cursor.getColumnIndex("eventData")));
        event.setDbId(cursor.getInt(cursor.getColumnIndex("id")));
        return event;
    }

    //delete events older than a week from the table
    public static void deleteOldEvents(AnalyticsDbHelper store) {
        try {
            SQLiteDatabase db = store.openDatabase();
            // One week in milliseconds is 60*60*24*7*1000 = 604,800,000, which still fits in int
            // arithmetic.
            long lowerTsLimit = System.currentTimeMillis() - (60 * 60 * 24 * 7 * 1000 );
            // Removes every row inserted at or before the cutoff, whether pending or failed.
            String query = "DELETE FROM CUSTOMANALYTICS WHERE timestamp <= " + lowerTsLimit;
            db.execSQL(query);
            db.close();
        } catch (Exception e) {
            TrackingUtils.logError(e);
        }
        finally {
            try {
                store.close();
            } catch (Exception e) {
                TrackingUtils.logError(e);
            }

        }
    }

    //delete the data of the posted events
    public static void deleteEvents(AnalyticsDbHelper store, List<Integer> dbIds) {
        SQLiteDatabase db = null;
        try {
            db = store.openDatabase();
            StringBuilder builder = new StringBuilder();
            for (Integer id : dbIds) {
                // For ids 3, 7 and 9 this builds "3, 7, 9, ", and the next step cuts the last two
                // characters to give "3, 7, 9".
                builder.append(id).append(", ");
            }
            String ids = builder.toString();
            // The length check leaves an empty id list uncut.
            if (ids.length() > 0) ids = ids.substring(0, ids.length() - 2);
            String query = "DELETE FROM CUSTOMANALYTICS WHERE id IN (" + ids + ") ";
            db.execSQL(query);
        } catch (Exception e) {
            TrackingUtils.logError(e);
        } finally {
            try {
                if (db != null) db.close();
                store.close();
            } catch (Exception e) {
                TrackingUtils.logError(e);
            }
        }
    }

    public static long countEvents(AnalyticsDbHelper store) {
        SQLiteDatabase db = null;
        long numEvents = 0L;
        try {
            db = store.openDatabase();
            // Counts every row in the table, pending and failed alike. The result stays 0 if
            // opening or counting fails.
            numEvents = DatabaseUtils.queryNumEntries(db, "CUSTOMANALYTICS");
            try {
                db.close();
            } catch (Exception e) {
                TrackingUtils.logError(e);
            }
            try {
                store.close();
            } catch (Exception e) {
                store.close();
            }
        } catch (Exception e) {
            TrackingUtils.logError(e);
        } finally {
            try {
                db.close();
            } catch (Exception e) {
                TrackingUtils.logError(e);
            }
        }
        try {
            store.close();
        } catch (Exception e) {
            TrackingUtils.logError(e);
        }
        return numEvents;
    }

}
