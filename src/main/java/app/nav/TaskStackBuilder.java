/*
 * Collects intents in back-stack order and launches them together as a fresh task, with the root
 * at index 0 and the top last. Callers add intents directly or let addParentStack work out an
 * activity's declared parent chain through NavUtils, appending those ancestors root-first after
 * the intents already present. startActivities flags the root intent to start a new task that
 * clears any existing one. If the batch start is refused, it launches only the top intent. The
 * intents list is the only mutable state and is shared by all methods.
 */
package app.nav;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

public final class TaskStackBuilder implements Iterable<Intent> {
    /**
     * Source of the log tag, the log message and the exception message used below, each read as a
     * slice by decode.
     */
    private static short[] encoded = {1446, 1427, 1409, 1433, 1441, 1414, 1427, 1425, 1433, 1456, 1415, 1435, 1438, 1430,
            1431, 1408, 9434, 9465, 9468, 9400, 9435, 9463, 9461, 9448, 9463, 9462, 9469, 9462, 9452, 9430, 9465, 9461,
            9469, 9400, 9455, 9456, 9457, 9460, 9469, 9400, 9452, 9450, 9465, 9454, 9469, 9450, 9451, 9457, 9462, 9471,
            9400, 9465, 9467, 9452, 9457, 9454, 9457, 9452, 9441, 9400, 9448, 9465, 9450, 9469, 9462, 9452, 9400, 9461,
            9469, 9452, 9465, 9468, 9465, 9452, 9465, 4558, 4591, 4512, 4585, 4590, 4596, 4581, 4590, 4596, 4595, 4512,
            4577, 4580, 4580, 4581, 4580, 4512, 4596, 4591, 4512, 4564, 4577, 4595, 4587, 4563, 4596, 4577, 4579, 4587,
            4546, 4597, 4585, 4588, 4580, 4581, 4594, 4539, 4512, 4579, 4577, 4590, 4590, 4591, 4596, 4512, 4595, 4596,
            4577, 4594, 4596, 4545, 4579, 4596, 4585, 4598, 4585, 4596, 4585, 4581, 4595};

    // Strings are stored XOR-encoded in the array above.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Index 0 becomes the task root and the last element the visible top activity; the list is
     * public, so outside code can also change it.
     */
    public final ArrayList<Intent> intents = new ArrayList<>();

    public final Context context;

    public interface SupportParentable {
        Intent getSupportParentActivityIntent();
    }

    public TaskStackBuilder(Context context) {
        this.context = context;
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    public TaskStackBuilder addIntent(Intent intent) {
        this.intents.add(intent);
        return this;
    }

    /**
     * A parent from SupportParentable wins over NavUtils. If neither yields an intent,
     * the builder is left unchanged. Otherwise the parents go in first and the intent last, so it
     * ends up above them.
     */
    public TaskStackBuilder addParentStack(Activity activity) {
        Intent intent = null;
        if (activity instanceof SupportParentable) {
            intent = ((SupportParentable) activity).getSupportParentActivityIntent();
        }
        if (intent == null) {
            intent = NavUtils.getParentActivityIntent(activity);
        }
        if (intent != null) {
            ComponentName component = intent.getComponent();
            if (component == null) {
                // An implicit intent has no component, so the one the package manager resolves it
                // to is used; that can be null if nothing matches.
                component = intent.resolveActivity(this.context.getPackageManager());
            }
            addParentStack(component);
            addIntent(intent);
        }
        return this;
    }

    public TaskStackBuilder addParentStack(ComponentName componentName) {
        ComponentName current = componentName;
        // Captured once so every ancestor is inserted at the same index, which puts them
        // root-first. Example: with [X] and component C whose parent is B and grandparent A, B
        // goes in at 1 giving [X, B], then A at 1 giving [X, A, B].
        int size = this.intents.size();
        try {
            Context context = this.context;
            // Walk up the parent chain, inserting each parent before the intents added so far.
            while (true) {
                Intent parent = NavUtils.getParentActivityIntent(context, current);
                if (parent == null) {
                    break;
                }
                this.intents.add(size, parent);
                context = this.context;
                // The loop ends when NavUtils finds no declared parent for the current component.
                current = parent.getComponent();
            }
            return this;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(decode(0, 16, 1522), decode(16, 75, 9368));
            throw new IllegalArgumentException(e);
        }
    }

    public void startActivities() {
        startActivities((Bundle) null);
    }

    public void startActivities(Bundle bundle) {
        if (!this.intents.isEmpty()) {
            ArrayList<Intent> list = this.intents;
            // The root intent is replaced in the array by a flagged copy, so the intent stored in
            // the list keeps its original flags.
            Intent[] array = list.toArray(new Intent[list.size()]);
            // New task, clearing any existing one, placed on top of home.
            array[0] = new Intent(array[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            if (!ContextCompat.startActivities(this.context, array, bundle)) {
                // Fall back to starting only the top intent in a new task.
                Intent intent = new Intent(array[array.length - 1]);
                // The flag goes on a copy of the top intent, so the list is unchanged; the other
                // intents are not started in this path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
                return;
            }
            return;
        }
        // Reached only when no intent was added, including after an addParentStack call that found
        // no parent intent.
        throw new IllegalStateException(decode(75, 135, 4480));
    }

    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        // Returns the live list's iterator, so removing through it changes the builder.
        return this.intents.iterator();
    }
}
