/*
 * Tests the toast helper's duplicate suppression, which keys on a static last-shown time and last
 * message, and a resource lookup that gives null instead of throwing. The before hook resets both
 * static fields, so each test starts as if no toast had been shown.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.widget.TextView;

import com.garmerio.video.activity.BaseActivity;
import com.youzitv.yyds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    private Context context;

    @Before
    public void resetToastState() {
        context = RuntimeEnvironment.getApplication();
        // A zero time and an empty message make the first toast of a test count as new.
        CommonUtils.lastToastTime = 0;
        CommonUtils.lastToastMessage = "";
    }

    private String latestToastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_smtv_toast)).getText().toString();
    }

    @Test
    public void sameToastWithinOneSecondIsDroppedAndARepeatLaterShowsTheFixedText() {
        CommonUtils.showToast(context, "saved", R.drawable.toast_smile);
        // Setting the time to now makes the next identical message fall inside the one-second
        // window, so it is dropped.
        CommonUtils.lastToastTime = System.currentTimeMillis();
        CommonUtils.showToast(context, "saved", R.drawable.toast_smile);
        assertEquals(1, ShadowToast.shownToastCount());
        CommonUtils.showToast(context, "failed", R.drawable.toast_err);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("failed", latestToastText());
        // 1500 ms ago is outside the window, so the repeat is shown, but with a text other than
        // the message, as the last assertion checks.
        CommonUtils.lastToastTime = System.currentTimeMillis() - 1500;
        CommonUtils.showToast(context, "failed", R.drawable.toast_err);
        assertEquals(3, ShadowToast.shownToastCount());
        assertNotEquals("failed", latestToastText());
    }

    @Test
    public void missingTokenResourceLeavesTokenNullInsteadOfCrashing() {
        // Index 0 on a class with no such resource returns null rather than throwing.
        assertEquals(null, CommonUtils.readPropertyPart(BaseActivity.class, 0));
    }
}
