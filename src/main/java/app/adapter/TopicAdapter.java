/*
 * Shows one image per topic, loading each topic's pic URL through the shared ImageLoader
 * singleton, with default_film_img as the stub, empty-URI and failure image. A null topics list
 * counts as zero rows. Rows reuse a ViewHolder stored as the view tag, and the constructor ends
 * the process when AppGuard.isTampered returns true.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.youzitv.yyds.R;
import com.garmerio.video.domain.TopicBean;

import guard.AppGuard;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
    public Context context;
    public List<TopicBean.DataBean> topics;

    public ImageLoader imageLoader;

    public DisplayImageOptions displayOptions;

    public ViewHolder holder;

    public TopicAdapter(Context context, List<TopicBean.DataBean> topics) {
        // Fetched before the guard check. The singleton must already be configured when getView
        // first loads an image.
        this.imageLoader = ImageLoader.getInstance();
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }
        this.context = context;
        this.topics = topics;
        // Same options as MixedAdapter: reset before loading so recycled cells don't show the
        // previous picture, memory and disk caching, exact scaling, RGB_565 and a 300 ms fade.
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
        return topics == null ? 0 : topics.size();
    }

    @Override
    public Object getItem(int position) {
        // getView is only asked for positions below getCount, so its direct topics.get never meets
        // a null list.
        return topics == null ? null : topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(this.context, R.layout.topic_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.topic_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty pic falls back to default_film_img through showImageForEmptyUri.
        imageLoader.displayImage(topics.get(position).getPic(), holder.imageView, displayOptions);
        return convertView;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {
        // 图片
        public ImageView imageView;
    }
}
