/*
 * Checks the permission gate screen. It requests the permissions its start intent lists, and when
 * every result is granted it starts the static nextActivity class and finishes. When one is denied
 * it shows an alert dialog and starts no named component, and when the result arrays are empty it
 * stays open. The second test saves instance state, clears the static target as a new process
 * would, and shows that the restored screen still reaches the saved target.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * Two Android permission names, used both as the list the intent gives and as the names
     * answered in results.
     */
    private static final String[] ASKED = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    /** Nothing in the app starts this screen: the list it is given is answered under whatever name it asks. */
    private static class GivenPermissions extends Intent {
        @Override
        public String[] getStringArrayExtra(String name) {
            // Returning the same array for any extra name means the test need not know the key the
            // screen reads.
            return ASKED;
        }
    }

    @After
    public void forgetTarget() {
        // nextActivity is static, so without this reset a target set in one test would carry into
        // the next.
        PermissionActivity.nextActivity = null;
    }

    @Test
    public void asksForTheGivenPermissionsThenContinuesOrRefuses() {
        PermissionActivity.nextActivity = OtherActivity.class;
        PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class, new GivenPermissions()).setup().get();
        // The shadow records the last requestPermissions call; its permission array and request
        // code are reused so the grant below answers that same request.
        ShadowActivity.PermissionsRequest asked = shadowOf(gate).getLastRequestedPermission();
        assertArrayEquals(ASKED, asked.requestedPermissions);

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        gate.onRequestPermissionsResult(asked.requestCode, ASKED, granted);
        assertEquals(OtherActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());

        PermissionActivity refused = Robolectric.buildActivity(PermissionActivity.class, new GivenPermissions()).setup().get();
        // Here the request code 1000 is a literal rather than read from the shadow; one denied
        // entry out of two is enough for the refusal path.
        refused.onRequestPermissionsResult(1000, ASKED, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Intent next;
        // Drains every started intent and requires none to name a component, so a denial never
        // starts the target class.
        while ((next = shadowOf(refused).getNextStartedActivity()) != null) {
            assertNull(next.getComponent());
        }

        // a cancelled request delivers no results: that is no grant
        PermissionActivity cancelled = Robolectric.buildActivity(PermissionActivity.class, new GivenPermissions()).setup().get();
        cancelled.onRequestPermissionsResult(1000, new String[0], new int[0]);
        assertFalse(cancelled.isFinishing());
    }

    @Test
    public void theTargetOutlivesTheProcess() {
        PermissionActivity.nextActivity = OtherActivity.class;
        ActivityController<PermissionActivity> first = Robolectric.buildActivity(PermissionActivity.class, new GivenPermissions()).setup();
        Bundle saved = new Bundle();
        // After the static field is cleared below, this bundle passed to setup(saved) is where the
        // restored screen has to find its target.
        first.saveInstanceState(saved);
        PermissionActivity.nextActivity = null; // a new process
        PermissionActivity gate = Robolectric.buildActivity(PermissionActivity.class, new GivenPermissions()).setup(saved).get();
        // All results are granted while the static field is null, so the started OtherActivity can
        // only come from the restored state.
        gate.onRequestPermissionsResult(1000, ASKED, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(OtherActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }
}
