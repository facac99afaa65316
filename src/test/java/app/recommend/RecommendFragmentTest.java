/*
 * Tests the recommendation page inside the old home activity, using a test server rule that serves
 * canned replies by path and records requested URLs. The first test serves seven tiles and checks
 * that the page's title views fill in order. It then checks that clicking a tile with no user
 * logged in starts the user screen and requests no video. The second test sets a VIP state, opens
 * an item against a canned reply, waits until that request is done, and checks that no activity
 * starts.
 */
package app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garmerio.video.activity.HomeServer;
import com.garmerio.video.activity.OldHomeActivity;
import com.garmerio.video.activity.UserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.core.AppConfig;
import app.net.HttpClient;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    @Rule
    public final HomeServer api = new HomeServer();

    /**
     * One tile as JSON; index i gives a distinct title and a url of "v" plus i, so requests for a
     * tile's video can be found by that url.
     */
    private static String tile(int i) {
        return "{\"tjinfo\":\"片" + i + "\",\"tjpicur\":\"\",\"tjpicslideur\":\"\",\"tjwei\":\"0\",\"tjurl\":\"v" + i
                + "\",\"tjtype\":\"mv\",\"state\":\"1\"}";
    }

    @Test
    public void tilesFillFromServerAndATileAsksForLoginFirst() throws Exception {
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 7; i++) { // one more than the page has tiles
            data.append(i > 1 ? "," : "").append(tile(i));
        }
        // The seven tiles are wrapped in a code 200 envelope and served under the path the page
        // requests.
        api.reply(AppConfig.pathAvatar, "{\"code\":\"200\",\"msg\":\"\",\"data\":[" + data + "]}");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starts from the launch intent, as the launcher would.
        OldHomeActivity home = Robolectric.buildActivity(OldHomeActivity.class, launch).setup().get();
        RecommendFragment page = home.recommendFragment;
        // The titles fill in asynchronously, so this waits for the sixth and last title view; the
        // seventh tile has no view.
        HomeServer.await(() -> "片6".equals(page.titleViews[5].getText().toString()));
        assertEquals("片1", page.titleViews[0].getText().toString());
        for (TextView title : page.titleViews) {
            assertEquals(View.VISIBLE, title.getVisibility()); // until the first focus change
        }

        // nobody is logged in: the tile sends the user to the login screen instead of the video
        page.posterViews[3].performClick();
        // Click handling may post to the main looper, so it is flushed before the started activity
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(UserActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, api.requests.stream().filter(u -> u.contains("v1")).count());
    }

    @Test
    public void aTileOpensNothingWhileTheListIsMissing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        OldHomeActivity home = Robolectric.buildActivity(OldHomeActivity.class, launch).setup().get();
        // Takes the reply key from a static decode helper on the fragment's second anonymous inner
        // class, so the test uses the key the fragment reads; adding or reordering anonymous
        // classes there changes the "$2" name and breaks this lookup.
        String code = ReflectionHelpers.callStaticMethod(Class.forName(RecommendFragment.class.getName() + "$2"), "decode",
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 4), ClassParameter.from(int.class, 5177));
        api.reply("open", "{\"" + code + "\":200}");
        home.recommendFragment.vipState = 1; // a VIP user: the test starts behind the check
        home.recommendFragment.openRecommendItem(HomeServer.address("open"), "", "", 3); // the list got a 404
        // Waits for both the request count and an idle dispatcher, so the reply's callback has
        // finished before anything is checked.
        HomeServer.await(() -> api.count("open") == 1
                && HttpClient.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Flushes the main looper so that any start posted by the callback would be recorded.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
