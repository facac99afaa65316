/*
 * Checks the VIP screen with AppConfig.pathWallet pointed at the local server. It fetches the
 * goods list by GET, binds the one good's name, and its card and shop buttons start CardActivity
 * and ShopActivity. Clicking a good starts BrowserActivity with the reply's ali payment prefix
 * followed by that good's gid.
 */
package com.garmerio.video.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.youzitv.yyds.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adapter.VipAdapter;
import app.core.AppConfig;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void listsGoodsFromServerAndOpensPaymentCardAndShop() throws Exception {
        // pathWallet is a shared static, so its earlier value is kept here and put back in the
        // finally block, leaving it unchanged for other tests even when an assertion fails.
        String walletPath = AppConfig.pathWallet;
        AppConfig.pathWallet = "http://api.test/vip";
        try {
            local.server.enqueue(new MockResponse().setBody("{\"goods\":[{\"gid\":7,\"gmoney\":30,\"gname\":\"月卡\","
                    + "\"obtain\":30}],\"payment\":{\"ali\":\"http://pay.test/?gid=\"}}"));
            VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
            LocalServer.await(() -> activity.recyclerView.getAdapter() != null);
            assertEquals("GET http://api.test/vip HTTP/1.1", local.take().getRequestLine());

            RecyclerView.Adapter<VipAdapter.VipViewHolder> adapter = activity.recyclerView.getAdapter();
            assertEquals(1, adapter.getItemCount());
            VipAdapter.VipViewHolder row = adapter.createViewHolder(activity.recyclerView, 0);
            adapter.bindViewHolder(row, 0);
            assertEquals("月卡", row.titleView.getText().toString());

            activity.findViewById(R.id.vip_btn_card).performClick();
            assertEquals(CardActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            activity.findViewById(R.id.vip_btn_shop).performClick();
            assertEquals(ShopActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            row.root.performClick();
            Intent pay = shadowOf(activity).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("http://pay.test/?gid=7", pay.getStringExtra(BrowserActivity.EXTRA_URL));
        } finally {
            AppConfig.pathWallet = walletPath;
        }
    }
}
