/*
 * Tests the wallpaper picker by handing page replies straight to parseWallpapers, while a local
 * mock server serves the grid images and downloads. A click on a grid item starts a download apart
 * from the test thread. After destroy, the test polls until one broadcast arrives and compares the
 * file named in it with the served bytes. Replies with another code or a non-JSON body leave the
 * grid without an adapter. A 404 or a body cut off during transfer must leave the files directory
 * empty and send no broadcast.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.net.LocalServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class SettingWallpaperActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 seconds, idling the main looper each round
     * so that callbacks posted by background work run; the final assert fails if the condition
     * never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The reply code the screen takes for success, read from the screen's own table. */
    private static String okCode() throws Exception {
        // Calls the private static decode by reflection so the test compares with exactly the
        // string the screen produces; the three int arguments are passed as they stand.
        Method decode = SettingWallpaperActivity.class.getDeclaredMethod("decode", int.class, int.class, int.class);
        decode.setAccessible(true);
        return (String) decode.invoke(null, 31, 34, 3347);
    }

    private static String page(String code, String skinpath) {
        // Builds the smallest reply the parser takes: a code string and a data array with one
        // entry holding a skinpath.
        return "{\"code\":\"" + code + "\",\"data\":[{\"skinpath\":\"" + skinpath + "\"}]}";
    }

    // AppConfig's server path comes from a Hawk value the home screen stores; without it the page
    // request cannot be sent here, so the replies are handed to the screen as its callback does.
    @Test
    public void onePageLoadsAndThePickedWallpaperIsDownloadedAndBroadcast() throws Exception {
        String ok = okCode();
        byte[] image = {1, 2, 3, 4, 5};
        // the grid's images and the download both fetch from here
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets the same five bytes, whatever path is asked for.
                return new MockResponse().setBody(new Buffer().write(image));
            }
        });
        ActivityController<SettingWallpaperActivity> c = Robolectric.buildActivity(SettingWallpaperActivity.class).setup();
        SettingWallpaperActivity a = c.get();
        assertEquals(1, a.currentPage);
        a.parseWallpapers(page(ok, "http://img.example.invalid/w/a.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        // the grid reached its end, but pageCount is never set, so no second page is asked for
        assertEquals(1, a.currentPage);
        assertEquals(1, a.wallpaperGridView.getAdapter().getCount());

        // Clicking position 0 picks the only wallpaper and starts its download.
        a.wallpaperGridView.performItemClick(null, 0, 0);
        c.pause().stop().destroy();
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The download runs apart from the test thread, so its broadcast is waited for rather than
        // checked at once.
        await(() -> sent.size() == 1);
        String name = null;
        // The extra's key is not known to the test, so the file name is taken as the value of the
        // last key found.
        for (String key : sent.get(0).getExtras().keySet()) {
            name = sent.get(0).getStringExtra(key);
        }
        // The file in the app's files directory must hold exactly the served bytes.
        assertArrayEquals(image, Files.readAllBytes(new File(app.getFilesDir(), name).toPath()));
    }

    @Test
    public void aReplyWithAnotherCodeOrNoJsonShowsNothing() throws Exception {
        SettingWallpaperActivity a = Robolectric.buildActivity(SettingWallpaperActivity.class).setup().get();
        // Appending "x" gives a code that differs from the success code while the JSON stays
        // valid, which keeps the code check apart from the parse failure on the next line.
        a.parseWallpapers(page(okCode() + "x", "http://img.example.invalid/w/a.jpg"));
        a.parseWallpapers("<html>Bad Gateway</html>");
        // No adapter is set at all, and currentPage stays at 1.
        assertEquals(null, a.wallpaperGridView.getAdapter());
        assertEquals(1, a.currentPage);
    }

    @Test
    public void aFailedDownloadLeavesNoFileToBeTakenAsCached() throws Exception {
        // Two failures are tried in turn: a 404 with a text body, and a 64-byte body whose
        // connection drops during transfer.
        MockResponse[] replies = {new MockResponse().setResponseCode(404).setBody("Not Found"), new MockResponse()
                .setBody(new Buffer().write(new byte[64])).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY)};
        for (int i = 0; i < replies.length; i++) {
            // Enqueued replies are served in order, so each loop pass gets its own failure.
            local.server.enqueue(replies[i]);
            ActivityController<SettingWallpaperActivity> c = Robolectric.buildActivity(SettingWallpaperActivity.class).setup();
            c.get().parseWallpapers(page(okCode(), "http://img.example.invalid/w/" + i + ".jpg"));
            c.get().wallpaperGridView.performItemClick(null, 0, 0);
            c.pause().stop().destroy();
            // A copy of i, so the lambda captures an effectively final value.
            int sent = i + 1;
            // Waits until this pass's request has reached the server and no thread still runs code
            // from a class nested in the screen (names containing '$'), so the file check below
            // does not race the download.
            await(() -> local.server.getRequestCount() == sent && Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> Arrays.toString(t.getStackTrace()).contains(SettingWallpaperActivity.class.getName() + "$")));
        }
        // neither the error page nor the half-written file stays to be taken as cached, or is broadcast
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0, app.getFilesDir().list().length);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
