package app.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.CommonUtils;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test rule: a local server that every request reaches through the JVM proxy setting (addresses without a
 * server prefix reach it when a test sets app.net.baseUrl, which is cleared afterwards); toast state is reset.
 */
public class LocalServer extends ExternalResource {
    /**
     * Started in before and shut down in after, so each test gets its own server and queue of
     * replies.
     */
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        // With these properties set, every plain HTTP request reaches this server, whatever host
        // its URL names.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // The toast state is static; resetting it keeps values left by an earlier test from
        // carrying over.
        CommonUtils.lastToastTime = 0;
        CommonUtils.lastToastMessage = "";
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("app.net.baseUrl");
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /**
     * Waits at most 5 s and returns null if no request arrived.
     */
    public RecordedRequest take() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    /** Runs the main looper, where replies are delivered, until the condition holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms. It returns quietly if the condition never holds, so callers
        // must assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
