/*
 * Loads each wallpaper entry's skin path into a cell's ImageView through the shared ImageLoader
 * singleton. Unlike TopicAdapter and TypeAdapter, it passes no DisplayImageOptions, so the
 * singleton's configured defaults decide placeholders, caching and scaling. Cells cache their
 * ImageView in a ViewHolder stored as the tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.youzitv.yyds.R;
import com.garmerio.video.domain.WallpaperInfo;

import java.util.List;

public class WallpaperAdapter extends BaseAdapter {
    public final Context context;

    public List<WallpaperInfo> wallpapers;

    public ImageLoader imageLoader;

    public ViewHolder holder;

    public WallpaperAdapter(Context context, List<WallpaperInfo> wallpapers) {
        this.imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.wallpapers = wallpapers;
    }

    @Override
    public int getCount() {
        // wallpapers is not null-checked, so it must be set before the view asks for a count.
        return wallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.tvstation_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.tvs_item_img_iv);
            convertView.setTag(holder);
        } else {
            // holder is shared across calls and ends up referring to the holder of the cell bound
            // last.
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置图片
        imageLoader.displayImage(wallpapers.get(position).getSkinpath(), holder.imageView);
        return convertView;
    }

    public static class ViewHolder {
        public ImageView imageView;
    }
}
