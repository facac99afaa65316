/*
 * Manages the life cycle of an analytics session, keeping its id and timestamps in the default
 * PreferenceStore and mirroring the current id in SessionCache. onStart uses isSessionExpired to
 * decide whether to reuse the stored id or create a new one. createSession gathers the earlier
 * session's data with buildSessionInfo, which also clears part of the stored data, and only then
 * writes the new id and times. onStart always ends by writing a fresh start time, and onEnd
 * records end times that later expiry checks and summaries read. Session ids come from hashing the
 * time, app key and device id.
 */
package com.umeng.analytics.session;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.ui.resources.Location;
import com.umeng.analytics.ui.resources.SessionInfo;
import com.umeng.analytics.ui.resources.Traffic;
import com.umeng.analytics.ui.resources.UserAgentProvider;
import com.umeng.common.DeviceInfo;
import com.umeng.common.Log;
import com.umeng.common.util.HashUtil;

import java.util.Arrays;
import java.util.List;

public class SessionManager {
    private static short[] encoded = {4552, 4598, 4570, 4573, 4552, 4571, 4573, 4598, 4573, 4544, 4548, 4556, 1964, 1938,
            1960, 1955, 1961, 1938, 1977, 1956, 1952, 1960, 615, 625, 615, 615, 637, 635, 634, 587, 637, 624, 5401,
            5391, 5401, 5401, 5379, 5381, 5380, 5429, 5401, 5406, 5387, 5400, 5406, 5429, 5406, 5379, 5383, 5391, 3039,
            3017, 3039, 3039, 3013, 3011, 3010, 3059, 3017, 3010, 3016, 3059, 3032, 3013, 3009, 3017, 4067, 4085, 4067,
            4067, 4089, 4095, 4094, 4047, 4067, 4068, 4081, 4066, 4068, 4047, 4068, 4089, 4093, 4085, 6078, 6056, 6078,
            6078, 6052, 6050, 6051, 6034, 6056, 6051, 6057, 6034, 6073, 6052, 6048, 6056, 1728, 1750, 1728, 1728, 1754,
            1756, 1757, 1772, 1754, 1751, 5038, 5008, 5052, 5051, 5038, 5053, 5051, 5008, 5051, 5030, 5026, 5034, 7743,
            7681, 7739, 7728, 7738, 7681, 7722, 7735, 7731, 7739, 1113, 1115, 1100, 1105, 1102, 1105, 1100, 1105, 1117,
            1099, 2496, 2558, 2514, 2517, 2496, 2515, 2517, 2558, 2517, 2504, 2508, 2500, 466, 492, 470, 477, 471, 492,
            455, 474, 478, 470, 7096, 7066, 7063, 7062, 7065, 7068, 7062, 7070, 7092, 7058, 7056, 7067, 7041, 7325,
            7324, 7328, 7319, 7297, 7303, 7327, 7319, 7378, 7313, 7315, 7326, 7326, 7319, 7318, 7378, 7312, 7319, 7316,
            7325, 7296, 7319, 7378, 7325, 7324, 7330, 7315, 7303, 7297, 7319, 2079, 2057, 2079, 2079, 2053, 2051, 2050,
            2099, 2053, 2056, 8333, 8347, 8333, 8333, 8343, 8337, 8336, 8353, 8333, 8330, 8351, 8332, 8330, 8353, 8330,
            8343, 8339, 8347, 504, 494, 504, 504, 482, 484, 485, 468, 494, 485, 495, 468, 511, 482, 486, 494, 6412,
            6461, 6461, 6438, 6440, 6452, 6509, 6436, 6462, 6509, 6435, 6456, 6433, 6433, 6509, 6434, 6463, 6509, 6440,
            6432, 6461, 6457, 6452, 6497, 6509, 6429, 6433, 6440, 6444, 6462, 6440, 6509, 6446, 6437, 6440, 6446, 6438,
            6509, 6412, 6435, 6441, 6463, 6434, 6436, 6441, 6400, 6444, 6435, 6436, 6443, 6440, 6462, 6457, 6499, 6453,
            6432, 6433, 6059, 6025, 6020, 6021, 6026, 6031, 6021, 6029, 6055, 6017, 6019, 6024, 6034, 2708, 2739, 2726,
            2741, 2739, 2791, 2729, 2722, 2736, 2791, 2740, 2722, 2740, 2740, 2734, 2728, 2729, 2813, 2791, 9301, 9283,
            9301, 9301, 9295, 9289, 9288, 9337, 9295, 9282, 3372, 3345, 3357, 3340, 3335, 3341, 3401, 3338, 3356, 3355,
            3355, 3340, 3335, 3357, 3401, 3354, 3340, 3354, 3354, 3328, 3334, 3335, 3411, 3401, 9807, 9841, 9821, 9818,
            9807, 9820, 9818, 9841, 9818, 9799, 9795, 9803, 1339, 1285, 1343, 1332, 1342, 1285, 1326, 1331, 1335, 1343,
            6894, 6864, 6908, 6907, 6894, 6909, 6907, 6864, 6907, 6886, 6882, 6890, 8778, 8808, 8805, 8804, 8811, 8814,
            8804, 8812, 8774, 8800, 8802, 8809, 8819, 5299, 5298, 5260, 5309, 5289, 5295, 5305, 5372, 5311, 5309, 5296,
            5296, 5305, 5304, 5372, 5310, 5305, 5306, 5299, 5294, 5305, 5372, 5299, 5298, 5262, 5305, 5295, 5289, 5297,
            5305, 8671, 8673, 8667, 8656, 8666, 8673, 8650, 8663, 8659, 8667, 9351, 9361, 9351, 9351, 9373, 9371, 9370,
            9387, 9361, 9370, 9360, 9387, 9344, 9373, 9369, 9361, 9955, 9973, 9955, 9955, 9977, 9983, 9982, 9935, 9955,
            9956, 9969, 9954, 9956, 9935, 9956, 9977, 9981, 9973, 2926, 2936, 2926, 2926, 2932, 2930, 2931, 2882, 2936,
            2931, 2937, 2882, 2921, 2932, 2928, 2936, 3426, 3444, 3426, 3426, 3448, 3454, 3455, 3406, 3448, 3445, 8675,
            8673, 8694, 8683, 8692, 8683, 8694, 8683, 8679, 8689};
    private final String TAG_START = decode(0, 12, 4521);
    private final String TAG_PREFIX = decode(12, 22, 1997);
    private static String SESSION_KEY = decode(477, 495, 9872);
    private static String START_KEY = decode(495, 511, 2845);
    private static String TAG = decode(511, 521, 3345);
    private static String TAG_END = decode(521, 531, 8578);

