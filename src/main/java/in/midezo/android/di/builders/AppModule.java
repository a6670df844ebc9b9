/*
 * Factory methods for shared app objects. They cover a Retrofit with Gson conversion and RxJava2
 * calls whose base URL comes from a system property, the backend API created from it, and a second
 * Retrofit-built data API with gzip. The rest are Gson, a job dispatcher, a tracker, a request
 * helper and a notification handler.
 */
package in.midezo.android.di.builders;

import android.app.Application;
import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import in.midezo.android.logging.Logger;
import in.midezo.android.network.DeviceDataApi;
import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.GzipRequestInterceptor;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.tracking.ActivityTracker;
import in.midezo.android.utils.NotificationHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class AppModule {

    /**
     * Retrofit generates the EwaybillApi implementation, using the base URL and converters set in
     * provideRetrofit.
     */
    EwaybillApi provideBackendApi(Retrofit retrofit) {
        return retrofit.create(EwaybillApi.class);
    }

    RequestHelper provideNetworkHelper(Application application) {
        return new RequestHelper(application);
    }

    NotificationHandler provideAppUtils(Application application, Gson gson) {
        return new NotificationHandler(application, gson);
    }

    ActivityTracker provideTracker(final Application application,
                                                     final DeviceDataApi deviceDataApi,
                                                     final RequestHelper requestHelper,
                                                     final Logger errorReporter) {
        return new ActivityTracker(application, deviceDataApi, requestHelper, errorReporter);
    }

    Retrofit provideRetrofit(OkHttpClient.Builder clientBuilder) {
        // The base URL is read from the app.backend.url system property on each call, falling back
        // to the shown default when unset; Retrofit requires it to end with a slash.
        return new Retrofit.Builder().baseUrl(System.getProperty("app.backend.url", "https://backend.app.example/api/")).client(clientBuilder.build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    DeviceDataApi provideNetworkApi(OkHttpClient.Builder clientBuilder,
                                                                   Logger errorReporter) {
        // addInterceptor changes the passed builder itself, so that builder keeps the gzip
        // interceptor for any client built from it later.
        return new Retrofit.Builder().baseUrl(System.getProperty("app.data.url", "https://data.app.example/api/"))
                .client(clientBuilder.addInterceptor(new GzipRequestInterceptor()).build())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(DeviceDataApi.class);
    }

    Gson provideGson() {
        return new Gson();
    }

    Context provideContext(final Application application) {
        // The Application object itself serves as the Context.
        return application;
    }

    FirebaseJobDispatcher provideJobDispatcher(Application application) {
        // Jobs are scheduled through Google Play services by way of GooglePlayDriver.
        return new FirebaseJobDispatcher(new GooglePlayDriver(application));
    }
}
