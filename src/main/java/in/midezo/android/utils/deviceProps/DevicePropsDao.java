/*
 * Static SQLite operations on DEVICEPROPS. Each public method opens a fresh handle through
 * CommonDbHelper.openDatabase and runs its statement. It then closes both the handle and the
 * helper, logging errors instead of throwing them, so callers see failure only as -1 or an empty
 * list. Rows store the device JSON in eventData together with a priority and an uploadFailed flag.
 * On read, the row id is set as the object's packet number, which is how uploaded rows are later
 * deleted.
 */
package in.midezo.android.utils.deviceProps;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import com.google.gson.JsonObject;

import in.midezo.android.data.DevicePropsObject;
import in.midezo.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DevicePropsDao {

  /**
   * Rows below priorityHigh can be removed by expiry or by size trimming; priorityHigh rows are
   * kept by both.
   */
  public static int priorityLowest = 0;
  public static int priorityNormal = 1;
  public static int priorityHigh = 2;

  /**
   * Returns the new row id cast to int, or -1 if opening or inserting failed.
   */
  public static int insertProps(DevicePropsObject event, CommonDbHelper db, int priority, long timestamp) {
    int rowCount = -1;
    SQLiteDatabase database = null;
    try {
      database = db.openDatabase();
      rowCount = insertRow(event, database, priority, timestamp);
    } catch (Exception e) {
      AppUtils.logException(e);
    } finally {
      try {
        if (database != null) {
          database.close();
        }
      } catch (Exception e) {
        AppUtils.logException(e);
      }
      try {
        db.close();
      } catch (Exception e) {
        AppUtils.logException(e);
      }
    }
    return rowCount;
  }

  private static int insertRow(DevicePropsObject event, SQLiteDatabase db, int priority, long timestamp) {
    int rowCount = -1;
    ContentValues contentValues = new ContentValues();

    contentValues.put("timestamp", timestamp);
    // The object is stored as JSON built by AppUtils.buildDeviceJson, and fromCursor reads that
    // text back with AppUtils.parseDeviceProps. Every new row starts with uploadFailed set to 0.
    JsonObject jsonObject = AppUtils.buildDeviceJson(event, null);
    contentValues.put("eventData", jsonObject.toString());
    contentValues.put("priority", priority);
    contentValues.put("uploadFailed", 0);
    // insertOrThrow raises on failure instead of returning -1; the exception is caught in
    // insertProps, which then returns -1.
    rowCount = (int) db.insertOrThrow("DEVICEPROPS", null, contentValues);

    return rowCount;
  }

  public static List<DevicePropsObject> queryPending(CommonDbHelper db, String limit) {
    SQLiteDatabase database = null;
    Cursor cursor = null;
    List<DevicePropsObject> deviceProps = new ArrayList<>();
    try {
      database = db.openDatabase();
      // Only rows whose uploadFailed flag is 0 are read, newest first.
      String selection = "uploadFailed = ? ";

      // limit is passed as text, so "1" returns just the newest pending row.
      cursor = database.query("DEVICEPROPS", null, selection, // columns - null selects all columns
          new String[]{Integer.toString(0)}, null, // groupBy
          null, // having
          "timestamp DESC", // orderBy
          limit // limit
      );
      // With no rows, everything is closed here and the empty list is returned early.
      if (cursor == null || cursor.getCount() == 0) {
        // exit here
        if (cursor != null) {
          cursor.close();
        }
        try {
          database.close();
        } catch (Exception e) {
          AppUtils.logException(e);
        }
        try {
          db.close();
        } catch (Exception e) {
          AppUtils.logException(e);
        }
        return deviceProps;
      }
      for (int i = 0; i < cursor.getCount(); i++) {
        cursor.moveToPosition(i);
        deviceProps.add(fromCursor(cursor));
      }
      cursor.close();
      database.close();
    } catch (Exception e) {
      AppUtils.logException(e);
      if (cursor != null) {
        cursor.close();
      }
      try {
        if (database != null) {
          database.close();
        }
      } catch (Exception closeException) {
        AppUtils.logException(closeException);
      }
    } finally {
      try {
        db.close();
      } catch (Exception e) {
        AppUtils.logException(e);
      }
    }
    return deviceProps;
  }

  private static DevicePropsObject fromCursor(Cursor cursor) {
    // eventData is parsed back into an object, and the row id becomes its packet number, which is
    // the value deleteByIds matches.
    String data = cursor.getString(cursor.getColumnIndex("eventData"));
    DevicePropsObject event = AppUtils.parseDeviceProps(data);
    event.setPacketNumber(cursor.getInt(cursor.getColumnIndex("id")));
    return event;
  }

  public static void deleteLowPriority(CommonDbHelper db) {
    SQLiteDatabase database = null;
    try {
      database = db.openDatabase();
      // Removes every row with priority 0 or 1, whatever its age.
      String deleteQuery = "DELETE FROM " + "DEVICEPROPS" + " WHERE priority < " + priorityHigh;
      database.execSQL(deleteQuery);
    } catch (Exception e) {
      AppUtils.logException(e);
    } finally {
      try {
        if (database != null) {
          database.close();
        }
      } catch (Exception e) {
        AppUtils.logException(e);
      }
      try {
        db.close();
      } catch (Exception e) {
        AppUtils.logException(e);
      }
    }
  }

  public static void deleteExpired(CommonDbHelper db) {
    SQLiteDatabase database = null;
    try {
      database = db.openDatabase();
      // Example: the cutoff is now minus 7 * 86400000 = 604800000 ms. Rows at or before it with
      // priority below 2 are deleted.
      String deleteQuery = "DELETE FROM " + "DEVICEPROPS"
          + " WHERE timestamp"
          + " <= " + (System.currentTimeMillis() - (DateUtils.DAY_IN_MILLIS * 7)) +
          " AND priority < 2";
      database.execSQL(deleteQuery);
    } catch (Exception e) {
      AppUtils.logException(e);
    } finally {
      try {
        if (database != null) {
          database.close();
        }
      } catch (Exception e) {
        AppUtils.logException(e);
      }
      try {
        db.close();
      } catch (Exception e) {
        AppUtils.logException(e);
      }
    }
  }

  public static void deleteByIds(CommonDbHelper db, List<Integer> uploadedIds) {
    SQLiteDatabase database = null;
    try {
      database = db.openDatabase();
      StringBuilder sb = new StringBuilder();
      // Example: ids [3, 7] build "3, 7, ", which is trimmed to "3, 7" and gives IN (3, 7).
      for (Integer next : uploadedIds) {
        sb.append(next).append(", ");
      }
      String ids = sb.toString();
      if (ids.length() > 0) {
        ids = ids.substring(0, ids.length() - 2);
      }
      String deleteQuery = "DELETE FROM " + "DEVICEPROPS" + " WHERE id IN (" + ids + ") ";
      database.execSQL(deleteQuery);
    } catch (Exception e) {
      AppUtils.logException(e);
    } finally {
      try {
        if (database != null) {
          database.close();
        }
      } catch (Exception e) {
        AppUtils.logException(e);
      }
      try {
        db.close();
      } catch (Exception e) {
        AppUtils.logException(e);
      }
    }
  }
}
