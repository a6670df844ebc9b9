package in.midezo.android.views.activities;

import com.google.gson.Gson;

import in.midezo.android.logging.Logger;
import in.midezo.android.network.DeviceDataApi;
import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.session.UserSession;

/**
 * Static setters writing dependencies straight into BaseActivity's protected fields, which needs
 * the same package. Where BaseActivity keeps one value under several names, all of them are set.
 */
public final class BaseActivityInjector {

    public static void injectDatabase(BaseActivity instance, EwaybillApi api) {
        instance.warehouseApi = api;
        instance.networkService = api;
        instance.ewayBillRequests = api;
    }

    public static void injectRequestHandler(BaseActivity instance, DeviceDataApi deviceDataApi) {
        instance.deviceDataApi = deviceDataApi;
    }

    /**
     * The Logger is stored in the field named errorHandler, not in a Preferences field.
     */
    public static void injectPreferences(BaseActivity instance, Logger logger) {
        instance.errorHandler = logger;
    }

    public static void injectApiService(BaseActivity instance, RequestHelper requestHelper) {
        instance.dataRefreshHelper = requestHelper;
        instance.networkHelper = requestHelper;
        instance.requestExecutor = requestHelper;
    }

    public static void injectGson(BaseActivity instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectSession(BaseActivity instance, UserSession session) {
        instance.userSession = session;
        instance.sessionManager = session;
    }
}
