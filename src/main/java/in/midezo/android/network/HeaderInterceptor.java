package in.midezo.android.network;

import android.support.annotation.NonNull;

import in.midezo.android.DefaultHeaders;
import in.midezo.android.utils.AppUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.aa;
import okhttp3.t;
import okhttp3.y;

public class HeaderInterceptor implements t {
    @Override
    public aa a(@NonNull t.a_2 chain) throws IOException {
        y.a_2 builder = chain.a()
                .e();

        // Headers are rebuilt for every request, so changes to DefaultHeaders apply from the next
        // call.
        for (Map.Entry<String, String> entry : DefaultHeaders.buildHeaders().entrySet()) {
            // Entries whose value fails isValidString are left out rather than sent.
            if (AppUtils.isValidString(entry.getValue())) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }

        return chain.a(builder.a());
    }
}
