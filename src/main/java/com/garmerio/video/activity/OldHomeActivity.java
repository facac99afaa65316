/*
 * Hosts the home screen of a TV-style video app and drives most of its startup work. onCreate runs
 * environment checks and kills the process if any fails, then builds the views: a two-page
 * ViewPager (recommend and settings fragments) tied to a RadioGroup of tabs, a horizontal list of
 * video-type titles, a blinking clock and a focus border. It then registers receivers and starts
 * network loads: an update check, login, a notice, the video types, and a chain of five config
 * endpoints in which each failure falls through to the next. Network callbacks report back by
 * posting integer codes to messageHandler. Tab index, title-marker position and border geometry
 * are saved and restored across recreation.
 */
package com.garmerio.video.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;
import com.youzitv.yyds.R;
import com.garmerio.video.application.MyApplication;
import com.garmerio.video.view.AlwaysMarqueeTextView;
import com.garmerio.video.vod.domain.VodTypeBean;
import com.garmerio.video.vod.type.VodTypeActivity;

import account.AccountDialogs;
import account.LoadingDialog;
import account.MessageDialog;
import app.adapter.FragmentListAdapter;
import app.recommend.RecommendFragment;
import app.recommend.SettingsFragment;
import app.core.AppConfig;
import app.core.BitmapUtil;
import app.core.CommonUtils;
import app.core.ImageCache;
import app.core.Md5Util;
import app.core.Rc4Cipher;
import app.core.TimeUtils;
import guard.AppGuard;
import guard.EnvironmentChecker;
import transition.PageTransformer;
import transition.ScrollSpeedController;
import app.video.ui.VideoTitleAdapter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.HttpClient;
import app.net.callback.FileCallback;
import app.net.callback.StringCallback;
import app.net.model.HttpResponse;
import app.net.model.Progress;
import app.net.model.RequestParams;
import app.net.request.GetRequest;
import app.net.request.PostRequest;

/**
 * Fields and methods used here but not declared here (context, username, password, responseCode,
 * imageLoader, login, openActivityWithBundle) are inherited. The class is also the title adapter's
 * listener, so focus and clicks on the type titles come back through onTitleFocus and
 * onTitleClick.
 */
