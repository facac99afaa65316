/*
 * Checks that the about screen loads its image from the URL stored under the key the screen reads.
 * The local server rule proxies that image request, and the test asserts on its request line.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;

import com.orhanobut.hawk.Hawk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import app.net.LocalServer;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void showsTheImageStoredUnderItsKey() throws Exception {
        // the key is the one the screen reads, taken from its own table
        Method decode = AboutActivity.class.getDeclaredMethod("decode", int.class, int.class, int.class);
        // The helper is private, so it must be made accessible before the call.
        decode.setAccessible(true);
        // The stored value names a host that does not resolve, so the load can only reach the
        // local server through the proxy.
        Hawk.put((String) decode.invoke(null, 0, 5, 8373), "http://img.example.invalid/about.png");
        // A 404 is enough, since only the outgoing request is checked.
        local.server.enqueue(new MockResponse().setResponseCode(404));
        Robolectric.buildActivity(AboutActivity.class).setup();
        // takeRequest returns null after 5 seconds with no request, so a missing load fails here
        // with a NullPointerException.
        assertEquals("GET http://img.example.invalid/about.png HTTP/1.1",
                local.server.takeRequest(5, TimeUnit.SECONDS).getRequestLine());
    }
}
