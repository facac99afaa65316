/*
 * Shows a points shop screen: it fills account, VIP expiry and points from values cached in Hawk,
 * then fetches an item list and binds it to a horizontal RecyclerView. Tapping an item posts a
 * purchase, and a successful purchase calls fetchUserInfo, which reloads points and expiry, caches
 * them in Hawk and reports the result to messageHandler as a message code. All three requests are
 * built the same way: a plain text is RC4-encrypted to hex with a stored key, and an MD5 signature
 * is taken over that text plus another stored value. The fields shopItems, points and
 * vipExpireDate are shared between the network callbacks and the UI updates.
 */
package com.garmerio.video.vip;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;
import com.youzitv.yyds.R;
import com.garmerio.video.activity.BaseActivity;
import com.garmerio.video.domain.ShopBean;
import com.garmerio.video.domain.Vipinfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.model.HttpResponse;
import app.net.model.RequestParams;
import app.net.request.PostRequest;
import app.adapter.ShopAdapter;
import guard.AppGuard;
import guard.EnvironmentChecker;
import app.core.AppConfig;
import app.core.CommonUtils;
import app.core.Md5Util;
import app.core.Rc4Cipher;
import app.core.TimeUtils;
import app.net.HttpClient;
import app.net.callback.StringCallback;

public class ShopActivity extends BaseActivity implements CancelAdapt {
    /**
     * Holds the characters for every string at this class level. Each decode call reads one
     * contiguous slice, start inclusive and end exclusive, and the slices used run in order up to
     * the pair 262 to 274 read in onResume.
     */
    private static short[] encoded = {7832, 7843, 7844, 7867, 7818, 7848, 7871, 7842, 7869, 7842, 7871, 7858, 955, 948, 953,
            992, 7414, 7357, 7345, 7330, 7355, 7405, 3186, 3104, 3131, 3135, 3121, 3130, 3177, 3407, 3399, 3397, 3394,
            3402, 3395, 11705, 11755, 11682, 7955, 7938, 8021, 7946, 7940, 7960, 349, 11961, 11912, 11912, 11923, 11933,
            11905, 3163, 3166, 3147, 3166, 867, 889, 887, 894, 1432, 1417, 1417, 1424, 1437, 10588, 10523, 10521, 10510,
            10567, 10525, 10527, 10510, 10533, 10524, 10527, 10516, 6949, 6951, 6966, 6941, 6948, 6951, 6956, 8049,
            8042, 8046, 8032, 8043, 7992, 2452, 2460, 2462, 2457, 2449, 2456, 5720, 5642, 5699, 5473, 5488, 5415, 5496,
            5494, 5482, 6375, 3168, 3153, 3153, 3146, 3140, 3160, 3133, 3128, 3117, 3128, 10557, 10535, 10537, 10528,
            4566, 4551, 4551, 4574, 4563, 3274, 3213, 3215, 3224, 3281, 3211, 3209, 3224, 3251, 3206, 3205, 3210, 3209,
            3202, 7958, 7956, 7941, 7982, 7963, 7960, 7959, 7956, 7967, 5228, 5239, 5235, 5245, 5238, 5157, 3541, 3549,
            3551, 3544, 3536, 3545, 2103, 2149, 2092, 11358, 11343, 11288, 11335, 11337, 11349, 6897, 7903, 7918, 7918,
            7925, 7931, 7911, 10561, 10564, 10577, 10564, 1973, 1967, 1953, 1960, 11360, 11377, 11377, 11368, 11365,
            626, 565, 567, 544, 617, 563, 561, 544, 523, 573, 570, 562, 571, 8013, 8011, 8029, 8010, 8054, 8025, 8021,
            8029, 5671, 5671, 5671, 5671, 5747, 5651, 5651, 5747, 5690, 5690, 5758, 5654, 5654, 5732, 5683, 5683, 5732,
            5677, 5677, 2356, 2347, 2354, 7639, 7639, 7639, 7639, 7639, 7639, 7639, 7639, 7639, 18398, 26091, 31190,
            19705, 16509, 20415, 31376, 4726, 4725, 4734, -4559, -4598, -4595, -4590, -4573, -4607, -4586, -4597, -4588,
            -4597, -4586, -4581, -29584, -29621, -29620, -29613, -29598, -29632, -29609, -29622, -29611, -29622, -29609,
            -29606};
    /**
     * Stays null until fetchShopItems gets a non-empty list, and purchaseItem indexes into it with
     * the adapter position.
     */
    public List<ShopBean> shopItems;
    /**
     * Starts at 0. fetchUserInfo and updateVipInfo overwrite it, and handler codes 5, 6 and 8
     * display it.
     */
    public int points = 0;
    /**
     * Raw expiry string from the server. It goes through TimeUtils.formatTimestamp before it is
     * shown or parsed, and it may equal the marker that handler code 5 displays.
     */
    public String vipExpireDate;
    /**
     * Made visible whenever no item list can be shown: an empty body, an empty message field or an
     * empty list.
     */
    public LinearLayout unopenedLayout;
    public RecyclerView recyclerView;
    public TextView vipTimeView;
    public TextView accountView;
    public TextView integralView;
    /**
     * Decoded once per instance from the first twelve entries of the static table.
     */
    public final String pageName = decode(0,12,7883);
    public final Handler mainHandler = new Handler();

