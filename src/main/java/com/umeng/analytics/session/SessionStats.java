/*
 * Keeps usage counters and a last session time in memory and persists them to the default
 * PreferenceStore. The constructor loads the stored values, the mutators change only the fields,
 * and save writes them back in one apply. restore reads three stored ints into a StatsSnapshot
 * without creating an instance. A separate timestamp is written by saveLastActiveTime, and
 * needsInit and getLastTime read one lazily.
 */
package com.umeng.analytics.session;

import android.content.Context;

public class SessionStats {

    private static short[] encoded = {3494, 3489, 3497, 3500, 3493, 3492, 3487, 3506, 3493, 3505, 3509, 3493, 3507, 3508,
            3507, 3552, 1557, 1560, 1546, 1549, 1574, 1547, 1564, 1544, 1548, 1564, 1546, 1549, 1574, 1546, 1545, 1564,
            1559, 1549, 1574, 1556, 1546, 259, 261, 275, 275, 277, 259, 259, 278, 261, 284, 303, 258, 277, 257, 261,
            277, 259, 260, 1734, 1728, 1750, 1750, 1744, 1734, 1734, 1747, 1728, 1753, 1770, 1735, 1744, 1732, 1728,
            1744, 1734, 1729, 7979, 7980, 7972, 7969, 7976, 7977, 7954, 7999, 7976, 7996, 7992, 7976, 7998, 7993, 7998,
            8045, 9539, 9550, 9564, 9563, 9584, 9565, 9546, 9566, 9562, 9546, 9564, 9563, 9584, 9564, 9567, 9546, 9537,
            9563, 9584, 9538, 9564, 9557, 9560, 9546, 9549, 9574, 9547, 9564, 9544, 9548, 9564, 9546, 9549, 9574, 9549,
            9552, 9556, 9564, 6151, 6145, 6167, 6167, 6161, 6151, 6151, 6162, 6145, 6168, 6187, 6150, 6161, 6149, 6145,
            6161, 6151, 6144, 225, 230, 238, 235, 226, 227, 216, 245, 226, 246, 242, 226, 244, 243, 244, 167, 7288,
            7285, 7271, 7264, 7243, 7270, 7281, 7269, 7265, 7281, 7271, 7264, 7243, 7271, 7268, 7281, 7290, 7264, 7243,
            7289, 7271, 8055, 8058, 8040, 8047, 8004, 8041, 8062, 8042, 8046, 8062, 8040, 8047, 8004, 8047, 8050, 8054,
            8062, 2788, 2795, 2800, 2801, 2806, 2781, 2787, 2785, 2806, 2795, 2804, 2787, 2806, 2791, 2781, 2806, 2795,
            2799, 2791, 3826, 3837, 3814, 3815, 3808, 3787, 3829, 3831, 3808, 3837, 3810, 3829, 3808, 3825, 3787, 3808,
            3837, 3833, 3825, 1879, 1873, 1863, 1863, 1857, 1879, 1879, 1858, 1873, 1864, 1915, 1878, 1857, 1877, 1873,
            1857, 1879, 1872, 890, 893, 885, 880, 889, 888, 835, 878, 889, 877, 873, 889, 879, 872, 879, 828, 6389,
            6392, 6378, 6381, 6342, 6379, 6396, 6376, 6380, 6396, 6378, 6381, 6342, 6378, 6377, 6396, 6391, 6381, 6342,
            6388, 6378, 2085, 2088, 2106, 2109, 2070, 2107, 2092, 2104, 2108, 2092, 2106, 2109, 2070, 2109, 2080, 2084,
            2092, 5406, 5393, 5386, 5387, 5388, 5415, 5401, 5403, 5388, 5393, 5390, 5401, 5388, 5405, 5415, 5388, 5393,
            5397, 5405};

    private final int MAX_DURATION = 1000*60*60;//1小时
    private long startTime = 0;
    /**
     * Cache for needsInit; 0 means the value has not been loaded yet or nothing nonzero is stored.
     */
    private long savedTime = 0;
    public int sessionCount;
    public int eventCount;
    private int duration;
    public long lastSessionTime;
    private Context context;

