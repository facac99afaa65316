/*
 * Tests the app manager screen. It lists launcher apps from the package manager in a grid, starts
 * an app on a tap, and through a long-press menu toggles a favourite stored in a database or
 * starts an uninstall. Tests register fake apps in the shadow package manager, reset the database
 * singleton, and poll the main looper until the grid fills. The menu is driven by a helper that
 * opens it for a package and clicks an item.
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
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import storage.DatabaseHelper;
import storage.ViewStatHelper;

@RunWith(RobolectricTestRunner.class)
public class AppManageActivityTest {

    @Before
    public void freshDatabase() {
        // Drops the static helper so the next use creates a new one instead of reusing the
        // previous test's.
        DatabaseHelper.instance = null;
    }

    /**
     * Registers an activity with a MAIN and LAUNCHER filter so the screen's launcher query finds
     * the package.
     */
    private static void install(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unlike the other polling helpers, this one fails the test on timeout.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the package's position in the activity's list, or -1; the menu helper uses it as the
     * grid position, so list order must match grid order.
     */
    private static int indexOf(AppManageActivity a, String pkg) {
        for (int i = 0; i < a.apps.size(); i++) {
            if (a.apps.get(i).getApppack().equals(pkg)) {
                return i;
            }
        }
        return -1;
    }

    /** Long press on the app's tile, then the menu item. */
    private static void menu(AppManageActivity a, String pkg, int item) {
        int pos = indexOf(a, pkg);
        // Calls the long-click listener directly, with the tile view and the same number as
        // position and id.
        a.gridView.getOnItemLongClickListener().onItemLongClick(a.gridView, a.gridView.getChildAt(pos), pos, pos);
        assertTrue(a.popupMenu.isShowing());
        // Going by the assertions, item 0 toggles the favourite and item 1 asks to uninstall.
        a.menuListView.performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsLauncherAppsLaunchesOneMarksFavouritesAndAsksToUninstall() throws Exception {
        install("com.example.alpha");
        install("com.example.beta");
        AppManageActivity a = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        // the two installed apps and this app's own launcher entry (the home screen)
        await(() -> a.gridView.getAdapter() != null && a.gridView.getChildCount() == 3 && a.systemApps != null);

        int beta = indexOf(a, "com.example.beta");
        View tile = a.gridView.getChildAt(beta);
        // A tap starts the launcher activity of that package.
        a.gridView.performItemClick(tile, beta, beta);
        assertEquals("com.example.beta", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());

        menu(a, "com.example.beta", 0);
        // Marking a favourite stores the package and moves its entry to the front of the list.
        assertEquals(Collections.singletonList("com.example.beta"), new ViewStatHelper(a).getAll());
        assertEquals("com.example.beta", a.apps.get(0).getApppack());
        assertTrue(a.apps.get(0).isLove());

        // The same item again removes the favourite, so the item toggles.
        menu(a, "com.example.beta", 0);
        assertTrue(new ViewStatHelper(a).getAll().isEmpty());
        assertFalse(a.apps.get(indexOf(a, "com.example.beta")).isLove());

        menu(a, "com.example.alpha", 1);
        Intent uninstall = shadowOf(a).getNextStartedActivity();
        assertTrue(uninstall.getData().toString().endsWith("com.example.alpha"));
        // Choosing an item closes the menu.
        assertFalse(a.popupMenu.isShowing());
    }

    @Test
    public void withNoOtherLauncherAppsOnlyThisAppIsListed() throws Exception {
        AppManageActivity a = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        await(() -> a.gridView.getAdapter() != null);
        // only this app's own launcher entry (the home screen)
        assertEquals(1, a.gridView.getAdapter().getCount());
        // appFlag holds this app's own package name.
        assertEquals(a.getPackageName(), a.appFlag);
    }
}
