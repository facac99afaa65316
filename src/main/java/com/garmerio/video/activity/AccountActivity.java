/*
 * Sends the account login request and handles its reply for the pages that extend this class.
 * login builds a message from the credentials, the device id and the time, derives two request
 * parameters from it with keys kept in Hawk, and postLogin posts them. On a 200 reply, the
 * decrypted account data is saved to Hawk; it may also trigger an account-status post and an email
 * reminder, and it sends message 2 to the subclass's loginHandler. Any other code clears the
 * stored account and shows the server's text. A network failure sends message 1.
 */
package com.garmerio.video.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.youzitv.yyds.R;

import account.AccountDialogs;
import app.core.AppConfig;
import app.core.CommonUtils;
import app.core.Md5Util;
import app.core.Rc4Cipher;
import app.core.TimeUtils;
import app.net.HttpClient;
import app.net.callback.StringCallback;
import app.net.model.HttpResponse;
import app.net.model.RequestParams;
import app.net.request.PostRequest;
import guard.AppGuard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带账号登录请求的页面：首页（自动登录）和登录页共用，登录成功由服务器回复决定并存入 Hawk
 */
public abstract class AccountActivity extends BaseActivity {
    /**
     * Character table for decode. Each string is one start..end slice XOR-ed with its own key, so
     * shifting any entry changes the result of every later call.
     */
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
    /**
     * Saved to Hawk after a 200 reply. A subclass must set both before calling login.
     */
    public String password;
    public String username;
    /**
     * Code from the last login reply. It is 0 when the field is missing, and it stays readable
     * after the callback.
     */
    public int responseCode;

    /**
     * Returns end minus start characters, where character i is entry start+i XOR key. For example,
     * decode(5, 8, k) yields three characters. If end is below start, NegativeArraySizeException
     * is thrown.
     */
    static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public final void login(String uname, String pass) {
        // The message joins fixed separators with the name, the password, the Android id and the
        // current time in seconds. Both request parameters are derived from this same text.
        String msg = decode(840, 848, 6155) + uname + decode(848, 858, 10752) + pass + decode(858, 868, 526)
                + CommonUtils.getAndroidId(this) + decode(868, 871, 1398) + TimeUtils.timestampSeconds();
        // Arguments, in order. First, the address: AppConfig.sessionTokenKey, then a Hawk value
        // and a fixed suffix. Second, the message passed through Rc4Cipher.encryptHex with a Hawk
        // key. Third, the Md5Util digest of the message, a separator and a third Hawk value.
        // Missing Hawk entries give empty strings.
        postLogin(AppConfig.sessionTokenKey + Hawk.get(decode(871, 876, 422), "") + decode(876, 891, 7979),
                Rc4Cipher.encryptHex(msg, Hawk.get(decode(891, 897, 10865), "")),
                Md5Util.md5(msg + decode(897, 898, 1159) + Hawk.get(decode(898, 904, 1514), "")));
    }

