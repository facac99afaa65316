/*
 * Attaches an ActionList to views under the tagKey tag and runs those lists across a view tree or
 * a group's direct children. It also stores a boolean under flagKey. getTagHolder creates a list
 * on first access, so a walk leaves every visited view with one. Both keys come from ResIds when
 * the class loads.
 */
package app.viewtag;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;
import androidx.core.view.ViewKt;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTags {

    public static final int flagKey;

    public static final int tagKey;

    private static short[] encodedStrings = {8739, 8811, 8823, 8822, 8812, 8737, 588, 516, 536, 537, 515, 590, 7821, 7877, 7897, 7896, 7874, 7823};
    static {
        // Read once in the static initializer, so the keys stay fixed for the life of the process.
        tagKey = ResIds.tagKeyId;
        flagKey = ResIds.flagKeyId;
    }
    /**
     * XORs each short in the range with xorKey. The three 6-entry ranges give the parameter names
     * passed to checkNotNullParameter.
     */
    private static String decodeString(int start, int end, int xorKey) {
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (encodedStrings[start + i] ^ xorKey);
        }
        return new String(decoded);
    }

    /**
     * Runs every ActionList in the sequence getAllViews returns for the view. A view without a holder
     * gets an empty one attached first.
     */
    public static final void runTree(View view) {
        // Throws NullPointerException for a null view, naming the parameter with the decoded text.
        Intrinsics.checkNotNullParameter(view, decodeString(0, 6, 8735));
        // getAllViews yields the view itself and then all its descendants, so the root's own list
        // runs too.
        Iterator iterator = ViewKt.getAllViews(view).iterator();
        while (iterator.hasNext()) {
            View it = (View) iterator.next();
            getTagHolder(it).runAll();
        }
    }

    /**
     * Same as runTree, but over the sequence ViewGroupKt.getChildren returns for the group.
     */
    public static final void runChildren(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, decodeString(6, 12, 624));
        // Visits only the direct children, not the group itself or anything deeper.
        Iterator iterator = ViewGroupKt.getChildren(viewGroup).iterator();
        while (iterator.hasNext()) {
            View it = (View) iterator.next();
            getTagHolder(it).runAll();
        }
    }

    /**
     * The cast assumes nothing else is stored under tagKey; an object of another type there makes
     * it throw ClassCastException. There is no null check here, so a null view throws on getTag.
     */
    public static final ActionList getTagHolder(View view) {
        int key = tagKey;
        Object tag = view.getTag(key);
        if (tag == null) {
            tag = new ActionList();
            view.setTag(key, tag);
        }
        return (ActionList) tag;
    }

    public static final void setFlag(View view, boolean flag) {
        Intrinsics.checkNotNullParameter(view, decodeString(12, 18, 7857));
        // Stored under flagKey, separate from the ActionList kept under tagKey.
        view.setTag(flagKey, Boolean.valueOf(flag));
    }
}
