/*
 * Shows a list of hot-search keyword strings as clickable text items in a RecyclerView and reports
 * the clicked position to a SourceListener. The constructor first asks AppGuard.isTampered and
 * ends the current process if it returns true.
 */
package app.video.ui;

import android.app.Activity;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youzitv.yyds.R;

import java.util.List;

import guard.AppGuard;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.HotSearchHolder> {
   public Activity activity;
   public List<String> keywords;
   public SourceListener listener;

   public HotSearchAdapter(Activity activity, List<String> keywords) {
      if (AppGuard.isTampered(activity)) {
         // Ends this app's own process before any field is set.
         Process.killProcess(Process.myPid());
      }

      this.keywords = keywords;
      this.activity = activity;
   }

   @Override
   public void onBindViewHolder(HotSearchAdapter.HotSearchHolder hotSearchHolder, int position) {
      // The holder is reused across rows, so the text, background and click handler are all set
      // again on every bind.
      hotSearchHolder.titleView.setText(this.keywords.get(position));
      hotSearchHolder.titleView.setBackground(this.activity.getResources().getDrawable(R.drawable.hot_text_view));
      hotSearchHolder.titleView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Reports the bind-time position; setListener must have been called before the first
            // click.
            HotSearchAdapter.this.listener.onItemClick(position);
         }
      });
   }

   @Override
   public HotSearchAdapter.HotSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.activity).inflate(R.layout.hotsearch_adapter, parent, false);
      return new HotSearchAdapter.HotSearchHolder(view);
   }

   @Override
   public int getItemCount() {
      // A null keyword list shows an empty list rather than failing.
      return this.keywords == null ? 0 : this.keywords.size();
   }

   public void setListener(SourceListener listener) {
      this.listener = listener;
   }

   public class HotSearchHolder extends RecyclerView.ViewHolder {
      public TextView titleView;

      public HotSearchHolder(View itemView) {
         super(itemView);
         this.titleView = itemView.findViewById(R.id.home_title_text);
      }
   }
}
