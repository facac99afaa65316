/*
 * Tests that a caching loader picks a strategy object from the request's cache mode, or takes a
 * policy set on the request, and that its replies follow that mode against a local server. The
 * first test only inspects the chosen handler. The second queues three replies and runs each load
 * through a helper that starts the loader and pumps the main looper until a callback fills the
 * shared outcome slot. The order of its load calls matters: each call that reaches the server uses
 * the next queued reply, and later calls rely on what the first call left in the cache.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.HttpClient;
import app.net.LocalServer;
import app.net.cache.CacheMode;
import app.net.callback.StringCallback;
import app.net.model.HttpResponse;
import app.net.policy.CacheFirstStrategy;
import app.net.policy.DefaultCacheStrategy;
import app.net.policy.FallbackCacheStrategy;
import app.net.policy.IfNoneCacheStrategy;
import app.net.policy.NoCacheStrategy;
import app.net.request.GetRequest;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class CachingLoaderTest {

    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * One-element array so the anonymous callbacks can write a result; load resets it to null
     * first, and null means no callback has run yet.
     */
    private final String[] outcome = new String[1];

    @Test
    public void picksTheHandlerOfTheCacheModeUnlessAPolicyIsSet() {
        GetRequest<String> request = HttpClient.get("http://cache.test/modes");
        // A request with no mode set gets NoCacheStrategy, so an unset mode behaves like NO_CACHE.
        assertTrue(new CachingLoader<>(request).handler instanceof NoCacheStrategy);
        assertTrue(new CachingLoader<>(request.cacheMode(CacheMode.DEFAULT)).handler instanceof DefaultCacheStrategy);
        assertTrue(new CachingLoader<>(request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)).handler instanceof IfNoneCacheStrategy);
        assertTrue(new CachingLoader<>(request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)).handler instanceof CacheFirstStrategy);
        CachingLoader<String> loader = new CachingLoader<>(request.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE));
        assertTrue(loader.handler instanceof FallbackCacheStrategy);
        assertTrue(loader.clone() instanceof CachingLoader);
        NoCacheStrategy<String> own = new NoCacheStrategy<>(request);
        // A policy set on the request becomes the handler itself, the very same instance, not
        // replaced by a strategy from the mode.
        assertSame(own, new CachingLoader<>(request.cachePolicy(own)).handler);
        try {
            // A null callback must fail at once with NullPointerException.
            new CachingLoader<>(request).load(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void servesTheCachedReplyAsTheModeSays() throws Exception {
        String url = "http://cache.test/list";
        // Replies are handed out in queue order, one per request that reaches the server: first a
        // body of "one", then two 500 errors.
        local.server.enqueue(new MockResponse().setBody("one"));
        local.server.enqueue(new MockResponse().setResponseCode(500));
        local.server.enqueue(new MockResponse().setResponseCode(500));
        // Nothing is cached yet, so this request goes out and uses the first reply.
        assertEquals("ok one", load(url, CacheMode.IF_NONE_CACHE_REQUEST));
        // A cached reply is there: no request goes out.
        assertEquals("ok one", load(url, CacheMode.IF_NONE_CACHE_REQUEST));
        assertEquals(1, local.server.getRequestCount());
        // The request fails and the cached reply stands in.
        assertEquals("ok one", load(url, CacheMode.REQUEST_FAILED_READ_CACHE));
        // NO_CACHE ignores the cached reply and reports the 500, the last queued reply.
        assertEquals("error 500", load(url, CacheMode.NO_CACHE));
        // Three requests in all: the first load, the failed one that fell back to the cache, and
        // the NO_CACHE one; the cached read added none.
        assertEquals(3, local.server.getRequestCount());
    }

    private String load(String url, CacheMode mode) throws InterruptedException {
        outcome[0] = null;
        GetRequest<String> request = HttpClient.<String>get(url).cacheMode(mode);
        new CachingLoader<>(request).load(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                outcome[0] = "ok " + response.body();
            }

            @Override
            public void onError(HttpResponse<String> response) {
                outcome[0] = "error " + response.code();
            }
        });
        // Polls at most 500 times at 10 ms, about 5 seconds, and idles the main looper each round
        // because callbacks are delivered there; a timeout returns null.
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome[0];
    }
}
