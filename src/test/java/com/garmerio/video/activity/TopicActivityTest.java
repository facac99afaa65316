/*
 * Tests the topic screen. Given a base URL extra, it loads a topic list from there; given name,
 * type and image extras instead, it shows one entry built from them. Extra names come from the
 * screen's own private decode through ReflectionHelpers, so the keys match what it reads. Server
 * tests enqueue one reply and then wait for the gallery adapter or a toast. Clicking a loaded
 * topic must start the details screen with the topic's link among its extras, while an entry built
 * from extras starts nothing.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.youzitv.yyds.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;

import app.net.LocalServer;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    @Rule
    public final LocalServer local = new LocalServer();

    /** 附加参数的名字取自 TopicActivity 自己的读取代码，与读取方一致 */
    private static String extraName(int start, int end, int key) {
        // The three ints are passed unchanged to the static decode, and each extra below uses its
        // own triple.
        return ReflectionHelpers.callStaticMethod(TopicActivity.class, "decode", ClassParameter.from(int.class, start),
                ClassParameter.from(int.class, end), ClassParameter.from(int.class, key));
    }

    /**
     * Looks for the value under any extra key, since the test does not name the key the link is
     * stored under.
     */
    private static boolean hasValue(Intent intent, String value) {
        for (String key : intent.getExtras().keySet()) {
            if (value.equals(intent.getStringExtra(key))) {
                return true;
            }
        }
        return false;
    }

    private TopicActivity startWithBase(String base) {
        // The base URL goes under the extra name from decode(25, 32, 2651); the returned activity
        // has already been created, started and resumed.
        Intent intent = new Intent().putExtra(extraName(25, 32, 2651), base);
        return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTopicsFromServerAndOpensTitle() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"title\":\"Topic One\","
                + "\"describe\":\"About one\",\"pic\":\"\",\"bigpic\":\"\",\"nextlink\":\"http://vod.invalid/1\",\"state\":\"s\"}]}"));
        TopicActivity activity = startWithBase("http://api.invalid/topic");
        android.widget.Gallery gallery = activity.findViewById(R.id.topic_detail_gl);
        // The load finishes apart from the test thread, so the test waits for the gallery adapter
        // before checking the request.
        LocalServer.await(() -> gallery.getAdapter() != null);

        // The request line carries the full base URL, so this checks the host and path as well as
        // the method.
        assertTrue(local.server.takeRequest(1, TimeUnit.SECONDS).getRequestLine().startsWith("GET http://api.invalid/topic"));
        assertEquals(1, gallery.getAdapter().getCount());
        // The gallery fires no selection by itself here, so the listener is called by hand for
        // position 0 to fill the name and description views.
        gallery.getOnItemSelectedListener().onItemSelected(gallery, null, 0, 0);
        assertEquals("Topic One", ((TextView) activity.findViewById(R.id.tv_topic_name)).getText().toString());
        assertEquals("About one", ((TextView) activity.findViewById(R.id.topic_detail_msg_tv)).getText().toString());

        gallery.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The details class is compared by name as a string.
        assertEquals("com.garmerio.video.vod.detail.NewVodDetailsActivity", intent.getComponent().getClassName());
        assertTrue(hasValue(intent, "http://vod.invalid/1"));
    }

    @Test
    public void serverErrorShowsToast() throws Exception {
        // A 500 status must end with some toast; its text is not checked here.
        local.server.enqueue(new MockResponse().setResponseCode(500));
        startWithBase("http://api.invalid/topic");
        LocalServer.await(() -> ShadowToast.getLatestToast() != null);

        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aBodyThatIsNotJsonShowsTheLoadError() throws Exception {
        local.server.enqueue(new MockResponse().setBody("<html>Bad Gateway</html>"));
        TopicActivity activity = startWithBase("http://api.invalid/topic");
        LocalServer.await(() -> ShadowToast.getLatestToast() != null);

        // The toast uses a custom view, so its text is read from the tv_smtv_toast view inside it.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_smtv_toast);
        assertEquals(activity.getString(R.string.str_data_loading_error), text.getText().toString());
    }

    @Test
    public void typeModeShowsExtrasAndOpensNothing() {
        // Three extras for name, type and big image, with no base URL.
        Intent intent = new Intent()
                .putExtra(extraName(32, 41, 1297), "Name one")
                .putExtra(extraName(41, 49, 5431), "Type one")
                .putExtra(extraName(49, 58, 2092), "http://img.invalid/big1");
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        android.widget.Gallery gallery = activity.findViewById(R.id.topic_detail_gl);

        // The type label is visible in this mode, and the gallery holds the single entry.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topic_type).getVisibility());
        assertEquals(1, gallery.getAdapter().getCount());
        gallery.performItemClick(null, 0, 0);
        // Clicking the entry built from extras starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
