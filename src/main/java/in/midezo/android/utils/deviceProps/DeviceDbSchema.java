/*
 * Holds the DEVICEPROPS table definition and the file path of COMMON_DB, which CommonDbHelper and
 * DevicePropsDBService both use.
 */
package in.midezo.android.utils.deviceProps;

import android.content.Context;
import android.os.Build;

public class DeviceDbSchema {

  public static String createTableSql() {
    return "CREATE TABLE IF NOT EXISTS DEVICEPROPS ("
        + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "priority INTEGER, "
        + "eventData VARCHAR, "
        + "uploadFailed INTEGER, "
        + "timestamp INTEGER" + ");";
  }

  /**
   * From API 17 the path is built from the app's data directory; older versions build it from the
   * package name under /data/data.
   */
  public static String getDbPath(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return context.getApplicationInfo().dataDir + "/databases/COMMON_DB";
    }
    return "/data/data/"
        + context.getPackageName()
        + "/databases/" + "COMMON_DB";
  }

}
