// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): the hash used for session ids, here the app's util.crypto.HashUtil.md5Hex.
package com.umeng.common.util;

public final class HashUtil {

    public static String hash(String input) {
        return util.crypto.HashUtil.md5Hex(input);
    }
}
