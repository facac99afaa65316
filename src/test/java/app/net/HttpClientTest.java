/*
 * Tests the request client end to end: GET query parameters, POST form encoding with an error
 * routed to onError, and addresses resolved against a base URL system property. Each test queues
 * one reply and runs a request with a callback that records code and body in the shared slot. It
 * then pumps the main looper until the slot is filled and inspects what the server received.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.net.callback.StringCallback;
import app.net.model.HttpResponse;
import app.net.model.RequestParams;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Requests go through the app's client; the JVM proxy setting points them at a local server. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * Written by the callbacks; JUnit makes a new instance for each test, so the slot starts null
     * without a reset.
     */
    private final String[] outcome = new String[1];

    private StringCallback recorder() {
        return new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // Success records code and body, for example "ok 200 rows".
                outcome[0] = "ok " + response.code() + " " + response.body();
            }

            @Override
            public void onError(HttpResponse<String> response) {
                outcome[0] = "error " + response.code();
            }
        };
    }

    private String awaitOutcome() throws InterruptedException {
        // At most 500 rounds of 10 ms; the main looper is idled because callbacks are delivered
        // there, and a timeout returns null.
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome[0];
    }

    @Test
    public void getWithQueryParamsReachesServerAndDeliversBody() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        // The host does not resolve; the proxy properties set by the rule send the request to the
        // local server.
        HttpClient.<String>get("http://api.example.invalid/list").params("page", "2").tag(this).execute(recorder());
        assertEquals("ok 200 {\"code\":200}", awaitOutcome());
        RecordedRequest request = local.server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        // Through a proxy the request line holds the full URL, with the params appended as the
        // query.
        assertEquals("GET http://api.example.invalid/list?page=2 HTTP/1.1", request.getRequestLine());
    }

    @Test
    public void postSendsFormParamsAndServerErrorEndsInOnError() throws Exception {
        local.server.enqueue(new MockResponse().setResponseCode(500));
        RequestParams params = new RequestParams();
        params.put("data", "a b", new boolean[0]);
        params.put("sign", "x1");
        HttpClient.<String>post("http://api.example.invalid/login").params(params).execute(recorder());
        assertEquals("error 500", awaitOutcome());
        RecordedRequest request = local.server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        // The space is encoded as %20, not +, and the params keep the order they were put in.
        assertEquals("data=a%20b&sign=x1", request.getBody().readUtf8());
        // The client sends a non-empty User-Agent header without the test setting one.
        assertTrue(request.getHeader("User-Agent").length() > 0);
    }

    @Test
    public void addressWithoutServerPrefixResolvesAgainstBaseUrlSetting() throws Exception {
        // The rule clears this property after the test, so it does not reach other tests.
        System.setProperty("app.net.baseUrl", local.server.url("/").toString());
        local.server.enqueue(new MockResponse().setBody("rows"));
        HttpClient.<String>get("api/list").execute(recorder());
        assertEquals("ok 200 rows", awaitOutcome());
        // The trailing space makes the path end exactly at /api/list, right before the HTTP
        // version.
        assertTrue(local.server.takeRequest(1, TimeUnit.SECONDS).getRequestLine().contains("/api/list "));
    }
}
