/*
 * Supplies an OkHttp client builder with fixed timeouts and a header interceptor, and a Logger
 * backed by a CrashlyticsLogTree.
 */
package in.midezo.android.di.builders;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import in.midezo.android.logging.CrashlyticsLogTree;
import in.midezo.android.logging.Logger;
import in.midezo.android.network.HeaderInterceptor;
import okhttp3.OkHttpClient;

public class NetworkModule {

    /**
     * Connect, read and write timeouts are each 100 seconds. A builder is returned instead of a
     * client so callers can add more before building, as provideNetworkApi does.
     */
    OkHttpClient.Builder provideHttpClientBuilder() {
        return new OkHttpClient.Builder().connectTimeout(100L, TimeUnit.SECONDS)
                .readTimeout(100L, TimeUnit.SECONDS)
                .writeTimeout(100L, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor());
    }

    Logger provideCache(final Application application) {
        return new Logger(6, new CrashlyticsLogTree(application));
    }
}
