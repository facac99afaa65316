package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointRequestsAtLocalServer() throws Exception {
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    @Test
    public void showsTheImageStoredUnderItsKey() throws Exception {
        // the key is the one the screen reads, taken from its own table
        Method decode = AboutActivity.class.getDeclaredMethod("decode", int.class, int.class, int.class);
        decode.setAccessible(true);
        Hawk.put((String) decode.invoke(null, 0, 5, 8373), "http://img.example.invalid/about.png");
        server.enqueue(new MockResponse().setResponseCode(404));
        Robolectric.buildActivity(AboutActivity.class).setup();
        assertEquals("GET http://img.example.invalid/about.png HTTP/1.1",
                server.takeRequest(5, TimeUnit.SECONDS).getRequestLine());
    }
}