    public SessionManager() {
    }

    // rebuilds an obfuscated string from the encoded table
    private static String decode(int start, int end, int key) {
        // Same scheme as PreferenceStore.decode: end minus start characters, each one a table
        // entry XORed with key, so decode(0, 12, k) gives twelve characters.
        char[] chars = new char[end - start];
        for (int idx = 0; idx < end - start; idx++) {
            chars[idx] = (char) (encoded[start + idx] ^ key);
        }
        return new String(chars);
    }

    private String createSession(Context context, PreferenceStore state) {
        SessionCache cache = SessionCache.getInstance(context);
        // generateSessionId throws RuntimeException when no app key is configured, and in that
        // case nothing is cached or stored.
        String sessionId = generateSessionId(context);
        cache.setSessionId(sessionId);
        // buildSessionInfo runs after the new id is cached but before any new value reaches the
        // store, so it reads the values left from before this call. It returns null when no id is
        // stored, and that null is cached as is.
        SessionInfo sessionInfo = buildSessionInfo(context);
        cache.setSessionInfo(sessionInfo);
        PreferenceStore.PrefsEditor editor = state.edit();
        editor.putString(decode(22, 32, 532), sessionId);
        // The id, the current time and a zero are written in one batch. apply updates the
        // in-memory map at once, so later reads in the same process see them.
        long now = System.currentTimeMillis();
        editor.putLong(decode(32, 50, 5482), now);
        editor.putLong(decode(50, 66, 2988), 0);
        editor.apply();
        return sessionId;
    }

    private void clearSessionData(PreferenceStore state) {
        // Removes five stored values and overwrites a sixth with an empty string rather than
        // removing it; all of these changes land in one apply.
        PreferenceStore.PrefsEditor editor = state.edit();
        editor.remove(decode(66, 84, 3984));
        editor.remove(decode(84, 100, 6093));
        editor.remove(decode(100, 110, 1715));
        editor.remove(decode(110, 122, 5071));
        editor.remove(decode(122, 132, 7774));
        editor.putString(decode(132, 142, 1080), "");
        editor.apply();
    }

    private boolean isSessionExpired(PreferenceStore state) {
        // Missing values read as 0. The session continues while the stored start time is nonzero
        // and less than kContinueSessionMillis old. Otherwise it counts as expired once more than
        // kContinueSessionMillis have passed since the stored close time. On a first run both
        // values are 0, so now minus 0 exceeds the limit and a new session is created.
        long start = state.getLong(decode(142, 154, 2465), 0);
        long close = state.getLong(decode(154, 164, 435), 0);
        long now = System.currentTimeMillis();
        if (start != 0 && now - start < AnalyticsConfig.kContinueSessionMillis) {
            Log.warn(decode(164, 177, 7157), decode(177, 207, 7410));
            return false;
        }
        return now - close > AnalyticsConfig.kContinueSessionMillis;
    }