    public final void postLogin(String value, String sign, String time_sign) {
        AppGuard.verify(this);
        RequestParams params = new RequestParams();
        // The two derived values are sent as form parameters under fixed names. The empty boolean
        // array selects the put overload that takes flags.
        params.put(decode(59, 63, 7703), sign, new boolean[0]);
        params.put(decode(63, 67, 2774), time_sign, new boolean[0]);
        ((PostRequest) HttpClient.post(value).params(params)).execute(new StringCallback() {
            // This callback has its own table. Inside it, an unqualified decode call resolves to
            // the callback's own method, so the indexes below refer to this table and not the
            // outer one.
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
            public void onSuccess(HttpResponse<String> response) {
                String emailKey = decode(0, 5, 1789);
                String accountid = decode(5, 8, 7175);
                String data = response.body();
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // optInt gives 0 for a missing or non-numeric field, so such a reply takes
                        // the failure path.
                        responseCode = jsonObject.optInt(decode(8, 12, 7157));
                        String token = decode(12, 18, 7459);
                        String data1 = decode(18, 21, 8067);
                        if (responseCode == 200) {
                            // The data field is decrypted with a key stored in Hawk and then
                            // URL-decoded. The result must itself be JSON.
                            String urlDecode = CommonUtils.urlDecode(
                                    Rc4Cipher.decryptHex(jsonObject.optString(data1), Hawk.get(token, "")));
                            JSONObject jsonObject_data = new JSONObject(urlDecode);
                            // One member holds the account details as a JSON string that is parsed
                            // again. getString throws when a key is missing, which lands in the
                            // catch with nothing stored and no message sent.
                            JSONObject jsonObject1 = new JSONObject(jsonObject_data.getString(decode(21, 25, 7845)));
                            String state = jsonObject_data.getString(decode(25, 30, 9400));
                            String uid = jsonObject1.getString(accountid);
                            String level = jsonObject1.getString(decode(30, 34, 6961));
                            // An empty level, or a level equal to either of two fixed values,
                            // triggers the account-status post with the reply's state.
                            if (TextUtils.isEmpty(level) || level.equals(decode(34, 42, 9369))
                                    || level.equals(decode(42, 50, 5834))) {
                                postAccountStatus(username, state);
                            }
                            if (jsonObject1.has(emailKey)) {
                                String email = jsonObject1.getString(emailKey);
                                // The reminder shows only when all of these hold: the email key is
                                // present, a global Hawk flag is 1, a per-username flag is 0 (a
                                // missing flag counts as 0), and the email is empty or equals a
                                // fixed placeholder.
                                if (Hawk.get(decode(50, 65, 6752), 0) == 1
                                        && Hawk.get(username + decode(65, 74, 1733), 0) == 0
                                        && (TextUtils.isEmpty(email) || email.equals(decode(74, 78, 8098)))) {
                                    AccountDialogs.showEmailTip(AccountActivity.this.context, username);
                                }
                            }
                            // Success is signalled before the account is saved. The four writes
                            // below still run in this callback.
                            loginHandler().sendEmptyMessage(2);
                            // Name and password come from this activity's fields, not from login's
                            // arguments or the reply.
                            Hawk.put(decode(78, 86, 6201), username);
                            Hawk.put(decode(86, 94, 5806), password);
                            Hawk.put(decode(94, 100, 7691), state);
                            // The user id is stored under the same key string that was used to
                            // read it from the reply.
                            Hawk.put(accountid, uid);
                            return;
                        }
                        // Any code other than 200 wipes the stored account before the server's
                        // message is shown.
                        clearAccount();
                        // The failure text is the data field, decrypted and URL-decoded the same
                        // way as on success.
                        CommonUtils.showToast(AccountActivity.this.context, CommonUtils.urlDecode(
                                Rc4Cipher.decryptHex(jsonObject.optString(data1), Hawk.get(token, ""))),
                                R.drawable.toast_err);
                    } catch (JSONException e) {
                        // A malformed reply is only logged, and no handler message is sent for it.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // Message 1 tells the subclass the request failed at the network level.
                loginHandler().sendEmptyMessage(1);
            }
        });
    }

    /**
     * Reports the account state. The name comes from Hawk if a non-empty value is stored,
     * otherwise from value. time_sign carries the state that postLogin passes from the reply. The
     * message and its two parameters are derived as in login, but posted to a different address
     * suffix.
     */
    public final void postAccountStatus(String value, String time_sign) {
        String storedName = Hawk.get(decode(453, 463, 5681), null);
        String name = !TextUtils.isEmpty(storedName) ? storedName : value;
        String msg = decode(463, 469, 9830) + time_sign + decode(469, 475, 9652) + name + decode(475, 478, 3541)
                + TimeUtils.timestampSeconds();
        String aes_key = Rc4Cipher.encryptHex(msg, Hawk.get(decode(478, 484, 9650), ""));
        String time_sign2 = Md5Util.md5(msg + decode(484, 485, 6121) + Hawk.get(decode(485, 491, 4448), ""));
        RequestParams params = new RequestParams();
        params.put(decode(491, 495, 8608), aes_key, new boolean[0]);
        params.put(decode(495, 499, 8049), time_sign2, new boolean[0]);
        ((PostRequest) HttpClient.post(AppConfig.sessionTokenKey + Hawk.get(decode(499, 504, 2624), "") + decode(504, 519, 7162))
                .params(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String data = response.body();
                if (data != null) {
                    try {
                        new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // A failed status post sends the same message 1 as a failed login, so the page
                // shows the network error.
                loginHandler().sendEmptyMessage(1);
            }
        });
    }

    /**
     * Writes null to four stored entries. It runs on every login reply whose code is not 200.
     */
    public final void clearAccount() {
        Hawk.put(decode(362, 370, 5083), null);
        Hawk.put(decode(370, 378, 2011), null);
        Hawk.put(decode(378, 384, 8259), null);
        Hawk.put(decode(384, 387, 442), null);
    }

    /** 显示登录结果消息（1 网络错误、2 登录成功）的处理器 */
    public abstract Handler loginHandler();
}
