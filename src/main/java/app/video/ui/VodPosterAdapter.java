/*
 * Adapts a list of VOD entries to an AdapterView, each cell showing a poster, a title and a state
 * line. Posters are loaded by Universal Image Loader using one shared set of display options, and
 * cell views are recycled through a holder stored in each view's tag. updateVideos swaps the list
 * and refreshes the view, turning null into an empty list.
 */
package app.video.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.youzitv.yyds.R;
import com.garmerio.video.vod.domain.VodDataInfo;

import java.util.ArrayList;
import java.util.List;

public class VodPosterAdapter extends BaseAdapter {
   private static short[] encoded = {5615, 5602, 5626, 5612, 5622, 5623, 5596, 5610, 5613, 5605, 5615, 5602, 5623, 5606,
         5617};
   public final DisplayImageOptions displayOptions;
   public final Context context;
   public final LayoutInflater inflater;
   public final ImageLoader imageLoader;
   public VodPosterAdapter.VodPosterHolder holder;
   public List<VodDataInfo> videos;

   // Decodes an XOR-obfuscated string from the encoded table.
   private static String decode(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int i = 0; i < end - start; i++) {
         chars[i] = (char) (encoded[start + i] ^ key);
      }
      return new String(chars);
   }

   public VodPosterAdapter(Context context, ArrayList<VodDataInfo> videos, ImageLoader imageLoader) {
      this.context = context;
      this.videos = videos;
      this.imageLoader = imageLoader;
      // The service name comes from the table and the result is cast to LayoutInflater.
      this.inflater = (LayoutInflater)context.getSystemService(decode(0, 15, 5507));
      // default_film_img shows while loading, for an empty URI and on failure.
      // resetViewBeforeLoading clears a reused cell's old poster, images are cached in memory and
      // on disk, RGB_565 uses 2 bytes per pixel instead of 4, and each poster fades in over 300
      // ms.
      this.displayOptions = (
            new DisplayImageOptions.Builder()
               .showStubImage(R.drawable.default_film_img)
               .showImageForEmptyUri(R.drawable.default_film_img)
               .showImageOnFail(R.drawable.default_film_img)
               .resetViewBeforeLoading(true)
               .cacheInMemory(true)
               .cacheOnDisk(true)
               .imageScaleType(ImageScaleType.EXACTLY)
               .bitmapConfig(Bitmap.Config.RGB_565)
               .displayer(new FadeInBitmapDisplayer(300))
            )
         .build();
   }

   public void updateVideos(ArrayList<VodDataInfo> videos) {
      // setVideos turns null into an empty list before the full refresh.
      this.setVideos(videos);
      this.notifyDataSetChanged();
   }

   public final void setVideos(ArrayList<VodDataInfo> videos) {
      this.videos = videos == null ? new ArrayList<>() : videos;
   }

   @Override
   public int getCount() {
      // The null check covers a null list passed to the constructor, which does not go through
      // setVideos.
      return videos == null ? 0 : videos.size();
   }

   @Override
   public Object getItem(int i) {
      return videos.get(i);
   }

   @Override
   public long getItemId(int i) {
      return i;
   }

   @Override
   public View getView(int pos, View view, ViewGroup parent) {
      // A new cell gets a holder stored in its tag; a recycled cell reuses its holder, so
      // findViewById runs once per cell.
      if (view == null) {
         view = this.inflater.inflate(R.layout.mv_type_details_item, null);
         // The holder field only points at the current cell's holder during this call; it is
         // overwritten on every getView.
         this.holder = new VodPosterAdapter.VodPosterHolder();
         this.holder.posterView = view.findViewById(R.id.video_poster);
         this.holder.stateView = view.findViewById(R.id.video_state);
         this.holder.nameView = view.findViewById(R.id.video_name);
         view.setTag(this.holder);
      } else {
         this.holder = (VodPosterAdapter.VodPosterHolder)view.getTag();
      }

      VodDataInfo video = videos.get(pos);
      // The same options object is used for every poster, so all cells share the stub, fade and
      // caching behaviour.
      this.imageLoader.displayImage(video.getPic(), this.holder.posterView, this.displayOptions);
      this.holder.nameView.setText(video.getTitle());
      this.holder.stateView.setText(video.getState());
      return view;
   }

   public class VodPosterHolder {
      public TextView nameView;
      public ImageView posterView;
      public TextView stateView;
   }
}
