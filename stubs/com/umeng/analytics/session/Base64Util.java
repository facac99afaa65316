// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): Base64 of stored bytes, over android.util.Base64.
package com.umeng.analytics.session;

import android.util.Base64;

public final class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
