/*
 * Category title strip. setData supplies the types, the selected index and a focusOnSelect flag,
 * then rebinds every row. The item layout is picked once per holder from isVideoStyle. When
 * focusOnSelect is false, binding requests focus on the selected row and clears it on the others.
 * Focusing any row reports its position through onTitleFocus, and a click reports through
 * onTitleClick.
 */
package app.video.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youzitv.yyds.R;
import com.garmerio.video.vod.domain.VodTypeBean;

import java.util.ArrayList;

public class VideoTitleAdapter extends RecyclerView.Adapter<VideoTitleAdapter.TitleViewHolder> {

    public Context context;

    public ArrayList<VodTypeBean> types;

    public int selectedPosition = 0;

    /**
     * While true, which is the default, binding never touches focus; only setData with false hands
     * focus control to onBindViewHolder.
     */
    public boolean focusOnSelect = true;

    public boolean isVideoStyle;

    public TitleListener listener;

    public VideoTitleAdapter(Context ctx, TitleListener listener, boolean videoStyle) {
        this.context = ctx;
        this.listener = listener;
        this.isVideoStyle = videoStyle;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(ArrayList<VodTypeBean> types, int selected, boolean focusOnSelect){
        this.types = types;
        this.selectedPosition = selected;
        this.focusOnSelect = focusOnSelect;
        notifyDataSetChanged();
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (isVideoStyle) {
            view = LayoutInflater.from(context).inflate(R.layout.video_title_item, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.home_title_item, parent, false);
        }
        return new TitleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.titleView.setText(types.get(position).getName());
        // The focus listener is installed after this step, so focus gained here goes to whatever
        // listener the holder already carries, and a new holder has none.
        if (!focusOnSelect) {
            if (position == selectedPosition) {
                holder.itemView.requestFocus();
            } else {
                holder.itemView.clearFocus();
            }
        }
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    listener.onTitleFocus(position);
                }
            }
        });
    }

    public interface TitleListener {
        public void onTitleFocus(int position);
        public void onTitleClick(int position);
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.home_title);
            // Set once per holder, so the click reports whatever getAdapterPosition() returns at click time rather
            // than the bind-time position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has
                    // no current position, so onTitleClick can receive -1.
                    listener.onTitleClick(getAdapterPosition());
                }
            });
        }
    }
}