    public SessionInfo buildSessionInfo(Context context) {
        // Summarises the stored session and then clears part of its stored data, so this is not a
        // read-only getter. It returns null when no id is stored, before anything is cleared.
        PreferenceStore state = PreferenceStore.getInstance(context);
        String sessionId = state.getString(decode(207, 217, 2156), null);
        if (sessionId == null) {
            return null;
        }
        long startTime = state.getLong(decode(217, 235, 8446), 0);
        long endTime = state.getLong(decode(235, 251, 395), 0);
        long duration = 0l;
        // Duration is computed only when an end time exists, and it is forced to 0 when its
        // magnitude exceeds 86,400,000 ms (one day). For start 1,000 and end 61,000 it is 60,000,
        // while an end of 0 leaves it 0 even if a start exists.
        if (endTime != 0) {
            duration = endTime - startTime;
            duration = Math.abs(duration) > 1000 * 60 * 60 * 24 ? 0 : duration;
        }
        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.setId(sessionId);
        sessionInfo.setStartTime(startTime);
        sessionInfo.setEndTime(endTime);
        sessionInfo.setDuration(duration);
        // The first two entries of the location array are used as the coordinates, with the
        // current time as the time of the fix.
        double[] cord = AnalyticsConfig.getLocation();
        if (cord != null) {
            Location location = new Location(cord[0],
                    cord[1], System.currentTimeMillis());
            if (sessionInfo.isSetLocations()) {
                sessionInfo.addToLocations(location);
            } else {
                // Arrays.asList gives a fixed-size one-element list here.
                List<Location> locations = Arrays.asList(location);
                sessionInfo.setLocations(locations);
            }
        }
        // TrafficMonitor returns null when no earlier reading is stored or on any failure, so
        // traffic is attached only once it has a previous sample to compare against.
        Traffic ti = TrafficMonitor.getTrafficData(context);
        if (ti != null) {
            sessionInfo.setTraffic(ti);
        }
        List<UserAgentProvider> agents = SessionStore.load(state);
        if (agents != null && agents.size() > 0) {
            sessionInfo.setUserAgentProviders(agents);
        }
        // Clearing runs last, after every stored value above has been read.
        clearSessionData(state);
        return sessionInfo;
    }

    public String generateSessionId(Context context) {
        // The hash input is the plain concatenation of the millisecond timestamp, the app key and
        // the device id, and a null device id is concatenated as the text null. The app key check
        // comes after both lookups, so those lookups run even when the method then throws.
        String deviceId = DeviceInfo.getDeviceId(context);
        String appkey = AnalyticsConfig.getAppkey(context);
        long timestamp = System.currentTimeMillis();
        if (appkey == null) {
            throw new RuntimeException(
                    decode(251, 308, 6477));
        }
        return HashUtil.hash(timestamp + appkey + deviceId);
    }

    public void onStart(Context context) {
        PreferenceStore prefStore = PreferenceStore.getInstance(context);
        if (prefStore == null) {
            return;
        }
        // On expiry, createSession writes a new id. Otherwise the stored id is only copied into
        // SessionCache, and it is null if none was ever stored.
        if (isSessionExpired(prefStore)) {
            String sessionId = createSession(context, prefStore);
            Log.info(decode(308, 321, 6118), decode(321, 340, 2759) + sessionId);
        } else {
            String sessionId = prefStore.getString(decode(340, 350, 9254), null);
            SessionCache.getInstance(context).setSessionId(sessionId);
            Log.info(decode(308, 321, 6118), decode(350, 374, 3433) + sessionId);
        }
        // Runs on both paths: once the session id is settled, a new start time and a reset zero
        // value are written.
        PreferenceStore.PrefsEditor editor = prefStore.edit();
        long now = System.currentTimeMillis();
        editor.putLong(decode(374, 386, 9774), now);
        editor.putLong(decode(386, 396, 1370), 0);
        editor.apply();
    }

    public void onEnd(Context context) {
        PreferenceStore state = PreferenceStore.getInstance(context);
        if (state == null) {
            return;
        }
        // With no recorded start time and ACTIVITY_DURATION_OPEN set, the call only logs a warning
        // and leaves the store untouched. With the flag off, it goes on to record the end anyway.
        long startTime = state.getLong(decode(396, 408, 6799), 0);
        if (startTime == 0 && AnalyticsConfig.ACTIVITY_DURATION_OPEN) {
            Log.warn(decode(408, 421, 8711),
                    decode(421, 451, 5340));
            return;
        }
        long endTime = System.currentTimeMillis();
        PreferenceStore.PrefsEditor editor = state.edit();
        // Zeroes the same start key read above. With the flag set, a second onEnd without an
        // onStart in between therefore takes the early return. The end time goes to two separate
        // keys.
        editor.putLong(decode(396, 408, 6799), 0);
        editor.putLong(decode(451, 461, 8638), endTime);
        editor.putLong(decode(461, 477, 9460), endTime);
        editor.apply();
    }
}
