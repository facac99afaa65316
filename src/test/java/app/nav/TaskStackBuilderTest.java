/*
 * Tests a task stack builder that follows an activity's parent chain, read from package manager
 * entries, to build a back stack and start it. A helper registers activities with named parents in
 * the shadow package manager. The first test builds Home, List, Detail and checks the started
 * intents and the root's flags; the second checks the errors for an unregistered component and for
 * an empty builder.
 */
package app.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class TaskStackBuilderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers an activity whose parent is given by class name, null for a root, and returns its
     * component so a test can start the chain from it.
     */
    private ComponentName activity(String name, String parent) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = app.getPackageName();
        info.name = name;
        info.parentActivityName = parent;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        return new ComponentName(app.getPackageName(), name);
    }

    @Test
    public void startsTheParentsBelowTheIntentInANewTask() {
        activity("nav.Home", null);
        activity("nav.List", "nav.Home");
        ComponentName detail = activity("nav.Detail", "nav.List");
        // addParentStack puts List and Home below the explicit Detail intent.
        TaskStackBuilder builder = TaskStackBuilder.create(app)
                .addParentStack(detail)
                .addIntent(new Intent().setComponent(detail));
        builder.startActivities();

        // Robolectric hands the started intents back last first.
        ShadowApplication shadow = shadowOf(app);
        assertEquals("nav.Detail", shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("nav.List", shadow.getNextStartedActivity().getComponent().getClassName());
        Intent root = shadow.getNextStartedActivity();
        assertEquals("nav.Home", root.getComponent().getClassName());
        // The bottom intent must carry exactly these three flags, so the stack starts in a fresh
        // task that sits over the home screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME,
                root.getFlags());
        // Exactly three intents were started.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void rejectsUnknownParentsAndEmptyStacks() {
        try {
            // The component was never registered, so addParentStack itself throws
            // IllegalArgumentException.
            TaskStackBuilder.create(app).addParentStack(new ComponentName(app.getPackageName(), "nav.Missing"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Starting with no intents added throws IllegalStateException.
            TaskStackBuilder.create(app).startActivities();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
