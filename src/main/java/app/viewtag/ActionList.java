package app.viewtag;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * Ordered list of actions that runAll executes.
 */
public final class ActionList {

    public final ArrayList<TagAction> actions = new ArrayList();

    /**
     * Walks from the last index down to 0, so actions run in reverse order of addition.
     * Stopping at -1 means an empty list runs nothing.
     */
    public final void runAll() {
        for (int index = CollectionsKt.getLastIndex(actions); -1 < index; index--) {
            actions.get(index).run();
        }
    }
}
