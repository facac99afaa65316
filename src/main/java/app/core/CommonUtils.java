/*
 * Static helpers for an Android video app: QR bitmaps through ZXing, URL encoding and decoding,
 * date and time text, an escaped user agent, episode paging over VodUrl lists, a network check, a
 * shared wait dialog and toasts. Every fixed string they use is rebuilt at call time by
 * decodeString from the encryptedChars table, and each call site passes its own start, end and
 * key. State is shared through static fields. loadingDialog links showLoading and dismissLoading,
 * lastToastMessage and lastToastTime throttle showToast, and toast is reused by
 * showSingletonToast. Several entry points first call AppGuard.isTampered and kill the process
 * when it reports true.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.youzitv.yyds.R;
import com.garmerio.video.application.MyApplication;
import com.garmerio.video.vod.domain.VodUrl;

import account.WaitDialog;
import guard.AppGuard;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CommonUtils {

    /**
     * The one wait dialog shared by showLoading and dismissLoading. showLoading replaces it;
     * dismissLoading cancels it and sets it back to null.
     */
    public static WaitDialog loadingDialog;

    /**
     * Text of the last toast that showToast displayed. The next call compares its text against
     * this to drop or swap a repeat. It starts empty.
     */
    public static String lastToastMessage = "";

    /**
     * Time in milliseconds of the last shown toast, taken from System.currentTimeMillis. Starting
     * at 0 means the first call is never throttled.
     */
    public static long lastToastTime = 0;

    /**
     * Created lazily by showSingletonToast and reused, together with its view, on every later
     * call. showToast uses a local variable of the same name and never touches this field.
     */
    public static Toast toast = null;

    /**
     * Source of every fixed string in this class. decodeString reads a fixed slice of it with a
     * per-call key; the array is only read, never written.
     */
    private static short[] encryptedChars = new short[]{
            5116, 5107, 5113, 5103, 5106, 5108, 5113, 5058, 5108, 5113, 377, 376, 362, 257, 276,
            730, 2887, 845, 844, 862, 821, 800, 3000, 17891, 3022, -27578, 3006, 3016, 4941, 4940, 4958, 4885, 4864,
            4310, 4248, 4234, 4234, 4252, 4237, 4234, 4310, 4250, 4246, 4247, 4255, 4240, 4254, 4311, 4233, 4235, 4246,
            4233, 4252, 4235, 4237, 4240, 4252, 4234, 6521, 6509, 6512, 6514, 312, 287, 318, 94, 84, 77, 50, 33, 35, 41,
            41, 7334, 30017, 8791, 17726, 6489, 21749, 1327, 28532, 8023, 21696, 6790, 17618, 3494, 22606, 18296, 28634,
            2613, 27680, 27936, 8756, 2231, 2219, 2219, 2223, 2289, 2238, 2232, 2234, 2225, 2219, 3406, 3431, 3383,
            3362, 3366, 3434, 24465, -25643, 21568, -27200, 27437, 32594, 6860, 8292, 9075, 9087, 9086, 9086, 9077,
            9075, 9060, 9081, 9062, 9081, 9060, 9065, 1038, 1144, 1035, 1120, 1121, 1037, 1135, 1036, 1076, 1036, 1076,
            1135, 1068, 1122, 1035, 1120, 1149, 1124, 1037, 1036, 1076, 1068, 1122, 1125, 1035, 1120, 1149, 1125, 1037,
            1145, 1036, 1150, 1144, 1035, 1120, 1121, 1037, 1135, 1036, 1076, 1036, 1076, 1135, 1068, 1122, 1035, 1120,
            1149, 1124, 1037, 1036, 1076, 1068, 1122, 1125, 1035, 1120, 1149, 1125, 1037, 1145, 1036, 1150, 1144, 1035,
            1120, 1121, 1037, 1135, 1036, 1076, 1036, 1076, 1135, 1068, 1122, 1035, 1120, 1149, 1124, 1037, 1036, 1076,
            1068, 1122, 1125, 1035, 1120, 1149, 1125, 1037, 1145, 1036, 1150, 1144, 1035, 1120, 1121, 1037, 1135, 1036,
            1076, 1036, 1076, 1135, 1068, 1122, 1035, 1120, 1149, 1124, 1037, 1036, 1076, 1068, 1122, 1125, 1035, 1120,
            1149, 1125, 1037, 1145, 1140, 20065, 20318, 22571, 25825, -32437, 20359, 21798, 303, 303, 303, 3044, 2990,
            2985, 2999, 3046
    };

    /**
     * Builds end - start characters by XORing each short in encryptedChars[start, end) with key.
     * end is exclusive, so (0, 10) gives ten characters. A negative short is sign-extended to int
     * before the XOR, and the char cast keeps the low 16 bits. A range outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * 获取  AndroidId
     */
    public static String getAndroidId(Context context) {
        // Reads a Settings.Secure value whose name is the ten characters at table slots 0 to 9.
        return Settings.Secure.getString(context.getContentResolver(), decodeString(0, 10, 5021));
    }

    /**
     * 生产二维码
     *
     * @param width  要生产二维码的宽
     * @param height 要生产二维码的高
     */
    public static Bitmap createQrCode(String str, int width, int height) {
        // The charset, error-correction and margin hints come from the table.
        return createQrCodeBitmap(
                str,
                width,
                height,
                decodeString(10, 15, 300),
                decodeString(15, 16, 658),
                decodeString(16, 17, 2933),
                Color.BLACK,
                Color.WHITE
        );
    }

    /**
     * Returns null for an empty str, for a negative width or height, or when ZXing throws
     * WriterException. Each hint is added only when its string is non-empty, so an empty value
     * leaves ZXing's default for that hint.
     */
    public static Bitmap createQrCodeBitmap(String str, int widthPix, int heightPix, String character_set, String error_correction, String margin, int foregroundColor, int backgroundColor) {
        if (TextUtils.isEmpty(str)) {
            return null;
        } else if (widthPix < 0 || heightPix < 0) {
            return null;
        } else {
            try {
                Hashtable hashtable = new Hashtable();
                if (!TextUtils.isEmpty(character_set)) {
                    hashtable.put(EncodeHintType.CHARACTER_SET, character_set);
                }
                if (!TextUtils.isEmpty(error_correction)) {
                    hashtable.put(EncodeHintType.ERROR_CORRECTION, error_correction);
                }
                if (!TextUtils.isEmpty(margin)) {
                    hashtable.put(EncodeHintType.MARGIN, margin);
                }
                // The BitMatrix is requested at exactly widthPix by heightPix, so the loops below
                // can index it with the same bounds.
                BitMatrix encode = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, widthPix, heightPix, hashtable);
                int[] pixels = new int[widthPix * heightPix];
                // Fills the pixels row by row: the bit at column i2 and row i goes to index i *
                // widthPix + i2. With width 200, column 5 of row 2 lands at 405. Set bits take
                // foregroundColor and clear bits take backgroundColor.
                for (int i = 0; i < heightPix; i++) {
                    for (int i2 = 0; i2 < widthPix; i2++) {
                        if (encode.get(i2, i)) {
                            pixels[(i * widthPix) + i2] = foregroundColor;
                        } else {
                            pixels[(i * widthPix) + i2] = backgroundColor;
                        }
                    }
                }
                Bitmap createBitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
                // The stride equals widthPix because pixels holds the rows back to back with no
                // padding.
                createBitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
                return createBitmap;
            } catch (WriterException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * decode文本
     */
    public static String urlDecode(String str) {
        try {
            // The charset name is five table characters. If the platform rejects it, the empty
            // string is returned instead of an exception.
            return URLDecoder.decode(str, decodeString(17, 22, 792));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 过滤掉特殊字符编码
     */
    public static String urlEncodeSpecialChars(String input, String encode_char) throws UnsupportedEncodingException {
        // Returns null when input or encode_char is null, or when the six-character table pattern
        // fails to compile. An unknown encode_char is not caught here, so URLEncoder's
        // UnsupportedEncodingException reaches the caller.
        if (input != null && encode_char != null) {
            try {
                Matcher matchSpecialChar = Pattern.compile(decodeString(22, 28, 3043), 0).matcher(input);
                StringBuffer sb = new StringBuffer();
                while (matchSpecialChar.find()) {
                    // URLEncoder output never contains $ or a backslash, so appendReplacement
                    // inserts each encoded match literally.
                    matchSpecialChar.appendReplacement(sb, URLEncoder.encode(matchSpecialChar.group(0), encode_char));
                }
                // Copies the text after the last match, so characters the pattern never matched
                // pass through unchanged.
                matchSpecialChar.appendTail(sb);
                return sb.toString();
            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * encode文本
     */
    public static String urlEncode(String str) {
        try {
            // Handles the charset the same way as urlDecode but reads a different table slice: a
            // rejected charset yields the empty string.
            return URLEncoder.encode(str, decodeString(28, 33, 4920));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读取配置项，分割后取第 key 段
     */
    public static String readPropertyPart(Class mclass, int key) {
        Properties properties = new Properties();
        try (InputStream in = mclass.getResourceAsStream(decodeString(33, 58, 4345))) {
            // A load failure, a missing resource among them, is only logged, and the part is then
            // null.
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The property under the four-character table key is split with a three-character table
        // regex, and element key of the split is returned. A key outside the split array throws
        // ArrayIndexOutOfBoundsException, and a missing property returns null.
        return properties.containsKey(decodeString(58, 62, 6431)) ? ((String)properties.get(decodeString(58, 62, 6431))).split(decodeString(62, 65, 355))[key] : null;
    }

    /**
     * 获取当前月日
     */
    public static String getDateString(){
        Calendar calendar = Calendar.getInstance();
        // The calendar is moved to a time zone named by table characters, so the fields read below
        // follow that zone rather than the device default.
        calendar.setTimeZone(TimeZone.getTimeZone(decodeString(65, 73, 25)));
        // Calendar.MONTH is zero-based, hence the + 1: January gives "1". Neither month nor day is
        // zero-padded.
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // DAY_OF_WEEK runs from 1 to 7. Its text is compared with seven one-character table
        // strings. On a match it is replaced by the paired one-character string; with no match the
        // digit stays.
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if (decodeString(73, 74, 7319).equals(week)) {
            week = decodeString(74, 75, 4260);
        } else if (decodeString(75, 76, 8805).equals(week)) {
            week = decodeString(76, 77, 2878);
        } else if (decodeString(77, 78, 6506).equals(week)) {
            week = decodeString(78, 79, 6777);
        } else if (decodeString(79, 80, 1307).equals(week)) {
            week = decodeString(80, 81, 8573);
        } else if (decodeString(81, 82, 8034).equals(week)) {
            week = decodeString(82, 83, 539);
        } else if (decodeString(83, 84, 6832).equals(week)) {
            week = decodeString(84, 85, 2630);
        } else if (decodeString(85, 86, 3473).equals(week)) {
            week = decodeString(86, 87, 2339);
        }
        // The result is month, a one-character separator, day, a four-character table string, then
        // the week text.
        return month + decodeString(87, 88, 8304) + day + decodeString(88, 92, 2623) + week;
    }

    /**
     * 获取当前小时分钟，以 separator 分隔
     */
    public static String getTimeString(String separator){
        String timeString = "";
        Time time = new Time();
        time.setToNow();
        // Values below 10 get a one-character table prefix, so each field is two characters long.
        // Hour 7 and minute 5 both come out padded and are joined by separator.
        if (time.hour < 10) {
            timeString += (decodeString(92, 93, 8708) + time.hour);
        } else {
            timeString += (time.hour + "");
        }
        timeString += separator;
        if (time.minute < 10) {
            timeString += (decodeString(92, 93, 8708) + time.minute);
        } else {
            timeString += (time.minute + "");
        }
        return timeString;
    }

    public static String getSignedKey(Context context,String str) {
        // When AppGuard.isTampered reports true for the application instance, the process is
        // killed before any value is produced.
        if (AppGuard.isTampered(MyApplication.getInstance())){ android.os.Process.killProcess(android.os.Process.myPid()); }
        // Returns Md5Util.md5 over AppGuard's sign key followed by str, so the same str always
        // yields the same value for one sign key.
        return Md5Util.md5(AppGuard.getSignKey() + str);
    }

    /**
     * 获取默认 User-Agent，非可打印字符转义
     */
    public static String getUserAgent() {
        if (AppGuard.isTampered(MyApplication.getInstance())){ android.os.Process.killProcess(android.os.Process.myPid()); }
        String userAgent = "";
        // WebSettings.getDefaultUserAgent exists only from API 17 (JELLY_BEAN_MR1). Older devices,
        // and any exception it throws, fall back to a system property named by the table.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(MyApplication.getInstance());
            } catch (Exception e) {
                userAgent = System.getProperty(decodeString(93, 103, 2271));
            }
        } else {
            userAgent = System.getProperty(decodeString(93, 103, 2271));
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            // Control characters (0x00 to 0x1f) and everything from 0x7f up, all non-ASCII
            // included, are replaced by a six-character table format applied to the char code.
            // Printable ASCII is copied as is.
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format(decodeString(103, 109, 3346), (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 获取选项名字
     */
    public static ArrayList<String> getOptionList(int max_num) {
        ArrayList<String> source = new ArrayList<>();
        // Always returns the same two table strings, in this order.
        source.add(decodeString(109, 111, 3505));
        source.add(decodeString(111, 115, 1320));
        return source;
    }

    /**
     * 获取本地软件版本号
     */
    public static String getVersionName(Context ctx) {
        String versionName = "";
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 按每页 rang 集对集数分页，返回每页的区间
     */
    public static List<String> buildPageRanges(List<VodUrl> list, int rang, Boolean duan) {
        List<String> rangList = new ArrayList<>();
        int size = list.size();
        // shang is the number of full pages of rang items, and rang must be non-zero or the
        // division throws ArithmeticException. With 25 items and rang 10, shang is 2, which gives
        // 1 to 10 and 11 to 20 joined by a one-character table separator.
        int shang = list.size() / rang;
        int begin = 0;
        for (int i = 0; i < shang; i++) {
            rangList.add(
                    (begin * rang + 1) + decodeString(115, 116, 6881) + ((i + 1) * rang));
            begin++;
        }
        // Adds a partial last page only when items remain. With 25 items it adds 21 to 25. With
        // exactly 20, begin * rang + 1 = 21 exceeds the size and nothing is added. An empty list
        // gives an empty result.
        if ((begin * rang + 1) <= list.size()) {
            rangList.add(
                    (begin * rang + 1) + decodeString(115, 116, 6881)+ list.size());
        }
        return rangList;
    }

    /**
     * 按每页 10 集对集数分页，返回每页的区间
     */
    public static List<String> buildDefaultPageRanges(List<VodUrl> list, Boolean duan) {
        List<String> rangList = new ArrayList<>();
        int size = list.size();
        // Pages the same way as buildPageRanges with rang fixed at 10, but joins with its own
        // table separator.
        int shang = list.size() / 10;
        int begin = 0;
        for (int i = 0; i < shang; i++) {
            rangList.add(
                    (begin * 10 + 1) + decodeString(116, 117, 8265) + ((i + 1) * 10));
            begin++;
        }
        if ((begin * 10 + 1) <= list.size()) {
            rangList.add(
                    (begin * 10 + 1) + decodeString(116, 117, 8265) + list.size());
        }
        return rangList;
    }

    /**
     * 根据分页规则，每次当选择分页区间时，获取偏移指定区间的Url列表
     */
    public static List<VodUrl> getPageItems(List<VodUrl> list, int page) {
        List<VodUrl> pageList = new ArrayList<>();
        // page is a zero-based index into the ranges from buildDefaultPageRanges, so page 2 starts
        // at item 20.
        int start = page * 10;
        //当list的剩余集数超出10时
        if (list != null && list.size() - start >= 10) {
            // Each item is copied into a new VodUrl that carries only title and url, so changes to
            // the page's objects don't reach the source items.
            for (int j = 0; j < 10; j++) {
                VodUrl vodUrl = new VodUrl();
                vodUrl.setTitle(list.get(start + j).getTitle());
                vodUrl.setUrl(list.get(start + j).getUrl());
                pageList.add(vodUrl);
            }
        }
        //当list的剩余集数未超出10时
        else if (list != null) {
            // Copies the remaining items (fewer than 10). A start at or past the end, like a null
            // list, yields an empty list.
            for (int j = 0; j < list.size() - start; j++) {
                VodUrl vodUrl = new VodUrl();
                vodUrl.setTitle(list.get(start + j).getTitle());
                vodUrl.setUrl(list.get(start + j).getUrl());
                pageList.add(vodUrl);
            }
        }
        return pageList;
    }

    /**
     * 校验网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (AppGuard.isTampered(MyApplication.getInstance())){ android.os.Process.killProcess(android.os.Process.myPid()); }
        // The service name passed to getSystemService comes from the table, and the result is cast
        // to ConnectivityManager.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(decodeString(117, 129, 8976));
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Returns false when there is no active network or when the active one reports that it is
        // not available.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    /**
     * 校验格式
     */
    public static boolean isValidFormat(String url) {
        // matches tests the whole url against the table pattern, not a substring. url must be
        // non-null.
        String regex = decodeString(129, 253, 1104);
        return url.matches(regex);
    }

    /**
     * 关闭等待框
     */
    public static void dismissLoading() {
        // Uses cancel rather than dismiss, and clears the field so a second call does nothing.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * 显示等待框
     */
    public static void showLoading(Context mContext, int isLoadPlayer) {
        // 载入前先关闭上一个没有完成功能的加载框
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // A dialog that exists but is not showing is replaced without being dismissed.
            loadingDialog.dismiss();
        }
        loadingDialog = new WaitDialog(mContext);
        // isLoadPlayer is passed to WaitDialog.setMessage as is, and touches outside the dialog do
        // not close it.
        loadingDialog.setMessage(isLoadPlayer);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * 显示提示框
     */
    public static void showToast(final Context mContext, String text, int imageId) {
        if (AppGuard.isTampered(MyApplication.getInstance())){ android.os.Process.killProcess(android.os.Process.myPid()); }
        // Throttles by text and by time since the last shown toast. A repeat of the same text
        // within 1000 ms is dropped and leaves both fields unchanged.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastToastTime < 1000) {
            if (text.equals(lastToastMessage)) {
                return;
            }
        }
        // This local toast shadows the static field, so showSingletonToast's instance is never
        // changed here.
        Toast toast;
        // Between 1000 and 2000 ms, a repeat shows a fixed ten-character table text instead of
        // text. A different text, or any call after 2000 ms, shows text. Example: "A" at 0 ms
        // shows, "A" at 500 drops, and "A" at 1500 shows the fixed text and resets the clock, so
        // "A" at 2200 drops again.
        if (currentTime - lastToastTime < 2000) {
            if (text.equals(lastToastMessage)) {
                View toastView = LayoutInflater.from(mContext).inflate(R.layout.tv_toast, null);
                TextView tv_num = (TextView) toastView.findViewById(R.id.tv_smtv_toast);
                ImageView iv_toast = (ImageView) toastView.findViewById(R.id.iv_smtv_toast);
                tv_num.setText(decodeString(253, 263, 257));
                iv_toast.setBackgroundResource(imageId);
                toast = new Toast(mContext);
                toast.setView(toastView);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                lastToastTime = currentTime;
            } else {
                lastToastTime = currentTime;
                View toastView = LayoutInflater.from(mContext).inflate(R.layout.tv_toast, null);
                TextView tv_num = (TextView) toastView.findViewById(R.id.tv_smtv_toast);
                ImageView iv_toast = (ImageView) toastView.findViewById(R.id.iv_smtv_toast);
                tv_num.setText(text);
                iv_toast.setBackgroundResource(imageId);
                toast = new Toast(mContext);
                toast.setView(toastView);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            lastToastTime = currentTime;
            View toastView = LayoutInflater.from(mContext).inflate(R.layout.tv_toast, null);
            TextView tv_num = (TextView) toastView.findViewById(R.id.tv_smtv_toast);
            ImageView iv_toast = (ImageView) toastView.findViewById(R.id.iv_smtv_toast);
            tv_num.setText(text);
            iv_toast.setBackgroundResource(imageId);
            toast = new Toast(mContext);
            toast.setView(toastView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
        // Every call that shows a toast reaches this line, so the next call compares against this
        // text.
        lastToastMessage = text;
    }

    /**
     * 显示单例盒子提示框
     */
    public static void showSingletonToast(String value, Context mContext, int imageId) {
        if (AppGuard.isTampered(MyApplication.getInstance())){ android.os.Process.killProcess(android.os.Process.myPid()); }
        View toastView;
        // The first call builds the toast and inflates its view with mContext. Later calls reuse
        // the toast's own view, so their mContext is not used for inflation.
        if (toast == null) {
            toast = new Toast(mContext);
            toastView = LayoutInflater.from(mContext).inflate(R.layout.tv_toast, null);
        } else {
            toastView = toast.getView();
        }
        TextView tv_num = (TextView) toastView.findViewById(R.id.tv_smtv_toast);
        ImageView iv_toast = (ImageView) toastView.findViewById(R.id.iv_smtv_toast);
        // Text and image are rewritten on each call before show, so the one Toast object always
        // carries the latest value and image.
        tv_num.setText(value);
        iv_toast.setBackgroundResource(imageId);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 去除字符串前缀
     */
    public static String stripPrefix(String url) {
        try {
            // Only the first occurrence of the five-character table marker counts. The result
            // starts right after it, because cut + 5 skips the marker's length; a marker at index
            // 3 leaves the text from index 8 on.
            int cut = url.indexOf(decodeString(263, 268, 3035));
            if (cut != -1) {
                url = url.substring(cut + 5);
            }
        } catch (Exception e) {
            // A null url makes indexOf throw NullPointerException, which is caught here, so null
            // is returned.
            e.printStackTrace();
        }
        return url;
    }
}
