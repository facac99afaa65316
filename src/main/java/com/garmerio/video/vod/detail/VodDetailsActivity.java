/*
 * Displays one video album's detail screen and starts playback from it. onCreate reads the album
 * type, state and detail link from the launching intent, then initData binds views, attaches
 * listeners and requests the detail; the HTTP body is decrypted, parsed into VideoDetailInfo and
 * bound by bindVideoDetail, which also builds the source strip, the recommendation grid and
 * initial focus. Source choice (applySource), episode paging (refreshEpisodes) and the play,
 * replay and episode-list listeners share the mutable fields sourceIndex, urls, groupIndex and
 * album, and each path to VideoPlayerActivity copies that state into intent extras and the
 * VideoDataManager singleton. favButton and collectionButton read and write local Album records
 * through AlbumAdapter, and onResume re-reads the saved record so the replay button reflects
 * progress made in the player.
 */
package com.garmerio.video.vod.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;
import com.youzitv.yyds.R;
import com.garmerio.video.activity.BaseActivity;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.domain.AboutInfo;
import com.garmerio.video.vod.domain.RequestVo;
import com.garmerio.video.vod.domain.VideoDataManager;
import com.garmerio.video.vod.domain.VideoDetailInfo;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.domain.VideoList;
import com.garmerio.video.vod.domain.VodDataInfo;
import com.garmerio.video.vod.domain.VodUrl;
import com.garmerio.video.vod.player.VideoPlayerActivity;

import app.video.ui.KeyGridAdapter;
import app.video.ui.VodUrlAdapter;
import app.video.ui.RecommendAdapter;
import app.video.ui.SourceAdapter;
import app.video.ui.SourceListener;
import app.net.callback.StringCallback;
import app.core.CommonUtils;
import app.core.DrawableBitmaps;
import app.core.TimeUtils;
import store.AlbumAdapter;
import app.core.BitmapUtil;
import app.net.model.HttpResponse;
import app.net.HttpClient;
import app.net.request.GetRequest;
import app.net.request.PostRequest;
import guard.AppGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 视频详情效果实现
 */
public class VodDetailsActivity extends BaseActivity implements CancelAdapt {
    /**
     * Character table for the outer decode: each string the outer class needs is the slice between
     * a start and end index, XORed with a per-call key, so every call site's indexes depend on the
     * exact order and length of this array; inserting or removing entries shifts every later
     * slice.
     */
    private static short[] encoded = {3155, 3178, 3169, 3137, 3168, 3185, 3172, 3180, 3177, 3190, 3140, 3174, 3185, 3180,
            3187, 3180, 3185, 3196, 10676, 10678, 10671, 10672, 10684, 10428, 10430, 10407, 10424, 10420, 2735, 2704,
            2717, 2716, 2710, 2749, 2716, 2701, 2712, 2704, 2709, 2736, 2711, 2719, 2710, 7146, 7136, 7142, 7137, 7167,
            6927, 6977, 6992, 6985, 6926, 6992, 6984, 6992, 6927, 2335, 2328, 2308, 2307, 11263, 11187, 11199, 11198,
            11190, 11193, 11191, 11247, 11172, 11199, 11195, 11189, 11198, 11245, 232, 165, 171, 183, 186, 167, 163,
            171, 243, 5687, 5680, 5687, 5674, 5661, 5681, 5680, 5688, 5687, 5689, 2813, 2788, 2799, 2815, 2802, 2811,
            2798, 3315, 3306, 3297, 3318, 3313, 3300, 3313, 3296, 1536, 1547, 1558, 1562, 1538, 1543, 1536, 1541, 4479,
            4397, 4406, 4402, 4412, 4407, 4452, 1097, 1028, 1034, 1046, 1051, 1030, 1026, 1034, 1106, 1713, 6940, 2847,
            6997, 7002, 6997, 3848, 3859, 3850, 3850, 25496, 24826, 30470, 16973, -3172, 26906, 23633, -4736, 29720,
            30586, 5823, 5821, 5796, 5819, 5815, -526, -565, -576, -544, -575, -560, -571, -563, -568, -553, -539, -569,
            -560, -563, -558, -563, -560, -547, -31888, -31927, -31934, -31902, -31933, -31918, -31929, -31921, -31926,
            -31915, -31897, -31931, -31918, -31921, -31920, -31921, -31918, -31905};

    /**
     * Set to this activity in onCreate before readIntentExtras and initData, and used as the
     * Context for signing, request objects, adapters and toasts.
     */
    public Context context3;
    /**
     * Per-source episode lists from the last bound detail; null until bindVideoDetail assigns it,
     * and applySource indexes into it by sourceIndex, so it must be non-null and large enough
     * before any source is applied.
     */
    public List<VideoList> videoLists = null;
    public final String pageTag = decode(0, 18, 3077);

    public DisplayImageOptions displayOptions;
    /**
     * Holds either the similar list or the actor list from the detail's about section, or null
     * when both are missing or empty; the grid click listener reads it by position.
     */
    public ArrayList<VodDataInfo> recommendList = null;
    public RecommendAdapter recommendAdapter;
    /**
     * Saved record found by findAlbums(albumId, 2); when non-null it drives the replay button, the
     * starting source and the speed and skip extras passed to the player.
     */
    public Album album = null;

    public final int requestType = 2;
    /**
     * albumType, albumState and nextLink start from intent extras; nextLink is the base of the
     * detail URL and is replaced when a recommendation is opened, while albumState may be filled
     * from the detail's trunk value when the intent gave none.
     */
    public String albumId, albumType = null, albumState = null, nextLink = null;
    /**
     * sourceIndex picks the videoLists entry whose episodes are in urls; groupIndex is the page of
     * urls shown in keyList, and the row position plus groupIndex times 10 gives the episode index
     * sent to the player.
     */
    public int sourceIndex = 0, groupIndex = 0, itemWidth = 36, itemHeight = 90;

    /**
     * posterUrl is kept from the detail for the player and for saved records; show and sourceFrom
     * are copied from the chosen source by applySource.
     */
    public String posterUrl, show, sourceFrom;
    public TextView nameView, actorsView, areaView, introView;
    public TextView yearView, rateView, directorView, typeView, playTimesView;
    public ImageView posterView;
    public LinearLayout recommendLayout, artsLayout, introduceLayout;
    public GridView recommendGrid, keyGrid;
    public KeyGridAdapter gridAdapter;
    public Button collectionButton, favButton, chooseButton, introduceButton;
    public Button playButton, replayButton;
    public ListView keyList;
    public VodUrlAdapter listAdapter;
    /**
     * Episodes of the current source; the play and replay listeners check it for null before
     * building a playlist, and an empty list leads to a different error toast.
     */
    public List<VodUrl> urls = null;
    public AlbumAdapter albumDb;
    public List<Album> albums;
    /**
     * pageRanges labels each page for keyGrid, while selectedUrls is the slice of urls for page
     * groupIndex that keyList displays.
     */
    public List<String> pageRanges;
    public List<VodUrl> selectedUrls;
    public RecyclerView sourceRecyclerView;
    public SourceAdapter sourceAdapter;

