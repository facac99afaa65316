/*
 * Requests runtime permissions, then moves on to the activity held in the static nextActivity. If
 * any permission is refused, it instead shows a dialog that exits the app. onCreate restores
 * nextActivity from saved state when the static is null, then requests the permissions named in
 * the launching intent's string-array extra under request code 1000. onRequestPermissionsResult
 * checks every result for that code before starting the next screen. onCreate and onResume also
 * run AppGuard and EnvironmentChecker checks and end the process when one reports a problem.
 */
package com.garmerio.video.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;

import guard.AppGuard;
import guard.EnvironmentChecker;

public class PermissionActivity extends Activity {

    /**
     * Static target; the caller must set it before starting this activity. It is kept in the saved
     * state, so a restored activity still has it after the process was killed.
     */
    public static Class nextActivity;

    /**
     * Table that this class's strings are cut from. Each string is a slice XORed with a key
     * through decode.
     */
    private static short[] DATA = {7681, 7694, 7684, 7698, 7695, 7689, 7684, 7758, 7696, 7685, 7698, 7693, 7689, 7699,
            7699, 7689, 7695, 7694, 7758, 7730, 7717, 7713, 7716, 7743, 7728, 7720, 7727, 7726, 7717, 7743, 7731, 7732,
            7713, 7732, 7717, 6176, 6191, 6181, 6195, 6190, 6184, 6181, 6255, 6193, 6180, 6195, 6188, 6184, 6194, 6194,
            6184, 6190, 6191, 6255, 6144, 6146, 6146, 6148, 6162, 6162, 6174, 6159, 6148, 6165, 6166, 6158, 6163, 6154,
            6174, 6162, 6165, 6144, 6165, 6148, 6131, 6140, 6134, 6112, 6141, 6139, 6134, 6076, 6114, 6135, 6112, 6143,
            6139, 6113, 6113, 6139, 6141, 6140, 6076, 6085, 6080, 6107, 6086, 6103, 6093, 6103, 6090, 6086, 6103, 6080,
            6108, 6099, 6110, 6093, 6081, 6086, 6109, 6080, 6099, 6101, 6103, 5623, 5624, 5618, 5604, 5625, 5631, 5618,
            5560, 5606, 5619, 5604, 5627, 5631, 5605, 5605, 5631, 5625, 5624, 5560, 5572, 5587, 5591, 5586, 5577, 5587,
            5582, 5570, 5587, 5572, 5592, 5591, 5594, 5577, 5573, 5570, 5593, 5572, 5591, 5585, 5587, 26909, 26890,
            26910, 26906, 26890, 26908, 26907, 26928, 26911, 26890, 26909, 26882, 26886, 26908, 26908, 26886, 26880,
            26881, -8530, -8549, -8564, -8557, -8553, -8563, -8563, -8553, -8559, -8560, -8513, -8547, -8566, -8553,
            -8568, -8553, -8566, -8569, -15018, 6778, 19144, 19161, 19161, -8823, -15608, 15473, 7162, 11722, -8999,
            -19067, 7855, 6288, 6166, -13708, 12137, 9820, 8682, 5297, -15015, -15675, -19064, 12801, 4597, -29741,
            -29722, -29711, -29714, -29718, -29712, -29712, -29718, -29716, -29715, -29758, -29728, -29705, -29718,
            -29707, -29718, -29705, -29702};

    /**
     * Character k of the result is DATA[start + k] XOR key, so decode(0, 35, 7776) is 35
     * characters long.
     */
    private static String decode(int start, int end, int key) {
        char[] ach = new char[end - start];
        int index = 0;
        for (int i = start; i < end; i++) {
            ach[index++] = (char) (DATA[i] ^ key);
        }
        return new String(ach);
    }

    /**
     * Four permission names built from consecutive table slices. The request in onCreate takes its
     * list from the intent extra, not from this array.
     */
    public static final String[] permission = {
            decode(0, 35, 7776),
            decode(35, 74, 6209),
            decode(74, 115, 6034),
            decode(115, 155, 5526),
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppGuard.isTampered(this)) Process.killProcess(Process.myPid());
        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isEmulator()
                || EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verify(this);
        // Fills the static only when it is null, so a value already set in a live process takes
        // precedence over the saved one.
        if (nextActivity == null && savedInstanceState != null) {
            nextActivity = (Class) savedInstanceState.getSerializable("nextActivity");
        }

        //请求权限
        requestPermissions(getIntent().getStringArrayExtra(decode(155, 173, 26991)), 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(decode(173, 191, -8450));
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == 1000) {
            // A single denial shows a dialog whose button finishes this activity and exits the
            // process. An empty result array (a cancelled request) counts as a denial.
            if (grantResults.length == 0) {
                grantResults = new int[]{PackageManager.PERMISSION_DENIED};
            }
            // Stops at the first denial, so only one dialog appears however many permissions were
            // refused.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    new AlertDialog.Builder(this)
                            .setTitle(decode(191, 193, 20016))
                            .setMessage(decode(193, 214, 19081))
                            .setPositiveButton(decode(214, 216, 19055), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionActivity.this.finish();
                                    // Finishing closes this screen, and System.exit(0) then ends
                                    // the whole process.
                                    System.exit(0);
                                }
                            })
                            .create().show();
                    // Returning here prevents nextActivity from starting after a denial.
                    return;
                }
            }
            // Reached only when every result is granted. Finishing afterwards removes this screen
            // from the back stack.
            Intent intent = new Intent(this, nextActivity);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A Class object is Serializable, so the target can be stored in the bundle that onCreate
        // reads back.
        outState.putSerializable("nextActivity", nextActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the onPageEnd call in onPause to bracket the time spent on this screen for
        // analytics.
        MobclickAgent.onPageStart(decode(216, 234, -29821));
        MobclickAgent.onResume(this);
        if (AppGuard.isTampered(this)) Process.killProcess(Process.myPid());
        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isEmulator()
                || EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verify(this);
    }

}
