/*
 * Binds a list of page-range labels to a RecyclerView strip and tells a PartListener which index
 * was picked. The list is replaced wholesale through setEpisodes, which forces a full rebind. When
 * an item gains focus, the adapter also scrolls the strip one item past it toward the nearer edge,
 * so a neighbour stays visible as focus moves.
 */
package app.video.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youzitv.yyds.R;

import java.util.List;

import guard.AppGuard;

/**
 * Page-range strip over the episode list. Both click and focus report the page to PartListener.
 */
public class PartAdapter extends RecyclerView.Adapter<PartAdapter.EpisodeViewHolder> {
   public List<String> episodes;
   public PartAdapter.PartListener listener;
   public Activity activity;
   public boolean ascending = true;

   public PartAdapter(Activity activity, PartAdapter.PartListener listener) {
      this.activity = activity;
      this.listener = listener;
      // Runs AppGuard.verify after the fields are set.
      AppGuard.verify(activity);
   }

   @Override
   public int getItemCount() {
      // Before setEpisodes is first called, the strip shows no items.
      return this.episodes == null ? 0 : this.episodes.size();
   }

   @SuppressLint("NotifyDataSetChanged")
   public void setEpisodes(List<String> newEpisodes) {
      this.episodes = newEpisodes;
      // A full rebind also refreshes the positions captured by the click and focus listeners.
      this.notifyDataSetChanged();
   }

   @Override
   public PartAdapter.EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.activity).inflate(R.layout.video_detail_item_fenji_part, parent, false);
      return new PartAdapter.EpisodeViewHolder(view);
   }

   @Override
   public void onBindViewHolder(PartAdapter.EpisodeViewHolder holder, @SuppressLint("RecyclerView") int position) {
      holder.titleView.setText(this.episodes.get(position));
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            PartAdapter.this.listener.scrollEpisodeTo(position);
         }
      });
      // Focus also selects the page, so moving focus across items fires scrollEpisodeTo for
      // each item passed.
      holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         @Override
         public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
               PartAdapter.this.listener.scrollEpisodeTo(position);
               // The item view must be a direct child of a RecyclerView that uses a
               // LinearLayoutManager, or these casts fail.
               RecyclerView rv = (RecyclerView)v.getParent();
               LinearLayoutManager lm = (LinearLayoutManager)rv.getLayoutManager();
               int clickPosition = lm.getPosition(v);
               // Scroll one item further toward the edge the focused item is nearer to
               if (clickPosition < (lm.findFirstVisibleItemPosition() + lm.findLastVisibleItemPosition()) / 2) {
                  if (clickPosition > 0) {
                     --clickPosition;
                  }
               } else {
                  ++clickPosition;
               }

               rv.smoothScrollToPosition(clickPosition);
            }

         }
      });
   }

   public class EpisodeViewHolder extends RecyclerView.ViewHolder {
      public TextView titleView;

      public EpisodeViewHolder(View itemView) {
         super(itemView);
         this.titleView = itemView.findViewById(R.id.fenji_item);
      }
   }

   public interface PartListener {
      void scrollEpisodeTo(int position);
   }
}
