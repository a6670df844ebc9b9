/*
 * OkHttp interceptor that gzip-compresses outgoing request bodies. intercept passes unchanged any
 * request with no body or an existing Content-Encoding header. Other requests get Content-Encoding
 * set to gzip and a body built in two layers. gzipBody compresses on the fly with an unknown
 * length, and bufferBody runs that compression once into memory so the compressed size can be
 * reported as the content length.
 */
package in.midezo.android.network;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // A request without a body has nothing to compress, and one that already declares an
        // encoding is passed on so it isn't compressed twice.
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }
        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), bufferBody(gzipBody(originalRequest.body())))
                .build();
        return chain.proceed(compressedRequest);
    }

    // buffers the whole body so that its length is known up front
    private RequestBody bufferBody(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        // Compression runs here, once, while the interceptor runs, rather than when the request is
        // written to the network.
        body.writeTo(buffer);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {
                // snapshot copies the bytes without draining the buffer, so writeTo can run more
                // than once, for example if OkHttp retries the request.
                sink.write(buffer.snapshot());
            }
        };
    }

    private RequestBody gzipBody(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink writes the gzip trailer; without it the compressed body
                // would be incomplete.
                gzipSink.close();
            }

            @Override
            public long contentLength() {
                // -1 tells OkHttp the length is unknown.
                return -1;
            }
        };
    }
}
