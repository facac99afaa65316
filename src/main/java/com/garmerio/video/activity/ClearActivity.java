/*
 * Settings screen with rows that each clear one kind of stored data: a named cache subdirectory,
 * the album records of kind 1, 2 or 0, all three kinds plus the cache, or the cache alone, each
 * followed by a toast. onCreate sets the layout, then initAll builds the AlbumAdapter, finds the
 * row views and binds their handlers in that order. onResume and onPause report page start and end
 * and resume and pause to MobclickAgent, then repeat the base class's tamper and environment
 * checks. Every handler and helper also calls AppGuard.verify.
 */
package com.garmerio.video.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.youzitv.yyds.R;

import java.io.File;

import store.AlbumAdapter;
import guard.AppGuard;
import guard.EnvironmentChecker;
import app.core.CacheUtils;
import app.core.CommonUtils;

/**
* 名称：com.garmerio.video.activity
*/
public class ClearActivity extends BaseActivity {

    /**
     * Source for the analytics page names: entries 0 to 12 are read in onPause and 13 to 25 in
     * onResume, each slice with its own key.
     */
    private static short[] decodeKeys = new short[]{-1694, -1715, -1724, -1728, -1709, -1696, -1726, -1707, -1720, -1705, -1720, -1707, -1704, -17902, -17859, -17868, -17872, -17885, -17904, -17870, -17883, -17864, -17881, -17864, -17883, -17880};

    /**
     * Uses the same per-character XOR scheme as the base class, but reads this class's own private
     * table.
     */
    private static String decode(int begin, int end, int key) {
        char[] chars = new char[end - begin];
        for (int idx = 0; idx < end - begin; ++idx) {
            chars[idx] = (char)(decodeKeys[begin + idx] ^ key);
        }
        return new String(chars);
    }

    public RelativeLayout decodeLayout;
    public RelativeLayout definitionLayout;
    public RelativeLayout playRatioLayout;
    public RelativeLayout jumpLayout;
    public TextView clearCacheText;
    public RelativeLayout otherLayout;

