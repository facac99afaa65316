/*
 * Abstract base for the app's screens. onCreate runs integrity and environment checks that end the
 * process when one fails, then measures the display, requests a title-less landscape window and
 * fills shared fields: context, a breathing animation, two property parts, the version name and an
 * encoded string built from them. onResume repeats the same checks each time the screen returns to
 * the foreground. Subclasses get helpers that start another activity with a fade, show one
 * reusable confirmation dialog, and close with the same fade. Because aspectRatio is static, the
 * first screen to measure the display fixes it for the whole process.
 */
package com.garmerio.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youzitv.yyds.R;

import java.io.UnsupportedEncodingException;

import account.ConfirmDialog;
import guard.AppGuard;
import guard.EnvironmentChecker;
import app.core.CommonUtils;

/**
* 名称：com.garmerio.video.activity
*/
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Every screen holds the same Universal Image Loader singleton, so its configuration and
     * caches are shared.
     */
    public  ImageLoader imageLoader     = ImageLoader.getInstance();
    /** 长宽比 */
    public static float aspectRatio        = -100f;

    /**
     * Source characters for decode; each slice of it is read with its own key.
     */
    private static short[] decodeKeys = {28660, 28281, 30607, -24709, 29440, 23796, 20970, 31990, 32123, 25741, -29575, 24578, -853, 28368, -28056, 30354, 23766, 13222, 30354, -30111, 20928, 30958, 26183, 28530, -30107, 29868, 22337, -853, 28695, 21647, -30695, 31945, 31990, 32123, -840, 32145, -9248, 22364, 29636, -20654, 23426, 29138, 17603, -2743, 31221, 23917, 17480, 29156, 22099, 22080, 22103, 22102, 22092, 22090, 22091, 22040, 21510, 21574, 21586, 21583, 21581, 21533, 21041, 21107, 21106, 21089, 21118, 21108, 21106, 21091, 21102, 21095, 21106, 21034, 21935, 21934, 21948, 22007, 21986};

    /**
     * Builds a string of end - begin characters, each one being decodeKeys[begin + idx] XOR key.
     * begin is inclusive and end exclusive, so decode(48, 56, ...) reads entries 48 to 55 and
     * yields 8 characters. An end past the table throws ArrayIndexOutOfBoundsException, and end <
     * begin throws NegativeArraySizeException.
     */
    private static String decode(int begin, int end, int key) {
        char[] chars = new char[end - begin];
        for (int idx = 0; idx < end - begin; ++idx) {
            // The short is sign-extended to int before the XOR, and the char cast keeps only the
            // low 16 bits of the result.
            chars[idx] = (char)(decodeKeys[begin + idx] ^ key);
        }
        return new String(chars);
    }

    /**
     * 进度条
     */
    public ConfirmDialog progressDialog = null;

    /**
     * 进度条
     */
    public ConfirmDialog loadingDialog = null;

    /**
     * message
     */
    public Toast toast = null;

    /**
     * 音频管理器
     */
    public AudioManager audioManager = null;

    /** 上下文 */
    public  Context context;

    /** 呼吸效果 */
    public  Animation breathingAnimation;

    /** 屏幕宽度 */
    public int screenWidth;
    /** 屏幕高度 */
    public int screenHeight;

    /** 屏幕尺寸 */
    public double screenDiagonalInches;

    /**
     * tokenA and tokenB are parts 0 and 3 of a property read through CommonUtils in onCreate.
     */
    public String tokenA;
    public String tokenB;
    public String versionName;
    public String encryptedToken;


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Ends the process when tampering is reported; the environment checks below follow.
        if(AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        // If any one of the four checks is true, the process is ended, and the return skips the
        // rest of onCreate.
        if (EnvironmentChecker.isDebugging() || EnvironmentChecker.isEmulator() ||
                EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
            return;
        }
        // Reached only after both checks above have passed.
        AppGuard.verify(this);
        //屏幕大小
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: a 1920x1080 display at density 2.0 has sqrt(1920² + 1080²) ≈ 2202.9 pixels
            // on the diagonal.
            double diagonalPixels = Math.sqrt(Math.pow(dm.widthPixels,2)+Math.pow(dm.heightPixels,2));
            // Density times 160 gives a logical dpi, e.g. 2.0 * 160 = 320, so the example above is
            // about 6.88 inches. This is an estimate, not the physical panel dpi.
            double dpi = dm.density * DisplayMetrics.DENSITY_DEFAULT;
            screenDiagonalInches = diagonalPixels / dpi;
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            // Set only while still at its negative start value, so later screens keep the first
            // result. Taking max over min makes it independent of orientation: 1920x1080 gives
            // about 1.78 either way.
            if(aspectRatio < 0){
                aspectRatio = (float) Math.max(screenWidth, screenHeight) / Math.min(screenWidth, screenHeight);
            }
        }catch (Throwable t){
            // On any failure the size fields stay 0 and aspectRatio is unchanged.
            t.printStackTrace();
        }

        // Must come before setContentView, which subclasses call after super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Kept for subclasses, which pass it to toast and dialog helpers.
        context = this;
        breathingAnimation = AnimationUtils.loadAnimation (context, R.anim.breathing);


        tokenA = CommonUtils.readPropertyPart(BaseActivity.class, 0);
        tokenB = CommonUtils.readPropertyPart(BaseActivity.class, 3);
        // Read here because it forms part of the encoded string built next.
        versionName = CommonUtils.getVersionName(context);
        try {
            // encryptedToken joins fixed segments with versionName, tokenA and tokenB in this order.
            // It stays null if the encoding throws.
            encryptedToken = CommonUtils.urlEncodeSpecialChars(decode (48, 56, 22053) +versionName+ decode (56, 62, 21536) + tokenA+ decode (62, 74, 21015) + tokenB, decode (74, 79, 21978));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }




    @Override
    public void onStart(){
        super.onStart();

    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs the same checks as onCreate on every resume, so a condition that appears after
        // launch is also caught.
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
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * A null bundle means no extras are added to the intent.
     */
    public void openActivity(Class<?> pClass) {
        openActivityWithBundle(pClass, null);
    }

    public void openActivityWithBundle(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        // Called right after startActivity so that the fade applies to this transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**显示加载对话框*/
    public void showLoadingDialog(Context context){
        // The dialog is created once and reused. Later calls only reset its texts and show it
        // again, so the context argument matters only on the first call.
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog(context);
        }
        loadingDialog.setShowNegative(Boolean.TRUE);
        loadingDialog.setTitleText(decode (0, 5, 4261).toString());
        loadingDialog.setMessageText(decode (5, 35, 935).toString());
        loadingDialog.setPositiveText(decode (35, 41, 9452).toString());
        loadingDialog.setNegativeText(decode (41, 48, 2629).toString());
        loadingDialog.setCancelable(true);
        // Back can dismiss it, but a touch outside the dialog cannot.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Activity被关闭时
     */
    @Override
    public void finish() {
        super.finish();
        // Applies the fade to the closing transition once super.finish() has run.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
