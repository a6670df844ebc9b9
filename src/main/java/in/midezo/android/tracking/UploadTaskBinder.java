/*
 * Assigns dependencies into fields of an UploadAnalyticsDataToServer instance, with one static
 * setter per field. setUuidFetcher writes its RequestHelper into the apiClient field.
 */
package in.midezo.android.tracking;

import in.midezo.android.logging.Logger;
import in.midezo.android.network.DeviceDataApi;
import in.midezo.android.network.RequestHelper;

public final class UploadTaskBinder {

    public static void setApi(UploadAnalyticsDataToServer instance, DeviceDataApi injectedApi) {
        instance.requestFactory = injectedApi;
    }

    public static void setUuidFetcher(UploadAnalyticsDataToServer instance, RequestHelper injectedClient) {
        instance.apiClient = injectedClient;
    }

    public static void setLogger(UploadAnalyticsDataToServer instance, Logger injectedLogger) {
        instance.logger = injectedLogger;
    }

    public static void setTracker(UploadAnalyticsDataToServer instance, ActivityTracker injectedTracker) {
        instance.activityTracker = injectedTracker;
    }

}
