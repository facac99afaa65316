/*
 * Drives a home screen of nine poster tiles: it fetches a recommendation list, fills titles and
 * posters, animates the focused tile and sends clicks to search, history, user, VIP or detail
 * screens. loadData must build the arrays before it binds views and listeners, then fetches the
 * list once while recommendList is null. The fetch callback posts the body onto messageHandler,
 * and loadRecommendData then fills tiles 3 to 8. A click reads stored values in playItem, sets
 * vipState and signs a POST in openRecommendItem, whose reply picks the next screen.
 * messageHandler turns message codes 1 to 4 into toasts.
 */
package app.recommend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.hawk.Hawk;
import com.youzitv.yyds.R;
import com.garmerio.video.activity.HistoryActivity;
import com.garmerio.video.activity.OldHomeActivity;
import com.garmerio.video.activity.UserActivity;
import com.garmerio.video.domain.Recommend;
import com.garmerio.video.domain.RecommendInfo;
import com.garmerio.video.vip.VipActivity;
import com.garmerio.video.vod.detail.NewVodDetailsActivity;
import com.garmerio.video.vod.detail.VodDetailsActivity;
import com.garmerio.video.vod.search.SearchActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AnimationParams;
import app.core.AppConfig;
import app.core.CommonUtils;
import app.core.Md5Util;
import app.core.Rc4Cipher;
import app.core.TimeUtils;
import app.net.model.RequestParams;
import app.net.request.GetRequest;
import app.net.request.PostRequest;
import guard.AppGuard;
import guard.EnvironmentChecker;

import app.net.HttpClient;
import app.net.callback.StringCallback;
import app.net.model.HttpResponse;

