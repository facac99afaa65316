/*
 * Drives the other-settings screen under Robolectric through its public view fields, using arrow
 * clicks, a D-pad key and a Back key-up, then checks what a fresh instance reads back. The first
 * test shows that Back stores the options and finishes, while the broadcast is sent only once the
 * activity is destroyed. The second registers a MAIN/LAUNCHER activity so that a theme change
 * restarts that home screen as a cleared new task instead of finishing.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OtherActivityTest {

    /**
     * Sends only a key-up for Back, straight to onKeyUp with no key-down or dispatch, so the tests
     * reach the activity's own handler directly.
     */
    private static void back(OtherActivity a) {
        a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void optionsAreStoredOnBackAndBlurOnCloseWithABroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<OtherActivity> c = Robolectric.buildActivity(OtherActivity.class).setup();
        OtherActivity a = c.get();
        a.decodeRightArrow.performClick();
        // The row has to hold focus for the D-pad key to act on it as on a device; assertTrue
        // stops the test early if it cannot take focus.
        assertTrue(a.definitionLayout.requestFocus());
        a.definitionLayout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        a.bgBlurLeftArrow.performClick();
        back(a);
        assertTrue(a.isFinishing());
        // Finishing alone sends nothing: the count is still 0 here and becomes 1 only after
        // destroy, so the broadcast comes from teardown.
        assertEquals(0, shadowOf(app).getBroadcastIntents().size());
        c.pause().stop().destroy();
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());

        // A second instance reads the stored values: the two rows moved right show offOptions[1],
        // the row moved left shows offOptions[0], and the untouched theme keeps themeOptions[0].
        OtherActivity b = Robolectric.buildActivity(OtherActivity.class).setup().get();
        assertEquals(b.offOptions[1], b.decodeText.getText());
        assertEquals(b.offOptions[1], b.definitionText.getText());
        assertEquals(b.offOptions[0], b.bgBlurText.getText());
        assertEquals(b.themeOptions[0], b.themeText.getText());
    }

    @Test
    public void themeChangeRelaunchesTheAppInsteadOfFinishing() {
        Application app = RuntimeEnvironment.getApplication();
        // The home name is this package plus a fixed class name; registering it with a
        // MAIN/LAUNCHER filter lets the package manager resolve a launcher for the relaunch.
        ComponentName home = new ComponentName(app, OtherActivity.class.getPackage().getName() + ".OldHomeActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, launcher);

        OtherActivity a = Robolectric.buildActivity(OtherActivity.class).setup().get();
        a.themeRightArrow.performClick();
        back(a);
        // After a theme change, Back does not finish; the next started activity is the registered
        // home instead.
        assertFalse(a.isFinishing());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(home, restart.getComponent());
        // Masking the flags compares only these three bits, so other flags on the intent do not
        // affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        OtherActivity b = Robolectric.buildActivity(OtherActivity.class).setup().get();
        assertEquals(b.themeOptions[1], b.themeText.getText());
    }
}
