/*
 * Each cell inflates topic_item_type and shows either the image at the same position in imageUrls,
 * loaded through the shared ImageLoader, or default_film_img. The constructor ends the process
 * when AppGuard.isTampered returns true. Holders are cached as view tags so reused cells skip the
 * lookup.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.youzitv.yyds.R;

import guard.AppGuard;

import java.util.List;

/**
 * Grid adapter sized by names. Its images come from the matching entry in imageUrls.
 */
public class TypeAdapter extends BaseAdapter {
    public Context context;
    public List<String> names;
    public List<String> imageUrls;

    public ImageLoader imageLoader;

    public DisplayImageOptions displayOptions;

    public ViewHolder holder;

    public TypeAdapter(Context context, List<String> names, List<String> imageUrls) {
        // Fetched before the guard runs. getView loads through it, so the ImageLoader singleton
        // must be configured first.
        this.imageLoader = ImageLoader.getInstance();
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }
        this.context = context;
        this.names = names;
        // Unlike names, this list is not null-checked, so a null imageUrls with a non-empty names
        // list makes getView throw.
        this.imageUrls = imageUrls;
        // Matches the options in TopicAdapter, so failures and empty URIs both end in
        // default_film_img.
        this.displayOptions = new DisplayImageOptions.Builder()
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

    @Override
    public int getCount() {
        // A null names list counts as empty. imageUrls must hold at least as many entries as names.
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the name, not the URL. A caller that needs the image looks it up in imageUrls by
        // the same position.
        return names == null ? null : names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // holder is a shared field that ends up pointing at the holder of the cell bound last.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(this.context, R.layout.topic_item_type, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.topic_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Skips loading for empty entries, which show the default image instead.
        if(!TextUtils.isEmpty(imageUrls.get(position))){
            // TextUtils.isEmpty is also true for null. A whitespace-only URL passes that check and
            // trims to an empty string, which the options also map to default_film_img.
            imageLoader.displayImage(imageUrls.get(position).trim(), holder.imageView, displayOptions);
        } else {
            // Set explicitly so a recycled cell doesn't keep the image of the URL it showed
            // before.
            holder.imageView.setImageResource(R.drawable.default_film_img);
        }
        return convertView;
    }

    public class ViewHolder {
        // 图片
        public ImageView imageView;
    }
}