public class OldHomeActivity extends AccountActivity implements VideoTitleAdapter.TitleListener {
    /**
     * Static, so the selected page survives outside any instance. onPageSelected and
     * onRestoreInstanceState write it, and onSaveInstanceState stores it.
     */
    public static int currentTabIndex;
    /**
     * Static. loadNotice fills it from storage just before posting code 0, and the code-0 branch
     * of messageHandler reads it to show the notice image dialog.
     */
    public static String noticeImageUrl;
    /**
     * Static so the static animateBorder can move it without an activity reference. onDestroy
     * clears it only when it belongs to the instance being destroyed.
     */
    public static ImageView borderView;
    public FrameLayout mainLayout;
    public FragmentListAdapter pagerAdapter;
    public String updateMessage;
    public String downloadUrl;
    /**
     * Filled only by uiHandler codes 1001 (total) and 1002 (current); their ratio is the
     * percentage shown in updateMsgText.
     */
    public float totalProgress;
    public float currentProgress;
    public List<Fragment> fragments;
    /**
     * X position where the title marker currently rests. A TranslateAnimation does not move the
     * view itself, so each page change animates from this value and then overwrites it with the
     * new tab's x.
     */
    public float titleIconX;
    public ImageView netStateView;
    public ImageView titleIcon;
    public AnimationSet animationSet;
    public ImageCache imageCache;
    public TranslateAnimation translateAnimation;
    public RadioButton recommendTab;
    public RadioButton settingsTab;
    public LinearLayout bottomTypeBar;
    public RelativeLayout rootBackground;
    public RecommendFragment recommendFragment;
    public SettingsFragment settingsFragment;
    public TextView clockColon;
    public RadioGroup titleGroup;
    public TextView dateText;
    public TextView timeText;
    public TextView updateMsgText;
    public ViewPager pager;
    public AlwaysMarqueeTextView marqueeText;
    public ImageView logoView;
    public VideoTitleAdapter titleAdapter;
    public ArrayList<VodTypeBean> vodTypes;
    public RecyclerView titleRecyclerView;
    /**
     * Set to true only by the first download progress callback, and back to false on error, on a
     * successful download or in onActivityResult. While it is true, downloadUpdate just reshows
     * the existing progress dialog.
     */
    public boolean downloading;
    public LoadingDialog progressDialog;
    public final String tag = decode(0, 12, 8529);
    public String defaultText = "";
    public boolean resumed = false;
    /**
     * Picks a network-state icon. When connected or connecting, Wi-Fi, mobile and Ethernet each
     * map to their own drawable; no connection maps to the no-signal drawable.
     */
    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        private static short[] encoded = {31790, 31777, 31787, 31805, 31776, 31782, 31787, 31841, 31777, 31786, 31803,
                31841, 31788, 31776, 31777, 31777, 31841, 31756, 31744, 31745, 31745, 31754, 31756, 31771, 31750, 31769,
                31750, 31771, 31766, 31760, 31756, 31751, 31758, 31745, 31752, 31754, 25996, 25984, 25985, 25985, 25994,
                25996, 26011, 25990, 26009, 25990, 26011, 26006};

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action checked here is handled; any other broadcast delivered to this
            // receiver is ignored.
            if (intent.getAction().equals(decode(0, 36, 31823))) {
                ConnectivityManager connectivityManager = (ConnectivityManager) OldHomeActivity.this
                        .getSystemService(decode(36, 48, 26095));
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                int resId;
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                    if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                        resId = R.drawable.hm_wifi;
                    } else if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
                        resId = R.drawable.hm_mobile;
                    } else {
                        // An active network of any other type, such as Bluetooth or VPN, returns
                        // early and leaves the current icon unchanged.
                        if (connectivityManager.getActiveNetworkInfo().getType() != ConnectivityManager.TYPE_ETHERNET) {
                            return;
                        }
                        resId = R.drawable.hm_lan;
                    }
                } else {
                    resId = R.drawable.hm_wifi_no;
                }
                netStateView.setImageResource(resId);
            }
        }
    };
    /**
     * Lets another component change the home background at runtime by broadcasting a file name as
     * a string extra.
     */
    public final BroadcastReceiver backgroundReceiver = new BroadcastReceiver() {
        private static short[] encoded = {31462, 31472, 31485, 31485, 31457, 31472, 31457, 31476, 31459, 31447, 31480,
                31485, 31476, 31455, 31472, 31484, 31476, 8273, 1576, 7780, 7154, 6784, 10767};

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String key = decode(0, 17, 31377);
            String stringExtra = intent.getStringExtra(key);
            // An intent without the extra is ignored, so nothing is stored and the background
            // stays as it is.
            if (stringExtra == null) {
                return;
            }
            // The name is persisted under the same key used to read the extra, then applied at
            // once, so the choice can also be reapplied when the screen is next built.
            Hawk.put(key, stringExtra);
            applyBackground(stringExtra);
            CommonUtils.showToast(context, decode(17, 23, 30864), R.drawable.toast_smile);
        }
    };
    /**
     * Created without an explicit Looper, so it runs on the thread that constructs the activity,
     * which is the main thread. This lets handleUiMessage touch views directly.
     */
    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            handleUiMessage(message);
        }
    };
    /**
     * Central sink for the integer codes posted by network callbacks, by loadData and by login in
     * the parent class (via loginHandler). Each case shows a toast or dialog on the main thread.
     * Codes with no case, such as 8 from loadConfigLastResort, reach the default branch and return
     * without effect.
     */
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        private static short[] encoded = {-3228, 11701, 7252, 9604, 1603, -5285, -2643, -14880, 5756, 8078, -15567,
                7648, 5585, 13846, -4850, 13279, 11813, 15216, 14080, 9178, -3155, -3601, 6440, 9999, 2131, 8573, 7000,
                -15371, 7460, 4897, -14728, 14162, 15355, 5707, 14648, 2620, -6438, -28103, -6462, -4767, 4558, 5780,
                6451, 14701, 13361, 6451, 1983, 417, -4856, 1488, -25149, -5832, -3326, 14048, -5775, 15304, 11306,
                12549, 13190, 4580, 13891, -4320, 6142, 13479, -4881, 16301, 7038, 12880, 13364, -8160, -28151, -2020,
                -6422, 5380, -28129, 7933, -320, 2710, 14873, 5755, 5745, 27272, -7853, 1766, 1541, 2228, 14395};

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showNoticeDialog(OldHomeActivity.this.context, noticeImageUrl);
                    return;
                case 1:
                    CommonUtils.showToast(OldHomeActivity.this, decode(79, 87, 27300), R.drawable.toast_err);
                    return;
                case 2:
                    CommonUtils.showToast(OldHomeActivity.this, username + decode(75, 79, 26758),
                            R.drawable.toast_smile);
                    return;
                case 3:
                    CommonUtils.showToast(OldHomeActivity.this, decode(64, 75, 27909) + responseCode,
                            R.drawable.toast_err);
                    return;
                case 4:
                    showUpdateDialog(updateMessage, downloadUrl);
                    return;
                case 5:
                    CommonUtils.showToast(OldHomeActivity.this.context, getString(R.string.is_loading), R.drawable.toast_smile);
                    return;
                case 9:
                    showNotice();
                    return;
                // Sent only from the download error callback, so progressDialog has already been
                // created by downloadUpdate when this runs.
                case 10:
                    progressDialog.dismiss();
                    CommonUtils.showToast(OldHomeActivity.this, decode(79, 87, 27300), R.drawable.toast_err);
                    return;
                case 12:
                    CommonUtils.showToast(OldHomeActivity.this.context, decode(46, 64, 25295), R.drawable.toast_err);
                    return;
                case 13:
                    CommonUtils.showToast(OldHomeActivity.this.context, decode(33, 46, 27957), R.drawable.toast_err);
                    return;
                case 15:
                    CommonUtils.showToast(OldHomeActivity.this.context, decode(27, 33, 20179), R.drawable.toast_err);
                    return;
                case 16:
                    CommonUtils.showToast(OldHomeActivity.this.context, decode(19, 27, 32296), R.drawable.toast_err);
                    return;
                case 17:
                    CommonUtils.showToast(OldHomeActivity.this.context, decode(14, 19, 24616), R.drawable.toast_err);
                    return;
                case 18:
                    CommonUtils.showToast(OldHomeActivity.this.context, decode(7, 14, 19991), R.drawable.toast_err);
                    return;
                case 19:
                    CommonUtils.showToast(OldHomeActivity.this.context, decode(0, 7, 32322), R.drawable.toast_err);
                    return;
                default:
                    return;
            }
        }
    };

    // 登录请求的结果消息（1 网络错误、2 欢迎）由首页的消息处理器显示
    @Override
    public Handler loginHandler() {
        return messageHandler;
    }

    /**
     * typesLoaded becomes true after parseVodTypes fills the title list and is reset by
     * onTitleClick. selectedTypeIndex is the title to highlight when the list is next filled.
     */
    public boolean typesLoaded = false;
    public int selectedTypeIndex = 0;

    /**
     * Moves and resizes the shared border over 300 ms by scaling its laid-out size rather than
     * changing its layout params. Returns silently when no border exists.
     */
    public static void animateBorder(int width, int height, float x, float y) {
        ImageView border = borderView;
        if (border == null) {
            return;
        }
        int w = border.getWidth();
        int h = borderView.getHeight();
        ViewPropertyAnimator vpa = borderView.animate();
        vpa.setDuration(300L);
        // Scale is target size over current laid-out size, e.g. a 128 px wide border asked for
        // width 256 gets scaleX 2.0. The border must already be measured, since a width or height
        // of 0 divides by zero.
        vpa.scaleX((float) width / w);
        vpa.scaleY((float) height / h);
        vpa.x(x);
        vpa.y(y);
        vpa.start();
    }

    // Last entry of the config fallback chain
    public final void loadConfigLastResort() {
        ((GetRequest<String>) HttpClient.<String>get(decode(12, 49, 6420)).tag(decode(49, 59, 1244))).execute(new StringCallback() {
            private static short[] encoded = {7978, 7987, 5094, 5092, 5113, 5088, 5119, 5112, 5109, 5107, 1862, 1868,
                    1873, 1884, 2435, 2448, 2439, 2435, 6177, 6203, 6200};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            // Last step of the config chain. The value field must be non-empty and pass
            // CommonUtils.isValidFormat after trimming; the second stored value is four fields
            // joined in order. Any failure, missing key or error posts code 8.
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String data = response.body();
                if (response.code() == 200 && data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String value = jsonObject.getString(decode(0, 2, 8003));
                        String part1 = jsonObject.getString(decode(2, 10, 5014));
                        String part2 = jsonObject.getString(decode(10, 14, 1829));
                        String part3 = jsonObject.getString(decode(14, 18, 2530));
                        String part4 = jsonObject.getString(decode(18, 21, 6216));
                        if (!TextUtils.isEmpty(value) && CommonUtils.isValidFormat(value.trim())) {
                            saveConfig(value, part1 + part2 + part3 + part4);
                        } else {
                            messageHandler.sendEmptyMessage(8);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        messageHandler.sendEmptyMessage(8);
                    }
                } else {
                    messageHandler.sendEmptyMessage(8);
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                messageHandler.sendEmptyMessage(8);
            }
        });
    }

    /**
     * Sets the root background from a file in the app's files directory, named by name. The image
     * is blurred unless the stored preference says otherwise. Decoded and blurred bitmaps are
     * cached under separate keys, so switching the preference reuses both.
     */
    public final void applyBackground(String name) {
        if (name == null) {
            return;
        }
        if (context.getFilesDir().exists()) {
            String[] offOptions = getResources().getStringArray(R.array.setting_turn_off);
            // The stored setting defaults to the second entry of setting_turn_off, so when nothing
            // has been saved the comparison is true and the blurred path is taken.
            boolean blur = offOptions[1].equals(Hawk.get(decode(67, 76, 1431), offOptions[1]));
            String separator = decode(78, 79, 5422);
            RelativeLayout background;
            BitmapDrawable drawable;
            if (blur) {
                ImageCache cache = imageCache;
                String absolutePath = context.getFilesDir().getAbsolutePath();
                String suffix = decode(79, 84, 6548);
                // The blurred bitmap is keyed by the file path plus a suffix, and the unblurred
                // one by the bare path. The blur path first tries the blurred key, then the plain
                // cached bitmap, and decodes from disk only if both miss.
                Bitmap bitmap = cache.get(absolutePath + separator + name + suffix);
                if (bitmap == null) {
                    try {
                        Bitmap source = imageCache.get(context.getFilesDir().getAbsolutePath() + separator + name);
                        if (source == null) {
                            source = BitmapFactory.decodeFile(context.getFilesDir().getAbsolutePath() + separator + name);
                            imageCache.put(context.getFilesDir().getAbsolutePath() + separator + name, source);
                        }
                        bitmap = BitmapUtil.blur(source, 7, false);
                        imageCache.put(context.getFilesDir().getAbsolutePath() + separator + name + suffix, bitmap);
                    } catch (OutOfMemoryError e) {
                        imageCache.clear();
                        Bitmap source = imageCache.get(context.getFilesDir().getAbsolutePath() + separator + name);
                        if (source == null) {
                            source = BitmapFactory.decodeFile(context.getFilesDir().getAbsolutePath() + separator + name);
                            imageCache.put(context.getFilesDir().getAbsolutePath() + separator + name, source);
                        }
                        bitmap = BitmapUtil.blur(source, 7, false);
                        imageCache.put(context.getFilesDir().getAbsolutePath() + separator + name + suffix, bitmap);
                    }
                }
                background = rootBackground;
                drawable = new BitmapDrawable(getResources(), bitmap);
            } else {
                Bitmap bitmap = imageCache.get(context.getFilesDir().getAbsolutePath() + separator + name);
                if (bitmap == null) {
                    try {
                        bitmap = BitmapFactory.decodeFile(context.getFilesDir().getAbsolutePath() + separator + name);
                        imageCache.put(context.getFilesDir().getAbsolutePath() + separator + name, bitmap);
                    } catch (OutOfMemoryError e) {
                        imageCache.clear();
                        bitmap = BitmapFactory.decodeFile(context.getFilesDir().getAbsolutePath() + separator + name);
                        imageCache.put(context.getFilesDir().getAbsolutePath() + separator + name, bitmap);
                    }
                }
                background = rootBackground;
                drawable = new BitmapDrawable(getResources(), bitmap);
            }
            background.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Fetches the latest version record. The payload's data field is RC4-decrypted from hex with a
     * stored key, URL-decoded and parsed as JSON. If the remote version is newer, the update
     * dialog opens.
     */
    public final void checkUpdate() {
        AppGuard.verify(this);
        ((GetRequest<String>) HttpClient.<String>get(AppConfig.sessionTokenKey + Hawk.get(decode(84, 89, 7832), "") + decode(89, 97, 4941))
                .tag(decode(97, 108, 200))).execute(new StringCallback() {
            private static short[] encoded = {6990, 6972, 7843, 7855, 7844, 7845, 3976, 3990, 3970, 6127, 6142, 6057,
                    6134, 6136, 6116, 5831, 5846, 5846, 5881, 5828, 5828, 363, 378, 378, 341, 356, 377, 354, 357, 381,
                    7181, 7196, 7196, 7219, 7170, 7193, 7198, 7168};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String separator = decode(0, 2, 6930);
                String data = response.body();
                if (response.code() == 200 && data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Stores the JSON-level code in the inherited responseCode, which the
                        // code-3 toast appends to its text.
                        responseCode = jsonObject.optInt(decode(2, 6, 7872));
                        JSONObject jsonObject_data = new JSONObject(CommonUtils.urlDecode(Rc4Cipher.decryptHex(
                                jsonObject.optString(decode(6, 9, 4069)), Hawk.get(decode(9, 15, 6045), ""))));
                        String version = jsonObject_data.optString(decode(15, 21, 5798));
                        updateMessage = jsonObject_data.optString(decode(21, 30, 266));
                        downloadUrl = jsonObject_data.optString(decode(30, 38, 7276));
                        // Both version strings have every match of the separator pattern removed
                        // (replaceAll takes a regex) and are parsed as integers. For example, if
                        // stripping yields 123 locally and 124 remotely, 123 < 124 and the dialog
                        // is shown; an empty remote version skips the check.
                        int currentVersion = Integer.parseInt(
                                CommonUtils.getVersionName(OldHomeActivity.this.context).replaceAll(separator, ""));
                        if (!TextUtils.isEmpty(version)
                                && currentVersion < Integer.parseInt(version.replaceAll(separator, ""))) {
                            showUpdateDialog(updateMessage, downloadUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // Only transport errors reach here and show the network-error toast; a non-200
                // response or unparsable body is ignored silently.
                messageHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Downloads the APK at downloadUrl into MyApplication.storageDir under a fixed file name and
     * shows a 0 to 100 progress dialog. On API 26+ without permission to install unknown apps, it
     * asks the user first; otherwise it installs immediately.
     */
    public final void downloadUpdate() {
        AppGuard.verify(this);
        // A repeated call during an active download only reshows the dialog instead of starting a
        // second transfer.
        if (downloading) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            return;
        }
        progressDialog = new LoadingDialog(context);
        progressDialog.setMax(100);
        progressDialog.setTitleText(decode(108, 112, 3306));
        progressDialog.setMessage(decode(112, 121, 5769));
        progressDialog.show();
        HttpClient.<File>get(downloadUrl).execute(new FileCallback(MyApplication.storageDir, decode(121, 134, 749)) {
            private static short[] encoded = {24122, -29322, 23335, 28827, 22463, -31501, 21154, 31006, -25802, -31305,
                    28261, 21302, 27420, 31699, 27475, 25254, 27509, -26010, -3270, -30783, 24461, -30840, 29528, 16923,
                    21302, 22553, 27509, -26010, 19123, -27978, 26214, 23717, 25339};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onSuccess(HttpResponse<File> response) {
                // canRequestPackageInstalls exists only from API 26, so older devices skip the
                // prompt and install directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && !OldHomeActivity.this.getPackageManager().canRequestPackageInstalls()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OldHomeActivity.this)
                            .setTitle(decode(0, 4, 1459))
                            .setMessage(decode(4, 28, 3126));
                    builder.setPositiveButton(decode(28, 31, 6408), new DialogInterface.OnClickListener() {
                        private static short[] encoded = {-29953, -29968, -29958, -29972, -29967, -29961, -29958,
                                -30032, -29971, -29957, -29974, -29974, -29961, -29968, -29959, -29971, -30032, -29997,
                                -29985, -30000, -29985, -29991, -29989, -30015, -30005, -30000, -29995, -30000, -29999,
                                -30007, -30000, -30015, -29985, -30002, -30002, -30015, -30003, -29999, -30005, -30004,
                                -29987, -29989, -30003, -16411, -16396, -16394, -16386, -16396, -16398, -16400, -16465};

                        private static String decode(int start, int end, int key) {
                            char[] chars = new char[end - start];
                            for (int i = 0; i < end - start; i++) {
                                chars[i] = (char) (encoded[start + i] ^ key);
                            }
                            return new String(chars);
                        }

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(decode(0, 43, -30050));
                            intent.setData(Uri.parse(decode(43, 51, -16491) + OldHomeActivity.this.getPackageName()));
                            // Request code 100 sends the user's return from the settings screen to
                            // onActivityResult, which retries installApk with the same file path.
                            OldHomeActivity.this.startActivityForResult(intent, 100);
                        }
                    }).setNegativeButton(decode(31, 33, 3955), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The negative button still calls installApk without permission;
                            // downloading is not reset on this path.
                            installApk(response.body());
                        }
                    }).create().show();
                    return;
                }
                OldHomeActivity.this.downloading = false;
                installApk(response.body());
            }

            @Override
            public void onError(HttpResponse<File> response) {
                super.onError(response);
                messageHandler.sendEmptyMessage(10);
                OldHomeActivity.this.downloading = false;
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // progress.fraction runs from 0 to 1, so 0.375 becomes 37 after multiplying by 100
                // and truncating to int.
                OldHomeActivity.this.downloading = true;
                OldHomeActivity.this.progressDialog.setProgress((int) (progress.fraction * 100.0F));
            }
        });
    }

    /**
     * Binds every view field, paints the default background from a cached resource bitmap, and
     * builds the two pages. It needs imageCache to be set first, which onCreate does before
     * calling initUi.
     */
    public void initViews() {
        AppGuard.verify(this);
        rootBackground = (RelativeLayout) findViewById(R.id.rl_bg);
        // The resource id, as a string, is the cache key, so the decoded default background is
        // reused across activity instances that share the ImageCache.
        Bitmap bgBitmap = imageCache.get(String.valueOf(R.drawable.bg));
        if (bgBitmap == null) {
            bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
            imageCache.put(String.valueOf(R.drawable.bg), bgBitmap);
        }
        rootBackground.setBackgroundDrawable(new BitmapDrawable(getResources(), bgBitmap));
        mainLayout = (FrameLayout) findViewById(R.id.fl_main);
        timeText = (TextView) findViewById(R.id.tv_main_time);
        clockColon = (TextView) findViewById(R.id.time_colon);
        netStateView = (ImageView) findViewById(R.id.iv_net_state);
        titleIcon = (ImageView) findViewById(R.id.iv_titile);
        pager = (ViewPager) findViewById(R.id.pager);
        titleGroup = (RadioGroup) findViewById(R.id.title_group);
        recommendTab = (RadioButton) findViewById(R.id.rb_recommend);
        titleRecyclerView = (RecyclerView) findViewById(R.id.title_recycler_view);
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        titleRecyclerView.setHasFixedSize(true);
        titleAdapter = new VideoTitleAdapter(context, this, false);
        titleRecyclerView.setAdapter(titleAdapter);
        settingsTab = (RadioButton) findViewById(R.id.rb_settings);
        bottomTypeBar = (LinearLayout) findViewById(R.id.rg_video_type_bottom);
        dateText = (TextView) findViewById(R.id.tv_main_date);
        updateMsgText = (TextView) findViewById(R.id.tv_update_msg);
        logoView = (ImageView) findViewById(R.id.sm_logo);
        String logoImg = Hawk.get(decode(134, 143, 1743), null);
        // The logo is shown only if a stored logo URL is non-empty and longer than 4 characters;
        // otherwise it keeps its layout visibility.
        if (!TextUtils.isEmpty(logoImg) && !logoImg.equals("") && logoImg.length() > 4) {
            logoView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(logoImg, logoView);
        }
        marqueeText = (AlwaysMarqueeTextView) findViewById(R.id.gongaotext);
        // The list order defines page indexes: 0 is recommend and 1 is settings, which must match
        // the RadioGroup children that initTitleGroup maps by index.
        fragments = new ArrayList<>();
        Bundle args = new Bundle();
        recommendFragment = new RecommendFragment();
        String tabKey = decode(143, 146, 6234);
        args.putInt(tabKey, 0);
        recommendFragment.setArguments(args);
        fragments.add(recommendFragment);
        settingsFragment = new SettingsFragment();
        args.putInt(tabKey, 1);
        settingsFragment.setArguments(args);
        fragments.add(settingsFragment);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        pager.setPageTransformer(true, new PageTransformer());
        // Swap the pager's scroller to slow down page switching
        try {
            // Takes the first declared field of type Scroller in ViewPager. If there is none,
            // get() throws and the empty catch keeps the default scroller, so paging still works
            // at normal speed.
            Field mField = Arrays.stream(ViewPager.class.getDeclaredFields()).filter(f -> f.getType() == Scroller.class).findFirst().get();
            mField.setAccessible(true);
            ScrollSpeedController mScroller = new ScrollSpeedController(pager.getContext(), new AccelerateInterpolator());
            mField.set(pager, mScroller);
            mScroller.setScrollDuration(700);
        } catch (Exception e) {
        }
    }

    /**
     * Second step of the config chain, reached when loadConfig fails. It sends two custom headers.
     * Both fields are read directly from the top-level object; a missing key, an invalid value, a
     * non-200 response or an error moves on to loadConfigFromList.
     */
    public void loadConfigFallback() {
        ((GetRequest<String>) ((GetRequest<String>) HttpClient.<String>get(decode(147, 176, 2682)).headers(decode(176, 183, 2599), decode(183, 200, 11229)))
                .headers(decode(200, 204, 7652), decode(204, 213, 3412))).execute(new StringCallback() {
            private static short[] encoded = {8904, 8913, 6591, 6588, 6576, 6578, 6567, 6586, 6588, 6589};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String data = response.body();
                if (response.code() == 200 && data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String value = jsonObject.getString(decode(0, 2, 8865));
                        String down_value = jsonObject.getString(decode(2, 10, 6611));
                        if (!TextUtils.isEmpty(value) && CommonUtils.isValidFormat(value.trim())) {
                            saveConfig(value, down_value);
                        } else {
                            loadConfigFromList();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadConfigFromList();
                    }
                } else {
                    loadConfigFromList();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                loadConfigFromList();
            }
        });
    }

    // First entry of the config fallback chain
    public void loadConfig() {
        ((GetRequest<String>) HttpClient.<String>get(decode(213, 260, 520)).tag(decode(260, 269, 3901))).execute(new StringCallback() {
            private static short[] encoded = {1148, 1145, 1132, 1145, 2297, 2272, 5255, 5250, 5250, 5268, 5251, 5269,
                    5269, 4565, 4602};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            // First step of the chain, also rerun on every onResume. Both fields live in one
            // nested object; the second has a pattern stripped before saveConfig. Any failure
            // moves on to loadConfigFallback.
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String objectKey = decode(0, 4, 1048);
                String data = response.body();
                if (response.code() == 200 && data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String value = jsonObject.getJSONObject(objectKey).getString(decode(4, 6, 2192));
                        String down_value = jsonObject.getJSONObject(objectKey).getString(decode(6, 13, 5350));
                        if (!TextUtils.isEmpty(value) && CommonUtils.isValidFormat(value.trim())) {
                            saveConfig(value, down_value.replaceAll(decode(13, 15, 4489), ""));
                        } else {
                            loadConfigFallback();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadConfigFallback();
                    }
                } else {
                    loadConfigFallback();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                loadConfigFallback();
            }
        });
    }

    /**
     * Fills the marquee with the AppGuard prefix, followed by a separator and the stored notice
     * when one exists. It is triggered by code 9, which loadData posts one second after start.
     */
    @SuppressLint("SetTextI18n")
    public final void showNotice() {
        AppGuard.verify(this);
        String noticeMsg = Hawk.get(decode(269, 276, 3461), null);
        if (!TextUtils.isEmpty(noticeMsg)) {
            marqueeText.setText(AppGuard.getNoticePrefix() + decode(276, 277, 1614) + noticeMsg);
        } else {
            marqueeText.setText(AppGuard.getNoticePrefix());
        }
        // A repeat limit of -1 means the marquee scrolls indefinitely.
        marqueeText.setMarqueeRepeatLimit(-1);
        marqueeText.startScroll();
    }

    /**
     * Third step of the chain. The second value is built by joining array elements; an invalid
     * value or any error moves on to loadConfigFromData.
     */
    public void loadConfigFromList() {
        ((GetRequest<String>) HttpClient.<String>get(decode(277, 302, 6123)).tag(decode(302, 313, 10522))).execute(new StringCallback() {
            private static short[] encoded = {3062, 3055, 1890, 1895, 1906, 1895, 6453, 6426};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String data = response.body();
                if (response.code() == 200 && data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String v_value = jsonObject.getString(decode(0, 2, 2975));
                        JSONArray jsonArray = jsonObject.getJSONArray(decode(2, 6, 1798));
                        StringBuilder stringBuilder = new StringBuilder();
                        // Joins at most the first four elements, e.g. an array of six strings uses
                        // indexes 0 to 3, and an array of two uses both. An empty array gives an
                        // empty string, which is still saved if the value field is valid.
                        for (int index = 0; index < Math.min(4, jsonArray.length()); index++) {
                            stringBuilder.append(jsonArray.getString(index));
                        }
                        String down_value = stringBuilder.toString();
                        if (!TextUtils.isEmpty(v_value) && CommonUtils.isValidFormat(v_value.trim())) {
                            saveConfig(v_value, down_value.replaceAll(decode(6, 8, 6505), ""));
                        } else {
                            loadConfigFromData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadConfigFromData();
                    }
                } else {
                    loadConfigFromData();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                loadConfigFromData();
            }
        });
    }

    /**
     * Fourth step of the chain. Three nested fields are joined as time_sign + aes_key + down_value
     * into the second stored value; any failure moves on to loadConfigLastResort.
     */
    public void loadConfigFromData() {
        ((GetRequest<String>) HttpClient.<String>get(decode(313, 352, 786)).tag(decode(352, 362, 4735))).execute(new StringCallback() {
            private static short[] encoded = {4029, 4026, 4018, 4027, 9128, 9137, 8145, 8142, 8141, 3144, 3146, 3159,
                    3150, 6289, 6299, 6278, 6283};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String objectKey = decode(0, 4, 4052);
                String data = response.body();
                if (response.code() == 200 && data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String value = jsonObject.getString(decode(4, 6, 9153));
                        String down_value = jsonObject.getJSONObject(objectKey).getString(decode(6, 9, 8125));
                        String time_sign = jsonObject.getJSONObject(objectKey).getString(decode(9, 13, 3128));
                        String aes_key = jsonObject.getJSONObject(objectKey).getString(decode(13, 17, 6386));
                        if (!TextUtils.isEmpty(value) && CommonUtils.isValidFormat(value.trim())) {
                            saveConfig(value, time_sign + aes_key + down_value);
                        } else {
                            loadConfigLastResort();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadConfigLastResort();
                    }
                } else {
                    loadConfigLastResort();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                loadConfigLastResort();
            }
        });
    }

    /**
     * Fill before and after keep the animated view drawn at its end offset once the 250 ms
     * translation finishes; the view's real position does not change, which is why titleIconX is
     * tracked separately.
     */
    public final void setupAnimation(AnimationSet set, TranslateAnimation animation) {
        set.addAnimation(animation);
        set.setFillBefore(true);
        set.setFillAfter(true);
        set.setDuration(250L);
    }

    /**
     * Shows a non-cancellable update prompt. Its body is msg split on one pattern and rejoined
     * with another separator.
     */
    public final void showUpdateDialog(String msg, String url) {
        AppGuard.verify(this);
        MessageDialog.Builder messageDialog = new MessageDialog.Builder(context, false);
        messageDialog.setTitle(decode(387, 391, 6574));
        String[] array = msg.split(decode(391, 392, 1414));
        String message = "";
        // The separator is added after every piece except the last, e.g. pieces a, b, c become a,
        // sep, b, sep, c with no trailing separator.
        for (int i = 0; i < array.length; i++) {
            if (i == array.length - 1) {
                message = message + array[i];
            } else {
                message = message + array[i] + decode(392, 393, 8020);
            }
        }
        messageDialog.setMessage(message);
        messageDialog.setPositiveButton(decode(393, 402, 1241), new DialogInterface.OnClickListener() {
            private static short[] encoded = {-1485, -14728, -8357, 7725, -28292, 6823, -5283, -15010, -17292, -17285,
                    -17295, -17305, -17286, -17284, -17295, -17349, -17307, -17296, -17305, -17288, -17284, -17306,
                    -17306, -17284, -17286, -17285, -17349, -17342, -17337, -17316, -17343, -17328, -17334, -17328,
                    -17331, -17343, -17328, -17337, -17317, -17324, -17319, -17334, -17338, -17343, -17318, -17337,
                    -17324, -17326, -17328};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommonUtils.showToast(OldHomeActivity.this.context, decode(0, 8, -28336), R.drawable.toast_smile);
                Context ctx = OldHomeActivity.this.context;
                // When the permission is missing, the request uses code 1, and
                // onRequestPermissionsResult starts downloadUpdate if it is granted; when it is
                // already held, the download starts immediately.
                String permission = decode(8, 49, -17387);
                if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OldHomeActivity.this, new String[]{permission}, 1);
                } else {
                    downloadUpdate();
                }
                dialog.dismiss();
            }
        });
        messageDialog.create().show();
    }

    /**
     * Posts to a URL assembled from stored values, a signed key from CommonUtils.getSignedKey and
     * the same seconds timestamp it was signed with. It runs on every onResume.
     */
    public final void refreshSession() {
        AppGuard.verify(this);
        String timestamp = TimeUtils.timestampSeconds();
        ((PostRequest<String>) HttpClient.<String>post(Hawk.get(decode(402, 407, 5347), "") + decode(407, 416, 216)
                + Hawk.get(decode(416, 420, 11667), "") + decode(420, 434, 5373)
                + CommonUtils.getSignedKey(context, timestamp) + decode(434, 443, 5089) + timestamp)
                .tag(decode(443, 453, 442))).execute(new StringCallback() {
            private static short[] encoded = {3068, 3066, 3052, 3052, 3050, 3068, 3068};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (response.body() != null) {
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            AppGuard.decrypt(response.body()).equals(decode(0, 7, 2959));
                        }
                    } catch (Exception e) {
                        // An exception while handling the body, or a transport error, shows the
                        // network-error toast through code 1.
                        messageHandler.sendEmptyMessage(1);
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                messageHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Runs once from onCreate after initUi, since the callbacks it triggers write to views that
     * initViews created. The order is: update check, login with stored credentials, notice, video
     * types, config chain, and a delayed marquee.
     */
    public final void loadData() {
        AppGuard.verify(this);
        username = Hawk.get(decode(519, 527, 4776), null);
        password = Hawk.get(decode(527, 535, 10272), null);
        checkUpdate();
        String name = username;
        // Login runs only when a stored user name exists; the stored password may still be null.
        if (name != null) {
            login(name, password);
        }
        loadNotice();
        loadVodTypes();
        loadConfig();
        // The one-second delay posts code 9, which fills the marquee via showNotice.
        messageHandler.sendEmptyMessageDelayed(9, 1000L);
    }

    /**
     * Assigns the static noticeImageUrl from storage as a side effect and posts code 0 only if it
     * is non-empty.
     */
    public final void loadNotice() {
        AppGuard.verify(this);
        if (!TextUtils.isEmpty(noticeImageUrl = Hawk.get(decode(535, 541, 12270), null))) {
            messageHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Order matters: initViews must run before initTitleGroup and the receivers, because those use
     * the bound views.
     */
    public void initUi() {
        initData();
        initViews();
        initTitleGroup();
        recommendTab.setChecked(true);
        registerNetworkReceiver();
        initPackageFilter();
        registerBackgroundReceiver();
        // Starts the clock loop; handleUiMessage reposts code 5 every second until onDestroy
        // removes pending messages.
        uiHandler.sendEmptyMessageDelayed(5, 1000L);
    }

    /**
     * Creates the shared focus border at a fixed 128 x 130 px with margins 42 and 183, initially
     * invisible. onRestoreInstanceState may replace it with saved geometry.
     */
    public void initBorderView() {
        borderView = new ImageView(this);
        mainLayout.addView(borderView);
        borderView.setBackgroundResource(R.drawable.white_border);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(128, 130);
        lp.leftMargin = 42;
        lp.topMargin = 183;
        borderView.setLayoutParams(lp);
        borderView.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs a shell command on the downloaded file (any IOException is only printed), then opens
     * the package installer and finishes this activity.
     */
    public final void installApk(File downloadFile) {
        AppGuard.verify(this);
        try {
            String[] command = {decode(541, 546, 2898), decode(546, 549, 6279), downloadFile.getPath()};
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(decode(549, 575, 5271));
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + decode(575, 588, 186), downloadFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(downloadFile);
        }
        intent.setDataAndType(uri, decode(588, 627, 3721));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void initData() {
    }

    /**
     * Runs on the main thread via uiHandler. A null message is ignored.
     */
    public final void handleUiMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 4:
                Toast.makeText(getApplicationContext(), decode(642, 649, 5007), Toast.LENGTH_LONG).show();
                break;
            case 5:
                // Each tick refreshes time and date and toggles the colon between visible and
                // gone, so it blinks with a 2-second period.
                timeText.setText(CommonUtils.getTimeString(decode(639, 642, 5484)));
                dateText.setText(CommonUtils.getDateString());
                if (clockColon.getVisibility() == View.VISIBLE) {
                    clockColon.setVisibility(View.GONE);
                } else {
                    clockColon.setVisibility(View.VISIBLE);
                }
                uiHandler.sendEmptyMessageDelayed(5, 1000L);
                break;
            case 16:
                Toast.makeText(getApplicationContext(), decode(635, 639, 11137), Toast.LENGTH_LONG).show();
                break;
            case 1001:
                totalProgress = (Float) msg.obj;
                break;
            case 1002:
                currentProgress = (Float) msg.obj;
                // Percentage is current/total times 100, truncated, e.g. 50 of 200 gives 25. The
                // text is hidden once current reaches total. If 1001 was never received, total is
                // 0 and the float division gives infinity or NaN before the cast.
                updateMsgText.setText(decode(627, 634, 1523) + (int) (currentProgress / totalProgress * 100.0F)
                        + decode(634, 635, 5397));
                if (currentProgress >= totalProgress) {
                    updateMsgText.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the payload with AppGuard.decode, maps it to VodTypeBean objects with Gson and
     * replaces the title list. A null or empty result keeps the previous list and leaves
     * typesLoaded unchanged.
     */
    public final void parseVodTypes(String data) {
        VodTypeBean[] vodTypeBeans = new Gson().fromJson(AppGuard.decode(data), VodTypeBean[].class);
        if (vodTypeBeans != null && vodTypeBeans.length > 0) {
            try {
                vodTypes = new ArrayList<>();
                Collections.addAll(vodTypes, vodTypeBeans);
                titleAdapter.setData(vodTypes, selectedTypeIndex, true);
                typesLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the connectivity receiver; onDestroy unregisters it.
     */
    public final void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter(decode(649, 685, 10532));
        registerReceiver(networkReceiver, filter);
    }

    public final void initPackageFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(decode(685, 720, 12016));
        filter.addAction(decode(720, 757, 175));
        filter.addDataScheme(decode(757, 764, 7881));
    }

    /**
     * Registers the background receiver for one action; onDestroy unregisters it.
     */
    public final void registerBackgroundReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(decode(764, 786, 4074));
        registerReceiver(backgroundReceiver, filter);
    }

    /**
     * Builds msg from a stored value and the current Unix time in seconds. It sends msg
     * RC4-encrypted to hex with a stored key, plus the MD5 of msg, a separator and another stored
     * value, as two POST params. One field of the decrypted response is kept in storage.
     */
    public final void syncServerValue() {
        AppGuard.verify(this);
        String msg = decode(786, 792, 11707) + String.valueOf((Object) Hawk.get(decode(792, 798, 3526), null))
                + decode(798, 801, 10785) + System.currentTimeMillis() / 1000L;
        String aes_key = Rc4Cipher.encryptHex(msg, Hawk.get(decode(801, 807, 5891), ""));
        String time_sign = Md5Util.md5(msg + decode(807, 808, 630) + Hawk.get(decode(808, 814, 74), ""));
        RequestParams params = new RequestParams();
        params.put(decode(814, 818, 189), aes_key, new boolean[0]);
        params.put(decode(818, 822, 936), time_sign, new boolean[0]);
        ((PostRequest<String>) HttpClient.<String>post(AppConfig.sessionTokenKey + Hawk.get(decode(822, 827, 10872), "") + decode(827, 840, 10648))
                .params(params)).execute(new StringCallback() {
            private static short[] encoded = {7348, 7339, 7346, 2893, 2881, 2890, 2891, 5713, 5711, 5723, 9333, 9316,
                    9267, 9324, 9314, 9342, 25799, 29656, 24078, 29056, -28072, 16953, 18654, -25398};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String s_p = decode(0, 3, 7362);
                String data = response.body();
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // The code checked here is the one inside the JSON body, not the HTTP
                        // status.
                        if (jsonObject.optInt(decode(3, 7, 2862)) == 200) {
                            String urlDecode = CommonUtils.urlDecode(Rc4Cipher.decryptHex(
                                    jsonObject.optString(decode(7, 10, 5692)), Hawk.get(decode(10, 16, 9223), "")));
                            if (!TextUtils.isEmpty(urlDecode)) {
                                // The response field is stored under the same key it is read from,
                                // replacing any earlier value.
                                Hawk.put(s_p, new JSONObject(urlDecode).optString(s_p));
                            } else {
                                CommonUtils.showToast(OldHomeActivity.this, decode(16, 24, 4591), R.drawable.toast_err);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                messageHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Reapplies any stored wallpaper and wires each tab so that focus or click switches the pager
     * to the page with the same index. Page changes then check the tab, move focus into the page
     * and slide the title marker.
     */
    public void initTitleGroup() {
        AppGuard.verify(this);
        String wallpaper = Hawk.get(decode(904, 921, 7702), null);
        if (wallpaper != null && !"".equals(wallpaper)) {
            applyBackground(wallpaper);
        }
        // Starting point of the marker animation, taken from the first tab's current x.
        titleIconX = titleGroup.getChildAt(0).getX();
        final int count = titleGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = titleGroup.getChildAt(i);
            final int index = i;
            // Gaining focus hides the shared border and switches pages; losing it only clears the
            // selected state. onPageSelected uses that state to tell whether the change came from
            // the tabs.
            child.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        borderView.clearAnimation();
                        borderView.setVisibility(View.INVISIBLE);
                        titleGroup.getChildAt(index).setSelected(true);
                        pager.setCurrentItem(index, true);
                    } else {
                        titleGroup.getChildAt(index).setSelected(false);
                    }
                }
            });
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    borderView.clearAnimation();
                    borderView.setVisibility(View.INVISIBLE);
                    pager.setCurrentItem(index, true);
                }
            });
        }

        titleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        titleGroup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // Checks the matching radio button when one exists. If the tab is not selected (the
            // change did not come from tab focus), focus moves into the page's first poster or
            // icon, but only when the fragment has created that array.
            @Override
            public void onPageSelected(int position) {
                if (position < titleGroup.getChildCount()) {
                    ((RadioButton) titleGroup.getChildAt(position)).setChecked(true);
                }
                if (position != 0) {
                    if (position == 1 && !titleGroup.getChildAt(position).isSelected()
                            && settingsFragment.icons != null) {
                        settingsFragment.icons[0].requestFocus();
                    }
                } else if (!titleGroup.getChildAt(position).isSelected()
                        && recommendFragment.posterViews != null) {
                    recommendFragment.posterViews[0].requestFocus();
                }
                // Slides the marker from its last resting x to the new tab's x, e.g. from 0 to 180
                // for a tab at x 180, then records 180 as the next start.
                float endX = titleGroup.getChildAt(position).getX();
                animationSet = new AnimationSet(true);
                translateAnimation = new TranslateAnimation(titleIconX, endX, 0.0F, 0.0F);
                setupAnimation(animationSet, translateAnimation);
                titleIcon.startAnimation(animationSet);
                titleIconX = endX;
                currentTabIndex = position;
            }
        });
    }

    /**
     * Single sink for every step of the config chain. It trims the value, removes every match of a
     * pattern from the second string, and stores both; a later success overwrites an earlier one.
     */
    public final void saveConfig(String value, String time_sign) {
        value = value.trim();
        Hawk.put(decode(921, 930, 4932), value);
        time_sign = time_sign.replaceAll(decode(930, 932, 1331), "");
        Hawk.put(decode(932, 940, 7650), time_sign);
    }

    /**
     * Shows the image at url in a dialog with a transparent window that closes on an outside
     * touch.
     */
    public final void showNoticeDialog(Context context, String url) {
        AppGuard.verify(this);
        final Dialog dlg = new Dialog(context, R.style.CustomProgressDialog);
        dlg.setContentView(R.layout.dialog);
        ImageView img = (ImageView) dlg.findViewById(R.id.iv_notice);
        imageLoader.displayImage(url, img);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dlg.onWindowAttributesChanged(window.getAttributes());
        dlg.show();
    }

    /**
     * Requests the type list with a signed key and timestamp. Success is sent to the main thread
     * because parseVodTypes updates the adapter; an error shows the network-error toast.
     */
    public final void loadVodTypes() {
        AppGuard.verify(this);
        String timestamp = TimeUtils.timestampSeconds();
        ((GetRequest<String>) HttpClient.<String>get(AppConfig.pathDetail + decode(940, 947, 11641) + CommonUtils.getSignedKey(context, timestamp)
                + decode(947, 956, 11770) + timestamp).tag(decode(956, 964, 10865))).execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                final String data = response.body();
                if (data != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parseVodTypes(data);
                        }
                    });
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageHandler.sendEmptyMessage(1);
                    }
                });
            }
        });
    }

    /**
     * Scrolls the title list one step ahead of the focused item, so the next title is visible.
     * Items left of the visible middle scroll one back, and others one forward.
     */
    @Override
    public void onTitleFocus(int position) {
        ImageView border = borderView;
        if (border != null) {
            border.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) titleRecyclerView.getLayoutManager();
        // E.g. with items 0 to 6 visible the middle is 3: position 2 scrolls to 1, position 5 to
        // 6, and position 0 stays 0 because it cannot go lower.
        int middle = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2;
        if (position < middle) {
            if (position > 0) {
                position--;
            }
        } else {
            position++;
        }
        titleRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * Remembers the clicked index for the next list fill and opens VodTypeActivity with that type
     * as a Serializable extra. vodTypes is set only after parseVodTypes succeeds, and position
     * must lie within it.
     */
    @Override
    public void onTitleClick(int position) {
        selectedTypeIndex = position;
        typesLoaded = false;
        Bundle bundle = new Bundle();
        bundle.putSerializable(decode(964, 972, 2387), vodTypes.get(position));
        openActivityWithBundle(VodTypeActivity.class, bundle);
    }

    /**
     * Handles the return from the unknown-sources settings screen opened with code 100. It resets
     * downloading and calls installApk with the APK path rebuilt from storageDir and the fixed
     * file name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            String downloadPath = decode(972, 985, -26058);
            File apkFile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean canInstall = getPackageManager().canRequestPackageInstalls();
                downloading = false;
                if (!canInstall) {
                    installApk(new File(MyApplication.storageDir, downloadPath));
                    Toast.makeText(this, decode(985, 1003, -32306), Toast.LENGTH_SHORT).show();
                    return;
                }
                apkFile = new File(MyApplication.storageDir, downloadPath);
            } else {
                downloading = false;
                apkFile = new File(MyApplication.storageDir, downloadPath);
            }
            installApk(apkFile);
        }
    }

    /**
     * Replaces the default back action with an exit dialog titled with the app title and version
     * name. Confirming finishes the activity and kills the process; the other button only closes
     * the dialog.
     */
    @Override
    public void onBackPressed() {
        MessageDialog.Builder messageDialog = new MessageDialog.Builder(context, true);
        messageDialog.setTitle(AppGuard.getTitle(AppGuard.titleKey) + decode(1003, 1004, -6362)
                + CommonUtils.getVersionName(this));
        messageDialog.setMessage(Hawk.get(decode(1004, 1008, -10136), null));
        messageDialog.setPositiveButton(R.string.exitdialog_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                dialog.dismiss();
            }
        });
        messageDialog.setNegativeButton(R.string.exitdialog_back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        messageDialog.create().show();
    }

    /**
     * Setup runs only after all four EnvironmentChecker tests pass; otherwise, or if
     * AppGuard.isTampered is true, the process is killed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (!EnvironmentChecker.isEmulator() && !EnvironmentChecker.isRooted() && !EnvironmentChecker.isHooked()
                && !EnvironmentChecker.isDebugged()) {
            AppGuard.verify(this);
            setContentView(R.layout.activity_main);
            imageCache = ImageCache.getInstance();
            // imageCache must be set before initUi, and initBorderView must come after initUi
            // because it adds the border to mainLayout, which initViews binds.
            initUi();
            loadData();
            initBorderView();
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Both receivers are unregistered to match their registration in initUi. Clearing both
     * handlers stops the one-second clock loop and any pending delayed codes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(backgroundReceiver);
        unregisterReceiver(networkReceiver);
        messageHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        // The static border is cleared only if it was created with this instance as its context,
        // so a newer instance's border is not dropped.
        if (borderView != null && borderView.getContext() == this) {
            borderView = null;
        }
    }

    /**
     * Ends the analytics page and session that onResume started.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(decode(1008, 1020, -7964));
        MobclickAgent.onPause(this);
    }

    /**
     * Code 1 comes from the update dialog. If granted, the download starts; if denied, the user
     * sees a toast and the app-details settings screen for this package.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadUpdate();
            } else {
                Toast.makeText(this, decode(1020, 1029, 24016), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(decode(1029, 1074, 23974));
                intent.setData(Uri.fromParts(decode(1074, 1081, 21015), getPackageName(), null));
                startActivity(intent);
            }
        }
    }

    /**
     * Runs after onCreate, so it replaces the default border that initBorderView made, using saved
     * geometry. The marker is re-slid only when the saved tab is not the first.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentTabIndex = savedInstanceState.getInt(decode(1081, 1096, -15069));
        float x = savedInstanceState.getFloat(decode(1096, 1106, -15150));
        if (currentTabIndex != 0) {
            animationSet = new AnimationSet(true);
            translateAnimation = new TranslateAnimation(titleIconX, x, 0.0F, 0.0F);
            setupAnimation(animationSet, translateAnimation);
            titleIcon.startAnimation(animationSet);
            titleIconX = x;
        }
        ImageView border = borderView;
        if (border != null) {
            border.setVisibility(View.GONE);
            mainLayout.removeView(borderView);
            borderView = null;
        }
        // If no border existed at save time these keys were never written and read as 0, giving a
        // 0 x 0 border at the origin.
        int width = savedInstanceState.getInt(decode(1106, 1112, -458));
        int height = savedInstanceState.getInt(decode(1112, 1119, -1452));
        float borderX = savedInstanceState.getFloat(decode(1119, 1121, -14554));
        float borderY = savedInstanceState.getFloat(decode(1121, 1123, -1949));
        borderView = new ImageView(this);
        mainLayout.addView(borderView);
        borderView.setBackgroundResource(R.drawable.white_border);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = (int) borderX;
        lp.topMargin = (int) borderY;
        borderView.setLayoutParams(lp);
        borderView.setVisibility(View.INVISIBLE);
    }

    /**
     * Repeats the tamper and environment checks on every return to this screen. It also reruns the
     * config chain, refreshSession and syncServerValue each time, so these requests repeat on
     * every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (!EnvironmentChecker.isEmulator() && !EnvironmentChecker.isRooted() && !EnvironmentChecker.isHooked()
                && !EnvironmentChecker.isDebugged()) {
            AppGuard.verify(this);
            MobclickAgent.onPageStart(decode(1123, 1135, -16720));
            MobclickAgent.onResume(this);
            resumed = true;
            loadConfig();
            refreshSession();
            syncServerValue();
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Saves the tab index and marker x always, and the border geometry only when a border exists.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(decode(1135, 1150, 15939), currentTabIndex);
        savedInstanceState.putFloat(decode(1150, 1160, 13318), titleIconX);
        ImageView border = borderView;
        if (border != null) {
            // getWidth and getHeight return the laid-out size without the scale applied by
            // animateBorder, while getX and getY include any translation, so a restored border
            // keeps its position but not its animated size.
            int width = border.getWidth();
            int height = borderView.getHeight();
            float borderX = borderView.getX();
            float borderY = borderView.getY();
            savedInstanceState.putInt(decode(1160, 1166, 320), width);
            savedInstanceState.putFloat(decode(1166, 1168, 8569), borderX);
            savedInstanceState.putInt(decode(1168, 1175, 15209), height);
            savedInstanceState.putFloat(decode(1175, 1177, 15206), borderY);
        }
    }

    /**
     * Calls AppGuard.verify on every start, as most entry points in this class do.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppGuard.verify(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
