// Stand-in for Umeng analytics internals (an analytics service, not rebuilt): its settings. The appkey is the manifest's
// UMENG_APPKEY meta-data; no location is known.
package com.umeng.analytics;

import android.content.Context;
import android.os.Bundle;

public final class AnalyticsConfig {

    /** A session closed less than this long ago goes on when the app comes back. */
    public static long kContinueSessionMillis = 30000L;

    /** Activity durations are counted, so an onEnd without an open session is ignored. */
    public static boolean ACTIVITY_DURATION_OPEN = true;

    public static String getAppkey(Context context) {
        Bundle metaData = context.getApplicationInfo().metaData;
        return metaData == null ? null : metaData.getString("UMENG_APPKEY");
    }

    public static double[] getLocation() {
        return null;
    }
}
