/*
 * Checks the request interceptor through a real OkHttp client and a local MockWebServer. Bodies
 * are gzipped with a Content-Length that matches the compressed bytes. Requests with no body, or
 * with a Content-Encoding already set, go out as given.
 */
package in.midezo.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.GzipSource;
import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GzipRequestInterceptorTest {
    private static final MediaType JSON = MediaType.parse("application/json");
    private final MockWebServer server = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new GzipRequestInterceptor()).build();

    @Before
    public void start() throws Exception {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Each call queues one answer first, so the server has a response for it; takeRequest then
     * returns what arrived.
     */
    private RecordedRequest send(Request request) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        client.newCall(request).execute().close();
        return server.takeRequest();
    }

    @Test
    public void bodyIsGzippedWithItsLengthKnown() throws Exception {
        String json = "{\"phone\":\"9876543210\"}";
        RecordedRequest recorded = send(new Request.Builder().url(server.url("/api/v2/user/authenticate"))
                .post(RequestBody.create(JSON, json)).build());

        assertEquals("gzip", recorded.getHeader("Content-Encoding"));
        // The length header equals the received body size, so the compressed body was sized before
        // sending instead of streamed without a length.
        assertEquals(String.valueOf(recorded.getBodySize()), recorded.getHeader("Content-Length"));
        // Unzipping the received bytes gives back the original JSON.
        assertEquals(json, Okio.buffer(new GzipSource(recorded.getBody())).readUtf8());
    }

    @Test
    public void requestsWithoutBodyOrAlreadyEncodedPassUnchanged() throws Exception {
        RecordedRequest get = send(new Request.Builder().url(server.url("/api/v2/user/")).build());
        assertNull(get.getHeader("Content-Encoding"));

        RecordedRequest encoded = send(new Request.Builder().url(server.url("/api/v2/user/update"))
                .header("Content-Encoding", "identity").put(RequestBody.create(JSON, "{}")).build());
        assertEquals("identity", encoded.getHeader("Content-Encoding"));
        // The body set by the caller arrives as plain text, not compressed.
        assertEquals("{}", encoded.getBody().readUtf8());
    }
}
