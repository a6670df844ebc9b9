package in.midezo.android.utils.deviceProps;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import in.midezo.android.EApplication;
import in.midezo.android.utils.Preferences;

import java.util.UUID;

/**
 * The device properties the app reports. DevicePropsCollector calls every public no-argument
 * method here by reflection and keys the result by the method name, so each public getter is one
 * property of the schema (the config's method lists name them).
 */
public class DeviceUtil {

  private static volatile DeviceUtil instance;

  private String deviceId;

  private DeviceUtil() {
  }

  public static DeviceUtil getInstance() {
    if (instance == null) {
      synchronized (DeviceUtil.class) {
        if (instance == null) {
          instance = new DeviceUtil();
        }
      }
    }
    return instance;
  }

  private Context getContext() {
    return EApplication.getInstance();
  }

  /**
   * The device's ANDROID_ID. A device without one gets a random id, generated once and kept in
   * the once preferences, so the id stays the same across launches.
   */
  public synchronized String getDeviceId() {
    if (deviceId == null) {
      String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
      if (TextUtils.isEmpty(androidId)) {
        Preferences prefs = Preferences.getInstance();
        androidId = prefs.getOnceString("deviceId", null);
        if (TextUtils.isEmpty(androidId)) {
          androidId = UUID.randomUUID().toString();
          prefs.putOnceString("deviceId", androidId);
        }
      }
      deviceId = androidId;
    }
    return deviceId;
  }

  public String getModel() {
    return Build.MODEL;
  }

  public String getManufacturer() {
    return Build.MANUFACTURER;
  }

  public String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  /**
   * The app's version name, or null when the package cannot be read.
   */
  public String getAppVersion() {
    Context context = getContext();
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  /**
   * The type of the active network, e.g. "WIFI" or "MOBILE"; "NONE" when not connected.
   */
  public String getNetworkType() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    if (networkInfo == null || !networkInfo.isConnected()) {
      return "NONE";
    }
    return networkInfo.getTypeName();
  }

  /**
   * The battery charge in percent, from the last battery broadcast; -1 when none is known.
   */
  public int getBatteryLevel() {
    Intent batteryStatus = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    if (batteryStatus == null) {
      return -1;
    }
    int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
    if (level < 0 || scale <= 0) {
      return -1;
    }
    return level * 100 / scale;
  }
}
