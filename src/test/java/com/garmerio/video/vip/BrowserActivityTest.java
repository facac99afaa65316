/*
 * Starts the browser screen with a payment URL in its EXTRA_URL extra and checks that the WebView
 * loaded it. It also checks that another link is left to the WebView without starting an activity,
 * and that Back opens the VIP screen and finishes.
 */
package com.garmerio.video.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.youzitv.yyds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void loadsPaymentUrlFollowsOtherLinksAndBackReturnsToVipPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_URL, "http://pay.test/?gid=7");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.browser);
        assertEquals("http://pay.test/?gid=7", shadowOf(web).getLastLoadedUrl());

        // false means the WebView loads the link itself; the null next activity shows no other
        // screen was opened for it.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://pay.test/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back goes to the VIP screen as a new activity and finishes this one.
        activity.onBackPressed();
        assertEquals(VipActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
