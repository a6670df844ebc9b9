/*
 * Writes each injected dependency into the matching package-private field of an EApplication, one
 * static method per field. EApplication.onCreate reads gson, session, apiClient, requestFactory
 * and errorReporter right after super.onCreate, so all of them must be set by then.
 */
package in.midezo.android;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.google.gson.Gson;

import in.midezo.android.logging.Logger;
import in.midezo.android.network.DeviceDataApi;
import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.session.UserSession;

public final class EApplicationInjector {
  public static void injectRequestHelper(EApplication instance, RequestHelper apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectDeviceDataApi(EApplication instance, DeviceDataApi apiHelper) {
    instance.apiHelper = apiHelper;
  }

  public static void injectJobDispatcher(
      EApplication instance, FirebaseJobDispatcher jobDispatcher) {
    instance.jobDispatcher = jobDispatcher;
  }

  public static void injectGson(EApplication instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * The backend API lands in the field named requestFactory, which fetchConfig, fetchFeatureMap
   * and sendFirebaseToken use to build their calls.
   */
  public static void injectEwaybillApi(EApplication instance, EwaybillApi backendApi) {
    instance.requestFactory = backendApi;
  }

  public static void injectLogger(EApplication instance, Logger errorReporter) {
    instance.errorReporter = errorReporter;
  }

  /**
   * EApplication.setSessionManager writes this same field later, replacing the session set here.
   */
  public static void injectUserSession(EApplication instance, UserSession session) {
    instance.session = session;
  }
}
