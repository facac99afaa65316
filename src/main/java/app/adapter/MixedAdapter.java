/*
 * Backs a list view with either installed-app entries or album entries, chosen once by isAppMode.
 * The constructor copies the caller's items, gets a layout inflater and builds image options.
 * getView then inflates one of two row layouts, caches its child views in an AppOrAlbumViewHolder
 * stored as the row's tag, and fills them from an AppInfo or an Album. App rows take their icon
 * straight from the entry, while album posters load asynchronously through the supplied
 * ImageLoader using displayOptions. clear and removeItem edit only the adapter's own copy of the
 * items.
 */
package app.adapter;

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
import com.garmerio.video.domain.AppInfo;
import com.garmerio.video.vod.db.Album;

import guard.AppGuard;

import java.util.ArrayList;
import java.util.List;

public class MixedAdapter<T> extends BaseAdapter {
    public List<T> items; // 数据集合

    public LayoutInflater inflater;
    public Context context;

    /**
     * Scratch slot reassigned on every getView call; it refers only to the holder of the row bound
     * most recently, not to any particular row.
     */
    public AppOrAlbumViewHolder holder;
    public ImageLoader imageLoader;

    public DisplayImageOptions displayOptions;

    // 应用模式(true:应用 ; false:收藏)
    public Boolean isAppMode;

    private static short[] encodedStrings = {4659, 4670, 4646, 4656, 4650, 4651, 4608, 4662, 4657, 4665, 4659, 4670, 4651, 4666, 4653};

