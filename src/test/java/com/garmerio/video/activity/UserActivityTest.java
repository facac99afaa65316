/*
 * Tests the login screen with the VIP-package local server rule, which points the VIP requests at
 * a test host. A login click sends an encrypted form whose first value, once decrypted by the
 * rule's helper, holds both name and password. An empty JSON reply shows an error toast and keeps
 * the screen open, and a 500 reply shows the network error text.
 */
package com.garmerio.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garmerio.video.vip.LocalServer;
import com.youzitv.yyds.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void loginSendsNameAndPasswordAndARefusalShowsAnErrorAndStaysOpen() throws Exception {
        // An empty JSON object stands for a refusal here.
        local.server.enqueue(new MockResponse().setBody("{}"));
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_et_name)).setText("alice");
        ((EditText) activity.findViewById(R.id.user_et_pass)).setText("secret9");
        activity.findViewById(R.id.user_btn_login).performClick();

        RecordedRequest sent = local.take();
        assertTrue(sent.getRequestLine().startsWith("POST http://api.test/"));
        // sentText decrypts only the first form value, so both the name and the password are
        // expected inside that one value.
        String text = LocalServer.sentText(sent);
        assertTrue(text.contains("alice") && text.contains("secret9"));
        LocalServer.awaitToasts(1);
        // The toast's image resource tells error from success without reading its text.
        assertEquals(R.drawable.toast_err, LocalServer.toastImage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void networkFailureShowsTheNetworkError() throws Exception {
        local.server.enqueue(new MockResponse().setResponseCode(500));
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        // No name or password is entered; the 500 reply alone decides the toast.
        activity.findViewById(R.id.user_btn_login).performClick();
        LocalServer.awaitToasts(1);
        assertEquals(activity.getString(R.string.vip_net_err), LocalServer.toastText());
    }
}