public class RecommendFragment extends LazyFragment implements View.OnFocusChangeListener,
        View.OnClickListener {

    /**
     * Built by the outer decode from entries 0 to 16 of the outer encoded table. The static table
     * is set up when the class loads, so it exists before this instance field runs.
     */
    public final String tag = decode(0, 17, 6155);

    @Override
    public int getLayoutId() {
        // This layout must contain every fl_re_*, iv_re_*, re_bg_* and tv_re_* id that bindViews
        // looks up.
        return R.layout.layout_recommend;
    }

    @Override
    public void loadData() {
        AppGuard.checkActivity(hostActivity);
        // bindViews writes into the arrays created here, so this call must come first or the first
        // array store throws NullPointerException.
        initArrays();
        bindViews();

        // Shows a placeholder while loading and a default image for an empty URI or a failure.
        // RGB_565 stores 2 bytes per pixel. Images are cached in memory and on disk and fade in
        // over 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.hao260x366).showImageForEmptyUri(R.drawable.default_film_img)
                .showImageOnFail(R.drawable.default_film_img).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(300))
                .build();
        // This loops over posterViews and borderViews, so it needs bindViews to have filled them.
        bindClickListeners();
        // The list stays null until a parse succeeds, so a later loadData call refetches only if
        // no list was parsed before.
        if (recommendList == null) loadRecommendList();
    }

    /**
     * Binds the item views by ID and sets the item background resources.
     */
    public void bindViews() {
        AppGuard.checkActivity(hostActivity);
        // Containers, posters and borders share index 0 to 8, and each index matches the digit in
        // its view id.
        itemContainers[0] = (FrameLayout) findView(R.id.fl_re_0);
        itemContainers[1] = (FrameLayout) findView(R.id.fl_re_1);
        itemContainers[2] = (FrameLayout) findView(R.id.fl_re_2);
        itemContainers[3] = (FrameLayout) findView(R.id.fl_re_3);
        itemContainers[4] = (FrameLayout) findView(R.id.fl_re_4);
        itemContainers[5] = (FrameLayout) findView(R.id.fl_re_5);
        itemContainers[6] = (FrameLayout) findView(R.id.fl_re_6);
        itemContainers[7] = (FrameLayout) findView(R.id.fl_re_7);
        itemContainers[8] = (FrameLayout) findView(R.id.fl_re_8);

        posterViews[0] = (ImageView) findView(R.id.iv_re_0);
        posterViews[1] = (ImageView) findView(R.id.iv_re_1);
        posterViews[2] = (ImageView) findView(R.id.iv_re_2);
        posterViews[3] = (ImageView) findView(R.id.iv_re_3);
        posterViews[4] = (ImageView) findView(R.id.iv_re_4);
        posterViews[5] = (ImageView) findView(R.id.iv_re_5);
        posterViews[6] = (ImageView) findView(R.id.iv_re_6);
        posterViews[7] = (ImageView) findView(R.id.iv_re_7);
        posterViews[8] = (ImageView) findView(R.id.iv_re_8);

        // One background drawable per tile index, in the same 0 to 8 order as the views.
        itemBgResIds[0] = R.drawable.fl_re_1;
        itemBgResIds[1] = R.drawable.fl_re_1;
        itemBgResIds[2] = R.drawable.fl_re_1;
        itemBgResIds[3] = R.drawable.fl_re_0;
        itemBgResIds[4] = R.drawable.fl_re_1;
        itemBgResIds[5] = R.drawable.fl_re_1;
        itemBgResIds[6] = R.drawable.fl_re_3;
        itemBgResIds[7] = R.drawable.fl_re_4;
        itemBgResIds[8] = R.drawable.fl_re_4;

        borderViews[0] = (ImageView) findView(R.id.re_bg_0);
        borderViews[1] = (ImageView) findView(R.id.re_bg_1);
        borderViews[2] = (ImageView) findView(R.id.re_bg_2);
        borderViews[3] = (ImageView) findView(R.id.re_bg_3);
        borderViews[4] = (ImageView) findView(R.id.re_bg_4);
        borderViews[5] = (ImageView) findView(R.id.re_bg_5);
        borderViews[6] = (ImageView) findView(R.id.re_bg_6);
        borderViews[7] = (ImageView) findView(R.id.re_bg_7);
        borderViews[8] = (ImageView) findView(R.id.re_bg_8);

        // Only six titles exist, and titleViews[k] is tv_re_(k+3). Title k therefore belongs to
        // tile k+3, and tiles 0 to 2 have no title.
        titleViews[0] = (TextView) findView(R.id.tv_re_3);
        titleViews[1] = (TextView) findView(R.id.tv_re_4);
        titleViews[2] = (TextView) findView(R.id.tv_re_5);
        titleViews[3] = (TextView) findView(R.id.tv_re_6);
        titleViews[4] = (TextView) findView(R.id.tv_re_7);
        titleViews[5] = (TextView) findView(R.id.tv_re_8);

    }
    /**
     * Registers click and focus listeners for home poster views.
     */
    public void bindClickListeners() {
        AppGuard.checkActivity(hostActivity);
        // Ends the app's own process when AppGuard reports tampering for this context.
        if (AppGuard.isTampered(hostContext)) Process.killProcess(Process.myPid());
        // Uses the length of posterViews (9) to index borderViews as well, so the two arrays must
        // stay the same length.
        for (int i = 0; i < posterViews.length; i++) {
            posterViews[i].setOnClickListener(this);
            posterViews[i].setOnFocusChangeListener(this);
            // Initialize border to hidden; will be shown only after entry animation completes
            borderViews[i].setVisibility(View.GONE);
        }
    }
    /**
     * Initializes UI component references and animation factory.
     */
    public void initArrays() {
        AppGuard.checkActivity(hostActivity);
        // Nine tiles, but only six title slots, which match tiles 3 to 8.
        itemContainers = new FrameLayout[9];
        posterViews = new ImageView[9];
        itemBgResIds = new int[9];
        borderViews = new ImageView[9];
        titleViews = new TextView[6];
        // Factory for the translate and scale animations used by focusItem and unfocusItem.
        animFactory = new AnimationParams();
    }
    public ImageView[] posterViews;
    public AnimationParams animFactory;
    public FrameLayout[] itemContainers;
    public int[] itemBgResIds;
    public ImageView[] borderViews;
    public TextView[] titleViews;
    public DisplayImageOptions displayOptions;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * playItem sets vipState to 1 when the stored expiry is still ahead and to 0 when it has
     * passed, and the POST callback reads it. As an int field it starts at 0, and it keeps its
     * last value when no expiry is stored.
     */
    public int vipState, pendingFlag;

    /**
     * Entry i supplies the title and poster of tile i+3. playItem positions 0 to 5 index into this
     * list.
     */
    public List<RecommendInfo> recommendList = null;
    public TextView titleView = null;

    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        // Read only by this handler's decode. The ranges 0 to 5, 6 to 16, 17 to 25 and 26 to 34
        // each yield one toast text, and 34 is the last index.
        private static short[] encoded = {-237, 9644, 671, 11185, -1598, 10003, -14421, 6522, 6015, 7589, 7163, 1115,
                -16077, 5002, 15606, 5592, 19116, 11608, 15220, 11896, 10931, 10246, -10236, 4098, 8128, 10991, 612,
                622, 32407, -2740, 4857, 4634, 7339, 11300, 32410};

        // The second argument is an exclusive end index, not a length. Each output char is one
        // table entry XORed with the key and cut to 16 bits. For example, decode(6, 17, k) returns
        // 11 chars built from entries 6 to 16. An end below the offset gives a negative array size
        // and throws.
        private static String decode(int offset, int length, int xorKey) {
            char[] result = new char[length - offset];
            for (int i = 0; i < length - offset; i++) {
                result[i] = (char) (encoded[offset + i] ^ xorKey);
            }
            return new String(result);
        }

        @Override
        public void handleMessage(Message msg) {
            // Code 1 is the general failure toast. Code 2 shows a toast and opens VipActivity, and
            // code 3 shows a toast only, sent for server code 127. Code 4 shows a toast and opens
            // UserActivity. Any other what value is ignored.
            switch (msg.what) {
                case 1:
                    CommonUtils.showToast(hostContext, decode(26, 35, 32443), R.drawable.toast_err);
                    break;
                case 2:
                    CommonUtils.showToast(hostContext, decode(17, 26, 19952), R.drawable.toast_err);
                    startActivity(new Intent(hostContext, VipActivity.class));
                    break;
                case 3:
                    CommonUtils.showToast(hostContext, decode(6, 17, 19085), R.drawable.toast_err);
                    break;
                case 4:
                    CommonUtils.showToast(hostContext, decode(0, 6, 29924), R.drawable.toast_err);
                    startActivity(new Intent(hostContext, UserActivity.class));
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppGuard.checkActivity(hostActivity);
        // The same tamper check as in bindClickListeners, repeated each time the fragment resumes.
        if (AppGuard.isTampered(hostContext)) Process.killProcess(Process.myPid());
        // The checks short-circuit left to right, and the first one that fails ends the process
        // without running the rest.
        if (EnvironmentChecker.failsDeviceCheck() || EnvironmentChecker.failsRuntimeCheck()
                || EnvironmentChecker.failsSystemCheck() || EnvironmentChecker.failsProcessCheck()) {
            Process.killProcess(Process.myPid());
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Reads a stored string under a key from the outer decode and gets null when the key is
        // absent. Until it holds a non-empty value, no tile click goes further than message 4.
        String checkCode = (String) Hawk.get( decode(130, 138, -18406), null);
        if (checkCode == null || checkCode.equals("")) {
            // Nothing stored yet: show the prompt and open the user page
            messageHandler.sendEmptyMessage(4);
        } else {
            // Tile 0 maps to position 6, which is search, and tile 2 to position 7, which is
            // history. Tile 1 opens UserActivity without a server call. Tiles 3 to 8 map to
            // positions 0 to 5, the recommendList index tile minus 3, which matches loadPoster(i +
            // 3, ...).
            switch (v.getId()) {
                case R.id.iv_re_0:
                    playItem(6);
                    break;
                case R.id.iv_re_1:
                    startActivity(new Intent(hostContext, UserActivity.class));
                    break;
                case R.id.iv_re_2:
                    playItem(7);
                    break;
                case R.id.iv_re_3:
                    playItem(0);
                    break;
                case R.id.iv_re_4:
                    playItem(1);
                    break;
                case R.id.iv_re_5:
                    playItem(2);
                    break;
                case R.id.iv_re_6:
                    playItem(3);
                    break;
                case R.id.iv_re_7:
                    playItem(4);
                    break;
                case R.id.iv_re_8:
                    playItem(5);
                    break;
            }
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stays 0 both for iv_re_0 and for any id not listed below.
        int idx = 0;
        switch (v.getId()) {
            case R.id.iv_re_0:
                break;
            case R.id.iv_re_1:
                idx = 1;
                break;
            case R.id.iv_re_2:
                idx = 2;
                break;
            case R.id.iv_re_3:
                idx = 3;
                break;
            case R.id.iv_re_4:
                idx = 4;
                break;
            case R.id.iv_re_5:
                idx = 5;
                break;
            case R.id.iv_re_6:
                idx = 6;
                break;
            case R.id.iv_re_7:
                idx = 7;
                break;
            case R.id.iv_re_8:
                idx = 8;
                break;
        }
        if (hasFocus) {
            // This only starts the animation; the border and title appear later in
            // EnterAnimListener.onAnimationEnd.
            focusItem(idx);
            // A shared indicator view held statically by OldHomeActivity. It is null-checked
            // because it may not exist yet.
            ImageView indicator = OldHomeActivity.borderView;
            if (indicator != null) {
                indicator.setVisibility(View.VISIBLE);
            }
            adjustFocusLayout(idx);
        } else {
            unfocusItem(idx);
        }
        // Hide any title view that is still visible
        for (TextView title : titleViews) {
            if (title.getVisibility() != View.GONE) {
                title.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Brings the focused item to the front and scales it up with translation animation.
     */
    public final void focusItem(int idx) {
        // Draws the enlarged tile over its neighbours, so the 5% scale is not hidden behind them.
        itemContainers[idx].bringToFront();
        // Base animation depends on item position in the layout
        Animation transAnim = null;
        // Each case sets a per-position shift. unfocusItem uses the same value pairs with start
        // and end swapped, so the tile returns to where it began. For example, tile 0 goes to
        // (-20, -5) and back from (-20, -5). idx must be 0 to 8 for a case to apply.
        switch (idx) {
            case 0:
                transAnim = animFactory.createTranslateAnimation(0 * 1.0f, -20 * 1.0f, 0 * 1.0f,
                        -5 * 1.0f);
                break;
            case 1:
                transAnim = animFactory.createTranslateAnimation(0 * 1.0f, -20 * 1.0f, 0 * 1.0f, 1 * 1.0f);
                break;
            case 2:
                transAnim = animFactory.createTranslateAnimation(0 * 1.0f, -20 * 1.0f, 0 * 1.0f, 5 * 1.0f);
                break;
            case 3:
                transAnim = animFactory.createTranslateAnimation(0 * 1.0f, -10 * 1.0f, 0 * 1.0f,
                        -5 * 1.0f);
                break;
            case 4:
                transAnim = animFactory.createTranslateAnimation(0 * 1.0f, -20 * 1.0f, 0 * 1.0f, 5 * 1.0f);
                break;
            case 5:
                transAnim = animFactory.createTranslateAnimation(0 * 1.0f, -10 * 1.0f, 0 * 1.0f, 5 * 1.0f);
                break;
            case 6:
                transAnim = animFactory.createTranslateAnimation(0 * 1.0f, 10 * 1.0f, 0 * 1.0f, 0 * 1.0f);
                break;
            case 7:
                transAnim = animFactory.createTranslateAnimation(0 * 1.0f, 20 * 1.0f, 0 * 1.0f,
                        -5 * 1.0f);
                break;
            case 8:
                transAnim = animFactory.createTranslateAnimation(0 * 1.0f, 20 * 1.0f, 0 * 1.0f, 5 * 1.0f);
                break;
        }
        // Scale animation scales up 5% for focus effect
        Animation scaleAnim = animFactory.createScaleAnimation(1.0f, 1.05f, 1.0f,
                1.05f);
        // fillAfter keeps the scaled and shifted state after the animation ends, so the tile stays
        // enlarged until unfocusItem plays the reverse set.
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(scaleAnim);
        animSet.addAnimation(transAnim);
        animSet.setFillAfter(true);
        animSet.setAnimationListener(new EnterAnimListener(idx));
        itemContainers[idx].startAnimation(animSet);
    }
    /**
     * Animation listener that sets the item border visible and shows the title after entry animation.
     */
    public class EnterAnimListener implements Animation.AnimationListener {
        /**
         * The tile index that this listener acts on when the enter animation ends.
         */
        public int index;

        public EnterAnimListener(int i) {
            index = i;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            borderViews[index].setVisibility(View.VISIBLE);
            // Tiles 0 to 2 have no title. For example, tile 5 shows titleViews[2].
            if (index >= 3) {
                titleViews[index - 3].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Animation listener for exit animations (no-op).
     */
    public class ExitAnimListener implements Animation.AnimationListener {
        /**
         * Stored but not read by the empty callbacks below.
         */
        public int index;

        public ExitAnimListener(int i) {
            index = i;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    }

    /**
     * Removes the focus scale and shrinks back the previously focused item.
     */
    public final void unfocusItem(int idx) {
        Animation transAnim = null;
        switch (idx) {
            case 0:
                transAnim = animFactory.createTranslateAnimation(-20 * 1.0f, 0 * 1.0f,
                        -5 * 1.0f, 0 * 1.0f);
                break;
            case 1:
                transAnim = animFactory.createTranslateAnimation(-20 * 1.0f, 0 * 1.0f, 1 * 1.0f, 0 * 1.0f);
                break;
            case 2:
                transAnim = animFactory.createTranslateAnimation(-20 * 1.0f, 0 * 1.0f, 5 * 1.0f, 0 * 1.0f);
                break;
            case 3:
                transAnim = animFactory.createTranslateAnimation(-10 * 1.0f, 0 * 1.0f,
                        -5 * 1.0f, 0 * 1.0f);
                break;
            case 4:
                transAnim = animFactory.createTranslateAnimation(-20 * 1.0f, 0 * 1.0f, 5 * 1.0f, 0 * 1.0f);
                break;
            case 5:
                transAnim = animFactory.createTranslateAnimation(-10 * 1.0f, 0 * 1.0f, 5 * 1.0f, 0 * 1.0f);
                break;
            case 6:
                transAnim = animFactory.createTranslateAnimation(10 * 1.0f, 0 * 1.0f, 0 * 1.0f, 0 * 1.0f);
                break;
            case 7:
                transAnim = animFactory.createTranslateAnimation(20 * 1.0f, 0 * 1.0f, -5 * 1.0f, 0 * 1.0f);
                break;
            case 8:
                transAnim = animFactory.createTranslateAnimation(20 * 1.0f, 0 * 1.0f, 5 * 1.0f, 0 * 1.0f);
                break;
        }
        // The reverse of focusItem's scale, from 1.05 back to 1.0 on both axes.
        Animation scaleAnim = animFactory.createScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f);
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(scaleAnim);
        animSet.addAnimation(transAnim);
        animSet.setFillAfter(true);
        animSet.setAnimationListener(new ExitAnimListener(idx));
        // The border goes away at once, before the shrink starts, while on focus it appears only
        // after the grow finishes.
        borderViews[idx].setVisibility(View.GONE);
        itemContainers[idx].startAnimation(animSet);
    }

    /**
     * Adjusts the indicator view position and size to match the focused item's location.
     */
    public final void adjustFocusLayout(int idx) {
        int[] location = new int[2];
        // The measured position and size are the starting values. Each case below replaces x and
        // y, so the measured position is kept only when idx matches no case.
        posterViews[idx].getLocationOnScreen(location);
        int itemWidth = posterViews[idx].getWidth();
        int itemHeight = posterViews[idx].getHeight();
        float x = location[0];
        float y = location[1];
        switch (idx) {
            case 0:
                // The small-layout branch runs when either screen dimension, a field inherited
                // from the parent class, is at most 1000 px. It mostly uses fixed pixel values,
                // while the other branch uses dimension resources with small pixel corrections.
                if (screenHeight <= 1000 || screenWidth <= 1000) {
                    x = ((float) getResources().getDimensionPixelSize(R.dimen.x21));
                    y = ((float) getResources().getDimensionPixelSize(R.dimen.x164));
                    break;
                } else {
                    x = (getResources().getDimensionPixelSize(R.dimen.x49));
                    y = (getResources().getDimensionPixelSize(R.dimen.x190) - 3 * 1.0f);
                    break;
                }
            case 1:
                if (screenHeight <= 1000 || screenWidth <= 1000) {
                    x = ((float) getResources().getDimensionPixelSize(R.dimen.x21));
                    y = (298.0f);
                    break;
                } else {
                    x = ((float) getResources().getDimensionPixelSize(R.dimen.x49));
                    y = (getResources().getDimensionPixelSize(R.dimen.x310) + 14 * 1.0f);
                    break;
                }
            case 2:
                if (screenHeight <= 1000 || screenWidth <= 1000) {
                    x = (21.0f);
                    y = (429.0f);
                    break;
                } else {
                    x = ((float) getResources().getDimensionPixelSize(R.dimen.x49));
                    y = (getResources().getDimensionPixelSize(R.dimen.x450) - 1 * 1.0f);
                    break;
                }
            case 3:
                if (screenHeight <= 1000 || screenWidth <= 1000) {
                    // Tiles 3 to 8 also enlarge the indicator beyond the poster size. For example,
                    // tile 3 on a 1280x720 screen adds 24 by 16 px at (342, 229), while on
                    // 1920x1080 it adds 38 by 21 px at x370 minus 2.
                    itemWidth += 24;
                    itemHeight += 16;
                    x = (342.0f);
                    y = (229.0f);
                    break;
                } else {
                    itemWidth += 24 + 14;
                    itemHeight += 13 + 8;
                    x = (getResources().getDimensionPixelSize(R.dimen.x370) - 2 * 1.0f);
                    y = ((float) getResources().getDimensionPixelSize(R.dimen.x252) + 1);
                    break;
                }
            case 4:
                if (screenHeight <= 1000 || screenWidth <= 1000) {
                    itemWidth += 13;
                    itemHeight += 8;
                    x = (216.0f);
                    y = (444.0f);
                    break;
                } else {
                    itemWidth += 13 + 6;
                    itemHeight += 7 + 5;
                    x = (getResources().getDimensionPixelSize(R.dimen.x246) - 2 * 1.0f);
                    y = (getResources().getDimensionPixelSize(R.dimen.x456) + 12 * 1.0f);
                    break;
                }
            case 5:
                if (screenHeight <= 1000 || screenWidth <= 1000) {
                    itemWidth += 13;
                    itemHeight += 8;
                    x = (458.0f);
                    y = (444.0f);
                    break;
                } else {
                    itemWidth += 13 + 6;
                    itemHeight += 7 + 5;
                    x = (getResources().getDimensionPixelSize(R.dimen.x481) + 2 * 1.0f);
                    y = (getResources().getDimensionPixelSize(R.dimen.x456) + 12 * 1.0f);
                    break;
                }
            case 6:
                if (screenHeight <= 1000 || screenWidth <= 1000) {
                    itemWidth += 18;
                    itemHeight += 26;
                    x = (729.0f);
                    y = (304.0f);
                    break;
                } else {
                    itemWidth += 15 + 8;
                    itemHeight += 22 + 13;
                    x = (getResources().getDimensionPixelSize(R.dimen.x746) + 3 * 1.0f);
                    y = (getResources().getDimensionPixelSize(R.dimen.x320) + 9 * 1.0f);
                    break;
                }
            case 7:
                if (screenHeight <= 1000 || screenWidth <= 1000) {
                    itemWidth += 17;
                    itemHeight += 14;
                    x = (1035.0f);
                    y = (197.0f);
                    break;
                } else {
                    itemWidth += 17 + 10;
                    itemHeight += 12 + 5;
                    x = (getResources().getDimensionPixelSize(R.dimen.x1000) + 73 * 1.0f);
                    y = (getResources().getDimensionPixelSize(R.dimen.x220) + 1 * 1.0f);
                    break;
                }
            case 8:
                if (screenHeight <= 1000 || screenWidth <= 1000) {
                    itemWidth += 17;
                    itemHeight += 14;
                    x = (1035.0f);
                    y = (412.0f);
                    break;
                } else {
                    itemWidth += 17 + 10;
                    itemHeight += 12 + 5;
                    x = (getResources().getDimensionPixelSize(R.dimen.x1000) + 73 * 1.0f);
                    y = (getResources().getDimensionPixelSize(R.dimen.x435) - 2 * 1.0f);
                    break;
                }
        }
        // Hands the final size and position to OldHomeActivity, which moves the shared indicator
        // around the focused tile.
        OldHomeActivity.animateBorder(itemWidth, itemHeight, x, y);
    }

    /**
     * Read only by the outer decode. The callers use ranges such as 0 to 16 for tag, 17 to 24 for
     * the POST field names, 55 to 129 for playItem, and 130 to 137 for the click check key.
     */
    private static short[] encoded = {6233, 6254, 6248, 6244, 6246, 6246, 6254, 6245, 6255, 6221, 6265, 6250, 6252, 6246,
            6254, 6245, 6271, 781, 776, 797, 776, 2583, 2573, 2563, 2570, 3020, 2951, 2972, 2968, 2966, 2973, 3022,
            2785, 2732, 2722, 2750, 2739, 2734, 2730, 2722, 2810, 5981, 5962, 5964, 5952, 5954, 5954, 5962, 5953, 5963,
            5968, 5978, 5981, 5955, 3997, 5647, 5652, 5648, 5662, 5653, 5702, 2336, 2344, 2346, 2349, 2341, 2348, 2735,
            2813, 2740, 12041, 12056, 12111, 12048, 12062, 12034, 7090, 6164, 6181, 6181, 6206, 6192, 6188, 4747, 4762,
            4762, 4739, 4750, 3161, 3102, 3100, 3083, 3138, 3090, 3088, 3083, 3094, 3088, 3089, 5340, 5340, 5340, 5340,
            5256, 5352, 5352, 5256, 5313, 5313, 5253, 5357, 5357, 5279, 5320, 5320, 5279, 5334, 5334, 1936, 1935, 1942,
            11606, 11606, 11606, 11606, 11606, 11606, 11606, 11606, 11606, -18321, -18327, -18305, -18328, -18348,
            -18309, -18313, -18305};

    /**
     * Works the same way as the handler's decode, over the outer table: the second argument is an
     * exclusive end, and each entry is XORed with the key.
     */
    private static String decode(int offset, int length, int xorKey) {
        char[] result = new char[length - offset];
        for (int i = 0; i < length - offset; i++) {
            result[i] = (char) (encoded[offset + i] ^ xorKey);
        }
        return new String(result);
    }
    /**
     * Posts an async HTTP request to open a recommendation item.
     * Parses the response code and triggers the corresponding activity or handler message.
     */
    public final void openRecommendItem(String url, String encryptedBody, String signature, final int position) {
        AppGuard.checkActivity(hostActivity);
        if (AppGuard.isTampered(hostContext)) Process.killProcess(Process.myPid());
        // The POST carries two form fields: the RC4 hex body and its MD5 signature, both built by
        // playItem.
        RequestParams params = new RequestParams();
        params.put(decode(17, 21, 873), encryptedBody, new boolean[0]);
        params.put(decode(21, 25, 2660), signature, new boolean[0]);
        ((PostRequest<String>) HttpClient.<String>post(url).params(params))
                .execute(new StringCallback() {
                    // Read only by the callback's decode below, for the reply field name, the
                    // intent extra keys and the stored keys cleared on code 127.
                    private static short[] encoded = {5210, 5206, 5213, 5212, 8189, 8176, 8185, 8172, 8165, 8168,
                            8168, 3659, 3671, 3674, 3650, 3684, 3660, 3666, 3669, 3679, 3668, 3660, 5962, 5953, 5980,
                            5968, 5960, 5965, 5962, 5967, 4422, 4447, 4436, 4419, 4420, 4433, 4420, 4437, 1975, 1966,
                            1957, 1973, 1976, 1969, 1956, 5033, 5039, 5049, 5038, 5010, 5053, 5041, 5049, 3858, 3843,
                            3857, 3857, 3893, 3853, 3856, 3846, 4278, 4286, 4284, 4283, 4275, 4282, 898, 925, 900};

                    private static String decode(int offset, int length, int xorKey) {
                        char[] result = new char[length - offset];
                        for (int i = 0; i < length - offset; i++) {
                            result[i] = (char) (encoded[offset + i] ^ xorKey);
                        }
                        return new String(result);
                    }

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        String responseBody = response.body();
                        // A null body ends the callback without any toast.
                        if (responseBody != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody);
                                // optInt gives 0 when the field is missing or not numeric. Such a
                                // reply matches neither 200 nor 127 and does nothing.
                                int code = jsonObject.optInt(decode(0, 4, 5177));
                                if (code == 200) {
                                    // vipState was set by playItem just before the request. If no
                                    // expiry was stored, it keeps the value from the previous
                                    // click, which starts at 0.
                                    if (vipState == 1) {
                                        if (position == 7) {
                                            startActivity(new Intent(hostContext, HistoryActivity.class));
                                        } else if (position == 6) {
                                            Intent intent = new Intent();
                                            intent.setClass(hostContext, SearchActivity.class);
                                            intent.putExtra(decode(4, 8, 8105), decode(8, 11, 8100));
                                            startActivity(intent);
                                        } else if (recommendList != null && position < recommendList.size()) {
                                            Intent intent = new Intent();
                                            // A stored int that is missing or 0 selects
                                            // NewVodDetailsActivity, and any other value selects
                                            // VodDetailsActivity.
                                            if (((Integer) Hawk.get(decode(11, 22, 3643), 0)).intValue() == 0) {
                                                intent.setClass(hostContext, NewVodDetailsActivity.class);
                                            } else {
                                                intent.setClass(hostContext, VodDetailsActivity.class);
                                            }
                                            // Passes the item's tjurl, its state and its tjtype in
                                            // upper case as extras to the detail screen.
                                            intent.putExtra(decode(22, 30, 5924),
                                                    recommendList.get(position).getTjurl());
                                            intent.putExtra(decode(30, 38, 4400),
                                                    recommendList.get(position).getState());
                                            intent.putExtra(decode(38, 45, 1985),
                                                    recommendList.get(position).getTjtype()
                                                            .toUpperCase());
                                            startActivity(intent);
                                        }
                                        // Runs for every vipState 1 reply, including the history
                                        // and search cases.
                                        hostActivity.overridePendingTransition(
                                                android.R.anim.fade_in, android.R.anim.fade_out);
                                    } else if (vipState == 0) {
                                        // A lapsed membership gets a toast and is sent to
                                        // VipActivity through message 2.
                                        pendingFlag = 0;
                                        messageHandler.sendEmptyMessage(2);
                                    }
                                } else if (code == 127) {
                                    messageHandler.sendEmptyMessage(3);
                                    Hawk.put(decode(45, 53, 5084), null);
                                    Hawk.put(decode(53, 61, 3938), null);
                                    Hawk.put(decode(61, 67, 4309), null);
                                    Hawk.put(decode(67, 70, 1012), null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // An unparseable reply is reported with the same toast as a
                                // network error.
                                messageHandler.sendEmptyMessage(1);
                            }
                        }

                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        messageHandler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Encrypts request parameters and triggers the recommendation item open flow.
     */
    public final void playItem(int position) {
        AppGuard.checkActivity(hostActivity);
        if (AppGuard.isTampered(hostContext)) Process.killProcess(Process.myPid());
        // Joins a decoded prefix, a stored value, a decoded separator and the current time in
        // seconds. If the stored value is missing, Java string concatenation inserts the text
        // "null".
        String requestParams = decode(55, 61, 5755)
                + Hawk.get( decode(61, 67, 2371), null) + decode(67, 70, 2697) + TimeUtils.timestampSeconds();
        // The joined text is RC4-encrypted to hex with a stored key, or with an empty key when
        // none is stored.
        String encryptedBody = Rc4Cipher.encryptHex(requestParams,
                (String) Hawk.get( decode(70, 76, 12155), ""));
        // The signature is the MD5 of the plain joined text, a one-char separator and another
        // stored value, so the body and the signature describe the same timestamp.
        String signature = Md5Util.md5(requestParams + decode(76, 77, 7060)
                + (String) Hawk.get( decode(77, 83, 6229), ""));
        // Built from AppConfig.sessionTokenKey, a stored value and a decoded suffix.
        String requestUrl = AppConfig.sessionTokenKey
                + (String) Hawk.get( decode(83, 88, 4842), "") + decode(88, 99, 3199);

        SimpleDateFormat format = new SimpleDateFormat(decode(99, 118, 5285));//设置日期格式
        Date dt2 = null;
        try {
            String vip_due = (String)Hawk.get(decode(118, 121, 2022),null);
            // With no stored expiry, vipState is left as it was.
            if(vip_due!=null && !vip_due.isEmpty()) {
                String toT = TimeUtils.formatTimestamp(vip_due,"");

                dt2 = format.parse(toT);
                // Sets 1 when the current time is before the expiry or the stored text equals a
                // decoded constant, and 0 otherwise. For example, an expiry one day ahead gives 1
                // and one from yesterday gives 0.
                if(new Date().getTime()<dt2.getTime() || vip_due.equals(decode(121, 130, 11631))) vipState = 1;
                else  {
                    vipState = 0;
                    pendingFlag = 0;
                }
            }
            // The request is sent only if parsing succeeded. A ParseException is printed and the
            // click then does nothing visible.
            openRecommendItem(requestUrl, encryptedBody, signature, position);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads recommendation data from the server asynchronously.
     * Defers parsing via a short delayed post on the handler.
     */
    public final void loadRecommendList() {
        AppGuard.checkActivity(hostActivity);
        // Fetches the ImageLoader singleton again before the posters are loaded.
        imageLoader = ImageLoader.getInstance();
        String timestamp = TimeUtils.timestampSeconds();
        // The same timestamp goes into both the signed key and the query, so the two agree.
        String requestUrl = AppConfig.pathAvatar + decode(25, 32, 3059)
                + CommonUtils.getSignedKey(hostContext, timestamp) + decode(32, 41, 2759) + timestamp;
        ((GetRequest<String>) HttpClient.<String>get(requestUrl).tag(decode(41, 54, 5903)))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        final String responseBody = response.body();
                        if (responseBody != null) {
                            // Parsing and view updates are moved onto messageHandler's Looper
                            // after 50 ms. A null body is dropped without a toast.
                            messageHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadRecommendData(responseBody);
                                }
                            }, 50);
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        messageHandler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * Decodes the raw response string and populates the UI with recommendation data.
     */
    public final void loadRecommendData(String encodedJson) {
        // AppGuard turns the raw body into JSON text, and Gson maps it to Recommend. If Gson
        // returns null, for example for empty input, the list and the tiles stay as they were.
        Recommend recommend = new Gson().fromJson(
                AppGuard.decodeResponse(encodedJson),
                Recommend.class);
        if (recommend != null) {
            recommendList = recommend.getData();
            // Stops at the smaller of the list size and 6. For example, 10 items fill tiles 3 to
            // 8, while 4 items fill tiles 3 to 6 and leave 7 and 8 unchanged.
            for (int i = 0; i < recommendList.size() && i < titleViews.length; i++) {
                titleViews[i].setText(recommendList.get(i).getTjinfo());
                // The slide image is used only when its URL is longer than 4 chars and tjwei
                // differs from a decoded one-char value. Otherwise tjpicur is used, and tjpicur is
                // always the fallback.
                String posterUrl = (recommendList.get(i).getTjpicslideur().length() > 4
                        && !recommendList.get(i).getTjwei().equals(decode(54, 55, 4009)))
                        ? recommendList.get(i).getTjpicslideur()
                        : recommendList.get(i).getTjpicur();
                loadPoster(i + 3, posterUrl,
                        recommendList.get(i).getTjpicur());
            }
        }
    }

    /**
     * Loads a poster image via ImageLoader, falling back to the second URL on failure.
     */
    public final void loadPoster(final int viewIndex, final String url, final String fallbackUrl) {
        // A null or empty URL loads nothing, and the view keeps its current image.
        if (!TextUtils.isEmpty(url)) {
            imageLoader.displayImage(url, posterViews[viewIndex], displayOptions,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            // The fallback is tried only when it differs from the failed URL. The
                            // retry has no listener, so a second failure leaves the fail drawable
                            // from displayOptions and does not retry again.
                            if (!url.equals(fallbackUrl)) {
                                imageLoader.displayImage(fallbackUrl,
                                        posterViews[viewIndex], displayOptions);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
        }
    }
}
