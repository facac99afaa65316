/*
 * Provides time helpers. timestampSeconds returns the current epoch time in seconds as a string
 * after an environment check. formatTimestamp renders a seconds string with a date pattern, using
 * a fixed default pattern when none is given.
 */
package app.core;

import android.annotation.SuppressLint;

import com.garmerio.video.application.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import guard.AppGuard;

public class TimeUtils {
    private static short[] encodedChars = { 7738,7688,7698,7706,7764,7720,7699,7706,7701,7708,7699,7706,7698,6349,6358,6351,6351,4299,4299,4299,4299,4255,4351,4351,4255,4310,4310,4242,4346,4346,4232,4319,4319,4232,4289,4289,8971,8971,8971};
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * 获取时间戳
     */
    public static String timestampSeconds() {
        if (AppGuard.isEnvironmentUnsafe(MyApplication.getInstance())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // Epoch milliseconds do not depend on the calendar's time zone. Dividing by 1000
        // truncates, so 1700000000999 ms becomes "1700000000".
        return String.valueOf(Calendar.getInstance(TimeZone.getTimeZone(decode(0,13,0x1e7b))).getTimeInMillis() / 1000);
    }

    /**
     * 格式化时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimestamp(String timestamp, String pattern) {
        // Null, empty, or one fixed sentinel value all yield an empty string instead of a parse
        // attempt.
        if (timestamp == null || timestamp.isEmpty() || timestamp.equals(decode(13,17,0x18a3))){
            return "";
        }
        if (pattern == null || pattern.isEmpty()){
            pattern = decode(17,36,0x10b2);
        }
        // SimpleDateFormat formats in the device's default zone and locale. An invalid pattern
        // throws IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // The timestamp followed by a fixed suffix is parsed as the millisecond value for Date.
        // Non-numeric input throws NumberFormatException.
        Date date = new Date(Long.parseLong(timestamp+decode(36,39,0x233b)));
        return format.format(date);
    }
}
