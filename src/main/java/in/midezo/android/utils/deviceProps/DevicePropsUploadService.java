/*
 * Job that uploads stored property snapshots one row at a time. onStartJob loads the newest
 * pending row and posts it. Each accepted response deletes that row and posts the next, until none
 * remain and the job finishes without a reschedule. An error or a non-zero code ends the job with
 * a reschedule request and leaves the row stored. uploadedIds carries the id of the row in flight
 * from request building to response handling.
 */
package in.midezo.android.utils.deviceProps;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.gson.JsonObject;

import dagger.android.AndroidInjection;

import in.midezo.android.EApplication;
import in.midezo.android.data.DevicePropsObject;
import in.midezo.android.data.DevicePropsResponseDto;
import in.midezo.android.logging.Logger;
import in.midezo.android.network.DeviceDataApi;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DevicePropsUploadService extends JobService {

    private EApplication app;
    private DeviceDataApi networkHelper;
    private boolean destroyed;
    @Inject
    RequestHelper networkClient;
    private JobParameters jobParameters;
    private List<Integer> uploadedIds;

    @Override
    public void onCreate() {
        super.onCreate();
        // Dagger fills networkClient here, before onStartJob uses it.
        AndroidInjection.inject(this);
        destroyed = false;
        app = ((EApplication) getApplicationContext());
        networkHelper = app.getApiHelper();
        uploadedIds = new ArrayList<>();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        this.jobParameters = params;
        List<DevicePropsObject> props = loadPending();
        // With an empty store, the request body is an empty JSON object, and it is still sent.
        uploadBatch(props);
        return true;
    }

    private void uploadBatch(List<DevicePropsObject> devicePropsObjectList) {
        networkClient.call(this, networkHelper.uploadUserData(buildRequestBody(devicePropsObjectList)),
                response -> {
                    onUploadResponse(response);
                },
                error -> {
                    Logger.getInstance().logException(this, error);
                    // true asks the dispatcher to run the job again later.
                    jobFinished(jobParameters, true);
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Asks for a reschedule; the call in flight is not stopped here.
        return true;
    }

    private void onUploadResponse(DevicePropsResponseDto responseDto) {
        // Code 0 means accepted. Any other code keeps the row, and the job is rescheduled to retry
        // it later.
        if (responseDto.getCode() == 0) {
            // remove successfully synced rows from db
            DevicePropsStore.deleteByIds(uploadedIds);
        } else {
            jobFinished(jobParameters, true);
            return;
        }
        List<DevicePropsObject> props = loadPending();
        if (!props.isEmpty()) {
            uploadBatch(props);
        } else {
            jobFinished(jobParameters, false);
        }
    }

    private JsonObject buildRequestBody(List<DevicePropsObject> devicePropsObjectList) {
        JsonObject token = new JsonObject();
        // Cleared first so that a response deletes only the row sent in this request. Only the
        // first element is used, which matches the limit of "1".
        uploadedIds.clear();
        if (devicePropsObjectList != null && devicePropsObjectList.size() > 0) {
            DevicePropsObject dbProps = devicePropsObjectList.get(0);
            if (dbProps != null) {
                token = AppUtils.buildDeviceJson(dbProps, this);
                uploadedIds.add(dbProps.getPacketNumber());
            }
        }
        return token;
    }

    private List<DevicePropsObject> loadPending() {
        // "1" makes each batch the single newest pending row.
        return DevicePropsStore.loadPending("1");
    }
}