    public String albumTitle;
    /**
     * Set after a recommendation is opened so the next grid selection event clears the adapter's
     * highlight with -1 instead of marking a position; cleared by that event or at the end of
     * bindVideoDetail.
     */
    public boolean selectionPending = false;

    // Decodes a string from the XOR-encoded table.
    private static String decode(int start, int end, int key) {
        // Produces end - start chars: each short is promoted to int, XORed with the key and
        // narrowed to a 16-bit char, so negative table entries behave like positive ones. start
        // must be at least 0 and end no larger than the table length, or the read throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Static accessors that take the activity as an argument; the anonymous listeners and
     * runnables below call them with VodDetailsActivity.this to read and write fields at event
     * time, and each setter returns the value it stored.
     */
    public static String getAlbumType(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.albumType;
    }

    public static Button getReplayButton(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.replayButton;
    }

    public static Button getPlayButton(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.playButton;
    }

    public static String getAlbumState(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.albumState;
    }

    public static String getNextLink(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.nextLink;
    }

    public static String setNextLink(VodDetailsActivity vodDetailsActivity, String str) {
        vodDetailsActivity.nextLink = str;
        return str;
    }

    public static String getAlbumId(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.albumId;
    }

    public static String getAlbumTitle(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.albumTitle;
    }

    public static int getSourceIndex(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.sourceIndex;
    }

    public static String getShow(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.show;
    }

    public static String getFrom(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.sourceFrom;
    }

    public static Album getAlbum(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.album;
    }

    public static Album setAlbum(VodDetailsActivity vodDetailsActivity, Album album) {
        vodDetailsActivity.album = album;
        return album;
    }

    public static LinearLayout getArtsLayout(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.artsLayout;
    }

    public static LinearLayout getIntroduceLayout(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.introduceLayout;
    }

    public static int getGroupIndex(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.groupIndex;
    }

    public static LinearLayout getRecommendLayout(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.recommendLayout;
    }

    public static int setGroupIndex(VodDetailsActivity vodDetailsActivity, int i) {
        vodDetailsActivity.groupIndex = i;
        return i;
    }

    public static AlbumAdapter getAlbumDb(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.albumDb;
    }

    public static Button getFavButton(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.favButton;
    }

    public static Button getCollectionButton(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.collectionButton;
    }

    public static SourceAdapter getSourceAdapter(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.sourceAdapter;
    }

    public static RecyclerView getSourceRecycler(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.sourceRecyclerView;
    }

    /**
     * Entry from the source strip's click listener into applySource.
     */
    public static void selectSource(VodDetailsActivity vodDetailsActivity, int i) {
        vodDetailsActivity.applySource(i);
    }

    /**
     * Entry from requestDetail's UI-thread runnable into bindVideoDetail.
     */
    public static void onDetailLoaded(VodDetailsActivity vodDetailsActivity, String str) {
        vodDetailsActivity.bindVideoDetail(str);
    }

    public static ImageView getPosterView(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.posterView;
    }

    public static ArrayList getRecommendList(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.recommendList;
    }

    public static List getSelectedUrls(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.selectedUrls;
    }

    public static boolean isSelectionPending(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.selectionPending;
    }

    public static boolean setSelectionPending(VodDetailsActivity vodDetailsActivity, boolean z) {
        vodDetailsActivity.selectionPending = z;
        return z;
    }

    public static List setSelectedUrls(VodDetailsActivity vodDetailsActivity, List list) {
        vodDetailsActivity.selectedUrls = list;
        return list;
    }

    public static RecommendAdapter getRecommendAdapter(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.recommendAdapter;
    }

    public static List getUrls(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.urls;
    }

    public static VodUrlAdapter getListAdapter(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.listAdapter;
    }

    public static Context getContext(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.context3;
    }

    public static List getVideoLists(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.videoLists;
    }

    public static String getPosterUrl(VodDetailsActivity vodDetailsActivity) {
        return vodDetailsActivity.posterUrl;
    }


    /**
     * Makes videoLists entry index the current source by copying its episodes, show and from
     * values, then updates the buttons and the episode panel. index must lie within videoLists,
     * which is why setupSourceScroll checks the size before calling and falls back to 0.
     */
    public final void applySource(int index) {
        sourceIndex = index;
        urls = videoLists.get(sourceIndex).getList();
        show = videoLists.get(sourceIndex).getShow();
        sourceFrom = videoLists.get(sourceIndex).getFrom();
        // chooseButton is shown when the type equals this decoded constant and the source has at
        // least two episodes; this method does not hide it, hiding is done in bindViews and
        // bindVideoDetail.
        if (albumType.equals(decode(18, 23, 10745)) && urls != null && urls.size() > 1) {
            chooseButton.setVisibility(View.VISIBLE);
        }
        // Replay is offered only when the saved progress belongs to the chosen source; a record
        // saved with source type 1 shows replay after choosing source 1 and hides it for source 0.
        if (album != null && sourceIndex == album.getAlbumSourceType()) {
            replayButton.setVisibility(View.VISIBLE);
        } else {
            replayButton.setVisibility(View.GONE);
        }
        // An open episode panel is rebuilt for the new source's episodes; otherwise the panel is
        // set GONE and the recommendation area shown.
        if (artsLayout.getVisibility() == View.VISIBLE) {
            refreshEpisodes();
        } else {
            artsLayout.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("ResourceType")
    public final void setupSourceScroll() {
        if (videoLists != null && videoLists.size() > 0) {
            // The adapter update is posted to the view's queue, so it runs after this method
            // returns and reads sourceIndex after applySource below has set it; with three sources
            // and a saved index of 5, applySource(0) runs first and the adapter then receives
            // index 0.
            sourceRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // setVideoList gets the whole list plus the index to mark as current.
                    getSourceAdapter(VodDetailsActivity.this).setVideoList(videoLists, getSourceIndex(VodDetailsActivity.this));
                }
            });
            if (videoLists.size() > sourceIndex) {
                // scrollToPositionWithOffset with offset 0 places the chosen source at the start
                // of the strip; it needs the LinearLayoutManager installed in bindViews.
                LinearLayoutManager manager = (LinearLayoutManager) sourceRecyclerView.getLayoutManager();
                manager.scrollToPositionWithOffset(sourceIndex, 0);
                applySource(sourceIndex);
            } else {
                applySource(0);
            }

            sourceAdapter.setListener(new SourceListener() {
                @Override
                public void onItemFocus(int index) {
                    LinearLayoutManager manager = (LinearLayoutManager) getSourceRecycler(VodDetailsActivity.this).getLayoutManager();
                    // The midpoint of the first and last visible positions decides the scroll
                    // direction: items before it scroll to the previous position (or stay at 0),
                    // items from it onward scroll to the next, keeping a neighbour visible. With
                    // positions 2 to 8 visible the midpoint is 5, so focusing 3 scrolls to 2 and
                    // focusing 6 scrolls to 7.
                    int median = (manager.findFirstVisibleItemPosition() + manager.findLastVisibleItemPosition()) / 2;
                    if (index < median) {
                        if (index <= 0) {
                            getSourceRecycler(VodDetailsActivity.this).smoothScrollToPosition(index);
                        } else {
                            getSourceRecycler(VodDetailsActivity.this).smoothScrollToPosition(index - 1);
                        }
                    } else {
                        getSourceRecycler(VodDetailsActivity.this).smoothScrollToPosition(index + 1);
                    }
                }

                @Override
                public void onItemClick(int index) {
                    LinearLayoutManager manager = (LinearLayoutManager) getSourceRecycler(VodDetailsActivity.this).getLayoutManager();
                    // Same scroll rule as onItemFocus, recomputed from the positions visible at
                    // click time.
                    int median = (manager.findFirstVisibleItemPosition() + manager.findLastVisibleItemPosition()) / 2;
                    if (index < median) {
                        if (index <= 0) {
                            getSourceRecycler(VodDetailsActivity.this).smoothScrollToPosition(index);
                        } else {
                            getSourceRecycler(VodDetailsActivity.this).smoothScrollToPosition(index - 1);
                        }
                    } else {
                        getSourceRecycler(VodDetailsActivity.this).smoothScrollToPosition(index + 1);
                    }
                    // Only a click changes the source; focus just scrolls the strip.
                    selectSource(VodDetailsActivity.this, index);
                }
            });
        }
    }

