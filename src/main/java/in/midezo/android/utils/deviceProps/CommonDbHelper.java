/*
 * Opens the SQLite file that holds the DEVICEPROPS table. The helper creates the table the first
 * time it opens the file, and openDatabase then hands callers a separate handle to the same file.
 */
package in.midezo.android.utils.deviceProps;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import in.midezo.android.utils.AppUtils;

public class CommonDbHelper extends SQLiteOpenHelper {

  private Context context;
  private static CommonDbHelper instance;

  /**
   * Lazily builds one shared helper; synchronized so two concurrent first calls cannot each create
   * one.
   */
  public static synchronized CommonDbHelper getInstance(Context context) {
    if (instance == null) {
      instance = new CommonDbHelper(context);
    }
    return instance;
  }

  public CommonDbHelper(Context context) {
    super(context, "COMMON_DB", null, 1);
    this.context = context;
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    try {
      sqLiteDatabase.execSQL(DeviceDbSchema.createTableSql());
    } catch (SQLiteException e) {
      AppUtils.logException(e);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

  }

  /**
   * The returned handle is opened by path from DeviceDbSchema rather than being the helper's own,
   * so DevicePropsDao closes both after every operation.
   */
  public synchronized SQLiteDatabase openDatabase() {
    // opening through the helper first makes sure the table exists
    getWritableDatabase();
    return context.openOrCreateDatabase(DeviceDbSchema.getDbPath(context),
            Context.MODE_PRIVATE, null);
  }
}