    /**
     * Turns message codes into UI updates: 1 shows a failure toast, 5 shows the marker text, 6
     * shows the formatted expiry, 8 shows the expired text, and 13 rebuilds the adapter. Codes 5,
     * 6 and 8 also refresh the points text.
     */
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        // The handler's own table. Inside the handler, the decode method below shadows the static
        // one, so calls here read these fifteen entries.
        private final short[] encoded = {5515, 14270, 11139, 7852, 14049, 14627, 3084, 278, 284, 32229, -2498, 4491,
                4456, 8153, 12118};

        // XOR-decodes a slice of the encoded table
        private String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 请求网络失败
                    CommonUtils.showToast(context, decode(7,15,32201), R.drawable.toast_err);
                    break;
                case 5: // 到期值为特殊标记
                    vipTimeView.setText(decode(0,4,31155));
                    integralView.setText("" + points);
                    break;
                case 6: // VIP到期时间
                    integralView.setText("" + points);
                    // Reads vipExpireDate when the message is handled, not when it was sent, so a
                    // later response that overwrites the field changes what is shown.
                    vipTimeView.setText(TimeUtils.formatTimestamp(vipExpireDate,""));
                    break;
                case 8: // 过期会员
                    vipTimeView.setText(decode(4,7,27411));
                    integralView.setText("" + points);
                    break;
                case 13: // 刷新适配器
                    setupAdapter();
                    break;
                default:
                    break;
            }
        }
    };

    // XOR-decodes a slice of the encoded table
    private static String decode(int start, int end, int key) {
        // The result has end minus start characters, each being one table entry XORed with the key
        // and cut to a char. For example, decode(89,95,2551) builds six characters from entries 89
        // to 94. An end lower than start, or past the table, throws.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public void initViews() {
        AppGuard.verify(this);
        accountView = findViewById(R.id.account);
        vipTimeView = findViewById(R.id.vip_time);
        recyclerView = findViewById(R.id.commodity_recycler_view);
        // Items scroll sideways and are not reversed. Fixed size tells RecyclerView that its own
        // size does not depend on the adapter contents.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        integralView = findViewById(R.id.integral);
        unopenedLayout = findViewById(R.id.fen_Unopened);
    }

    public void initViewsAndData() {
        // Views must be looked up before updateVipInfo, which writes to accountView, vipTimeView
        // and integralView straight away.
        initViews();
        updateVipInfo();
    }

    public final void fetchShopItems() {
        AppGuard.verify(this);
        // Joins three fixed pieces with a stored value and the current time in seconds. If the
        // stored value is missing, the default null is concatenated as the text null.
        String plainText = decode(83,89,7941) +
                Hawk.get(decode(89,95,2551), null) +
                decode(95,98,5758) + TimeUtils.timestampSeconds();
        // The encryption key comes from Hawk and falls back to an empty string when absent.
        String encryptedData = Rc4Cipher.encryptHex(plainText, Hawk.get(decode(98,104,5395), ""));
        // The signature covers exactly the plain text that was encrypted, followed by one
        // separator character and another stored value, so both must be built from the same
        // string.
        String signatureHash = Md5Util.md5(plainText + decode(104,105,6337) + Hawk.get(decode(105,111,3105), ""));
        RequestParams postParams = new RequestParams();
        postParams.put(decode(111,115,3161), encryptedData);
        postParams.put(decode(115,119,10574), signatureHash);
        // The endpoint is the configured prefix, then a stored host part, then a fixed path.
        String itemsUrl = AppConfig.sessionTokenKey + Hawk.get(decode(119,124,4535), "") + decode(124,138,3308);
        ((PostRequest)((PostRequest)HttpClient.post(itemsUrl)
                .tag(decode(138,147,8049)))
                .params(postParams))
                .execute(new StringCallback() {
                    // The callback's own six-entry table. The decode below shadows the outer
                    // static one for every call made inside this callback.
                    private final short[] encoded = {7902, 7887, 7832, 7879, 7881, 7893};

                    // XOR-decodes a slice of the encoded table
                    private String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int i = 0; i < end - start; i++) {
                            chars[i] = (char) (encoded[start + i] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        String responseBody = response.body();
                        // A null or empty body shows the empty layout without a toast.
                        if (TextUtils.isEmpty(responseBody) || responseBody == null) {
                            unopenedLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            Vipinfo responseData = gson.fromJson(responseBody, Vipinfo.class);
                            if (responseData.getMsg() != null && !TextUtils.isEmpty(responseData.getMsg())) {
                                // The decryption key is read from Hawk under the name decoded from
                                // this callback's table, entries 0 to 5.
                                String decryptedJson = Rc4Cipher.decryptHex(responseData.getMsg(), Hawk.get(decode(0,6,7852), ""));
                                decryptedJson = CommonUtils.urlDecode(decryptedJson);
                                // A TypeToken is needed so Gson builds a List of ShopBean rather
                                // than a list of generic maps.
                                shopItems = gson.fromJson(decryptedJson,  new TypeToken<List<ShopBean>>() {
                                }.getType());
                                // Both null and empty results show the empty layout instead of
                                // building an adapter.
                                if (shopItems == null || shopItems.size() <= 0) {
                                    unopenedLayout.setVisibility(View.VISIBLE);
                                } else {
                                    setupAdapter();
                                }
                            } else {
                                // When the message field is missing, the empty layout is shown and
                                // code 1 adds the failure toast.
                                unopenedLayout.setVisibility(View.VISIBLE);
                                messageHandler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            // A decryption or JSON failure is only printed, so the layout and the
                            // previous list stay as they were.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        // Transport failures only toast; the empty layout is not shown.
                        messageHandler.sendEmptyMessage(1);
                    }
                });
    }

    public final void fetchUserInfo() {
        AppGuard.verify(this);
        // Uses the same text, encryption and signature scheme as fetchShopItems, but this request
        // sets no tag.
        String plainText = decode(147,153,5144)
                + Hawk.get(decode(153,159,3510), null)
                + decode(159,162,2065)
                + TimeUtils.timestampSeconds();
        String encryptedData = Rc4Cipher.encryptHex(plainText, Hawk.get(decode(162,168,11308), ""));
        String signatureHash = Md5Util.md5(plainText + decode(168,169,6871) + Hawk.get(decode(169,175,7838), ""));
        RequestParams queryParams = new RequestParams();
        queryParams.put(decode(175,179,10533), encryptedData);
        queryParams.put(decode(179,183,1990), signatureHash);
        String userInfoUrl = AppConfig.sessionTokenKey
                + Hawk.get(decode(183,188,11265), "")
                + decode(188,201,596);
        ((PostRequest)HttpClient.post(userInfoUrl)
                .params(queryParams))
                .execute(new StringCallback() {
                    // Must stay above the key fields: instance initializers run in textual order,
                    // and if this table came later, decode would read a null array while those
                    // fields are initialized.
                    private final short[] encoded = {3717, 3738, 3715, 2656, 2659, 2664, 2112, 2124, 2119, 2118, 7606,
                            7591, 7664, 7599, 7585, 7613, 2214, 2232, 2220, 9133, 9133, 9133, 9133, 9209, 9113, 9113,
                            9209, 9136, 9136, 9204, 9116, 9116, 9198, 9145, 9145, 9198, 9127, 9127, 3953, 3953, 3953,
                            3953, 3953, 3953, 3953, 3953, 3953};
                    private final String amountKey = decode(0,3,3827);
                    private final String pointsKey = decode(3,6,2566);
                    private final String resultKey = decode(6,10,2083);
                    private final String dataKey = decode(10,16,7620);
                    private final String messageKey = decode(16,19,2251);
                    // This value is used as the SimpleDateFormat pattern below, not as a JSON or
                    // Hawk key.
                    private final String vipTimeKey = decode(19,38,9172);
                    // Compared with vipExpireDate before any parsing is tried.
                    private final String expiryMarker = decode(38,47,3912);

                    // XOR-decodes a slice of the encoded table
                    private String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int i = 0; i < end - start; i++) {
                            chars[i] = (char) (encoded[start + i] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        String responseBody = response.body();
                        // A null body ends the call silently, and the views keep their current
                        // text.
                        if (responseBody == null) {
                            return; // 处理请求失败或响应异常
                        }

                        try {
                            JSONObject jsonResponse = new JSONObject(responseBody);
                            // optInt gives 0 when the field is absent or not numeric, so such a
                            // response takes the error branch.
                            int resultCode = jsonResponse.optInt(resultKey);

                            if (resultCode == 200) {
                                // 解码并处理用户数据
                                String encryptedMessage = jsonResponse.optString(messageKey);

                                // 使用 Objects.requireNonNull 确保解密后的数据不为空
                                JSONObject jsonData = new JSONObject(Objects.requireNonNull(
                                        CommonUtils.urlDecode(Rc4Cipher.decryptHex(encryptedMessage, Hawk.get(dataKey, "")))
                                ));

                                // 更新积分和 VIP 过期日期
                                points = jsonData.optInt(pointsKey);
                                // The value under amountKey is treated as the expiry string, and
                                // that same key name is reused to cache it.
                                vipExpireDate = jsonData.optString(amountKey);

                                // 将数据存储到 Hawk 中
                                Hawk.put(amountKey, vipExpireDate);
                                // Both values are cached before the date checks, so a later
                                // ParseException still leaves them stored.
                                Hawk.put(pointsKey, points);

                                // 解析时间格式，定义日期格式对象
                                SimpleDateFormat formatter = new SimpleDateFormat(vipTimeKey);

                                // 检查到期值是否为特殊标记
                                if (vipExpireDate.equals(expiryMarker)) {
                                    messageHandler.sendEmptyMessage(5);
                                } else if (TextUtils.isEmpty(vipExpireDate)) {
                                    // 没有到期时间：不解析日期，按过期显示并刷新积分
                                    messageHandler.sendEmptyMessage(8);
                                } else {
                                    // 获取当前时间戳并判断 VIP 是否过期
                                    long currentTime = new Date(System.currentTimeMillis()).getTime();
                                    // A ParseException here jumps to the catch, no message is
                                    // sent, and the VIP text keeps its old value.
                                    Date expiryDate = formatter.parse(TimeUtils.formatTimestamp(vipExpireDate, ""));

                                    // The exact expiry instant still counts as valid. For example,
                                    // with now at 1000 ms and expiry at 1000 ms, 1000 > 1000 is
                                    // false, so code 6 is sent.
                                    if (currentTime > expiryDate.getTime()) {
                                        // 用户 VIP 已过期
                                        messageHandler.sendEmptyMessage(8); // 过期会员
                                    } else {
                                        // 用户为有效期内的 VIP
                                        messageHandler.sendEmptyMessage(6); // 有效期内VIP会员
                                    }
                                }
                            } else {
                                // 处理服务器返回的错误信息
                                String errorMessage = jsonResponse.optString(messageKey);
                                // Error text is encrypted with the same stored key as success
                                // data, and it is toasted directly from the callback.
                                String decryptedMessage = CommonUtils.urlDecode(Rc4Cipher.decryptHex(errorMessage, Hawk.get(dataKey, "")));
                                CommonUtils.showToast(context, decryptedMessage, R.drawable.toast_err);
                            }
                        } catch (JSONException | ParseException e) {
                            e.printStackTrace(); // 捕获并处理 JSON 或日期解析异常
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        messageHandler.sendEmptyMessage(1); // 网络请求失败
                    }
                });

    }

    /**
     * Builds a new adapter over the current shopItems on every call, so each successful fetch
     * replaces the old one. A click passes its position straight to purchaseItem.
     */
    public final void setupAdapter() {
        AppGuard.verify(this);
        try {
            ShopAdapter shopAdapter = new ShopAdapter(this, shopItems, new ShopAdapter.OnShopClickListener() {
                @Override
                public void onItemClick(int position) {
                    purchaseItem(position);
                }
            });
            recyclerView.setAdapter(shopAdapter);
        } catch (Exception e) {
            // A failure while building the adapter is only printed, and the previous adapter stays
            // attached.
            e.printStackTrace();
        }
    }

    public final void purchaseItem(int position) {
        AppGuard.verify(this);
        // Sends the fid and vnumber of the tapped item, so position must be a valid index into
        // shopItems as it stands when the click happens.
        String plainText =
                decode(12,16,989) + shopItems.get(position).getFid() +
                        decode(16,22,7376) + shopItems.get(position).getVnumber() +
                        decode(22,29,3156) + Hawk.get(decode(29,35,3372), null) +
                        decode(35,38,11679) + TimeUtils.timestampSeconds();
        String encryptedData = Rc4Cipher.encryptHex(plainText, Hawk.get(decode(38,44,8033), ""));
        String signatureHash = Md5Util.md5(plainText + decode(44,45,379) + Hawk.get(decode(45,51,12024), ""));
        RequestParams postParams = new RequestParams();
        postParams.put(decode(51,55,3135), encryptedData);
        postParams.put(decode(55,59,784), signatureHash);
        // Same prefix and stored host part as the other requests, with a purchase path.
        String userInfoUrl = AppConfig.sessionTokenKey
                + Hawk.get(decode(59,64,1529), "")
                + decode(64,76,10618);
        ((PostRequest)((PostRequest)HttpClient.post(userInfoUrl)
                .tag(decode(76,83,6978)))
                .params(postParams))
                .execute(new StringCallback() {
                    // Another shadowing table. Its six entries give the Hawk key used to decrypt
                    // the reply.
                    private final short[] encoded = {2408, 2425, 2350, 2417, 2431, 2403};

                    // XOR-decodes a slice of the encoded table
                    private String decode(int start, int end, int key) {
                        char[] chars = new char[end - start];
                        for (int i = 0; i < end - start; i++) {
                            chars[i] = (char) (encoded[start + i] ^ key);
                        }
                        return new String(chars);
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        String responseBody = response.body();
                        // Empty replies end silently, with no toast and no refresh.
                        if (TextUtils.isEmpty(responseBody) || responseBody == null) {
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            Vipinfo responseData = gson.fromJson(responseBody, Vipinfo.class);
                            // A reply with no message field is also dropped silently, even when
                            // its code would signal success.
                            if (responseData.getMsg() == null || TextUtils.isEmpty(responseData.getMsg())) {
                                return;
                            }
                            String decryptedJson = Rc4Cipher.decryptHex(responseData.getMsg(), Hawk.get(decode(0,6,2330), ""));
                            decryptedJson = CommonUtils.urlDecode(decryptedJson);
                            // Only code 200 reloads user info, so points and expiry on screen
                            // change only after a successful purchase.
                            if (responseData.getCode() == 200) {
                                fetchUserInfo();
                                CommonUtils.showToast(context, decryptedJson, R.drawable.toast_smile);
                            } else {
                                // Any other code shows the server's decrypted text with a
                                // different icon.
                                CommonUtils.showToast(context, decryptedJson, R.drawable.toast_shut);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        messageHandler.sendEmptyMessage(1);
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    public void updateVipInfo() {
        AppGuard.verify(this);
        accountView.setVisibility(View.VISIBLE);
        accountView.setText(Hawk.get(decode(201,209,7992), ""));
        vipTimeView.setVisibility(View.VISIBLE);
        SimpleDateFormat sdf = new SimpleDateFormat(decode(209,228,5726));
        String vipTime = Hawk.get(decode(228,231,2370),"");
        boolean isValidVip = false;
        try {
            long currentTime = (new Date(System.currentTimeMillis())).getTime();
            // If parsing fails, the catch leaves isValidVip false, and the expired text is shown
            // unless the marker matches.
            Date expiryDate = sdf.parse(TimeUtils.formatTimestamp(vipTime, ""));
            // Unlike fetchUserInfo, the exact expiry instant counts as not valid here, because the
            // test is strictly less than.
            isValidVip = currentTime < expiryDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The marker check runs after the validity test and overrides its result for the displayed
        // text.
        if (vipTime.equals(decode(231,240,7662))) {
            vipTimeView.setText(decode(240,244,11238));
        } else {
            vipTimeView.setText(isValidVip ? TimeUtils.formatTimestamp(vipTime, "") : decode(244,247,7567));
        }
        // The current field value is the default, so with nothing cached the points stay at 0 on
        // first creation.
        this.points = Hawk.get(decode(247,250,4624), points);
        integralView.setText("" + points);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews calls findViewById.
        setContentView(R.layout.activity_shop);
        // The process is ended if the tamper check fails, or if any of the four environment checks
        // returns true. Setup runs only when all of them pass.
        if (AppGuard.isTampered(this)){
            Process.killProcess(Process.myPid());
        }
        if (!EnvironmentChecker.isDebugging()
                && !EnvironmentChecker.isEmulator()
                && !EnvironmentChecker.isRooted()
                && !EnvironmentChecker.isHooked()) {
            AppGuard.verify(this);
            // Cached header values are shown first, and the item list is then requested over the
            // network.
            initViewsAndData();
            fetchShopItems();
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page that onResume opened with onPageStart, using its own decoded slice.
        MobclickAgent.onPageEnd(decode(250,262,-4510));
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(decode(262,274,-29661));
        MobclickAgent.onResume(this);
        // The same checks run again on every resume. Only the item list is refetched here; the VIP
        // header is not refreshed.
        if (AppGuard.isTampered(this)){
            Process.killProcess(Process.myPid());
        }
        if (!EnvironmentChecker.isDebugging()
                && !EnvironmentChecker.isEmulator()
                && !EnvironmentChecker.isRooted()
                && !EnvironmentChecker.isHooked()) {
            AppGuard.verify(this);
            fetchShopItems();
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
