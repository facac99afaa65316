/*
 * Shows VIP goods in a horizontal list. onCreate wires the card and shop buttons and calls
 * fetchVipGoods. That fetches AppConfig.pathWallet, decodes the body with AppGuard, parses it with
 * Gson into vipMsg and installs a VipAdapter. Clicking a good opens BrowserActivity at a payment
 * address followed by the good's gid, then closes this page. Failed requests, unparsable replies
 * and replies without goods all post message 1, which shows a network-error toast.
 */
package com.garmerio.video.vip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.youzitv.yyds.R;
import com.garmerio.video.activity.BaseActivity;
import com.garmerio.video.domain.VipMsgBean;

import me.jessyan.autosize.internal.CancelAdapt;

import app.adapter.VipAdapter;
import app.core.AppConfig;
import app.core.CommonUtils;
import app.net.HttpClient;
import app.net.callback.StringCallback;
import app.net.model.HttpResponse;
import guard.AppGuard;

/**
 * VIP 页：服务器下发的 VIP 商品列表，点商品进支付页，另有卡密兑换和积分商城入口
 */
public class VipActivity extends BaseActivity implements CancelAdapt {
    public RecyclerView recyclerView;
    /**
     * Last parsed reply, shared by the adapter's click listener and openPayment.
     */
    public VipMsgBean vipMsg;

    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 1 is handled; any other code does nothing.
            if (msg.what == 1) { // 请求网络失败
                CommonUtils.showToast(context, getString(R.string.vip_net_err), R.drawable.toast_err);
            }
        }
    };

    public final void fetchVipGoods() {
        AppGuard.verify(this);
        HttpClient.<String>get(AppConfig.pathWallet).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    // Any exception while decoding or parsing is only logged. vipMsg then keeps
                    // its earlier value, which is null on the first load.
                    vipMsg = new Gson().fromJson(AppGuard.decodeResponse(response.body()), VipMsgBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A reply without a goods list is reported the same way as a network failure.
                if (vipMsg == null || vipMsg.getGoods() == null) {
                    messageHandler.sendEmptyMessage(1);
                    return;
                }
                recyclerView.setAdapter(new VipAdapter(VipActivity.this, vipMsg.getGoods(),
                        new VipAdapter.OnVipClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                // index is the adapter position in vipMsg's goods list; that list
                                // is read again at click time.
                                openPayment(vipMsg.getGoods().get(index));
                            }
                        }));
            }

            @Override
            public void onError(HttpResponse<String> response) {
                messageHandler.sendEmptyMessage(1);
            }
        });
    }

    // 支付页地址：下发的支付地址（支付宝、微信、QQ 中第一个有的）后接商品 id
    public final void openPayment(VipMsgBean.GoodsDTO goods) {
        // Without payment data, or without any non-empty address, the click does nothing.
        VipMsgBean.PaymentDTO payment = vipMsg.getPayment();
        if (payment == null) {
            return;
        }
        // Preference order is ali, then wx, then qq. For example, an empty ali and a non-empty wx
        // picks wx.
        String payUrl = !TextUtils.isEmpty(payment.getAli()) ? payment.getAli()
                : !TextUtils.isEmpty(payment.getWx()) ? payment.getWx() : payment.getQq();
        if (TextUtils.isEmpty(payUrl)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        // The gid is appended directly to the address with nothing in between. For example, gid 12
        // is added as the final characters.
        intent.putExtra(BrowserActivity.EXTRA_URL, payUrl + goods.getGid());
        startActivity(intent);
        // This page closes after opening the payment page. The card button does the same, but the
        // shop button does not.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        // A positive tamper check ends the process before any view is wired.
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        AppGuard.verify(this);
        recyclerView = findViewById(R.id.vip_recycler_view);
        // Horizontal layout, so the goods scroll sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        findViewById(R.id.vip_btn_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CardActivity.class));
                finish();
            }
        });
        findViewById(R.id.vip_btn_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ShopActivity.class));
            }
        });
        // Called last, so recyclerView already has its layout manager when the adapter is set.
        fetchVipGoods();
    }
}
