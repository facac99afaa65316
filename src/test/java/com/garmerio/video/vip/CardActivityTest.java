/*
 * Tests the card-code screen with the VIP local server rule. The first test enqueues an empty JSON
 * reply and then a 500, sends a typed code and then an empty one, and expects an error toast for
 * each while the screen stays open. The second builds a reply holding the success key from the
 * screen's own decode table. It goes from the VIP screen to the card screen through the intent the
 * VIP screen starts, and expects the card screen to finish after starting a single VIP screen.
 */
package com.garmerio.video.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.youzitv.yyds.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import org.json.JSONObject;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void sendsTheCodeAndShowsAnErrorForARefusalAndForANetworkFailure() throws Exception {
        // Replies are served in order: the first click gets {} and the second gets the 500.
        local.server.enqueue(new MockResponse().setBody("{}"));
        local.server.enqueue(new MockResponse().setResponseCode(500));
        CardActivity activity = Robolectric.buildActivity(CardActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.vip_card_et_input)).setText("ABCD-1234");
        activity.findViewById(R.id.vip_card_tv_ok).performClick();
        RecordedRequest sent = local.take();
        assertEquals("POST", sent.getMethod());
        assertTrue(sent.getRequestLine().contains("http://api.test/"));
        // sentText decrypts the first form value, which has to contain the typed code.
        assertTrue(LocalServer.sentText(sent).contains("ABCD-1234"));
        LocalServer.awaitToasts(1);
        assertEquals(R.drawable.toast_err, LocalServer.toastImage());

        // an empty code goes to the server too; a failed request shows the network error
        ((EditText) activity.findViewById(R.id.vip_card_et_input)).setText("");
        activity.findViewById(R.id.vip_card_tv_ok).performClick();
        local.take();
        // awaitToasts counts every toast shown so far, so 2 means the second request has produced
        // its own toast.
        LocalServer.awaitToasts(2);
        assertEquals(R.drawable.toast_err, LocalServer.toastImage());
        assertFalse(LocalServer.toastText().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSuccessfulCardLeavesOneVipPage() throws Exception {
        // decode is called by reflection on the private callbackStrings table with 0, 4 and 7901
        // as they stand; the result is used as the key that holds 200.
        String code = ReflectionHelpers.callStaticMethod(CardActivity.class, "decode",
                ClassParameter.from(short[].class, ReflectionHelpers.getStaticField(CardActivity.class, "callbackStrings")),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 4), ClassParameter.from(int.class, 7901));
        local.server.enqueue(new MockResponse().setBody(new JSONObject().put(code, 200).toString()));
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        vip.findViewById(R.id.vip_btn_card).performClick();
        // Clicking the card button finishes the VIP screen; the intent it started then builds the
        // card screen, so the flow runs as in the app.
        assertTrue(vip.isFinishing());
        CardActivity card = Robolectric.buildActivity(CardActivity.class, shadowOf(vip).getNextStartedActivity()).setup().get();
        card.findViewById(R.id.vip_card_tv_ok).performClick();
        // The reply arrives apart from the test thread, so the test waits until the card screen
        // finishes.
        LocalServer.await(card::isFinishing);
        assertEquals(VipActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        // A null second read shows only one activity was started, so a single VIP page results.
        assertNull(shadowOf(card).getNextStartedActivity());
    }
}
