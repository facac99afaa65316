/*
 * Binds VipMsgBean goods to a RecyclerView. Each row shows the name, a message line and a price,
 * and a click reports the row index to the OnVipClickListener. The message and price texts change
 * when obtain is 9999 or gmoney is 0. The constructor ends the process when AppGuard.isTampered
 * returns true.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youzitv.yyds.R;
import com.garmerio.video.domain.VipMsgBean;

import guard.AppGuard;

import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.VipViewHolder> {

    private static short[] encodedStrings = {6715, 6704, 6700, 6776};
    public List<VipMsgBean.GoodsDTO> goods;
    public OnVipClickListener listener;
    public Activity activity;

    /**
     * Uses the same XOR scheme as the other adapters. The only call reads all four entries and
     * uses the result as the format pattern for the gmoney / obtain figure.
     */
    private static String decodeString(int start, int end, int xorKey) {
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (encodedStrings[start + i] ^ xorKey);
        }
        return new String(decoded);
    }

    public VipAdapter(Activity activity, List<VipMsgBean.GoodsDTO> goods, OnVipClickListener listener) {
        if (AppGuard.isTampered(activity)) {
            Process.killProcess(Process.myPid());
        }
        this.goods = goods;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(final VipViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        holder.titleView.setText(goods.get(position).getGname());
        // The + chain binds tighter than ?:, so the whole concatenation is the else branch. An
        // obtain of 9999 shows tv_title_name_20 alone. Otherwise gmoney / obtain is formatted
        // between tv_title_name_209 and tv_title_name_210; for example, gmoney 30 and obtain 3
        // pass 10 to the format.
        holder.messageView.setText(
                (goods.get(position).getObtain() == 9999) ? activity.getString(R.string.tv_title_name_20) :
                        activity.getString(R.string.tv_title_name_209) +
                                String.format(decodeString(0, 4, 6686), (goods.get(position).getGmoney() / goods.get(position).getObtain())) +
                                activity.getString(R.string.tv_title_name_210)
        );
        // A gmoney of 0 shows tv_title_name_214 instead of a price. Any other value is printed
        // with tv_title_name_210 after it, the same suffix the message line ends with.
        holder.priceView.setText(
                (goods.get(position).getGmoney() == 0f) ? activity.getString(R.string.tv_title_name_214) :
                        (goods.get(position).getGmoney() + activity.getString(R.string.tv_title_name_210))
        );
        // position is the one captured at bind time, so rows must be rebound after inserts or
        // removals for the index to match goods. listener must be non-null when a row is clicked.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public VipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false keeps vip_adapter's layout params while RecyclerView attaches the
        // view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.vip_adapter, parent, false);
        return new VipViewHolder(view);
    }

    public interface OnVipClickListener {
        void onItemClick(int index);
    }

    public static class VipViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public TextView priceView;
        public TextView titleView;
        public TextView messageView;

        public VipViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.vip_root);
            priceView = itemView.findViewById(R.id.vip_tv_price);
            titleView = itemView.findViewById(R.id.vip_tv_title);
            messageView = itemView.findViewById(R.id.vip_tv_message);
        }
    }
}
