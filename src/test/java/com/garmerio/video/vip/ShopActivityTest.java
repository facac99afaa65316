/*
 * Drives the shop screen against a local HTTP server rule, queuing one reply for each of the two
 * requests the screen sends while starting. Each test builds the activity with Robolectric and
 * waits for the list adapter or the empty-list notice. The tests then check the bound card, a
 * purchase request that carries the item's fid, the toast text and icon for accepted and refused
 * purchases, and the account refresh request that follows a successful purchase.
 */
package com.garmerio.video.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youzitv.yyds.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapter.ShopAdapter;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    @Rule
    public final LocalServer local = new LocalServer();

    /**
     * One shop item as the msg payload; its fid f77 is what the purchase request must carry, and
     * its fname is what the bound card must show.
     */
    private static final String ITEMS = "[{\"fid\":\"f77\",\"fname\":\"七天VIP\",\"fnumber\":\"100\",\"vnumber\":\"7\"}]";

    /**
     * Wraps a code and a message into the JSON envelope the screen parses; the message goes
     * through LocalServer.serverMsg before it is placed in the msg field.
     */
    private static MockResponse reply(int code, String msg) {
        return new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"" + LocalServer.serverMsg(msg) + "\"}");
    }

    @Test
    public void listsItemsBuysOneAndRefreshesTheAccount() throws Exception {
        // Both startup requests get the same item list, and both are taken below so that the
        // purchase request is the next one recorded.
        local.server.enqueue(reply(200, ITEMS));
        local.server.enqueue(reply(200, ITEMS));
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        LocalServer.await(() -> activity.recyclerView.getAdapter() != null);
        local.take();
        local.take();
        RecyclerView.Adapter<ShopAdapter.ShopViewHolder> adapter = activity.recyclerView.getAdapter();
        assertEquals(1, adapter.getItemCount());
        ShopAdapter.ShopViewHolder card = adapter.createViewHolder(activity.recyclerView, 0);
        adapter.bindViewHolder(card, 0);
        assertEquals("七天VIP", card.nameView.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fen_Unopened).getVisibility());

        local.server.enqueue(reply(200, "兑换成功"));
        card.root.performClick();
        assertTrue(LocalServer.sentText(local.take()).contains("f77"));
        LocalServer.awaitToasts(1);
        assertEquals("兑换成功", LocalServer.toastText());
        assertEquals(R.drawable.toast_smile, LocalServer.toastImage());
        local.server.enqueue(new MockResponse().setBody("{}"));
        // 购买成功后刷新积分和到期时间
        assertTrue(local.take().getRequestLine().startsWith("POST http://api.test/"));
    }

    @Test
    public void refusedPurchaseShowsTheServerMessage() throws Exception {
        local.server.enqueue(reply(200, ITEMS));
        local.server.enqueue(reply(200, ITEMS));
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        LocalServer.await(() -> local.server.getRequestCount() == 2 && activity.recyclerView.getAdapter() != null);

        // Code 150 instead of 200 marks the refusal, so the screen shows the reply's msg with the
        // toast_shut icon rather than toast_smile.
        local.server.enqueue(reply(150, "积分不足"));
        activity.purchaseItem(0);
        LocalServer.awaitToasts(1);
        assertEquals("积分不足", LocalServer.toastText());
        assertEquals(R.drawable.toast_shut, LocalServer.toastImage());
    }

    @Test
    public void emptyListShowsTheUnopenedNotice() throws Exception {
        local.server.enqueue(reply(200, "[]"));
        local.server.enqueue(reply(200, "[]"));
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        View unopened = activity.findViewById(R.id.fen_Unopened);
        LocalServer.await(() -> unopened.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, unopened.getVisibility());
    }
}
