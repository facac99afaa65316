// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): its log helper, over android.util.Log.
package com.umeng.common;

public final class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void info(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
