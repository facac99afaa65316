/*
 * Lists part titles from VodUrl entries and keeps one highlighted position. On bind, the row at
 * selectedPosition gets them_color1 and every other row is white. A click repaints directly
 * without a rebind: the previous selectedView is whitened, the clicked one is coloured, then
 * selectedPosition is updated and the listener is notified. Focusing an item smooth-scrolls toward
 * a neighbour. setData replaces the list and the selection; refreshSelection only moves the
 * selection. Both then rebind everything.
 */
package app.video.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youzitv.yyds.R;
import com.garmerio.video.vod.domain.VodUrl;

import java.util.List;

import guard.AppGuard;

public class VideoPartAdapter extends RecyclerView.Adapter<VideoPartAdapter.PartViewHolder> {

    public int selectedPosition = 0;

    public List<VodUrl> urls;

    /**
     * The last TextView painted as selected, either during a bind or a click; the click handler
     * uses it to un-highlight the old choice without a full rebind.
     */
    public TextView selectedView = null;

    public Activity activity;

    public PartSelectListener listener;

    public VideoPartAdapter(Activity act, PartSelectListener listener) {
        this.activity = act;
        this.listener = listener;
        AppGuard.init(act);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<VodUrl> urls, int selectedPosition) {
        this.urls = urls;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshSelection(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public PartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.video_detail_item_part, parent, false);
        return new PartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PartViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Only reached when urls is non-null, because getItemCount reports 0 for null.
        holder.titleView.setText(urls.get(position).getTitle());
        if (position == selectedPosition) {
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.them_color1));
            selectedView = holder.titleView;
        } else {
            holder.titleView.setTextColor(Color.WHITE);
        }
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // scroll towards a neighbour so the focused item stays away from the visible edge
                    RecyclerView rv = (RecyclerView) v.getParent();
                    LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                    int p = lm.getPosition(v);
                    // Example: with rows 10 to 20 visible the midpoint is 15, so focusing 12
                    // scrolls to 11 and focusing 17 scrolls to 18; focusing 0 stays at 0.
                    if (p < (lm.findFirstVisibleItemPosition() + lm.findLastVisibleItemPosition()) / 2) {
                        if (p > 0) {
                            p = p - 1;
                        }
                    } else {
                        p = p + 1;
                    }
                    rv.smoothScrollToPosition(p);
                }
            }
        });
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the clicked row is already the selected one, it is not whitened first,
                // because it is coloured again right below.
                if (selectedView != null && selectedPosition != position) {
                    selectedView.setTextColor(Color.WHITE);
                }
                holder.titleView.setTextColor(activity.getResources().getColor(R.color.them_color1));
                selectedView = holder.titleView;
                selectedPosition = position;
                // listener must be non-null; it is told only after the local highlight and
                // selectedPosition are updated.
                listener.onPartSelect(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, which is the state before setData, shows no rows.
        return urls == null ? 0 : urls.size();
    }

    public interface PartSelectListener {
        public void onPartSelect(int position);
    }

    public class PartViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public PartViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.list_item);
        }
    }
}
