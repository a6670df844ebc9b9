package in.midezo.android.network;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.t;
import okhttp3.u;
import okhttp3.y;
import okhttp3.z;

import okio.c;
import okio.d;
import okio.j;
import okio.m;

public class GzipRequestInterceptor implements t {

    @Override
    public aa a(@NonNull t.a_2 chain) throws IOException {
        y originalRequest = chain.a();
        // Requests without a body pass through unchanged. So do requests that already declare a
        // Content-Encoding, which means a body is never gzipped twice.
        if (originalRequest.d() == null || originalRequest.a("Content-Encoding") != null) {
            return chain.a(originalRequest);
        }
        // Only the Content-Encoding entry and the body are replaced; everything else comes from
        // the original request.
        y compressedRequest = originalRequest.e()
                .a("Content-Encoding", "gzip")
                .a(originalRequest.b(), bufferBody(gzipBody(originalRequest.d())))
                .a();
        return chain.a(compressedRequest);
    }

    // buffers the whole body so that its length is known up front
    private z bufferBody(final z body) throws IOException {
        // The whole compressed body is held in memory before sending.
        final c buffer = new c();
        body.a(buffer);
        return new z() {
            @Override
            public u a() {
                return body.a();
            }

            @Override
            public long b() {
                return buffer.b();
            }

            @Override
            public void a(@NonNull d sink) throws IOException {
                sink.b(buffer.u());
            }
        };
    }

    /**
     * Compresses the body as it is written, so its size is unknown beforehand.
     */
    private z gzipBody(final z body) {
        return new z() {
            @Override
            public u a() {
                return body.a();
            }

            @Override
            public void a(@NonNull d sink) throws IOException {
                d gzipSink = m.a(new j(sink));
                body.a(gzipSink);
                // Closing gzipSink finishes the compressed stream; without it the output would be
                // incomplete.
                gzipSink.close();
            }

            @Override
            public long b() {
                // -1 marks an unknown size; bufferBody wraps this body to supply a real one.
                return -1;
            }
        };
    }
}
