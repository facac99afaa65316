/*
 * Shows the about screen. onCreate runs the guard checks, inflates the layout, finds the
 * background and image views, then loads an image whose URL comes from a Hawk preference key.
 * onPause and onResume report the page end and start to the Umeng analytics agent and then repeat
 * the same checks, so each of these lifecycle steps is gated by them. The image view field is set
 * by initViews and must be set before loadAboutImage runs.
 */
package com.garmerio.video.activity;

import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.widget.ImageView;

import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;
import com.youzitv.yyds.R;

import me.jessyan.autosize.internal.CancelAdapt;

import app.core.ImageCache;
import guard.AppGuard;
import guard.EnvironmentChecker;

public class AboutActivity extends BaseActivity implements CancelAdapt {
    /**
     * Character table read only through decode; each call picks its own slice and key.
     */
    private static short[] encoded = {8404, 8407, 8410, 8384, 8385, -940, -905, -902, -928, -927, -940, -906, -927, -900, -925, -900, -927, -916, -26448, -26477, -26466, -26492, -26491, -26448, -26478, -26491, -26472, -26489, -26472, -26491, -26488};
    public ImageView aboutImage;
    public ImageCache imageCache;

    // XOR-decodes the table slice [start, end) with the given key
    private static String decode(int start, int end, int key) {
        // The result has exactly end - start chars; an end below start gives a negative array size
        // and throws.
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

    public void initViews() {
        findViewById(R.id.setting_about).setBackgroundResource(R.drawable.video_details_bg);
        this.aboutImage = (ImageView) findViewById(R.id.about_iv);
    }

    public final void loadAboutImage() {
        // Defaults to an empty string, so a missing key skips display instead of passing null to
        // the image loader.
        String imageUrl = Hawk.get(decode(0, 5, 8373), "");
        if (!TextUtils.isEmpty(imageUrl)) {
            this.imageLoader.displayImage(imageUrl, this.aboutImage);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // Each lifecycle step kills the process when the integrity or environment checks fail
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        // Any one of the four checks is enough to end the process; setup continues only when all
        // of them pass.
        if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
        } else {
            // Order matters: setContentView must come before initViews, whose findViewById calls
            // need the inflated layout, and initViews must set aboutImage before loadAboutImage
            // uses it.
            AppGuard.check(this);
            setContentView(R.layout.layout_setting_about);
            this.imageCache = ImageCache.getInstance();
            initViews();
            loadAboutImage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page-end name here and the page-start name in onResume come from different table
        // slices with different keys.
        MobclickAgent.onPageEnd(decode(5, 18, -1003));
        MobclickAgent.onPause(this);
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
        } else {
            AppGuard.check(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(decode(18, 31, -26383));
        MobclickAgent.onResume(this);
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvironmentChecker.isDebugged() || EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
        } else {
            AppGuard.check(this);
        }
    }
}
