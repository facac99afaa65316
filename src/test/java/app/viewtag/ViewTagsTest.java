/*
 * Tests per-view tag holders that collect actions. getTagHolder gives the same holder for a view
 * on each call. runTree runs a view's actions last added first and then its children's, and
 * runChildren runs only the children's actions.
 */
package app.viewtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTagsTest {

    @Test
    public void releasesTreeOrChildrenLastAddedFirst() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(parent.getContext());
        parent.addView(child);
        StringBuilder log = new StringBuilder();
        ViewTags.getTagHolder(parent).actions.add(() -> log.append("p1 "));
        ViewTags.getTagHolder(parent).actions.add(() -> log.append("p2 "));
        ViewTags.getTagHolder(child).actions.add(() -> log.append("c "));
        // The same holder comes back on every call, so actions added through separate calls
        // accumulate.
        assertSame(ViewTags.getTagHolder(child), ViewTags.getTagHolder(child));

        ViewTags.runTree(parent);
        // p2 runs before p1 because the last added runs first, and the parent's actions run before
        // the child's.
        assertEquals("p2 p1 c ", log.toString());
        log.setLength(0);
        ViewTags.runChildren(parent);
        // The child's action runs again, so running actions does not remove them, and the parent's
        // actions are skipped.
        assertEquals("c ", log.toString());
    }
}
