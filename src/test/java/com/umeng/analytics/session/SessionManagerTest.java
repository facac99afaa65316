/*
 * Robolectric tests of session tracking and traffic readings. The Counters shadow replaces the
 * platform's per-uid traffic counters with two static fields that the test sets. The session test
 * drives onStart and onEnd against the shared SessionCache and sets
 * AnalyticsConfig.kContinueSessionMillis to -1 to force a new session. That field is static, so
 * @After puts back the value saved when the test object was built.
 */
package com.umeng.analytics.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.TrafficStats;
import android.os.Bundle;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.ui.resources.Traffic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SessionManagerTest.Counters.class)
public class SessionManagerTest {

    /** This app's traffic counters, set by the test. */
    @Implements(TrafficStats.class)
    public static class Counters {
        /**
         * Static, so the test sets them directly; every TrafficStats call in the run sees them,
         * and nothing resets them between tests.
         */
        static long rx;
        static long tx;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return rx;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return tx;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final long window = AnalyticsConfig.kContinueSessionMillis;

    @After
    public void restoreWindow() {
        AnalyticsConfig.kContinueSessionMillis = window;
    }

    @Test
    public void sessionGoesOnInsideTheWindowAndIsReportedAfterIt() throws Exception {
        Bundle metaData = new Bundle();
        // The appkey is read from the application's manifest metadata; a new session cannot start
        // without it.
        metaData.putString("UMENG_APPKEY", "test-appkey");
        app.getApplicationInfo().metaData = metaData;
        SessionManager manager = new SessionManager();
        SessionCache cache = SessionCache.getInstance(app);

        manager.onStart(app);
        // The first start creates a session id but records no finished session yet.
        String first = cache.getSessionId();
        assertNotNull(first);
        assertNull(cache.getSessionInfo());
        manager.onEnd(app);
        manager.onStart(app);
        // Restarting inside the window keeps the same session id.
        assertEquals(first, cache.getSessionId());

        manager.onEnd(app);
        // A short sleep makes some time pass since onEnd; a window of -1 means any gap is over it.
        Thread.sleep(5);
        AnalyticsConfig.kContinueSessionMillis = -1;
        manager.onStart(app);
        // A new id is issued, and the previous session is kept as session info under the first id.
        assertNotEquals(first, cache.getSessionId());
        assertEquals(first, cache.getSessionInfo().getId());
    }

    @Test
    public void newSessionNeedsAnAppkey() {
        // With no metadata there is no appkey, so onStart must throw.
        app.getApplicationInfo().metaData = null;
        try {
            new SessionManager().onStart(app);
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void trafficIsTheGrowthSinceThePreviousReading() {
        Counters.rx = 1000;
        Counters.tx = 3000;
        // The first reading has no earlier reading to compare with, so it returns null.
        assertNull(TrafficMonitor.getTrafficData(app));
        Counters.rx = 5000;
        Counters.tx = 3500;
        Traffic traffic = TrafficMonitor.getTrafficData(app);
        // 5000 - 1000 = 4000 received and 3500 - 3000 = 500 sent.
        assertEquals(4000, traffic.getReceived());
        assertEquals(500, traffic.getSent());
        // Counters that went back (a reboot) give nothing.
        Counters.rx = 10;
        // rx falls from 5000 to 10 while tx stays at 3500, and that alone gives null.
        assertNull(TrafficMonitor.getTrafficData(app));
    }
}
