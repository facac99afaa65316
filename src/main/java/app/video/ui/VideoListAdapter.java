/*
 * Binds VodDataInfo entries to grid cells showing a poster, a state text and a name. Posters load
 * through the supplied ImageLoader with a fixed placeholder and a fade-in. setData swaps the list
 * through setVideoList, which turns null into an empty list, and then notifies; calling
 * setVideoList alone swaps the list without redrawing. Rows reuse a VideoViewHolder kept in their
 * tag.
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

/**
 * Video grid adapter; each instance shows the list of its last constructor or setData call.
 */
public class VideoListAdapter extends BaseAdapter {
	/**
	 * The constructor stores this as given, so it can be null until setVideoList runs; getCount
	 * would throw on null.
	 */
	public List<VodDataInfo> videoList;
	/**
	 * Overwritten on every getView call; it only refers to the row being bound at that moment.
	 */
	public VideoViewHolder holder;
	public final LayoutInflater inflater;
	public final ImageLoader imageLoader;
	public final DisplayImageOptions displayOptions;
	public final Context context;

	public VideoListAdapter(Context context, ArrayList<VodDataInfo> videoList,
			ImageLoader imageLoader) {
		this.context = context;
		this.videoList = videoList;
		this.imageLoader = imageLoader;
		// The service name is built by decodeString from all 15 entries with key 9925, and the
		// result is cast to LayoutInflater.
		inflater = (LayoutInflater) context.getSystemService(decodeString(0,
				15, 9925));
		// default_film_img covers loading, empty URI and failure; resetting before loading clears
		// recycled posters, and images are cached in memory and on disk as RGB_565 with a 300 ms
		// fade.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_film_img)
				.showImageForEmptyUri(R.drawable.default_film_img)
				.showImageOnFail(R.drawable.default_film_img)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	public void setData(ArrayList<VodDataInfo> vodDataSource) {
		setVideoList(vodDataSource);
		notifyDataSetChanged();
	}

	public final void setVideoList(ArrayList<VodDataInfo> vodDataSource) {
		// Null becomes a new empty list, so getCount returns 0 and getView is never asked for a
		// row.
		if (null != vodDataSource)
			videoList = vodDataSource;
		else
			videoList = new ArrayList<VodDataInfo>();
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No parent is passed, so the row is inflated without any layout params from the grid.
			convertView = inflater.inflate(R.layout.mv_type_details_item, null);
			holder = new VideoViewHolder();
			holder.posterView = convertView.findViewById(R.id.video_poster);
			holder.stateView = convertView.findViewById(R.id.video_state);
			holder.nameView = convertView.findViewById(R.id.video_name);
			convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}

		VodDataInfo item = videoList.get(position);
		// Called on every bind, recycled rows too; the options reset the view first, so an old
		// poster is replaced by the stub until the new one arrives.
		imageLoader.displayImage(item.getPic(), holder.posterView,
				displayOptions);
		holder.nameView.setText(item.getTitle());
		holder.stateView.setText(item.getState());
		return convertView;
	}

	/**
	 * Being an inner class, each holder keeps a reference to its adapter.
	 */
	public class VideoViewHolder {
		public ImageView posterView;
		public TextView stateView;
		public TextView nameView;
	}

	private static short[] encodedChars = { 9897, 9892, 9916, 9898, 9904, 9905,
			9882, 9900, 9899, 9891, 9897, 9892, 9905, 9888, 9911 };

	// XOR-decodes the slice [j, k) of encodedChars with key i1
	private static String decodeString(int j, int k, int i1) {
		// The result is k - j characters long, each one the short at j + l1 XORed with i1; k below
		// j throws.
		char[] c = new char[k - j];
		for (int l1 = 0; l1 < k - j; l1++)
			c[l1] = (char) (encodedChars[j + l1] ^ i1);

		return new String(c);
	}
}