    /**
     * Created once in initAll. Three row handlers pass 0, 1 or 2 to deleteAll to pick which album
     * records to remove, and the clear-all handler passes all three.
     */
    public AlbumAdapter albumStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set after super.onCreate, so the base class's window feature request has
        // already run.
        setContentView(R.layout.layout_setting_clear);
        AppGuard.verify(this);
        if(AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        // The screen background is set in code rather than coming from the layout.
        findViewById(R.id.setting_clear).setBackgroundResource(R.drawable.video_details_bg);
        // Called last so that the views from the layout just set can be found.
        initAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is reported before the session pause, matching the page start reported in
        // onResume after the session resume.
        MobclickAgent.onPageEnd(decode (0, 13, -1759));
        MobclickAgent.onPause(this);
        if(AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvironmentChecker.isDebugging() || EnvironmentChecker.isEmulator() ||
                EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verify(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses a different slice and key from onPause.
        MobclickAgent.onPageStart(decode (13, 26, -17839));
        MobclickAgent.onResume(this);
        if(AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvironmentChecker.isDebugging() || EnvironmentChecker.isEmulator() ||
                EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verify(this);
    }

    /**
     * Each cast assumes the id exists in layout_setting_clear. A missing id leaves the field null,
     * and bindClickListeners then throws a NullPointerException.
     */
    public void initViews() {
        AppGuard.verify(this);
        decodeLayout = ((RelativeLayout) this.findViewById(R.id.clear_setting_content_decode));
        definitionLayout = ((RelativeLayout) this.findViewById(R.id.clear_setting_content_definition));
        playRatioLayout = ((RelativeLayout) this.findViewById(R.id.clear_setting_content_playratio));
        jumpLayout = ((RelativeLayout) this.findViewById(R.id.clear_setting_content_jump));
        otherLayout = ((RelativeLayout) this.findViewById(R.id.clear_setting_other));
        clearCacheText = ((TextView) this.findViewById(R.id.all_cache_clear_tv));
    }

    /**
     * Order matters: albumStore must exist before the click handlers call deleteAll, and
     * views must be found before listeners are bound to them.
     */
    public void initAll() {
        AppGuard.verify(this);
        albumStore = new AlbumAdapter(ClearActivity.this);
        initViews();
        bindClickListeners();
    }

    /**
     * Requires initViews to have run first, since each listener is attached to a field that
     * initViews fills.
     */
    public void bindClickListeners() {
        AppGuard.verify(this);
        // Deletes one named subdirectory under the app's cache directory and leaves the rest of
        // the cache in place.
        decodeLayout.setOnClickListener(new View.OnClickListener() {

            // Each listener keeps its own table and decode, which hide the outer class's versions
            // inside the listener.
            private static short[] decodeKeys = new short[]{-32111, -32086, -32083, -32078, -32095, -32074, -32073, -32091, -32088, -32115, -32087, -32091, -32093, -32095, -32120, -32085, -32091, -32096, -32095, -32074, -10632, -3391, -107, -9250, -4477, -2944, -7530, -11751};

            private static String decode(int begin, int end, int key) {
                char[] chars = new char[end - begin];
                for (int idx = 0; idx < end - begin; ++idx) {
                    chars[idx] = (char)(decodeKeys[begin + idx] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View v) {
                // Entries 0 to 19 give the subdirectory name, and entries 20 to 27 are read below
                // as the toast text with a different key.
                File file = new File(ClearActivity.this.getCacheDir().toString(), decode (0, 20, -32060));
                // Deletion is left to CacheUtils.deleteDir; the toast below is shown whatever that
                // call does, as long as it returns normally.
                CacheUtils.deleteDir(file);
                CommonUtils.showToast(ClearActivity.this.context, decode (20, 28, -32634), R.drawable.toast_smile);
            }
        });
        definitionLayout.setOnClickListener(new View.OnClickListener() {

            // Holds only the 8 characters of this row's toast text.
            private static short[] decodeKeys = new short[]{-1708, 6573, 6098, -15561, -3481, -6044, -398, -12547};

            private static String decode(int begin, int end, int key) {
                char[] chars = new char[end - begin];
                for (int idx = 0; idx < end - begin; ++idx) {
                    chars[idx] = (char)(decodeKeys[begin + idx] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View v) {
                // Deletes the album records of kind 1; the other rows use 2 and 0. The clear-all
                // handler deletes all three.
                albumStore.deleteAll(1);
                CommonUtils.showToast(ClearActivity.this.context, decode (0, 8, -25502), R.drawable.toast_smile);
            }
        });
        playRatioLayout.setOnClickListener(new View.OnClickListener() {

            private static short[] decodeKeys = new short[]{-6150, -6551, 2279, -9214, -4782, -2223, -7865, -11832};

            private static String decode(int begin, int end, int key) {
                char[] chars = new char[end - begin];
                for (int idx = 0; idx < end - begin; ++idx) {
                    chars[idx] = (char)(decodeKeys[begin + idx] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View v) {
                // Removes only the kind 2 album records.
                albumStore.deleteAll(2);
                CommonUtils.showToast(ClearActivity.this.context, decode (0, 8, -31913), R.drawable.toast_smile);
            }
        });
        jumpLayout.setOnClickListener(new View.OnClickListener() {

            private static short[] decodeKeys = new short[]{3915, -11567, 2822, -8221, -4429, -2896, -7514, -11735};

            private static String decode(int begin, int end, int key) {
                char[] chars = new char[end - begin];
                for (int idx = 0; idx < end - begin; ++idx) {
                    chars[idx] = (char)(decodeKeys[begin + idx] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View v) {
                // Removes only the kind 0 album records.
                albumStore.deleteAll(0);
                CommonUtils.showToast(ClearActivity.this.context, decode (0, 8, -32586), R.drawable.toast_smile);
            }
        });
        // Shows this text in black while it has focus and in white otherwise, so the user can see
        // which entry is selected.
        clearCacheText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, final boolean hasFocus) {
                clearCacheText.setTextColor(hasFocus ? Color.BLACK : Color.WHITE);
            }
        });
        clearCacheText.setOnClickListener(new View.OnClickListener() {

            // Holds only the 14 characters of the clear-all toast text.
            private static short[] decodeKeys = new short[]{-5496, 11016, -10779, -12314, -6766, -5600, -4474, -17489, -17464, -26167, -17473, -26167, -17463, -17489};

            private static String decode(int begin, int end, int key) {
                char[] chars = new char[end - begin];
                for (int idx = 0; idx < end - begin; ++idx) {
                    chars[idx] = (char)(decodeKeys[begin + idx] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View v) {
                // Deletes the album records of all three kinds (0, 1, 2) and then clears the
                // cache. Other rows do only one of these.
                albumStore.deleteAll(0);
                albumStore.deleteAll(1);
                albumStore.deleteAll(2);
                // Runs after all three record deletions, so the cache is cleared last.
                CacheUtils.clearCache(ClearActivity.this.context);
                // The toast is shown only if every earlier call returned normally; an exception
                // thrown by a deletion skips it.
                CommonUtils.showToast(ClearActivity.this.context, decode (0, 14, -17440), R.drawable.toast_smile);
            }
        });
        otherLayout.setOnClickListener(new View.OnClickListener() {

            // Holds only the 8 characters of this row's toast text.
            private static short[] decodeKeys = new short[]{-360, -1914, -6917, -16208, -2579, -4114, -1544, -13961};

            private static String decode(int begin, int end, int key) {
                char[] chars = new char[end - begin];
                for (int idx = 0; idx < end - begin; ++idx) {
                    chars[idx] = (char)(decodeKeys[begin + idx] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View v) {
                // Clears the cache only; no album records are deleted here.
                CacheUtils.clearCache(ClearActivity.this.context);
                // Each row's toast text comes from its own table and key, so each row shows its
                // own message.
                CommonUtils.showToast(ClearActivity.this.context, decode (0, 8, -25624), R.drawable.toast_smile);
            }
        });
    }
}