    /**
     * XORs each short from start up to end - 1 with xorKey and keeps the low 16 bits as a char, so
     * a call yields end - start characters; the constructor's call with 0 and 15 spans the whole
     * table.
     */
    private static String decodeString(int start, int end, int xorKey) {
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (encodedStrings[start + i] ^ xorKey);
        }
        return new String(decoded);
    }

    public MixedAdapter(Context context, List<T> appsOrAlbums, ImageLoader imageLoader, Boolean isAppMode) {
        // Runs before any field is set, with the app_name string read from the given context's
        // resources.
        AppGuard.checkAppName(context.getString(R.string.app_name));

        this.context = context;
        // A fresh ArrayList keeps the adapter independent of the caller's list: later edits to
        // appsOrAlbums don't show here, and clear or removeItem leave the caller's list untouched.
        // A null appsOrAlbums makes addAll throw NullPointerException.
        this.items = new ArrayList<>();
        this.items.addAll(appsOrAlbums);
        this.imageLoader = imageLoader;
        // Unboxed in every getView call, so it must be non-null. It should also stay fixed while
        // rows are on screen, since a recycled row only has the views of the mode it was built in.
        this.isAppMode = isAppMode;

        // 初始化视图渲染器
        inflater = (LayoutInflater) context.getSystemService(decodeString(0, 15, 4703));

        // All three placeholder cases (loading, empty URI, failed load) show default_film_img.
        // resetViewBeforeLoading clears a recycled poster so the previous album's image doesn't
        // linger, RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, and each loaded
        // poster fades in over 300 ms.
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

    /**
     * Nothing is notified here, so the caller must call notifyDataSetChanged for the list to
     * redraw. The size check only skips clearing a list that is already empty.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    /**
     * Positions at or past the end are ignored. position must not be negative, since remove throws
     * on it. As with clear, the caller must notify the list afterwards.
     */
    public void removeItem(int position) {
        if (items != null && items.size() > position) {
            items.remove(position);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are just positions, so after removeItem every row behind the removed one gets a new id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The casts below throw ClassCastException unless the items are AppInfo in app mode and
        // Album otherwise.
        if (isAppMode) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_app_item, null);

                // 应用图标
                AppOrAlbumViewHolder.setIcon(holder = new AppOrAlbumViewHolder(), (ImageView) convertView.findViewById(R.id.app_icon));
                // 应用名称
                AppOrAlbumViewHolder.setAppTitle(holder, (TextView) convertView.findViewById(R.id.app_title));
                // 安装包名称
                AppOrAlbumViewHolder.setPackFlag(holder, (TextView) convertView.findViewById(R.id.packflag));
                // Storing the holder as the tag lets a recycled convertView skip the findViewById
                // lookups on the next bind.
                convertView.setTag(holder);
            } else {
                holder = (AppOrAlbumViewHolder) convertView.getTag();
            }
            AppInfo appInfo = (AppInfo) items.get(position);
            // 设置应用图标
            AppOrAlbumViewHolder.getIcon(holder).setImageDrawable(appInfo.getAppicon());
            // 设置应用名称
            AppOrAlbumViewHolder.getAppTitle(holder).setText(appInfo.getAppname());
            // 设置安装包名称
            AppOrAlbumViewHolder.getPackFlag(holder).setText(appInfo.getApppack());
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.user_type_details_item, null);

                // 专辑封面
                AppOrAlbumViewHolder.setPoster(holder = new AppOrAlbumViewHolder(), (ImageView) convertView.findViewById(R.id.user_video_poster));
                // 被选中
                AppOrAlbumViewHolder.setChecked(holder, (ImageView) convertView.findViewById(R.id.user_video_checked));
                // 专辑更新状态
                AppOrAlbumViewHolder.setState(holder, (TextView) convertView.findViewById(R.id.user_video_state));
                // 专辑标题
                AppOrAlbumViewHolder.setAlbumTitle(holder, (TextView) convertView.findViewById(R.id.user_video_name));
                convertView.setTag(holder);
            } else {
                holder = (AppOrAlbumViewHolder) convertView.getTag();
            }
            // The poster first shows the stub image, then the loaded image fades in; a failed load
            // or an empty URL shows default_film_img.
            Album album = (Album) items.get(position);
            // 专辑封面
            imageLoader.displayImage(album.getAlbumPic(), AppOrAlbumViewHolder.getPoster(holder), displayOptions);
            // 专辑标题
            AppOrAlbumViewHolder.getAlbumTitle(holder).setText(album.getAlbumTitle());
            // 专辑更新状态
            AppOrAlbumViewHolder.getState(holder).setText(album.getAlbumState());
        }
        return convertView;
    }

    /**
     * Holds the child views for one row of either mode. Only the fields for that row's mode are
     * filled and the rest stay null. Each static setter stores a view and returns it, and each
     * getter reads it back.
     */
    public static class AppOrAlbumViewHolder {
        // 应用图标
        public ImageView iconView;
        // 专辑封面
        public ImageView posterView;
        // 被选中
        public ImageView checkedView;
        // 应用名称
        public TextView appTitleView;
        // 专辑标题
        public TextView albumTitleView;
        // 安装包名称
        public TextView packFlagView;
        // 专辑更新状态
        public TextView stateView;

        public static ImageView getIcon(AppOrAlbumViewHolder it) {
            return it.iconView;
        }

        public static ImageView setIcon(AppOrAlbumViewHolder it, ImageView iconView) {
            it.iconView = iconView;
            return iconView;
        }

        public static TextView getAppTitle(AppOrAlbumViewHolder it) {
            return it.appTitleView;
        }

        public static TextView setAppTitle(AppOrAlbumViewHolder it, TextView appTitleView) {
            it.appTitleView = appTitleView;
            return appTitleView;
        }

        public static TextView getPackFlag(AppOrAlbumViewHolder it) {
            return it.packFlagView;
        }

        public static TextView setPackFlag(AppOrAlbumViewHolder it, TextView packFlagView) {
            it.packFlagView = packFlagView;
            return packFlagView;
        }

        public static ImageView getPoster(AppOrAlbumViewHolder it) {
            return it.posterView;
        }

        public static ImageView setPoster(AppOrAlbumViewHolder it, ImageView posterView) {
            it.posterView = posterView;
            return posterView;
        }

        public static ImageView setChecked(AppOrAlbumViewHolder it, ImageView checkedView) {
            it.checkedView = checkedView;
            return checkedView;
        }

        public static TextView getState(AppOrAlbumViewHolder it) {
            return it.stateView;
        }

        public static TextView setState(AppOrAlbumViewHolder it, TextView stateView) {
            it.stateView = stateView;
            return stateView;
        }

        public static TextView getAlbumTitle(AppOrAlbumViewHolder it) {
            return it.albumTitleView;
        }

        public static TextView setAlbumTitle(AppOrAlbumViewHolder it, TextView albumTitleView) {
            it.albumTitleView = albumTitleView;
            return albumTitleView;
        }
    }
}
