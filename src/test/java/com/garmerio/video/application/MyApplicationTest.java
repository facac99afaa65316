/*
 * Robolectric creates the manifest's Application before the test runs. This checks that its
 * start-up left the singleton set, Hawk storage working, the image loader initialised, one shared
 * OkHttp client, a non-empty storage path and the process not killed.
 */
package com.garmerio.video.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import app.core.HttpManager;
import app.net.HttpClient;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startUpMakesHawkImageLoaderAndHttpClientUsable() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        Hawk.put("start_test", 7);
        // Reading back with a default of 0 shows that the stored 7 is returned rather than the
        // default.
        assertEquals(7, (int) Hawk.get("start_test", 0));
        assertTrue(ImageLoader.getInstance().isInited());
        // assertSame checks that both holders point to the same client object, not just equal
        // ones.
        assertSame(HttpManager.client, HttpClient.getInstance().getOkHttpClient());
        assertTrue(MyApplication.storageDir.length() > 0);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
