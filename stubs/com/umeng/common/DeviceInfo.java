// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): the device id, here the system's ANDROID_ID.
package com.umeng.common;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfo {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
