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
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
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

public class OldHomeActivity extends BaseActivity implements VideoTitleAdapter.TitleListener {
    public static int currentTabIndex;
    public static String noticeImageUrl;
    public static ImageView borderView;
    private static short[] encoded = {8473, 8510, 8508, 8500, 8464, 8498, 8485, 8504, 8487, 8504, 8485, 8488, 6524, 6496,
            6496, 6500, 6503, 6446, 6459, 6459, 6525, 6500, 6458, 6497, 6503, 6513, 6502, 6517, 6515, 6513, 6522, 6496,
            6525, 6522, 6514, 6523, 6458, 6519, 6523, 6521, 6459, 6526, 6503, 6523, 6522, 6443, 6525, 6500, 6441, 1211,
            1209, 1192, 1181, 1211, 1209, 1202, 1192, 1173, 1164, 7795, 7798, 7779, 7798, 2725, 2751, 2737, 2744, 1528,
            1511, 1522, 1529, 1480, 1525, 1531, 1506, 1509, 21376, 16673, 5377, 6603, 6646, 6648, 6625, 6630, 7929,
            7912, 7912, 7921, 7932, 4971, 4908, 4910, 4921, 4976, 4900, 4899, 4900, 171, 160, 173, 171, 163, 157, 184,
            172, 169, 188, 173, -31867, 16924, 27166, 26970, 32234, 16801, 22658, -26124, -5755, -25218, 28096, 18700,
            -5752, 664, 669, 649, 652, 665, 648, 684, 669, 669, 707, 652, 669, 646, 1703, 1696, 1698, 1706, 1680, 1699,
            1696, 1704, 1696, 6196, 6191, 6199, 5308, 2578, 2574, 2574, 2570, 2624, 2645, 2645, 2579, 2570, 2644, 2633,
            2636, 2634, 2644, 2585, 2580, 2645, 2611, 2602, 2601, 2578, 2587, 2568, 2591, 2645, 2579, 2580, 2588, 2581,
            2677, 2626, 2625, 2626, 2645, 2626, 2645, 11189, 11177, 11177, 11181, 11239, 11250, 11250, 11188, 11181,
            11251, 11246, 11243, 11245, 11251, 11198, 11187, 11250, 7596, 7563, 7575, 7568, 3389, 3364, 3450, 3431,
            3426, 3428, 3450, 3383, 3386, 608, 636, 636, 632, 635, 562, 551, 551, 635, 621, 617, 634, 619, 608, 632,
            612, 637, 623, 609, 614, 550, 619, 635, 620, 614, 550, 614, 621, 636, 551, 617, 632, 609, 551, 638, 569,
            551, 609, 632, 551, 623, 621, 636, 567, 609, 632, 565, 3930, 3928, 3913, 3966, 3918, 3929, 3923, 3956, 3949,
            3554, 3562, 3563, 3554, 3554, 3556, 3562, -1708, 6019, 6047, 6047, 6043, 6040, 6097, 6084, 6084, 6105, 6107,
            6105, 6104, 6085, 6018, 6043, 6024, 6019, 6026, 6035, 6046, 6021, 6085, 6024, 6020, 6022, 10621, 10623,
            10606, 10579, 10570, 10585, 10610, 10619, 10594, 10607, 10612, 890, 870, 870, 866, 865, 808, 829, 829, 883,
            866, 891, 828, 868, 868, 890, 883, 892, 828, 881, 893, 895, 829, 883, 866, 891, 829, 885, 887, 870, 859,
            866, 859, 892, 884, 893, 813, 891, 866, 815, 4632, 4634, 4619, 4617, 4617, 4631, 4638, 4625, 4662, 4655,
            5038, 5032, 5054, 5033, 5013, 5050, 5046, 5054, 1963, 1978, 1960, 1960, 1932, 1972, 1961, 1983, 8224, 8232,
            8234, 8237, 8229, 8236, 460, 467, 458, 27622, 32386, 19177, 26377, 1469, 8030, 32656, 19156, 22291, 19039,
            -1067, 32274, 22442, 25133, 24937, 5274, 5264, 5270, 5265, 5263, 247, 185, 168, 177, 246, 168, 176, 168,
            247, 11771, 11772, 11744, 11751, 5330, 5278, 5266, 5267, 5275, 5268, 5274, 5314, 5257, 5266, 5270, 5272,
            5267, 5312, 5063, 5002, 4996, 5016, 5013, 5000, 5004, 4996, 5084, 467, 468, 467, 462, 505, 469, 468, 476,
            467, 477, 5749, 5716, 5703, 5720, 5714, 5716, 5742, 5756, 5712, 5714, 9746, 9737, 9741, 9731, 9736, 9819,
            9618, 9690, 9685, 9689, 9681, 9609, 3571, 3489, 3560, 9664, 9681, 9606, 9689, 9687, 9675, 6095, 4385, 4368,
            4368, 4363, 4357, 4377, 8644, 8641, 8660, 8641, 7938, 7960, 7958, 7967, 2593, 2608, 2608, 2601, 2596, 7132,
            7067, 7065, 7054, 7111, 7067, 7062, 7054, 7071, 7048, 7077, 7060, 7067, 7063, 7071, 4829, 4827, 4813, 4826,
            4838, 4809, 4805, 4813, 10320, 10305, 10323, 10323, 10359, 10319, 10322, 10308, 12160, 12161, 12186, 12167,
            12173, 12171, 2865, 2874, 2879, 2877, 2870, 6320, 6320, 6320, 5366, 5369, 5363, 5349, 5368, 5374, 5363,
            5305, 5374, 5369, 5347, 5362, 5369, 5347, 5305, 5366, 5364, 5347, 5374, 5368, 5369, 5305, 5313, 5342, 5330,
            5312, 148, 220, 211, 214, 223, 202, 200, 213, 204, 211, 222, 223, 200, 3816, 3833, 3833, 3813, 3808, 3818,
            3816, 3837, 3808, 3814, 3815, 3750, 3839, 3815, 3821, 3751, 3816, 3815, 3821, 3835, 3814, 3808, 3821, 3751,
            3833, 3816, 3818, 3810, 3816, 3822, 3820, 3748, 3816, 3835, 3818, 3809, 3808, 3839, 3820, 28304, 21211,
            19448, -30066, 25351, 24643, 1491, 5424, 25994, -23300, 29360, -22876, 5452, 5452, 5452, 29826, 16686,
            17895, 16906, -31897, 19597, 19895, 10565, 10570, 10560, 10582, 10571, 10573, 10560, 10506, 10570, 10561,
            10576, 10506, 10567, 10571, 10570, 10570, 10506, 10599, 10603, 10602, 10602, 10593, 10599, 10608, 10605,
            10610, 10605, 10608, 10621, 10619, 10599, 10604, 10597, 10602, 10595, 10593, 11921, 11934, 11924, 11906,
            11935, 11929, 11924, 11998, 11929, 11934, 11908, 11925, 11934, 11908, 11998, 11921, 11923, 11908, 11929,
            11935, 11934, 11998, 11936, 11953, 11955, 11963, 11953, 11959, 11957, 11951, 11953, 11956, 11956, 11957,
            11956, 206, 193, 203, 221, 192, 198, 203, 129, 198, 193, 219, 202, 193, 219, 129, 206, 204, 219, 198, 192,
            193, 129, 255, 238, 236, 228, 238, 232, 234, 240, 253, 234, 226, 224, 249, 234, 235, 7865, 7848, 7850, 7842,
            7848, 7854, 7852, 3977, 3973, 3975, 4036, 3970, 3982, 4036, 3977, 3970, 3979, 3972, 3981, 3983, 3997, 3979,
            3974, 3974, 3994, 3979, 3994, 3983, 3992, 11727, 11732, 11728, 11742, 11733, 11654, 3493, 3501, 3503, 3496,
            3488, 3497, 10759, 10837, 10780, 6001, 5984, 5943, 5992, 5990, 6010, 592, 11, 58, 58, 33, 47, 51, 217, 220,
            201, 220, 987, 961, 975, 966, 10777, 10760, 10760, 10769, 10780, 10686, 10745, 10747, 10732, 10661, 10751,
            10749, 10732, 10695, 10737, 10742, 10750, 10743, 6250, 6248, 6248, 6244, 6270, 6245, 6271, 6198, 10790,
            10864, 10849, 10867, 10867, 10871, 10863, 10866, 10852, 10813, 552, 611, 623, 636, 613, 621, 609, 618, 619,
            563, 1360, 1282, 1355, 455, 470, 470, 463, 450, 7949, 8010, 8008, 8031, 7958, 8030, 8024, 8014, 8025, 8052,
            8007, 8004, 8012, 8004, 8005, 10755, 10770, 10821, 10778, 10772, 10760, 1185, 1451, 1434, 1434, 1409, 1423,
            1427, 7777, 7799, 7802, 7802, 7782, 7799, 7782, 7795, 7780, 7760, 7807, 7802, 7795, 7768, 7799, 7803, 7795,
            4877, 4884, 4869, 4896, 4896, 4918, 4897, 4919, 4919, 1391, 1344, 7598, 7565, 7553, 7555, 7574, 7563, 7565,
            7564, 11615, 11533, 11542, 11538, 11548, 11543, 11588, 11740, 11665, 11679, 11651, 11662, 11667, 11671,
            11679, 11719, 10791, 10814, 10805, 10802, 10813, 10800, 10786, 10786, 2311, 2314, 2307, 2326, 2335, 2330,
            2304, 2311, -26045, -26042, -26030, -26025, -26046, -26029, -25993, -26042, -26042, -26088, -26025, -26042,
            -26019, -6428, -8498, -10783, -6428, -2517, -8358, -2842, -9657, 2315, -6515, 6046, 32450, -7122, -4837,
            -9657, 2315, -8358, -2842, -6320, -10212, -10239, -10216, -10213, -8020, -8053, -8055, -8063, -8027, -8057,
            -8048, -8051, -8046, -8051, -8048, -8035, -10713, 16283, 3960, 15960, 14995, 1672, 3448, 14995, -13440,
            24007, 24008, 24002, 24020, 24009, 24015, 24002, 23944, 24021, 24003, 24018, 24018, 24015, 24008, 24001,
            24021, 23944, 24039, 24054, 24054, 24042, 24047, 24037, 24039, 24050, 24047, 24041, 24040, 24057, 24034,
            24035, 24050, 24039, 24047, 24042, 24053, 24057, 24053, 24035, 24050, 24050, 24047, 24040, 24033, 24053,
            21095, 21110, 21108, 21116, 21110, 21104, 21106, -15017, -15030, -15017, -15030, -15025, -15034, -14980,
            -15021, -15028, -15024, -15030, -15017, -15030, -15028, -15027, -15180, -15200, -15171, -15169, -15222,
            -15210, -15177, -15170, -15194, -15181, -447, -415, -417, -430, -446, -418, -1501, -1508, -1487, -1475,
            -1485, -1476, -1504, -14511, -14466, -2028, -1990, -16648, -16673, -16675, -16683, -16655, -16685, -16700,
            -16679, -16698, -16679, -16700, -16695, 15927, 15914, 15927, 15914, 15919, 15910, 15900, 15923, 15916,
            15920, 15914, 15927, 15914, 15916, 15917, 13408, 13428, 13417, 13419, 13406, 13378, 13411, 13418, 13426,
            13415, 311, 279, 297, 292, 308, 296, 8462, 8481, 15134, 15137, 15116, 15104, 15118, 15105, 15133, 15121,
            15167};
    public FrameLayout mainLayout;
    public FragmentListAdapter pagerAdapter;
    public String updateMessage;
    public String downloadUrl;
    public float totalProgress;
    public float currentProgress;
    public List<Fragment> fragments;
    public float titleIconX;
    public ImageView netStateView;
    public ImageView titleIcon;
    public AnimationSet animationSet;
    public ImageCache imageCache;
    public TranslateAnimation translateAnimation;
    public String password;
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
    public String username;
    public ViewPager pager;
    public AlwaysMarqueeTextView marqueeText;
    public int responseCode;
    public ImageView logoView;
    public VideoTitleAdapter titleAdapter;
    public ArrayList<VodTypeBean> vodTypes;
    public RecyclerView titleRecyclerView;
    public boolean downloading;
    public LoadingDialog progressDialog;
    public final String tag = decode(0, 12, 8529);
    public String defaultText = "";
    public boolean resumed = false;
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
            if (intent.getAction().equals(decode(0, 36, 31823))) {
                ConnectivityManager connectivityManager = (ConnectivityManager) OldHomeActivity.this
                        .getSystemService(decode(36, 48, 26095));
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                ImageView view;
                int resId;
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                    if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                        view = netStateView;
                        resId = R.drawable.hm_wifi;
                    } else if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
                        view = netStateView;
                        resId = R.drawable.hm_mobile;
                    } else {
                        if (connectivityManager.getActiveNetworkInfo().getType() != ConnectivityManager.TYPE_ETHERNET) {
                            return;
                        }
                        view = netStateView;
                        resId = R.drawable.hm_lan;
                    }
                } else {
                    view = netStateView;
                    resId = R.drawable.hm_wifi_no;
                }
                view.setImageResource(resId);
            }
        }
    };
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
            if (stringExtra == null) {
                return;
            }
            Hawk.put(key, stringExtra);
            applyBackground(stringExtra);
            CommonUtils.showToast(context, decode(17, 23, 30864), R.drawable.toast_smile);
        }
    };
    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            handleUiMessage(message);
        }
    };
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
    public boolean typesLoaded = false;
    public int selectedTypeIndex = 0;

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public static void animateBorder(int width, int height, float x, float y) {
        ImageView border = borderView;
        if (border == null) {
            return;
        }
        int w = border.getWidth();
        int h = borderView.getHeight();
        ViewPropertyAnimator vpa = borderView.animate();
        vpa.setDuration(300L);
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

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String data = response.body();
                if (response.code() == 200 && data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String a2 = jsonObject.getString(decode(0, 2, 8003));
                        String b2 = jsonObject.getString(decode(2, 10, 5014));
                        String c2 = jsonObject.getString(decode(10, 14, 1829));
                        String d2 = jsonObject.getString(decode(14, 18, 2530));
                        String e2 = jsonObject.getString(decode(18, 21, 6216));
                        if (!TextUtils.isEmpty(a2) && CommonUtils.isValidFormat(a2.trim())) {
                            saveConfig(a2, b2 + c2 + d2 + e2);
                        } else {
                            messageHandler.sendEmptyMessage(8);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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

    public final void postLogin(String value, String sign, String time_sign) {
        AppGuard.verify(this);
        e2.c_2 params = new e2.c_2();
        params.put(decode(59, 63, 7703), sign, new boolean[0]);
        params.put(decode(63, 67, 2774), time_sign, new boolean[0]);
        ((f2.b_2) u1.a_2.n(value).params(params)).execute(new d_2() {
            private static short[] encoded = {1688, 1680, 1692, 1684, 1681, 7281, 7278, 7287, 7062, 7066, 7057, 7056,
                    7505, 7488, 7447, 7496, 7494, 7514, 8174, 8176, 8164, 7884, 7883, 7875, 7882, 9420, 9431, 9427, 9437,
                    9430, 7007, 6992, 7004, 6996, -21696, 27315, 27171, 18488, 17296, 28820, 32718, -9320, -26349,
                    22752, 22640, 31339, 29123, 17095, 19869, 5867, 6675, 6661, 6674, 6678, 6661, 6674, 6719, 6661,
                    6669, 6657, 6665, 6668, 6676, 6665, 6672, 1696, 1704, 1700, 1708, 1705, 1690, 1713, 1708, 1717,
                    8140, 8151, 8142, 8142, 6220, 6218, 6236, 6219, 6263, 6232, 6228, 6236, 5854, 5839, 5853, 5853,
                    5881, 5825, 5852, 5834, 7784, 7776, 7778, 7781, 7789, 7780};

            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void a(e2.e_2<String> response) {
                String emailKey = decode(0, 5, 1789);
                String accountid = decode(5, 8, 7175);
                String data = response.a();
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        responseCode = jsonObject.optInt(decode(8, 12, 7157));
                        String token = decode(12, 18, 7459);
                        String data1 = decode(18, 21, 8067);
                        if (responseCode == 200) {
                            String urlDecode = CommonUtils.urlDecode(
                                    Rc4Cipher.decryptHex(jsonObject.optString(data1), Hawk.get(token, "")));
                            JSONObject jsonObject_data = new JSONObject(urlDecode);
                            JSONObject jsonObject1 = new JSONObject(jsonObject_data.getString(decode(21, 25, 7845)));
                            String state = jsonObject_data.getString(decode(25, 30, 9400));
                            String uid = jsonObject1.getString(accountid);
                            String level = jsonObject1.getString(decode(30, 34, 6961));
                            if (TextUtils.isEmpty(level) || level.equals(decode(34, 42, 9369))
                                    || level.equals(decode(42, 50, 5834))) {
                                postAccountStatus(username, state);
                            }
                            if (jsonObject1.has(emailKey)) {
                                String email = jsonObject1.getString(emailKey);
                                if (Hawk.get(decode(50, 65, 6752), 0) == 1
                                        && Hawk.get(username + decode(65, 74, 1733), 0) == 0
                                        && (TextUtils.isEmpty(email) || email.equals(decode(74, 78, 8098)))) {
                                    AccountDialogs.showEmailTip(OldHomeActivity.this.context, username);
                                }
                            }
                            messageHandler.sendEmptyMessage(2);
                            Hawk.put(decode(78, 86, 6201), username);
                            Hawk.put(decode(86, 94, 5806), password);
                            Hawk.put(decode(94, 100, 7691), state);
                            Hawk.put(accountid, uid);
                            return;
                        }
                        clearAccount();
                        CommonUtils.showToast(OldHomeActivity.this.context, CommonUtils.urlDecode(
                                Rc4Cipher.decryptHex(jsonObject.optString(data1), Hawk.get(token, ""))),
                                R.drawable.toast_err);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void b(e2.e_2<String> response) {
                messageHandler.sendEmptyMessage(1);
            }
        });
    }

    public final void applyBackground(String name) {
        if (name == null) {
            return;
        }
        if (context.getFilesDir().exists()) {
            Object blurSetting = Hawk.get(decode(67, 76, 1431), decode(76, 77, 755));
            boolean blur = decode(77, 78, 7713).equals(blurSetting);
            String separator = decode(78, 79, 5422);
            RelativeLayout background;
            BitmapDrawable drawable;
            if (blur) {
                ImageCache cache = imageCache;
                String absolutePath = context.getFilesDir().getAbsolutePath();
                String suffix = decode(79, 84, 6548);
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
                        responseCode = jsonObject.optInt(decode(2, 6, 7872));
                        JSONObject jsonObject_data = new JSONObject(CommonUtils.urlDecode(Rc4Cipher.decryptHex(
                                jsonObject.optString(decode(6, 9, 4069)), Hawk.get(decode(9, 15, 6045), ""))));
                        String version = jsonObject_data.optString(decode(15, 21, 5798));
                        updateMessage = jsonObject_data.optString(decode(21, 30, 266));
                        downloadUrl = jsonObject_data.optString(decode(30, 38, 7276));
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
                messageHandler.sendEmptyMessage(1);
            }
        });
    }

    public final void downloadUpdate() {
        AppGuard.verify(this);
        if (downloading) {
            LoadingDialog dialog = progressDialog;
            if (dialog != null) {
                dialog.show();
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
                            OldHomeActivity.this.startActivityForResult(intent, 100);
                        }
                    }).setNegativeButton(decode(31, 33, 3955), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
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
                OldHomeActivity.this.downloading = true;
                OldHomeActivity.this.progressDialog.setProgress((int) (progress.fraction * 100.0F));
            }
        });
    }

    public void initViews() {
        AppGuard.verify(this);
        rootBackground = (RelativeLayout) findViewById(R.id.rl_bg);
        Bitmap bgBitmap2 = imageCache.get(String.valueOf(R.drawable.bg));
        if (bgBitmap2 == null) {
            bgBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
            imageCache.put(String.valueOf(R.drawable.bg), bgBitmap2);
        }
        rootBackground.setBackgroundDrawable(new BitmapDrawable(getResources(), bgBitmap2));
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
        if (!TextUtils.isEmpty(logoImg) && !logoImg.equals("") && logoImg.length() > 4) {
            logoView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(logoImg, logoView);
        }
        marqueeText = (AlwaysMarqueeTextView) findViewById(R.id.gongaotext);
        fragments = new ArrayList<>();
        Bundle b = new Bundle();
        recommendFragment = new RecommendFragment();
        String tabKey = decode(143, 146, 6234);
        b.putInt(tabKey, 0);
        recommendFragment.setArguments(b);
        fragments.add(recommendFragment);
        settingsFragment = new SettingsFragment();
        b.putInt(tabKey, 1);
        settingsFragment.setArguments(b);
        fragments.add(settingsFragment);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        pager.setPageTransformer(true, new PageTransformer());
        // Swap the pager's scroller to slow down page switching
        try {
            Field mField = ViewPager.class.getDeclaredField(decode(146, 147, 5334));
            mField.setAccessible(true);
            ScrollSpeedController mScroller = new ScrollSpeedController(pager.getContext(), new AccelerateInterpolator());
            mField.set(pager, mScroller);
            mScroller.setScrollDuration(700);
        } catch (Exception e) {
        }
    }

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
                        String a2 = jsonObject.getString(decode(0, 2, 8865));
                        String b2 = jsonObject.getString(decode(2, 10, 6611));
                        if (!TextUtils.isEmpty(a2) && CommonUtils.isValidFormat(a2.trim())) {
                            saveConfig(a2, b2);
                        } else {
                            loadConfigFromList();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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

    @SuppressLint("SetTextI18n")
    public final void showNotice() {
        AppGuard.verify(this);
        String noticeMsg = Hawk.get(decode(269, 276, 3461), null);
        if (!TextUtils.isEmpty(noticeMsg)) {
            marqueeText.setText(AppGuard.getNoticePrefix() + decode(276, 277, 1614) + noticeMsg);
        } else {
            marqueeText.setText(AppGuard.getNoticePrefix());
        }
        marqueeText.setMarqueeRepeatLimit(-1);
        marqueeText.startScroll();
    }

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

    public final void clearAccount() {
        Hawk.put(decode(362, 370, 5083), null);
        Hawk.put(decode(370, 378, 2011), null);
        Hawk.put(decode(378, 384, 8259), null);
        Hawk.put(decode(384, 387, 442), null);
    }

    public final void setupAnimation(AnimationSet is, TranslateAnimation ta) {
        is.addAnimation(ta);
        is.setFillBefore(true);
        is.setFillAfter(true);
        is.setDuration(250L);
    }

    public final void showUpdateDialog(String msg, String front_data) {
        AppGuard.verify(this);
        MessageDialog.Builder messageDialog = new MessageDialog.Builder(context, false);
        messageDialog.setTitle(decode(387, 391, 6574));
        String[] array = msg.split(decode(391, 392, 1414));
        String message = "";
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

    public final void postAccountStatus(String value, String time_sign) {
        String storedName = Hawk.get(decode(453, 463, 5681), null);
        String name = !TextUtils.isEmpty(storedName) ? storedName : value;
        String msg = decode(463, 469, 9830) + time_sign + decode(469, 475, 9652) + name + decode(475, 478, 3541)
                + TimeUtils.timestampSeconds();
        String aes_key = Rc4Cipher.encryptHex(msg, Hawk.get(decode(478, 484, 9650), ""));
        String time_sign2 = Md5Util.md5(msg + decode(484, 485, 6121) + Hawk.get(decode(485, 491, 4448), ""));
        e2.c_2 params = new e2.c_2();
        params.put(decode(491, 495, 8608), aes_key, new boolean[0]);
        params.put(decode(495, 499, 8049), time_sign2, new boolean[0]);
        ((f2.b_2) u1.a_2.n(AppConfig.sessionTokenKey + Hawk.get(decode(499, 504, 2624), "") + decode(504, 519, 7162))
                .params(params)).execute(new d_2() {
            @Override
            public void a(e2.e_2<String> response) {
                String data = response.a();
                if (data != null) {
                    try {
                        new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void b(e2.e_2<String> response) {
                messageHandler.sendEmptyMessage(1);
            }
        });
    }

    public final void loadData() {
        AppGuard.verify(this);
        username = Hawk.get(decode(519, 527, 4776), null);
        password = Hawk.get(decode(527, 535, 10272), null);
        checkUpdate();
        String name = username;
        if (name != null) {
            login(name, password);
        }
        loadNotice();
        loadVodTypes();
        loadConfig();
        messageHandler.sendEmptyMessageDelayed(9, 1000L);
    }

    public final void loadNotice() {
        AppGuard.verify(this);
        if (!TextUtils.isEmpty(noticeImageUrl = Hawk.get(decode(535, 541, 12270), null))) {
            messageHandler.sendEmptyMessage(0);
        }
    }

    public void initUi() {
        initData();
        initViews();
        initTitleGroup();
        recommendTab.setChecked(true);
        registerNetworkReceiver();
        initPackageFilter();
        registerBackgroundReceiver();
        uiHandler.sendEmptyMessageDelayed(5, 1000L);
    }

    public void initBorderView() {
        ImageView bag_img = borderView = new ImageView(this);
        mainLayout.addView(bag_img);
        borderView.setBackgroundResource(R.drawable.white_border);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(128, 130);
        lp.leftMargin = 42;
        lp.topMargin = 183;
        borderView.setLayoutParams(lp);
        borderView.setVisibility(View.INVISIBLE);
    }

    public final void installApk(File downloadFile) {
        AppGuard.verify(this);
        try {
            String[] commend = {decode(541, 546, 2898), decode(546, 549, 6279), downloadFile.getPath()};
            Runtime.getRuntime().exec(commend);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(decode(549, 575, 5271));
        Uri data2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data2 = FileProvider.getUriForFile(this, getPackageName() + decode(575, 588, 186), downloadFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data2 = Uri.fromFile(downloadFile);
        }
        intent.setDataAndType(data2, decode(588, 627, 3721));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void initData() {
    }

    public final void handleUiMessage(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 4:
                Toast.makeText(getApplicationContext(), decode(642, 649, 5007), Toast.LENGTH_LONG).show();
                break;
            case 5:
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

    public final void registerNetworkReceiver() {
        IntentFilter f1 = new IntentFilter(decode(649, 685, 10532));
        registerReceiver(networkReceiver, f1);
    }

    public final void initPackageFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(decode(685, 720, 12016));
        filter.addAction(decode(720, 757, 175));
        filter.addDataScheme(decode(757, 764, 7881));
    }

    public final void registerBackgroundReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(decode(764, 786, 4074));
        registerReceiver(backgroundReceiver, filter);
    }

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
                        if (jsonObject.optInt(decode(3, 7, 2862)) == 200) {
                            String urlDecode = CommonUtils.urlDecode(Rc4Cipher.decryptHex(
                                    jsonObject.optString(decode(7, 10, 5692)), Hawk.get(decode(10, 16, 9223), "")));
                            if (!TextUtils.isEmpty(urlDecode)) {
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

    public final void login(String uname, String pass) {
        String msg = decode(840, 848, 6155) + uname + decode(848, 858, 10752) + pass + decode(858, 868, 526)
                + CommonUtils.getAndroidId(this) + decode(868, 871, 1398) + TimeUtils.timestampSeconds();
        postLogin(AppConfig.sessionTokenKey + Hawk.get(decode(871, 876, 422), "") + decode(876, 891, 7979),
                Rc4Cipher.encryptHex(msg, Hawk.get(decode(891, 897, 10865), "")),
                Md5Util.md5(msg + decode(897, 898, 1159) + Hawk.get(decode(898, 904, 1514), "")));
    }

    public void initTitleGroup() {
        AppGuard.verify(this);
        String p = Hawk.get(decode(904, 921, 7702), null);
        if (p != null && !"".equals(p)) {
            applyBackground(p);
        }
        titleIconX = titleGroup.getChildAt(0).getX();
        final int count = titleGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = titleGroup.getChildAt(i);
            final int index = i;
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

    public final void saveConfig(String value, String time_sign) {
        value = value.trim();
        Hawk.put(decode(921, 930, 4932), value);
        time_sign = time_sign.replaceAll(decode(930, 932, 1331), "");
        Hawk.put(decode(932, 940, 7650), time_sign);
    }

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

    @Override
    public void onTitleFocus(int position) {
        ImageView border = borderView;
        if (border != null) {
            border.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) titleRecyclerView.getLayoutManager();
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

    @Override
    public void onTitleClick(int position) {
        selectedTypeIndex = position;
        typesLoaded = false;
        Bundle bundle = new Bundle();
        Serializable serializable = vodTypes.get(position);
        bundle.putSerializable(decode(964, 972, 2387), serializable);
        openActivityWithBundle(VodTypeActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            String downloadPath = decode(972, 985, -26058);
            File apkFile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean b = getPackageManager().canRequestPackageInstalls();
                downloading = false;
                if (!b) {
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
            initUi();
            loadData();
            initBorderView();
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(backgroundReceiver);
        unregisterReceiver(networkReceiver);
        messageHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(decode(1008, 1020, -7964));
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadUpdate();
            } else {
                Toast.makeText(this, decode(1020, 1029, 24016), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(decode(1029, 1074, 23974));
                String name = getPackageName();
                intent.setData(Uri.fromParts(decode(1074, 1081, 21015), name, null));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentTabIndex = savedInstanceState.getInt(decode(1081, 1096, -15069));
        float x = savedInstanceState.getFloat(decode(1096, 1106, -15150));
        if (currentTabIndex != 0) {
            animationSet = new AnimationSet(true);
            TranslateAnimation animation = translateAnimation = new TranslateAnimation(titleIconX, x, 0.0F, 0.0F);
            setupAnimation(animationSet, animation);
            titleIcon.startAnimation(animationSet);
            titleIconX = x;
        }
        ImageView border = borderView;
        if (border != null) {
            border.setVisibility(View.GONE);
            mainLayout.removeView(borderView);
            borderView = null;
        }
        int width = savedInstanceState.getInt(decode(1106, 1112, -458));
        int height = savedInstanceState.getInt(decode(1112, 1119, -1452));
        float bag_X = savedInstanceState.getFloat(decode(1119, 1121, -14554));
        float bag_Y = savedInstanceState.getFloat(decode(1121, 1123, -1949));
        ImageView bag_img = borderView = new ImageView(this);
        mainLayout.addView(bag_img);
        borderView.setBackgroundResource(R.drawable.white_border);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = (int) bag_X;
        lp.topMargin = (int) bag_Y;
        borderView.setLayoutParams(lp);
        borderView.setVisibility(View.INVISIBLE);
    }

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

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        int index = currentTabIndex;
        savedInstanceState.putInt(decode(1135, 1150, 15939), index);
        float before = titleIconX;
        savedInstanceState.putFloat(decode(1150, 1160, 13318), before);
        ImageView border = borderView;
        if (border != null) {
            int width = border.getWidth();
            int height = borderView.getHeight();
            float bag_x = borderView.getX();
            float bag_y = borderView.getY();
            savedInstanceState.putInt(decode(1160, 1166, 320), width);
            savedInstanceState.putFloat(decode(1166, 1168, 8569), bag_x);
            savedInstanceState.putInt(decode(1168, 1175, 15209), height);
            savedInstanceState.putFloat(decode(1175, 1177, 15206), bag_y);
        }
    }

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