    /**
     * Looks up every view in the layout set in onCreate and creates a fresh SourceAdapter and
     * layout manager. It runs again on each initData call, such as after a recommendation is
     * opened, so those objects are replaced each time.
     */
    public void bindViews() {
        posterView = findViewById(R.id.iv_details_poster);
        nameView = findViewById(R.id.tv_details_name);
        yearView = findViewById(R.id.tv_details_year);
        rateView = findViewById(R.id.tv_details_rate);
        directorView = findViewById(R.id.tv_details_director);
        typeView = findViewById(R.id.tv_details_type);
        actorsView = findViewById(R.id.tv_details_actors);
        playTimesView = findViewById(R.id.tv_details_playTimes);
        areaView = findViewById(R.id.tv_details_area);
        introView = findViewById(R.id.tv_details_video_introduce);
        replayButton = findViewById(R.id.b_details_replay);
        playButton = findViewById(R.id.b_details_play);
        chooseButton = findViewById(R.id.b_details_choose);
        favButton = findViewById(R.id.b_details_favicon);
        collectionButton = findViewById(R.id.b_details_colection);

        introduceButton = findViewById(R.id.b_details_introduce);


        recommendLayout = findViewById(R.id.details_recommend);
        recommendGrid = findViewById(R.id.recommend_grid);
        // Transparent selectors stop the grid and list drawing their built-in highlight behind
        // focused or pressed items.
        recommendGrid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        artsLayout = findViewById(R.id.details_key_arts);
        introduceLayout = findViewById(R.id.details_video_introduce);
        keyList = findViewById(R.id.details_key_list);
        keyList.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        keyGrid = findViewById(R.id.details_key_grid);
        keyGrid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        sourceRecyclerView = findViewById(R.id.source_recycler_view);
        sourceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // setHasFixedSize tells RecyclerView that item changes do not alter the strip's own size,
        // so it does not re-measure itself for them.
        sourceRecyclerView.setHasFixedSize(true);
        sourceAdapter = new SourceAdapter(this);
        sourceRecyclerView.setAdapter(sourceAdapter);

        // albumType must be non-null here because equals is called on it; readIntentExtras sets it
        // beforehand. A match on this decoded constant shows favButton and hides chooseButton, any
        // other type shows collectionButton and chooseButton.
        if (albumType.equals(decode(23, 28, 10481))) {
            favButton.setVisibility(View.VISIBLE);
            chooseButton.setVisibility(View.GONE);
        } else {
            collectionButton.setVisibility(View.VISIBLE);
            chooseButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        CommonUtils.dismissLoading();
    }

    /**
     * Shows the loading dialog and fetches the detail body with a GET whose URL was built by
     * loadDetail. The dialog is closed by bindVideoDetail after a successful body or directly in
     * onError.
     */
    public void requestDetail(RequestVo requestVo) {
        showLoading();

        // The request carries a decoded tag string, which identifies it to the HTTP client.
        GetRequest getdata = HttpClient.get(requestVo.requestUrl).tag(decode(28, 43, 2809));
        getdata.execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                final String data = response.body();
                // A null body is ignored, so nothing is bound for it.
                if (data != null) {
                    // runOnUiThread makes the binding run on the main thread whichever thread
                    // delivered the callback, since it touches views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onDetailLoaded(VodDetailsActivity.this, data);
                        }
                    });

                }
            }

            @Override
            public void onError(HttpResponse<String> response) { //异常
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Every failed request gets the same error string resource and error icon.
                        CommonUtils.showToast(getContext(VodDetailsActivity.this),
                                getString(R.string.str_data_loading_error), R.drawable.toast_err);
                    }
                });

            }
        });
    }

    /**
     * Posts to a URL made from two values stored in Hawk and decoded path and query parts, with a
     * key signed for the current timestamp and that same timestamp appended. onResume calls it
     * each time the activity comes to the front.
     */
    public final void requestVerify() {
        String timeStamp = TimeUtils.timestampSeconds();
        String url = Hawk.get(decode(43, 48, 7059), "") + decode(48, 57, 6944)
                + Hawk.get(decode(57, 61, 2423), "") + decode(61, 75, 11216)
                + CommonUtils.getSignedKey(context3, timeStamp) + decode(75, 84, 206) + timeStamp;

        // The POST is tagged with its own decoded string, separate from the detail request's tag.
        PostRequest postData = HttpClient.post(url).tag(decode(84, 94, 5726));
        postData.execute(new StringCallback() {
            // The callback has its own seven-entry table and decode, which shadow the outer ones
            // inside this anonymous class.
            private final short[] encoded = {2064, 2070, 2048, 2048, 2054, 2064, 2064};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String data = response.body();
                if (data != null) {
                    try {
                        if (response.code() == 200 && data != null) {
                            AppGuard.encrypt(data).equals(decode(0, 7, 2147));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
            }
        });
    }

    /**
     * Reads the three intent extras and builds the poster image options. It must run before
     * initData, because bindViews calls equals on albumType and loadDetail needs nextLink.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        albumType = intent.getStringExtra(decode(94, 101, 2699));
        albumState = intent.getStringExtra(decode(101, 109, 3205));
        nextLink = intent.getStringExtra(decode(109, 117, 1646));
        // One placeholder drawable serves while loading, for an empty URI and on failure; images
        // are cached in memory and on disk, scaled exactly, decoded as RGB_565 and faded in over
        // 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.hao260x366)
                .showImageForEmptyUri(R.drawable.hao260x366)
                .showImageOnFail(R.drawable.hao260x366)
                .resetViewBeforeLoading(true).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /**
     * Runs set-up in a fixed order: views must exist before listeners attach to them, and both
     * before the asynchronous detail load binds data. Called from onCreate and again when a
     * recommendation is opened, each time re-finding views and replacing listeners.
     */
    public void initData() {
        bindViews();
        initExtras();
        bindListeners();
        loadDetail();
    }

    public void initExtras() {
    }

    /**
     * Builds the signed detail URL from nextLink; when nextLink is null no request is made and no
     * loading dialog appears.
     */
    public void loadDetail() {
        RequestVo requestVo = new RequestVo();
        requestVo.context = context3;
        if (nextLink != null) {
            // One timestamp is both signed and appended, so the key and the time sent in the query
            // belong to the same moment.
            String timeStamp = TimeUtils.timestampSeconds();
            requestVo.requestUrl = nextLink + decode(117, 124, 4441)
                    + CommonUtils.getSignedKey(context3, timeStamp) + decode(124, 133, 1135) + timeStamp;
            requestDetail(requestVo);
        }
    }

    /**
     * Decrypts the body with AppGuard, parses it into VideoDetailInfo and fills the screen; it
     * runs on the UI thread from requestDetail. If parsing yields null every binding step is
     * skipped, but the loading dialog is still closed and focus still placed.
     */
    public final void bindVideoDetail(String data) {
        Gson gson = new Gson();
        VideoDetailInfo vodDataInfo = gson.fromJson(AppGuard.decrypt(data), VideoDetailInfo.class);
        if (vodDataInfo != null) {
            albumTitle = vodDataInfo.getTitle();

            albumId = vodDataInfo.getId();
            //查询关注收藏状态
            albums = albumDb.findAlbums(albumId, 2);
            if (albums != null && albums.size() > 0) {
                album = albums.get(0);
                sourceIndex = album.getAlbumSourceType();
            }
            nameView.setText(albumTitle);
            // Each array goes through Arrays.toString, which yields text such as [A, B] and the
            // text null for a null array, then four replacements of decoded strings: the first two
            // are removed and the last two substituted. Director, type, actor and area share the
            // same chain.
            directorView.setText(Arrays.toString(vodDataInfo.getDirector())
                    .replace(decode(133, 134, 1770), "")
                    .replace(decode(134, 135, 6977), "")
                    .replace(decode(135, 136, 2867), decode(136, 139, 7029))
                    .replace(decode(139, 143, 3942), decode(143, 145, 1306)));
            typeView.setText(Arrays.toString(vodDataInfo.getType())
                    .replace(decode(133, 134, 1770), "")
                    .replace(decode(134, 135, 6977), "")
                    .replace(decode(135, 136, 2867), decode(136, 139, 7029))
                    .replace(decode(139, 143, 3942), decode(143, 145, 1306)));
            actorsView.setText(Arrays.toString(vodDataInfo.getActor())
                    .replace(decode(133, 134, 1770), "")
                    .replace(decode(134, 135, 6977), "")
                    .replace(decode(135, 136, 2867), decode(136, 139, 7029))
                    .replace(decode(139, 143, 3942), decode(143, 145, 1306)));
            areaView.setText(Arrays.toString(vodDataInfo.getArea())
                    .replace(decode(133, 134, 1770), "")
                    .replace(decode(134, 135, 6977), "")
                    .replace(decode(135, 136, 2867), decode(136, 139, 7029))
                    .replace(decode(139, 143, 3942), decode(143, 145, 1306)));
            if (vodDataInfo.getIntro() != null && !"".equals(vodDataInfo.getIntro())) {
                // A non-empty intro gets a decoded prefix plus the same substitution as the last
                // step of the list chain; a null or empty intro shows decoded fallback text.
                introView.setText(decode(145, 148, 3206)
                        + vodDataInfo.getIntro().replace(decode(139, 143, 3942), decode(143, 145, 1306)));
            } else {
                introView.setText(decode(148, 153, 4762));
            }
            // The poster URL is stored before loading starts, so the play buttons and saved
            // records get it even if the image fails.
            String url = vodDataInfo.getImg_url();
            posterUrl = url;
                // Loads the poster with displayOptions; on failure, completion or cancellation the
                // drawable the view shows at that moment is turned into a bitmap, blurred with the
                // argument 60 and set back, so after a failure it is the placeholder that gets
                // blurred.
                imageLoader.displayImage(url, posterView,
                        displayOptions, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String arg0, View arg1) {
                            }

                            @Override
                            public void onLoadingFailed(String arg0, View arg1,
                                                        FailReason arg2) {
                                getPosterView(VodDetailsActivity.this).setImageBitmap(BitmapUtil.blur(DrawableBitmaps.toBitmap(getPosterView(VodDetailsActivity.this).getDrawable()),60,false));
                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1,
                                                          Bitmap arg2) {
                                getPosterView(VodDetailsActivity.this).setImageBitmap(BitmapUtil.blur(DrawableBitmaps.toBitmap(getPosterView(VodDetailsActivity.this).getDrawable()),60,false));
                            }

                            @Override
                            public void onLoadingCancelled(String arg0, View arg1) {
                                getPosterView(VodDetailsActivity.this).setImageBitmap(BitmapUtil.blur(DrawableBitmaps.toBitmap(getPosterView(VodDetailsActivity.this).getDrawable()),60,false));
                            }
                        });

            // Assigned before setupSourceScroll, which reads it.
            videoLists = vodDataInfo.getVideolist();

            // For this decoded type, favButton's background reflects whether the id is saved with
            // type 1 and chooseButton is hidden; otherwise collectionButton reflects type 0 and
            // the rate line shows the trunk value when a current episode is present.
            if (albumType.equals(decode(153, 158, 5874))) {
                favButton.setBackgroundResource(
                        albumDb.isSaved(albumId, 1)
                                ? R.drawable.video_details_yifavicon_selector
                                : R.drawable.video_details_favicon_selector);
                chooseButton.setVisibility(View.GONE);
                // Both the year and play-times views show the publish time in this branch and in
                // the other one.
                yearView.setText(vodDataInfo.getPubtime());
                playTimesView.setText(vodDataInfo.getPubtime());
            } else {
                collectionButton.setBackgroundResource(
                        albumDb.isSaved(albumId, 0)
                                ? R.drawable.video_details_yizhuiju_selector
                                : R.drawable.video_details_zhuiju_selector);
                yearView.setText(vodDataInfo.getPubtime());
                playTimesView.setText(vodDataInfo.getPubtime());
                if (vodDataInfo.getCur_episode() != null) {
                    String state = vodDataInfo.getTrunk();
                    // The intent's albumState is kept when present; trunk is stored only when the
                    // intent gave null or empty, so saved records and the player still get a
                    // state.
                    if (albumState == null || "".equals(albumState)) {
                        albumState = state;
                    }
                    rateView.setText(state);
                } else {
                    rateView.setText("");
                }
            }

            AboutInfo about = vodDataInfo.getAbout();
            // Both are reset first so a detail without recommendations does not keep the previous
            // album's list; similar items take priority, and actor items are used only when the
            // similar list is null or empty.
            recommendList = null;
            recommendAdapter = null;
            if (about != null) {
                ArrayList<VodDataInfo> similarList = (ArrayList<VodDataInfo>) about.getSimilary();
                ArrayList<VodDataInfo> actorList = (ArrayList<VodDataInfo>) about.getActor();
                if (similarList != null && similarList.size() > 0) {
                    recommendList = similarList;
                    recommendAdapter = new RecommendAdapter(context3, recommendList, imageLoader, false);
                } else if (actorList != null && actorList.size() > 0) {
                    recommendList = actorList;
                    recommendAdapter = new RecommendAdapter(context3, recommendList, imageLoader, false);
                }
            }
            // Runs after videoLists is assigned and after sourceIndex may have been taken from the
            // saved record.
            setupSourceScroll();
            // A null adapter empties the grid when there are no recommendations.
            recommendGrid.setAdapter(recommendAdapter);
            recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {//条目点击
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (recommendList == null || recommendList.size() <= 0) {
                        return;
                    }
                    // Opening a recommendation reuses this activity: nextLink points at the chosen
                    // item, saved state is dropped, the source resets to 0 and initData re-binds
                    // views and loads the new detail.
                    setNextLink(VodDetailsActivity.this, recommendList.get(position).getNextlink());
                    setAlbum(VodDetailsActivity.this, null);
                    getReplayButton(VodDetailsActivity.this).setVisibility(View.GONE);
                    sourceIndex = 0;
                    initData();
                    // This runs after initData returns but before the new detail arrives, since
                    // the request is asynchronous; bindVideoDetail clears the flag again when that
                    // detail is bound.
                    setSelectionPending(VodDetailsActivity.this, true);
                }
            });

            recommendGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // While selectionPending is set, the first selection event clears the
                    // highlight with -1 and resets the flag; later events highlight the selected
                    // position.
                    if (isSelectionPending(VodDetailsActivity.this)) {
                        getRecommendAdapter(VodDetailsActivity.this).setSelection(-1, isSelectionPending(VodDetailsActivity.this));
                        setSelectionPending(VodDetailsActivity.this, false);
                    } else {
                        getRecommendAdapter(VodDetailsActivity.this).setSelection(position, isSelectionPending(VodDetailsActivity.this));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    getRecommendAdapter(VodDetailsActivity.this).setSelection(-1, false);
                }
            });
        }
        // Runs whether or not parsing succeeded, closing the dialog shown by requestDetail.
        hideLoading();

        // Focus goes to replay when a saved record exists and to play otherwise; the delayed
        // runnable repeats the request 200 ms later on the UI thread.
        if(album!=null) {
            replayButton.setVisibility(View.VISIBLE);
            replayButton.requestFocus();
            replayButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getReplayButton(VodDetailsActivity.this).requestFocus();
                }
            }, 200);
        }else {
            replayButton.setVisibility(View.GONE);
            playButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPlayButton(VodDetailsActivity.this).requestFocus();
                }
            }, 200);
        }
        // Resets the pending flag once the detail is bound, so later selection events highlight
        // normally.
        selectionPending=false;
    }

    /**
     * Attaches button listeners that read state through the static accessors at click time, so
     * they see the source, album and episodes current when clicked rather than when attached.
     */
    public void bindListeners() {
        playButton.setOnClickListener(new View.OnClickListener() {
            // Per-listener table for this listener's decode; its slices give the toast texts and
            // the extra keys used below.
            private final short[] encoded = {-11716, -14392, 1202, 30404, -10602, -9336, -10572, 3, -6812, -4404, -4939,
                    -5461, -6315, -17977, -13420, -8608, 7450, 28524, -820, -2204, -3565, -15779, -2787, -3325, -259,
                    28513, 7066, -15766, -3313, -16101, -13330, -259, -24465, -26624, -26596, -26607, -26615, -26609,
                    -26618, -26599, -26604, -26603, -26593, -17524, -17520, -17507, -17531, -17533, -17526, -17515,
                    -17512, -17511, -17517, -17515, -17518, -17510, -17517, -18011, -18008, -18010, -17999, -18007,
                    -18028, -18003, -18009, -31407, -31416, -31421, -31405, -31394, -31401, -31422, -18394, -18369,
                    -18380, -18397, -18396, -18383, -18396, -18379, -16512, -16481, -16494, -16493, -16487, -16449,
                    -16494, -28198, -28207, -28212, -28224, -28200, -28195, -28198, -28193, -18425, -18402, -18411,
                    -18401, -18416, -18404, -18412, -27594, -27606, -27600, -27593, -27610, -27616, -27636, -27615,
                    -17358, -17351, -17349, -17353, -17345, -17352, -26827, -26847, -26820, -26818, -27770, -27714,
                    -27716, -27739, -27760, -27717, -27727, -24840, -24857, -24833, -24862, -24858, -24837, -24833,
                    -24841, -16612, -16616, -16612, -16637, -16609, -16635, -16616, -16635, -16637, -16638, -29465,
                    -29472, -29465, -29448, -29468, -29442, -29469, -29442, -29448, -29447, -28798, -28771, -28784,
                    -28783, -28773, -28761, -28796, -28783, -28783, -28784};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Builds a playlist of title and URL pairs from every episode of the current
                // source, then starts VideoPlayerActivity. A null urls list shows one error toast,
                // an empty list another.
                List<VideoInfo> tempList = new ArrayList<>();
                if (getUrls(VodDetailsActivity.this) == null) {
                    CommonUtils.showToast(getContext(VodDetailsActivity.this), decode(0, 14, -30267), R.drawable.toast_err);
                    return;
                }
                for (int i = 0; i < getUrls(VodDetailsActivity.this).size(); i++) {
                    VideoInfo data = new VideoInfo();
                    data.title = ((VodUrl) getUrls(VodDetailsActivity.this).get(i)).getTitle();
                    data.url = ((VodUrl) getUrls(VodDetailsActivity.this).get(i)).getUrl();
                    tempList.add(data);
                }
                if (tempList.size() > 0) {
                    Intent intent = new Intent(VodDetailsActivity.this,
                            VideoPlayerActivity.class);
                    // The source lists and the playlist are handed over through the
                    // VideoDataManager singleton under decoded keys, while scalar values travel as
                    // intent extras.
                    VideoDataManager.getInstance().set(decode(33, 43, -26544),getVideoLists(VodDetailsActivity.this));
                    VideoDataManager.getInstance().set(decode(43, 57, -17444), tempList);
                    intent.putExtra(decode(57, 65, -17980), getPosterUrl(VodDetailsActivity.this));
                    intent.putExtra(decode(65, 72, -31449), getAlbumType(VodDetailsActivity.this));
                    intent.putExtra(decode(72, 80, -18352), getAlbumState(VodDetailsActivity.this));
                    intent.putExtra(decode(80, 87, -16394), getAlbumId(VodDetailsActivity.this));
                    intent.putExtra(decode(87, 95, -28236), getNextLink(VodDetailsActivity.this));
                    intent.putExtra(decode(95, 102, -18319), getAlbumTitle(VodDetailsActivity.this));
                    intent.putExtra(decode(102, 110, -27579), getSourceIndex(VodDetailsActivity.this));
                    intent.putExtra(decode(110, 116, -17322), getShow(VodDetailsActivity.this));
                    intent.putExtra(decode(116, 120, -26797), getFrom(VodDetailsActivity.this));
                    // With a saved record the player gets its stored speed and skip values;
                    // without one the same keys get 2 for speed and 0 for the four skip values.
                    if (getAlbum(VodDetailsActivity.this) != null) {
                        intent.putExtra(decode(155, 165, -28684), getAlbum(VodDetailsActivity.this).getAlbumSpeed());
                        intent.putExtra(decode(145, 155, -29545), getAlbum(VodDetailsActivity.this).getAlbumjumpendpos());
                        intent.putExtra(decode(135, 145, -16532), getAlbum(VodDetailsActivity.this).getAlbumjumpstartpos());
                        intent.putExtra(decode(127, 135, -24942), getAlbum(VodDetailsActivity.this).getAlbumjumpstart());
                        intent.putExtra(decode(120, 127, -27691), getAlbum(VodDetailsActivity.this).getAlbumjumpend());
                    } else {
                        intent.putExtra(decode(155, 165, -28684), 2);
                        intent.putExtra(decode(127, 135, -24942), 0);
                        intent.putExtra(decode(120, 127, -27691), 0);
                        intent.putExtra(decode(135, 145, -16532), 0);
                        intent.putExtra(decode(145, 155, -29545), 0);
                    }
                    VodDetailsActivity.this.startActivity(intent);
                    // Fade animations replace the default transition into the player.
                    VodDetailsActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                } else {
                    CommonUtils.showToast(getContext(VodDetailsActivity.this), decode(14, 33, -28563), R.drawable.toast_err);
                }
            }
        });

        // Same hand-off as the play button, plus the saved play index and collection time. It
        // requires album to be non-null: each place in this class that makes the replay button
        // visible first checks album != null.
        replayButton.setOnClickListener(new View.OnClickListener() {
            private final short[] encoded = {-14733, -11385, 4349, 25227, -15655, -12345, -15621, 5196, -3797, -1405, -1798,
                    -284, -3302, -21112, -16311, -10819, 5831, 25777, -2287, -839, -1586, -13952, -320, -1826, -2784,
                    25788, 4167, -13897, -1838, -13626, -16333, -2784, -21582, -29350, -29370, -29365, -29357, -29355,
                    -29348, -29373, -29362, -29361, -29371, -30072, -30060, -30055, -30079, -30073, -30066, -30063,
                    -30052, -30051, -30057, -30063, -30058, -30050, -30057, -26011, -26008, -26010, -25999, -26007,
                    -26028, -26003, -26009, -32114, -32105, -32100, -32116, -32127, -32120, -32099, -30339, -30364,
                    -30353, -30344, -30337, -30358, -30337, -30354, -24868, -24893, -24882, -24881, -24891, -24861,
                    -24882, -32506, -32481, -32492, -32482, -32495, -32483, -32491, -29475, -29503, -29477, -29476,
                    -29491, -29493, -29465, -29494, -17665, -17676, -17687, -17691, -17667, -17672, -17665, -17670,
                    -17794, -17814, -17801, -17803, -26710, -26719, -26717, -26705, -26713, -26720, -25350, -25370,
                    -25365, -25357, -25405, -25372, -25362, -25361, -25358, -26565, -26569, -26572, -26572, -26563,
                    -26565, -26580, -26575, -26569, -26570, -26612, -26575, -26571, -26563, -29493, -29484, -29479,
                    -29480, -29486, -29458, -29491, -29480, -29480, -29479, -25021, -25020, -25021, -24996, -25024,
                    -24998, -25017, -24998, -24996, -24995, -26108, -26112, -26108, -26085, -26105, -26083, -26112,
                    -26083, -26085, -26086, -27335, -27354, -27330, -27357, -27353, -27334, -27330, -27338, -25975,
                    -25935, -25933, -25942, -25953, -25932, -25922};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Same null and empty checks as the play button before any extras are read.
                List<VideoInfo> tempList = new ArrayList<>();
                if (getUrls(VodDetailsActivity.this) == null) {
                    CommonUtils.showToast(getContext(VodDetailsActivity.this), decode(0, 14, -25206), R.drawable.toast_err);
                    return;
                }
                for (int i = 0; i < getUrls(VodDetailsActivity.this).size(); i++) {
                    VideoInfo data = new VideoInfo();
                    data.title = ((VodUrl) getUrls(VodDetailsActivity.this).get(i)).getTitle();
                    data.url = ((VodUrl) getUrls(VodDetailsActivity.this).get(i)).getUrl();
                    tempList.add(data);
                }
                if (tempList.size() > 0) {
                    Intent intent = new Intent(VodDetailsActivity.this,
                            VideoPlayerActivity.class);

                    VideoDataManager.getInstance().set(decode(33, 43, -29430),getVideoLists(VodDetailsActivity.this));
                    VideoDataManager.getInstance().set(decode(43, 57, -29992), tempList);
                    intent.putExtra(decode(57, 65, -26108), getPosterUrl(VodDetailsActivity.this));
                    intent.putExtra(decode(65, 72, -32008), getAlbumType(VodDetailsActivity.this));
                    intent.putExtra(decode(72, 80, -30453), getAlbumState(VodDetailsActivity.this));
                    intent.putExtra(decode(80, 87, -24918), getAlbumId(VodDetailsActivity.this));
                    intent.putExtra(decode(87, 94, -32400), getAlbumTitle(VodDetailsActivity.this));
                    intent.putExtra(decode(94, 102, -29522), getSourceIndex(VodDetailsActivity.this));
                    intent.putExtra(decode(102, 110, -17775), getNextLink(VodDetailsActivity.this));
                    intent.putExtra(decode(110, 114, -17896), getFrom(VodDetailsActivity.this));
                    intent.putExtra(decode(114, 120, -26674), getShow(VodDetailsActivity.this));
                    // These extras come straight from the saved record, so playback resumes from
                    // its stored index and settings.
                    intent.putExtra(decode(120, 129, -25462), getAlbum(VodDetailsActivity.this).getPlayIndex());
                    intent.putExtra(decode(129, 143, -26536), getAlbum(VodDetailsActivity.this).getCollectionTime());
                    intent.putExtra(decode(143, 153, -29507), getAlbum(VodDetailsActivity.this).getAlbumSpeed());
                    intent.putExtra(decode(153, 163, -25037), getAlbum(VodDetailsActivity.this).getAlbumjumpendpos());
                    intent.putExtra(decode(163, 173, -25996), getAlbum(VodDetailsActivity.this).getAlbumjumpstartpos());
                    intent.putExtra(decode(173, 181, -27309), getAlbum(VodDetailsActivity.this).getAlbumjumpstart());
                    intent.putExtra(decode(181, 188, -25894), getAlbum(VodDetailsActivity.this).getAlbumjumpend());
                    VodDetailsActivity.this.startActivity(intent);
                    VodDetailsActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    CommonUtils.showToast(getContext(VodDetailsActivity.this), decode(14, 33, -25680), R.drawable.toast_err);
                }

            }
        });

        // Toggles the episode panel against the recommendation grid and hides the intro in both
        // branches; refreshEpisodes runs either way, resetting the pages to page 0 even when the
        // panel is being closed.
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getArtsLayout(VodDetailsActivity.this).getVisibility() == View.VISIBLE) {
                    getArtsLayout(VodDetailsActivity.this).setVisibility(View.GONE);
                    getIntroduceLayout(VodDetailsActivity.this).setVisibility(View.GONE);
                    getRecommendLayout(VodDetailsActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getArtsLayout(VodDetailsActivity.this).setVisibility(View.VISIBLE);
                    getRecommendLayout(VodDetailsActivity.this).setVisibility(View.GONE);
                    getIntroduceLayout(VodDetailsActivity.this).setVisibility(View.GONE);
                }
                refreshEpisodes();
            }
        });

        // Toggles a record with type id 1 for this album and updates the background and a decoded
        // toast to match. Nothing happens until the detail has set albumId.
        favButton.setOnClickListener(new View.OnClickListener() {
            private final short[] encoded = {-4782, -11508, -9294, 15179, -9068, -5093, 16773, -3955, 4212, -2133, -14556,
                    27322};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View arg0) {
                if (getAlbumId(VodDetailsActivity.this) == null) {
                    return;
                }
                if (getAlbumDb(VodDetailsActivity.this).isSaved(getAlbumId(VodDetailsActivity.this), 1)) {
                    // Deletion is keyed by id, type and type id 1, leaving any type 0 record for
                    // collectionButton untouched.
                    getAlbumDb(VodDetailsActivity.this).delete(getAlbumId(VodDetailsActivity.this), getAlbumType(VodDetailsActivity.this), 1);
                    getFavButton(VodDetailsActivity.this).setBackgroundResource(R.drawable.video_details_favicon_selector);
                    CommonUtils.showToast(getContext(VodDetailsActivity.this), decode(0, 7, -16764), R.drawable.toast_smile);
                } else {
                    // A new record copies the current id, type, state, link, poster and title, so
                    // reopening it from the saved list can reload the same detail through its
                    // link.
                    Album album = new Album();
                    album.setAlbumId(getAlbumId(VodDetailsActivity.this));
                    album.setAlbumType(getAlbumType(VodDetailsActivity.this));
                    album.setTypeId(1);
                    album.setAlbumState(getAlbumState(VodDetailsActivity.this));
                    album.setNextLink(getNextLink(VodDetailsActivity.this));
                    album.setAlbumPic(getPosterUrl(VodDetailsActivity.this));

                    album.setAlbumTitle(getAlbumTitle(VodDetailsActivity.this));
                    getAlbumDb(VodDetailsActivity.this).save(album);
                    getFavButton(VodDetailsActivity.this).setBackgroundResource(R.drawable.video_details_yifavicon_selector);
                    CommonUtils.showToast(getContext(VodDetailsActivity.this), decode(7, 12, -27205), R.drawable.toast_smile);

                }
            }
        });

        // Same toggle as favButton but for type id 0 and collectionButton's backgrounds and
        // toasts.
        collectionButton.setOnClickListener(new View.OnClickListener() {
            private final short[] encoded = {-13096, -3450, 4339, -12951, -738, -12911, 24591, 14222, -5612, -9629, -5396,
                    18290};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View arg0) {
                if (getAlbumId(VodDetailsActivity.this) == null) {
                    return;
                }
                if (getAlbumDb(VodDetailsActivity.this).isSaved(getAlbumId(VodDetailsActivity.this), 0)) {
                    // Deletes only the type 0 record for this id and type.
                    getAlbumDb(VodDetailsActivity.this).delete(getAlbumId(VodDetailsActivity.this),getAlbumType(VodDetailsActivity.this),0);
                    getCollectionButton(VodDetailsActivity.this).setBackgroundResource(R.drawable.video_details_zhuiju_selector);
                    CommonUtils.showToast(getContext(VodDetailsActivity.this), decode(0, 7, -24818), R.drawable.toast_smile);

                } else {
                    Album album = new Album();
                    album.setAlbumId(getAlbumId(VodDetailsActivity.this));
                    album.setAlbumType(getAlbumType(VodDetailsActivity.this));
                    album.setAlbumState(getAlbumState(VodDetailsActivity.this));
                    album.setNextLink(getNextLink(VodDetailsActivity.this));
                    album.setTypeId(0);
                    album.setAlbumPic(getPosterUrl(VodDetailsActivity.this));
                    album.setAlbumTitle(getAlbumTitle(VodDetailsActivity.this));
                    getAlbumDb(VodDetailsActivity.this).save(album);
                    getCollectionButton(VodDetailsActivity.this).setBackgroundResource(R.drawable.video_details_yizhuiju_selector);
                    CommonUtils.showToast(getContext(VodDetailsActivity.this), decode(7, 12, -18317), R.drawable.toast_smile);

                }
            }
        });

        // Toggles the intro panel against the recommendation grid and hides the episode panel in
        // both branches; unlike chooseButton it does not rebuild episodes.
        introduceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
               if(getIntroduceLayout(VodDetailsActivity.this).getVisibility()==View.VISIBLE){
                   getIntroduceLayout(VodDetailsActivity.this).setVisibility(View.GONE);
                   getRecommendLayout(VodDetailsActivity.this).setVisibility(View.VISIBLE);
                   getArtsLayout(VodDetailsActivity.this).setVisibility(View.GONE);
               }else{
                   getArtsLayout(VodDetailsActivity.this).setVisibility(View.GONE);
                   getIntroduceLayout(VodDetailsActivity.this).setVisibility(View.VISIBLE);
                   getRecommendLayout(VodDetailsActivity.this).setVisibility(View.GONE);
               }
            }
        });


    }

    public void showLoading() {
        CommonUtils.showLoading(this, R.string.str_data_loading);
    }

    /**
     * Rebuilds paging for urls: pageRanges labels the pages in keyGrid and keyList starts on page
     * 0. With null or empty urls the adapters keep their earlier contents and only the listeners
     * are replaced.
     */
    public void refreshEpisodes() {
        if (urls != null && urls.size() > 0) {
            pageRanges = CommonUtils.buildDefaultPageRanges(urls, false);
            gridAdapter = new KeyGridAdapter(this, pageRanges);
            keyGrid.setAdapter(gridAdapter);

            // groupIndex is reset together with the first page so the offset used by the episode
            // list matches what is shown.
            selectedUrls = CommonUtils.getPageItems(urls, 0);
            groupIndex = 0;
            listAdapter = new VodUrlAdapter(this, selectedUrls);
            keyList.setAdapter(listAdapter);
        }

        keyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a page stores its index for the play offset and swaps keyList's items
                // in place through setUrls rather than creating a new adapter.
                setGroupIndex(VodDetailsActivity.this, position);
                setSelectedUrls(VodDetailsActivity.this, CommonUtils.getPageItems(getUrls(VodDetailsActivity.this), position));
                getListAdapter(VodDetailsActivity.this).setUrls(getSelectedUrls(VodDetailsActivity.this));

            }
        });

        keyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Per-listener table for this listener's decode, holding its toast text and extra
            // keys.
            private final short[] encoded = {-11410, -14694, 1504, 30614, -7114, -4194, -5399, -9561, -4633, -5127, -6649,
                    30619, 864, -9584, -5131, -9759, -11500, -6649, -18283, -32647, -32667, -32664, -32656, -32650,
                    -32641, -32672, -32659, -32660, -32666, -31309, -31313, -31326, -31302, -31300, -31307, -31318,
                    -31321, -31322, -31316, -31318, -31315, -31323, -31316, -31044, -31055, -31041, -31064, -31056,
                    -31091, -31052, -31042, -25063, -25088, -25077, -25061, -25066, -25057, -25078, -32601, -32578,
                    -32587, -32606, -32603, -32592, -32603, -32588, -32053, -32064, -32035, -32047, -32055, -32052,
                    -32053, -32050, -28710, -28731, -28728, -28727, -28733, -28699, -28728, -27107, -27132, -27121,
                    -27131, -27126, -27130, -27122, -30273, -30301, -30279, -30274, -30289, -30295, -30331, -30296,
                    -27755, -27746, -27748, -27760, -27752, -27745, -31172, -31192, -31179, -31177, -27869, -27877,
                    -27879, -27904, -27851, -27874, -27884, -30881, -30912, -30888, -30907, -30911, -30884, -30888,
                    -30896, -32557, -32553, -32557, -32564, -32560, -32566, -32553, -32566, -32564, -32563, -20999,
                    -20994, -20999, -21018, -20998, -21024, -20995, -21024, -21018, -21017, -32286, -32259, -32272,
                    -32271, -32261, -32313, -32284, -32271, -32271, -32272, -30332, -30312, -30315, -30323, -30275,
                    -30310, -30320, -30319, -30324};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The playlist holds every episode of the source, not just the shown page, so the
                // clicked row is converted into an index into the full list.
                List<VideoInfo> tempList = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    VideoInfo data = new VideoInfo();
                    data.title = urls.get(i).getTitle();
                    data.url = urls.get(i).getUrl();
                    tempList.add(data);
                }
                if (tempList.size() > 0) {
                    Intent intent = new Intent(VodDetailsActivity.this,
                            VideoPlayerActivity.class);
                    // The same VideoDataManager hand-off as the play button, followed by the same
                    // scalar extras.
                    VideoDataManager.getInstance().set(decode(19, 29, -32727),getVideoLists(VodDetailsActivity.this));
                    VideoDataManager.getInstance().set(decode(29, 43, -31261), tempList);
                    intent.putExtra(decode(43, 51, -31011), getPosterUrl(VodDetailsActivity.this));
                    intent.putExtra(decode(51, 58, -24977), getAlbumType(VodDetailsActivity.this));
                    intent.putExtra(decode(58, 66, -32559), getAlbumState(VodDetailsActivity.this));
                    intent.putExtra(decode(66, 74, -32091), getNextLink(VodDetailsActivity.this));
                    intent.putExtra(decode(74, 81, -28756), getAlbumId(VodDetailsActivity.this));
                    intent.putExtra(decode(81, 88, -27029), getAlbumTitle(VodDetailsActivity.this));
                    intent.putExtra(decode(88, 96, -30260), getSourceIndex(VodDetailsActivity.this));
                    intent.putExtra(decode(96, 102, -27663), getShow(VodDetailsActivity.this));
                    intent.putExtra(decode(102, 106, -31142), getFrom(VodDetailsActivity.this));
                    // Saved speed and skip values are passed when a record exists, otherwise 2 and
                    // four zeros, as with the play button.
                    if (getAlbum(VodDetailsActivity.this) != null) {
                        intent.putExtra(decode(141, 151, -32364), getAlbum(VodDetailsActivity.this).getAlbumSpeed());
                        intent.putExtra(decode(131, 141, -21111), getAlbum(VodDetailsActivity.this).getAlbumjumpendpos());
                        intent.putExtra(decode(121, 131, -32605), getAlbum(VodDetailsActivity.this).getAlbumjumpstartpos());
                        intent.putExtra(decode(113, 121, -30923), getAlbum(VodDetailsActivity.this).getAlbumjumpstart());
                        intent.putExtra(decode(106, 113, -27792), getAlbum(VodDetailsActivity.this).getAlbumjumpend());

                    } else {
                        intent.putExtra(decode(141, 151, -32364), 2);
                        intent.putExtra(decode(113, 121, -30923), 0);
                        intent.putExtra(decode(106, 113, -27792), 0);
                        intent.putExtra(decode(121, 131, -32605), 0);
                        intent.putExtra(decode(131, 141, -21111), 0);
                    }
                    // With groupIndex 2 and the fourth row clicked (position 3) the start index is
                    // 3 + 2 * 10 = 23; the factor 10 has to match the page size
                    // CommonUtils.getPageItems uses for this to name the clicked episode.
                    position = position + getGroupIndex(VodDetailsActivity.this) * 10;
                    intent.putExtra(decode(151, 160, -30220), position);
                    VodDetailsActivity.this.startActivity(intent);
                    VodDetailsActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    // Shown when the source has no episodes, so the playlist is empty.
                    CommonUtils.showToast(getContext(VodDetailsActivity.this), decode(0, 19, -30569), R.drawable.toast_err);
                }

            }
        });
    }

    /**
     * Back first closes an open episode or intro panel and shows the recommendation grid; only
     * when neither is visible does it finish the activity.
     */
    @Override
    public void onBackPressed() {
        if(artsLayout.getVisibility()!=View.VISIBLE && introduceLayout.getVisibility()!=View.VISIBLE) {
            finish();
        }else {
            introduceLayout.setVisibility(View.GONE);
            artsLayout.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_video_details);
        this.context3 = this;
        albumDb = new AlbumAdapter(this);
        // Intent extras must be read before initData, which depends on albumType and nextLink.
        readIntentExtras();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends page tracking in MobclickAgent under a decoded 18-character name; onResume starts
        // tracking under another 18-character slice.
        MobclickAgent.onPageEnd(decode(158, 176, -604));
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // killProcess ends the whole app process, so nothing below runs when AppGuard reports
        // tampering.
        if (AppGuard.isTampered(this) ) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // AppGuard is initialised and requestVerify sent on every resume, not just the first.
        AppGuard.init(this);
        requestVerify();
        MobclickAgent.onPageStart(decode(176, 194, -31962));
        MobclickAgent.onResume(this);


        // Once a detail has been bound, the saved record is re-read so returning from the player
        // shows replay with current progress; if none is found album keeps its earlier value, and
        // when album is null the source resets to 0 and play gets focus.
        if(albumId!=null) {
            albums = albumDb.findAlbums(albumId, 2);
            if (albums != null && albums.size() > 0) {
                album = albums.get(0);
            }
            if (album != null) {
                replayButton.setVisibility(View.VISIBLE);
                replayButton.requestFocus();
                replayButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getReplayButton(VodDetailsActivity.this).requestFocus();
                    }
                }, 200);
            } else {
                sourceIndex = 0;
                replayButton.setVisibility(View.GONE);
                playButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPlayButton(VodDetailsActivity.this).requestFocus();
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Applies the fade transition as this activity stops.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
