/*
 * Scheduled job that records one snapshot of device properties. onStartJob reads the interval
 * string from the job extras and throttles runs with a per-tag timestamp kept in Preferences. It
 * then picks the property names configured for that interval. An AsyncTask trims old or oversized
 * rows, collects the named properties through DevicePropsCollector and wraps them with user and
 * device ids in a DevicePropsObject. It inserts that object through DevicePropsStore and finishes
 * the job from the main thread.
 */
package in.midezo.android.utils.deviceProps;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import in.midezo.android.EApplication;
import in.midezo.android.data.ConfigDto;
import in.midezo.android.data.DevicePropsObject;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.Preferences;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicePropsDBService extends JobService {

  @Nullable
  private DevicePropsSaveTask task;

  @Override
  public boolean onStartJob(JobParameters params) {
    boolean first = false;
    List<String> propNames;
    EApplication app = (EApplication) getApplicationContext();
    ConfigDto config = app.getConfig();
    Preferences prefs = Preferences.getInstance();

    Bundle bundle = params.getExtras();
    // Removing "-ot" makes tags that differ only by that text share one stored timestamp key.
    String jobTag = params.getTag().replace("-ot", "");

    long currentTime = System.currentTimeMillis();
    // Without extras, config, a configured method map or an interval string, the job still runs,
    // but it saves an empty property set flagged as a first run.
    if (bundle != null && config != null && config.getDevicePropsMethods() != null && AppUtils.isValidString(bundle.getString("methodTimingString"))) {
      String methodsTimeString = bundle.getString("methodTimingString");

      long scheduledTime = prefs.getAccountValue(jobTag, 0L);
      // A stored value of 0 means this tag has never run, which marks the snapshot as first.
      first = scheduledTime == 0;

      // skip when this job already ran less than half of its interval ago
      if ((currentTime - scheduledTime) < ((Long.valueOf(methodsTimeString) * 60 * 1000)/2)) {
        // Example: an interval of "30" gives 30 * 60 * 1000 / 2 = 900000 ms, so a run within 15
        // minutes of the last one is dropped. Returning false tells the dispatcher that no work is
        // pending.
        return false;
      }
      // The timestamp is stored before the task runs, so a run that later fails still counts
      // toward throttling.
      prefs.putAccountValue(jobTag, currentTime);
      // The interval string is the key into the config map. A key that is absent gives null, and
      // the task then saves an empty set.
      propNames = config.getDevicePropsMethods().get(methodsTimeString);
    } else {
      propNames = Collections.emptyList();
      first = true;
    }
    task = new DevicePropsSaveTask(params, this, first);
    task.execute(propNames);
    Log.i("DevicePropsDBService", "device_prop_service_start " + params.getTag(), null);
    // true means work continues in the background; jobFinished is called later from onPostExecute.
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    if (task != null) {
      // cancel(false) does not interrupt doInBackground. A cancelled AsyncTask gets onCancelled
      // instead of onPostExecute, so finishTask is not reached. Returning true asks for a
      // reschedule.
      task.cancel(false);
    }
    return true;
  }

  private static class DevicePropsSaveTask extends AsyncTask<List<String>, Integer, Integer> {

    @SuppressLint("StaticFieldLeak")
    private EApplication app;

    private int priority;

    @SuppressLint("StaticFieldLeak")
    private DevicePropsDBService service;

    private boolean firstRun;

    private JobParameters jobParameters;

    private Preferences prefs;

    DevicePropsSaveTask(JobParameters jobParameters,
                        DevicePropsDBService service, boolean firstRun) {
      this.firstRun = firstRun;
      prefs = Preferences.getInstance();
      this.jobParameters = jobParameters;
      this.service = service;
      this.app = (EApplication) service.getApplicationContext();
      // The priority comes from the extras and defaults to 0, which is priorityLowest in
      // DevicePropsDao.
      this.priority = jobParameters.getExtras() != null ? jobParameters.getExtras().getInt("priority", 0) : 0;
    }

    @Override
    protected Integer doInBackground(List<String>... declaredProperties) {
      try {
        // Trimming runs before the insert, so the new row can never be removed by the same run's
        // expiry or size trim.
        trimDatabase();

        JSONObject json = new JSONObject();
        // Only the first vararg list is used. A null or empty list skips reflection entirely, and
        // the saved data is "{}".
        HashMap<String, String> propsMap = declaredProperties != null
            && declaredProperties[0] != null && declaredProperties[0].size() > 0 ?
            DevicePropsCollector.collectNamed(service, declaredProperties[0]) :
            new HashMap<>();
        for (Map.Entry<String, String> entry : propsMap.entrySet()) {
          try {
            json.put(entry.getKey(), entry.getValue());
          } catch (JSONException e) {
            AppUtils.logException(e);
          }
        }

        long currentTime = System.currentTimeMillis();
        DevicePropsObject devicePropsObject = new DevicePropsObject();
        devicePropsObject.setUid(app.getSession().getUser().getUserId());
        devicePropsObject.setDeviceId(DeviceUtil.getInstance().getDeviceId());
        devicePropsObject.setTimestamp(currentTime);
        try {
          devicePropsObject.setData(json.toString());
        } catch (OutOfMemoryError e) {
          AppUtils.logError(e);
        }
        if (firstRun) {
          devicePropsObject.setFirst(true);
        } else {
          devicePropsObject.setFirst(false);
        }
        DevicePropsStore.insert(devicePropsObject, priority, currentTime);
      } catch (Exception e) {
        AppUtils.logException(e);
      }
      return 0;
    }

    @Override
    protected void onPostExecute(Integer result) {
      finishTask(result);
    }

    private void trimDatabase() {
      // Remove props older than a week
      DevicePropsStore.deleteExpired();
      // Check size of common_db
      File f = app.getDatabasePath(DeviceDbSchema.getDbPath(app));
      long size = f.length();
      ConfigDto config = app.getConfig();
      long maxSize = config != null ? config.getMaxDevicePropsDbSize() : 0;
      // The cap comes from config; a missing config or a cap of 0 disables the check. An oversized
      // file loses every row below priorityHigh, not just enough rows to fit.
      if (f.length() > maxSize && maxSize > 0) {
        DevicePropsStore.trimIfOversized();
      }
    }

    protected void finishTask(Integer result) {
      super.onPostExecute(result);
      // false means no reschedule, even if the insert failed.
      service.jobFinished(jobParameters, false);
    }
  }
}
