/*
 * Static checks of the running device and process, each returning true on the first sign it finds.
 * AppGuard.isEnvironmentUnsafe combines the four main checks, and every other method here returns
 * one of those four.
 */
package guard;

import android.os.Build;
import android.os.Debug;

import java.io.File;

/**
 * 运行环境检测：调试器、模拟器、Root、Hook 框架
 */
public class EnvironmentChecker {

    /**
     * Fixed locations of an su binary; the existence of any one of them counts as root.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    /**
     * Class names looked up by isHooked; only their presence matters.
     */
    private static final String[] HOOK_CLASSES = {"de.robv.android.xposed.XposedBridge",
            "de.robv.android.xposed.XposedHelpers", "com.saurik.substrate.MS"};

    /** 是否连接了调试器 */
    public static boolean isDebuggerAttached() {
        // waitingForDebugger also covers the moment before a debugger has finished attaching.
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    /** 是否运行在模拟器上 */
    public static boolean isEmulator() {
        // Matches build properties typical of emulator images. Any single match is enough, except
        // that the brand and device pair counts only when both start with generic.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /** 是否已 Root */
    public static boolean isRooted() {
        // Build.TAGS can be null, hence the null check. test-keys means the system image was
        // signed with test keys rather than release keys.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** 是否加载了 Hook 框架 */
    public static boolean isHooked() {
        for (String name : HOOK_CLASSES) {
            try {
                // Passing false loads the class without running its static initializers.
                // LinkageError is caught as well, so a class that fails to link counts as absent.
                // The lookup uses the system class loader.
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                return true;
            } catch (ClassNotFoundException | LinkageError ignored) {
            }
        }
        // Also scans the current thread's stack for frames whose class names carry those
        // frameworks' package prefixes.
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (element.getClassName().startsWith("de.robv.android.xposed")
                    || element.getClassName().startsWith("com.saurik.substrate")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDebugging() {
        return isDebuggerAttached();
    }

    public static boolean isDebugged() {
        return isDebuggerAttached();
    }

    public static boolean detectsDebugging() {
        return isDebuggerAttached();
    }

    public static boolean isEmulated() {
        return isEmulator();
    }

    public static boolean detectsEmulator() {
        return isEmulator();
    }

    public static boolean detectsRoot() {
        return isRooted();
    }

    public static boolean isHookDetected() {
        return isHooked();
    }

    public static boolean detectsHook() {
        return isHooked();
    }

    public static boolean isXposed() {
        return isHooked();
    }

    public static boolean failsDeviceCheck() {
        return isEmulator();
    }

    public static boolean failsRuntimeCheck() {
        return isDebuggerAttached();
    }

    public static boolean failsSystemCheck() {
        return isRooted();
    }

    public static boolean failsProcessCheck() {
        return isHooked();
    }
}