    private static String KEY_SESSION_COUNT = decode(237, 255, 1828);
    private static String KEY_EVENT_COUNT = decode(255, 271, 796);
    private static String KEY_LAST_TIME = decode(271, 292, 6297);

    private static String KEY_DURATION = decode(292, 309, 2121);
    private static String KEY_START_TIME = decode(309, 328, 5496);

    // rebuilds an obfuscated string from the encoded table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int idx = 0; idx < end - start; idx++) {
            chars[idx] = (char) (encoded[start + idx] ^ key);
        }
        return new String(chars);
    }

    public static com.umeng.analytics.ui.resources.StatsSnapshot restore(Context context) {
        // Reads straight from the store, so counters changed on an instance but not yet saved are
        // not reflected. Absent keys read as 0.
        PreferenceStore state = PreferenceStore.getInstance(context);
        com.umeng.analytics.ui.resources.StatsSnapshot info = new com.umeng.analytics.ui.resources.StatsSnapshot();

        info.setEventCount(state.getInt(decode(0, 16, 3520), 0));
        info.setDuration(state.getInt(decode(16, 37, 1657), 0));
        info.setSessionCount(state.getInt(decode(37, 55, 368), 0));
        return info;
    }

    public SessionStats(Context context) {
        loadState(context);
    }

    private void loadState(Context context) {
        // Only the application context is kept and used later by save and the timestamp methods,
        // while this initial load uses the context passed in.
        this.context = context.getApplicationContext();
        PreferenceStore ps = PreferenceStore.getInstance(context);
        this.sessionCount = ps.getInt(decode(55, 73, 1717), 0);
        this.eventCount = ps.getInt(decode(73, 89, 8013), 0);
        this.duration = ps.getInt(decode(89, 110, 9519), 0);
        this.lastSessionTime = ps.getLong(decode(110, 127, 9529), 0);
    }

    public int getDuration() {
        // Values above 3,600,000 are returned as 3,600,000, so a stored 5,000,000 reads as
        // 3,600,000. Smaller values, including negative ones, pass through unchanged.
        return duration > MAX_DURATION ? MAX_DURATION : duration;
    }

    /**
     * 判断是否为第一次启动应用。
     *
     * @return 当应用第一次使用时返回true，否则返回false。
     */
    public boolean isFirstSession() {
        return lastSessionTime == 0l;
    }

    public void onSessionStart() {
        // lastSessionTime is copied from startTime, so markStartTime must run first; otherwise
        // lastSessionTime stays 0 and isFirstSession keeps returning true.
        sessionCount++;
        lastSessionTime = startTime;
    }

    public void incrementEventCount() {
        eventCount++;
    }

    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    public void updateDuration() {
        // Measures from the last markStartTime; before any such call the base is 0. The long
        // difference is narrowed to int, which wraps once it exceeds Integer.MAX_VALUE (about 24.8
        // days).
        duration = (int) (System.currentTimeMillis() - startTime);
    }

    public void save() {
        // Writes all four in-memory counters in one batch. Nothing changed by the mutators is
        // persisted until this runs.
        PreferenceStore.getInstance(context).edit()
                .putInt(decode(127, 145, 6260), sessionCount)
                .putInt(decode(145, 161, 135), eventCount)
                .putInt(decode(161, 182, 7188), duration)
                .putLong(decode(182, 199, 7963), lastSessionTime).apply();
    }

    public void saveLastActiveTime() {
        PreferenceStore.getInstance(context).edit()
                .putLong(decode(199, 218, 2690), System.currentTimeMillis()).apply();
    }

    public boolean needsInit() {
        // The store is consulted only while savedTime is 0. Once a nonzero value is cached, this
        // instance no longer sees later changes to the stored value.
        if (savedTime == 0) {
            savedTime = PreferenceStore.getInstance(context).getLong(decode(218, 237, 3732), 0);
        }
        return savedTime == 0l;
    }

    public long getLastTime() {
        // Falls back to the current time when no nonzero value is stored.
        return needsInit() ? System.currentTimeMillis() : savedTime;
    }
}
