/*
 * Shows the source names of a list of VideoList entries and keeps one row highlighted as the
 * selection. The selection is held as selectedIndex, and selectedView points at the TextView last
 * drawn or clicked as selected, so the old highlight can be reset directly without a rebind. A
 * click moves the selection and calls onItemClick, while gaining focus only calls onItemFocus.
 * setVideoList and select change the selection from outside.
 */
package app.video.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youzitv.yyds.R;
import com.garmerio.video.vod.domain.VideoList;

import java.util.List;

import guard.AppGuard;

public class SourceAdapter extends RecyclerView.Adapter<SourceAdapter.SourceViewHolder> {
   public Activity activity;
   public List<VideoList> videos;
   public TextView selectedView = null;
   /**
    * -1 means nothing is highlighted until setVideoList or a click sets an index.
    */
   public int selectedIndex = -1;
   public SourceListener listener;

   public SourceAdapter(Activity activity) {
      AppGuard.verify(activity);
      this.activity = activity;
   }

   @Override
   public void onBindViewHolder(SourceAdapter.SourceViewHolder holder, @SuppressLint("RecyclerView") int position) {
      holder.titleView.setText(this.videos.get(position).getShow());
      if (this.selectedIndex == position) {
         holder.titleView.setBackgroundResource(R.drawable.bg_selected);
         // Black text on the selected background; the other rows are white.
         holder.titleView.setTextColor(Color.BLACK);
         // Recorded so that a later click or select can reset this view's colours directly.
         this.selectedView = holder.titleView;
      } else {
         holder.titleView.setBackgroundResource(R.drawable.hot_text_view);
         holder.titleView.setTextColor(Color.WHITE);
      }

      holder.titleView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Only a different previous row is reset; clicking the selected row again keeps its
            // highlight and still calls onItemClick.
            if (SourceAdapter.this.selectedView != null && SourceAdapter.this.selectedIndex != position) {
               SourceAdapter.this.selectedView.setBackgroundResource(R.drawable.hot_text_view);
               SourceAdapter.this.selectedView.setTextColor(Color.WHITE);
            }

            holder.titleView.setBackgroundResource(R.drawable.bg_selected);
            holder.titleView.setTextColor(Color.BLACK);
            // setListener must have been called before the first click or focus.
            SourceAdapter.this.listener.onItemClick(position);
            SourceAdapter.this.selectedView = holder.titleView;
            SourceAdapter.this.selectedIndex = position;
         }
      });
      holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
               // Focus reports the row without changing the highlight.
               SourceAdapter.this.listener.onItemFocus(position);
            }

         }
      });
   }

   @Override
   public SourceAdapter.SourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.activity).inflate(R.layout.source_adapter, parent, false);
      return new SourceAdapter.SourceViewHolder(view);
   }

   @SuppressLint("NotifyDataSetChanged")
   public void setVideoList(List<VideoList> videos, int selectedIndex) {
      this.videos = videos;
      // Keeps any index below size; larger indexes fall back to 0. videos must be non-null.
      if (videos.size() > selectedIndex) {
         // Example with 3 items: index 2 is kept, 3 or 5 become 0, and -1 is kept and highlights
         // nothing.
         this.selectedIndex = selectedIndex;
      } else {
         this.selectedIndex = 0;
      }

      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.videos == null ? 0 : this.videos.size();
   }

   public void setListener(SourceListener listener) {
      this.listener = listener;
   }

   /**
    * The old highlight is reset in place, then only the new row is rebound; its bind draws it as
    * selected and points selectedView at it.
    */
   @SuppressLint("NotifyDataSetChanged")
   public void select(int index) {
      TextView selectedView = this.selectedView;
      if (selectedView != null && this.selectedIndex != index) {
         selectedView.setBackgroundResource(R.drawable.hot_text_view);
         this.selectedView.setTextColor(Color.WHITE);
      }

      this.selectedIndex = index;
      // The previous row is not rebound, because its colours were already reset above.
      this.notifyItemChanged(index);
   }

   public static class SourceViewHolder extends RecyclerView.ViewHolder {
      public TextView titleView;

      public SourceViewHolder(View itemView) {
         super(itemView);
         this.titleView = itemView.findViewById(R.id.title_text);
      }
   }
}
