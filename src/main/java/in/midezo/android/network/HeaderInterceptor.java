/*
 * OkHttp interceptor that copies the map from DefaultHeaders.buildHeaders onto every outgoing
 * request, building that map anew each time.
 */
package in.midezo.android.network;

import android.support.annotation.NonNull;

import in.midezo.android.DefaultHeaders;
import in.midezo.android.utils.AppUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Request;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request()
                .newBuilder();

        for (Map.Entry<String, String> entry : DefaultHeaders.buildHeaders().entrySet()) {
            // Entries whose value fails AppUtils.isValidString are not sent. header() replaces any
            // same-named header already on the request, so these values take precedence.
            if (AppUtils.isValidString(entry.getValue())) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }

        return chain.proceed(builder.build());
    }
}
