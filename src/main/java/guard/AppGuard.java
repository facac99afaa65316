/*
 * Checks whether the app runs under a different package or in a debugged, emulated, rooted or
 * hooked environment, and ends its own process if so. verify is the single check; init, check and
 * the other Activity methods only pass their context to it, and isCompromised and isGuardTriggered
 * return isBlocked. Server replies go through decodeResponse, which uses the MD5 of the signing
 * certificate as its key; the other single-string methods all return its result.
 */
package guard;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.garmerio.video.application.MyApplication;
import com.youzitv.yyds.R;

import app.core.CommonUtils;
import app.core.Md5Util;
import app.core.Rc4Cipher;

/**
 * 应用安全：篡改与环境检测、签名密钥、服务器回复解码
 */
public class AppGuard {

    /** 退出框标题的字符串资源 */
    public static int titleKey = R.string.app_name;

    public static void init() {
        verify(MyApplication.getInstance());
    }

    public static void init(Activity activity) {
        verify(activity);
    }

    /** 包名与编译时的包名不同即为被重新打包 */
    public static boolean isTampered(Context context) {
        // R.class.getPackage() is the Java package the resource class was compiled into, so a
        // build with a changed application id fails this check.
        return !context.getPackageName().equals(R.class.getPackage().getName());
    }

    /**
     * || short-circuits, so a later check runs only when the earlier ones found nothing; the
     * context is not used.
     */
    public static boolean isEnvironmentUnsafe(Context context) {
        return EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isEmulator()
                || EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked();
    }

    public static boolean isBlocked(Context context) {
        return isTampered(context) || isEnvironmentUnsafe(context);
    }

    public static boolean isCompromised(Context context) {
        return isBlocked(context);
    }

    public static boolean isGuardTriggered(Context context) {
        return isBlocked(context);
    }

    /** 检测不通过时结束进程 */
    public static void verify(Context context) {
        if (isBlocked(context)) {
            // Killing the app's own pid ends it, so code after verify runs only when the checks
            // pass.
            Process.killProcess(Process.myPid());
        }
    }

    public static void check(Activity activity) {
        verify(activity);
    }

    public static void checkIntegrity(Activity activity) {
        verify(activity);
    }

    public static void ensureSecure(Activity activity) {
        verify(activity);
    }

    public static void checkActivity(Activity activity) {
        verify(activity);
    }

    public static void protect(Activity activity) {
        verify(activity);
    }

    public static void applyGuard(Activity activity) {
        verify(activity);
    }

    /** 应用名与清单中的名称不同即结束进程 */
    public static void checkAppName(String name) {
        Context context = MyApplication.getInstance();
        // Compares against the label loaded from the application info, so the caller must pass the
        // exact displayed app name, including case.
        if (!context.getApplicationInfo().loadLabel(context.getPackageManager()).toString().equals(name)) {
            Process.killProcess(Process.myPid());
        }
    }

    /** 签名密钥：应用签名证书的 MD5，未签名时为空 */
    public static String getSignKey() {
        Context context = MyApplication.getInstance();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                // Only the first certificate is hashed, taken in the hex character form that
                // toCharsString returns.
                return Md5Util.md5(info.signatures[0].toCharsString());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getNoticePrefix() {
        return MyApplication.getInstance().getString(R.string.app_name);
    }

    public static String getTitle(int key) {
        return MyApplication.getInstance().getString(key);
    }

    /**
     * 服务器回复转为 JSON：明文 JSON 原样返回，否则为签名密钥 RC4 加密的十六进制 URL 编码文本
     */
    public static String decodeResponse(String body) {
        if (body == null) {
            return null;
        }
        // Trimming first keeps leading whitespace from hiding a JSON opening brace or bracket.
        String text = body.trim();
        String key = getSignKey();
        // A reply such as [1,2] or {"a":1} is returned as is. Any other text is decrypted with the
        // key from hex and then URL-decoded. When the key is empty, nothing is decrypted.
        if (text.startsWith("{") || text.startsWith("[") || key.isEmpty()) {
            return text;
        }
        return CommonUtils.urlDecode(Rc4Cipher.decryptHex(text, key));
    }

    public static String decode(String body) {
        return decodeResponse(body);
    }

    public static String decrypt(String body) {
        return decodeResponse(body);
    }

    public static String decryptPayload(String body) {
        return decodeResponse(body);
    }

    public static String encrypt(String body) {
        return decodeResponse(body);
    }

    public static String decryptResult(String body) {
        return decodeResponse(body);
    }

    public static String decryptResponse(String body) {
        return decodeResponse(body);
    }

    public static String decodePayload(String body) {
        return decodeResponse(body);
    }
}
