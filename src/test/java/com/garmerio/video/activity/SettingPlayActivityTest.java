/*
 * Moves every row of the playback settings screen once, some by arrow click and some by D-pad on
 * the focused row, then presses Back and checks that a new instance shows the stored entries.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingPlayActivityTest {

    /**
     * Sends a full key-down and key-up to a focused row, as a remote would; assertTrue stops the
     * test if the row cannot take focus.
     */
    private static void dpad(android.view.View row, int keyCode) {
        assertTrue(row.requestFocus());
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void arrowsAndDpadCycleEachRowAndBackStoresTheChosenEntries() {
        SettingPlayActivity a = Robolectric.buildActivity(SettingPlayActivity.class).setup().get();
        assertEquals(a.windowValues[0], a.windowText.getText());
        a.windowRightArrow.performClick();
        // Moving left from the starting entry is expected to wrap to the last one, as the
        // typeValues check below shows.
        dpad(a.typeLayout, KeyEvent.KEYCODE_DPAD_LEFT);
        a.decodeLeftArrow.performClick();
        dpad(a.playratioLayout, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two right presses move playratio two steps from index 0, hence playratioValues[2] below.
        dpad(a.playratioLayout, KeyEvent.KEYCODE_DPAD_RIGHT);
        a.jumpRightArrow.performClick();
        a.fasttimeLeftArrow.performClick();
        a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());

        // A new screen reads back what the first one stored
        SettingPlayActivity b = Robolectric.buildActivity(SettingPlayActivity.class).setup().get();
        // The window row moved one step right by arrow, so index 1 is expected.
        assertEquals(b.windowValues[1], b.windowText.getText());
        assertEquals(b.typeValues[b.typeValues.length - 1], b.typeText.getText());
        assertEquals(b.decodeValues[b.decodeValues.length - 1], b.decodeText.getText());
        assertEquals(b.playratioValues[2], b.playratioText.getText());
        assertEquals(b.jumpValues[1], b.jumpText.getText());
        assertEquals(b.fasttimeValues[b.fasttimeValues.length - 1], b.fasttimeText.getText());
    }
}
