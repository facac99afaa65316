/*
 * Fills a player controller menu whose meaning depends on type. Type 0 rows show the title of each
 * VideoInfo, while every other type uses the element's string form. Each row is white unless its
 * position equals the static VideoController field matching its type, in which case it takes the
 * text_focus colour. That static state is read only at bind time, so the list must be redrawn
 * before a new choice shows.
 */
package app.video.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youzitv.yyds.R;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.player.controller.VideoController;

import java.util.List;

public class TypedMenuAdapter<T> extends BaseAdapter {

	public Context context;
	/**
	 * Element type must fit type: for type 0 each element must be a VideoInfo.
	 */
	public List<T> items;
	public int type;

	public TypedMenuAdapter(Context context, List<T> items, int type) {
		this.context = context;
		this.items = items;
		this.type = type;
	}

	@Override
	public int getCount() {
		return items.size();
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
		TypedMenuItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mv_controler_menu_item, parent, false);
			holder = new TypedMenuItemHolder();
			holder.textView = convertView.findViewById(R.id.tv_menu_item);
			convertView.setTag(holder);
		} else {
			holder = (TypedMenuItemHolder) convertView.getTag();
		}
		// For type 0, an element that is not a VideoInfo throws ClassCastException here.
		if (type == 0) {
			holder.textView.setText(""+((VideoInfo)items.get(position)).title);
		} else {
			holder.textView.setText(""+items.get(position));
		}
		holder.textView.setTextColor(context.getResources().getColor(R.color.white));
		// the entry currently chosen in the player for this menu type gets highlighted
		int index = 0;
		// Example: type 1 with speedIndex 2 highlights the third row; a type outside 0 to 6 leaves
		// index at 0, so the first row is highlighted.
		switch (type) {
		case 0:
			index = VideoController.episodeIndex;
			break;
		case 1:
			index = VideoController.speedIndex;
			break;
		case 2:
			index = VideoController.screenMode;
			break;
		case 3:
			index = VideoController.decodeMode;
			break;
		case 4:
			index = VideoController.playerType;
			break;
		case 5:
			index = VideoController.jumpStartIndex;
			break;
		case 6:
			index = VideoController.jumpEndIndex;
			break;
		}
		if (index == position) {
			holder.textView.setTextColor(context.getResources().getColor(R.color.text_focus));
		}
		// The background is forced transparent on every bind, so list selectors cannot leave a
		// coloured row behind.
		convertView.setBackgroundResource(android.R.color.transparent);
		return convertView;
	}

	public static class TypedMenuItemHolder {
		public TextView textView;
	}
}
