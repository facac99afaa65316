package com.garmerio.video.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test rule and start-command server: every request reaches this local server through the JVM proxy
 * setting, and addresses without a server prefix resolve against {@link #BASE}. Replies are chosen by
 * the app's own address (an AppConfig path); anything else gets a 404.
 */
public class HomeServer extends app.net.LocalServer {
    public static final String BASE = "http://api.test/";
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> replies = new ConcurrentHashMap<>();

    @Override
    protected void before() throws Throwable {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Through a proxy the request line is "GET <absolute url> HTTP/1.1", so the second
                // token is the full address the prefixes are matched against.
                String url = request.getRequestLine().split(" ")[1];
                requests.add(url);
                // Replies are matched by prefix in map order, so when two registered prefixes
                // overlap, which one answers is not fixed.
                for (Map.Entry<String, String> e : replies.entrySet()) {
                    if (url.startsWith(e.getKey())) {
                        return new MockResponse().setBody(e.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        super.before();
        System.setProperty("app.net.baseUrl", BASE);
    }

    /** The absolute address a request to the app's address goes to. */
    public static String address(String appAddress) {
        return HttpUrl.get(BASE).resolve(appAddress).toString();
    }

    public void reply(String appAddress, String body) {
        replies.put(address(appAddress), body);
    }

    public long count(String appAddress) {
        return requests.stream().filter(u -> u.startsWith(address(appAddress))).count();
    }

    /** Runs the main looper, where replies are delivered, and its clock until the condition holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s of real time and 5 s of looper clock. The real
        // sleep lets the server thread answer, and idleFor runs delayed main-thread work. It
        // returns without failing, so callers assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
