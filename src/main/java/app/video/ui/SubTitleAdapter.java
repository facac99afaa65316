/*
 * Each bind sets the item's text from the string list and installs a fresh click listener. That
 * listener stores the clicked position in selectedPosition and then passes the item's TextView and
 * position to the SubTitleClickListener given at construction. Nothing in the adapter reads
 * selectedPosition back, so what a bind shows depends only on the string at that position.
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

import java.util.List;

/**
 * Filter option strip (sub-category, area, class, year); the adapter records the clicked position
 * but leaves highlighting to the listener, which gets the TextView.
 */
public class SubTitleAdapter extends RecyclerView.Adapter<SubTitleAdapter.SubTitleViewHolder> {

    public Context context;

    public List<String> items;

    public SubTitleClickListener listener;

    /**
     * Starts at 0 by Java default and changes only when an item is clicked.
     */
    public int selectedPosition;

    public SubTitleAdapter(Context context, List<String> items, SubTitleClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public SubTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_screen_sub_title, parent, false);
        return new SubTitleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // items must be non-null; it is stored as given.
        return items.size();
    }

    @Override
    public void onBindViewHolder(SubTitleViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The listener captures the position passed to this bind, so a click reports that value
        // until the holder is bound again.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // listener must be non-null, since it is called without a check.
                listener.onItemClick(holder.titleView, position);
            }
        });
        holder.titleView.setText(items.get(position));
    }

    public interface SubTitleClickListener {
        public void onItemClick(TextView textView, int position);
    }

    public static class SubTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public SubTitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.video_scree_item_title);
        }
    }
}
