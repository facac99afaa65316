/*
 * Clicks the auto-scrolling text view and draws it onto a 100 by 20 bitmap with native graphics,
 * so the canvas really renders; the test passes as long as onDraw throws nothing.
 */
package com.garmerio.video.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoScrollTextViewTest {

    @Test
    public void drawsItsTextWhileScrolling() {
        AutoScrollTextView view = new AutoScrollTextView(RuntimeEnvironment.getApplication(), null);
        view.performClick();
        view.onDraw(new Canvas(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888)));
    }
}
