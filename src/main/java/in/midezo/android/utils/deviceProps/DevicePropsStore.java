/*
 * Static front for DevicePropsDao that holds one CommonDbHelper taken from the application. init
 * must be called with the EApplication before any other method, or the DAO receives a null helper.
 */
package in.midezo.android.utils.deviceProps;

import android.content.Context;

import in.midezo.android.EApplication;
import in.midezo.android.data.DevicePropsObject;

import java.util.List;

public class DevicePropsStore {

  private static CommonDbHelper db;

  public static void init(Context context) {
    // Any other Context leaves db unchanged.
    if (context instanceof EApplication) {
      db = ((EApplication) context).getDevicePropsManager();
    }
  }

  public static int insert(DevicePropsObject props, int priority, long timestamp) {
    return DevicePropsDao.insertProps(props, db, priority, timestamp);
  }

  public static List<DevicePropsObject> loadPending(String limit) {
    return DevicePropsDao.queryPending(db, limit);
  }

  /**
   * Deletes all rows below priorityHigh without checking size; DevicePropsDBService makes the size
   * check before calling this.
   */
  public static void trimIfOversized() {
    DevicePropsDao.deleteLowPriority(db);
  }

  public static void deleteByIds(List<Integer> uploadedIds) {
    DevicePropsDao.deleteByIds(db, uploadedIds);
  }

  public static void deleteExpired() {
    DevicePropsDao.deleteExpired(db);
  }
}
