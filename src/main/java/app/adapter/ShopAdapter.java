/*
 * Binds a list of ShopBean entries to a RecyclerView. Each row shows a name, the fnumber text with
 * its first regex match removed, and the vnumber text, with fixed suffixes from decodeString
 * appended to the last two. Clicks report the row index to the given OnShopClickListener, and a
 * focused row grows by 5 percent. The constructor ends the process when AppGuard.isTampered
 * returns true, before any field is set.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youzitv.yyds.R;
import com.garmerio.video.domain.ShopBean;

import guard.AppGuard;
import androidx.core.view.ViewCompat;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopViewHolder> {

    private static short[] encodedStrings = {5136, 28900, 23309, 19934, 29735, 24267, 17801};
    public final List<ShopBean> shops;
    public final OnShopClickListener listener;
    public final Activity activity;

    /**
     * Uses the same XOR scheme as MixedAdapter. The calls in onBindViewHolder use index ranges 0
     * to 1, 1 to 3 and 3 to 7, each with its own key, giving pieces of 1, 2 and 4 characters.
     */
    private static String decodeString(int start, int end, int xorKey) {
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (encodedStrings[start + i] ^ xorKey);
        }
        return new String(decoded);
    }

    public ShopAdapter(Activity activity, List<ShopBean> shops, OnShopClickListener listener) {
        // killProcess on the app's own pid ends the process, so the fields are only set when the
        // check returns false.
        if (AppGuard.isTampered(activity)) {
            Process.killProcess(Process.myPid());
        }
        this.shops = shops;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(final ShopViewHolder holder,@SuppressLint("RecyclerView") final int position) {
        holder.nameView.setText(shops.get(position).getFname());
        // replaceFirst treats the one-character piece as a regular expression and removes only its
        // first match, then the two-character piece is appended. A null fnumber throws here.
        holder.integralView.setText((shops.get(position).getFnumber()).replaceFirst(decodeString(0, 1, 5181), "") + decodeString(1, 3, 2315));
        // vnumber is concatenated as it is, so a null object value would print as the text null
        // followed by the four-character piece.
        holder.vipView.setText(shops.get(position).getVnumber() + decodeString(3, 7, 4561));
        // The click reports the position captured when this row was bound, and the lint warning
        // for that is suppressed. Rows must be rebound after inserts or removals for the index to
        // match shops, and listener must be non-null when a row is clicked.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        // Both listeners are replaced on every bind, so a recycled row never keeps a previous
        // row's handlers. Gaining focus animates both axes to 1.05 over 200 ms, and losing it
        // animates them back to 1.0.
        holder.root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ViewCompat.animate(v)
                        .setDuration(200L)
                        .scaleX(hasFocus ? 1.05f : 1.0f)
                        .scaleY(hasFocus ? 1.05f : 1.0f)
                        .start();
            }
        });
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the layout params from shop_adapter and
        // leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.shop_adapter, parent, false);
        return new ShopViewHolder(view);
    }

    public interface OnShopClickListener {
        void onItemClick(int index);
    }

    public static class ShopViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public TextView nameView;
        public TextView integralView;
        public TextView vipView;

        public ShopViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.fen_root);
            nameView = itemView.findViewById(R.id.tv_fen_name);
            integralView = itemView.findViewById(R.id.tv_fen_integral);
            vipView = itemView.findViewById(R.id.tv_fen_vip);
        }
    }
}
