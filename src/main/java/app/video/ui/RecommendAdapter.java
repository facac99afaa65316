/*
 * Feeds a list view of recommended videos, inflating one of two item layouts (picked once by
 * newLayout) and tagging each row with a holder so recycled rows skip the view lookups. Poster and
 * title are bound only while bindName is true, or while forceReload is set and firstLoad has not
 * yet been cleared. Every row, whether bound or not, gets its background and name styling from
 * whether its position equals selectedIndex. Callers move the highlight through setSelection,
 * which stores the index and bind flag, notifies the list and then clears firstLoad.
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

public class RecommendAdapter extends BaseAdapter {
	/**
	 * Kept by reference as passed in; getCount tolerates null, but getItem and getView call get on
	 * it directly.
	 */
	public final List<VodDataInfo> items;
	public final ImageLoader imageLoader;
	public final DisplayImageOptions displayOptions;
	/**
	 * -1 matches no position, so no row is highlighted until setSelection supplies a real index.
	 */
	public int selectedIndex = -1;
	public final Context context;
	/**
	 * Holder of the row that getView handled most recently; each call overwrites it.
	 */
	public RecommendViewHolder currentHolder;
	public boolean bindName;
	public boolean newLayout;
	public boolean forceReload = false;
	/**
	 * Stays true until the first setSelection call; only matters together with forceReload.
	 */
	public boolean firstLoad = true;

	public RecommendAdapter(Context context, ArrayList<VodDataInfo> items,
			ImageLoader imageLoader, boolean newLayout) {
		this.context = context;
		this.items = items;
		this.imageLoader = imageLoader;
		bindName = true;
		this.newLayout = newLayout;
		// default_film_img stands in while loading, for an empty URI and on failure; resetting the
		// view before loading keeps a recycled row from briefly showing its previous poster, and
		// images are cached in memory and on disk, decoded as RGB_565 and faded in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_film_img)
				.showImageForEmptyUri(R.drawable.default_film_img)
				.showImageOnFail(R.drawable.default_film_img)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	public void setSelection(int pos, boolean bindName) {
		selectedIndex = pos;
		this.bindName = bindName;
		notifyDataSetChanged();
		// Cleared after the notification call, so from here on the forceReload branch in getView
		// stops binding and only bindName decides.
		firstLoad = false;
	}

	@Override
	public int getCount() {
		// A null list reports 0 rows rather than throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			if (newLayout) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.mv_video_new_details_recommend_item, parent, false);	
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.mv_video_details_recommend_item, parent, false);	
			}
			
			currentHolder = new RecommendViewHolder();
			currentHolder.posterView = convertView.findViewById(R.id.details_recommend_poster);
			currentHolder.nameView = convertView.findViewById(R.id.details_recommend_name);
			convertView.setTag(currentHolder);
		} else {
			currentHolder = (RecommendViewHolder) convertView.getTag();
		}
		VodDataInfo vo = items.get(position);
		// With bindName false a recycled row keeps whatever poster and title it last showed; only
		// the selection styling below is refreshed.
		if (bindName) {
			imageLoader.displayImage(vo.getPic(), currentHolder.getPosterView(), displayOptions);
			currentHolder.getNameView().setText(vo.getTitle());
		}
		
		// Example: forceReload true and setSelection never called gives firstLoad true, so every
		// row is bound here even when bindName is false.
		if (forceReload && firstLoad) {
			imageLoader.displayImage(vo.getPic(), currentHolder.getPosterView(), displayOptions);
			currentHolder.getNameView().setText(vo.getTitle());
		}
		
		// Example: after setSelection(3, false) only the row at position 3 gets film_item_selected
		// and the highlighted name background; all others are reset to the plain frame.
		if (position == selectedIndex) {
			convertView.setBackgroundResource(R.drawable.film_item_selected);
			currentHolder.getNameView().setBackgroundResource(R.drawable.film_name_bg_h);
			currentHolder.getNameView().setSelected(true);
		} else {
			convertView.setBackgroundResource(R.drawable.empty_frame_bg);
			currentHolder.getNameView().setBackgroundResource(R.drawable.film_name_bg_n);
			currentHolder.getNameView().setSelected(false);
		}
		return convertView;
	}
	
	public static class RecommendViewHolder {
		public ImageView posterView;
		public TextView nameView;
		public ImageView getPosterView() {
			return posterView;
		}
		
		public TextView getNameView() {
			return nameView;
		}
	}
}
