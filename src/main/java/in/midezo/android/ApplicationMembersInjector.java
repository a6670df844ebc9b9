package in.midezo.android;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.google.gson.Gson;

import in.midezo.android.logging.Logger;
import in.midezo.android.network.DeviceDataApi;
import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.session.UserSession;

/**
 * Static setters that write injected dependencies straight into EApplication fields. Each one only
 * assigns, so the last call wins.
 */
public final class ApplicationMembersInjector {
  public static void injectApiClient(EApplication instance, RequestHelper apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectNetworkApi(EApplication instance, DeviceDataApi apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectJobDispatcher(
      EApplication instance, FirebaseJobDispatcher jobDispatcher) {
    instance.jobDispatcher = jobDispatcher;
  }

  public static void injectGson(EApplication instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectBackendApi(EApplication instance, EwaybillApi backendApi) {
    // The EwaybillApi goes into the field named requestFactory.
    instance.requestFactory = backendApi;
  }

  /**
   * Despite the method name, this sets the Logger into errorReporter.
   */
  public static void injectCache(EApplication instance, Logger errorReporter) {
    instance.errorReporter = errorReporter;
  }

  public static void injectSession(EApplication instance, UserSession session) {
    instance.session = session;
  }
}
