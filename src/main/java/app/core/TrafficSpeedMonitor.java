package app.core;

import android.net.TrafficStats;

import com.garmerio.video.application.MyApplication;

public class TrafficSpeedMonitor {
    public static long lastRxKb;
    public static long lastSampleTime;

    // Received kilobytes per second since the previous call.
    public static long getRxSpeed() {
        long totalRxKb = TrafficStats.getTotalRxBytes() / 1024;
        long currentTimeMillis = System.currentTimeMillis();
        // Math.max keeps the divisor at 1 ms or more, so it is never zero. The first call after a
        // reset measures against zero, so it returns the whole byte count since boot scaled as a
        // rate. For example, 2048 KB over 500 ms gives 4096 KB/s.
        long speed = ((totalRxKb - lastRxKb) * 1000) / Math.max(currentTimeMillis - lastSampleTime, 1);
        lastSampleTime = currentTimeMillis;
        lastRxKb = totalRxKb;
        return speed;
    }

    /**
     * Clearing both counters makes the next getRxSpeed call return an inflated first reading.
     */
    public static void resetCounters() {
        lastRxKb = 0;
        lastSampleTime = 0;
    }

    // Per-uid statistics report -1 when the device does not support them.
    public static boolean isUidUnsupported() {
        // Looks up this app's own uid.
        return TrafficStats.getUidRxBytes(MyApplication.getInstance().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED;
    }
}
