/*
 * Shows the details page of one on-demand title and drives an embedded preview player from it.
 * onCreate reads the intent extras, then initPage measures the screen, builds the intro popup,
 * binds the views, adapters and player fragment, wires the buttons and requests the detail JSON.
 * applyVideoDetail parses that response, restores saved progress from the album store, fills the
 * text views and recommendations, then calls setupSourceList, which calls loadVideoGroup to fill
 * the source, page and episode lists and hand the chosen episode to the player through
 * passArgumentsToPlayer. Shared fields such as sourceIndex, playIndex, lastEpisodeIndex,
 * collectionTime and the jump values carry the playback position between these steps and the
 * player callbacks. toggleFullscreen swaps the player container between its original and
 * match-parent layout params and hides the rest of the page.
 */
package com.garmerio.video.vod.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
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
import com.garmerio.video.view.VerticalScrollView;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.domain.AboutInfo;
import com.garmerio.video.vod.domain.RequestVo;
import com.garmerio.video.vod.domain.VideoDataManager;
import com.garmerio.video.vod.domain.VideoDetailInfo;
import com.garmerio.video.vod.domain.VideoInfo;
import com.garmerio.video.vod.domain.VideoList;
import com.garmerio.video.vod.domain.VodDataInfo;
import com.garmerio.video.vod.domain.VodUrl;
import com.garmerio.video.vod.player.controller.VodPlayerController;

import app.video.ui.PartAdapter;
import app.video.ui.RecommendAdapter;
import app.video.ui.SourceAdapter;
import app.video.ui.SourceListener;
import app.video.ui.VideoPartAdapter;
import app.net.callback.StringCallback;
import store.AlbumAdapter;
import app.net.HttpClient;
import app.core.BitmapUtil;
import app.net.model.HttpResponse;
import app.net.request.GetRequest;
import app.net.request.PostRequest;
import guard.AppGuard;
import app.core.CommonUtils;
import app.core.DrawableBitmaps;
import app.core.TimeUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 点播视频详情界面
 */
public class NewVodDetailsActivity extends BaseActivity implements CancelAdapt, VodPlayerController.PlayerCallback, PartAdapter.PartListener, VideoPartAdapter.PartSelectListener {
	/**
	 * Character source for decode: each string is a slice of this array XORed with a per-call key,
	 * so every start/end range used in the class depends on the exact order and length of these
	 * entries.
	 */
	private static short[] ENCODED_TEXT = {931, 904, 922, 955, 898, 905, 937, 904, 921, 908, 900, 897, 926, 940, 910, 921, 900,
			923, 900, 921, 916, 24143, 19387, -30527, -1353, 26903, 25279, 26568, 22406, 24774, 26328, 27430, -1350,
			-29119, 22449, 26324, 21696, 24117, 27430, 13748, 2117, 2119, 2142, 2113, 2125, 1917, 1858, 1871, 1870,
			1860, 1903, 1870, 1887, 1866, 1858, 1863, 1890, 1861, 1869, 1860, 10761, 10755, 10757, 10754, 10780, 4520,
			4582, 4599, 4590, 4521, 4599, 4591, 4599, 4520, 939, 940, 944, 951, 873, 805, 809, 808, 800, 815, 801, 889,
			818, 809, 813, 803, 808, 891, 2885, 2824, 2822, 2842, 2839, 2826, 2830, 2822, 2910, 12216, 12223, 12216,
			12197, 12178, 12222, 12223, 12215, 12216, 12214, 327, 350, 341, 325, 328, 321, 340, 8187, 8162, 8169, 8190,
			8185, 8172, 8185, 8168, 2067, 2072, 2053, 2057, 2065, 2068, 2067, 2070, 4586, 4583, 4585, 4606, 4582, 4571,
			4578, 4584, 5219, 5242, 5233, 5217, 5228, 5221, 5232, 5770, 5779, 5784, 5775, 5768, 5789, 5768, 5785, 12124,
			12119, 12106, 12102, 12126, 12123, 12124, 12121, 2681, 2662, 2667, 2666, 2656, 2630, 2667, 7535, 7542, 7549,
			7543, 7544, 7540, 7548, 11454, 11426, 11448, 11455, 11438, 11432, 11396, 11433, 10888, 10883, 10881, 10893,
			10885, 10882, 10333, 10313, 10324, 10326, 2256, 2255, 2242, 2243, 2249, 2293, 2262, 2243, 2243, 2242, 7108,
			7128, 7125, 7117, 7165, 7130, 7120, 7121, 7116, 7295, 7283, 7280, 7280, 7289, 7295, 7272, 7285, 7283, 7282,
			7240, 7285, 7281, 7289, 11586, 11589, 11586, 11613, 11585, 11611, 11590, 11611, 11613, 11612, 2954, 2958,
			2954, 2965, 2953, 2963, 2958, 2963, 2965, 2964, 4185, 4166, 4190, 4163, 4167, 4186, 4190, 4182, 4896, 4888,
			4890, 4867, 4918, 4893, 4887, 3971, 4028, 4017, 4016, 4026, 4006, 3974, 4028, 4015, 4016, 11149, 11162,
			11164, 11152, 11149, 11163, 11168, 11158, 11163, 12229, 12249, 12244, 12236, 12234, 12227, 12252, 12241,
			12240, 12250, 12252, 12251, 12243, 12250, 2902, 2890, 2887, 2911, 2905, 2896, 2895, 2882, 2883, 2889, 2851,
			2929, 2922, 2926, 2912, 2923, 2872, 1863, 1802, 1796, 1816, 1813, 1800, 1804, 1796, 1884, 11485, 3273, 6979,
			6022, 6025, 6022, 6876, 6855, 6878, 6878, 29871, 30669, 25837, 17858, -10804, 31358, 20277, -284, 27250,
			24377, -4376, 30576, 29714, 7958, 7956, 7949, 7954, 7966, 417, 438, 419, 447, 434, 432, 438, 423, 442, 419,
			30259, 30624, -30841, -26255, -4718, 16537, 29180, 23716, 26864, -2832, -2853, -2871, -2840, -2863, -2854,
			-2822, -2853, -2870, -2849, -2857, -2862, -2867, -2817, -2851, -2870, -2857, -2872, -2857, -2870, -2873,
			-24603, -24626, -24612, -24579, -24636, -24625, -24593, -24626, -24609, -24630, -24638, -24633, -24616,
			-24598, -24632, -24609, -24638, -24611, -24638, -24609, -24622};
	/**
	 * Decoded once per instance from the first 21 entries.
	 */
	public final String TAG = decode(0, 21, 1005);
	public FragmentContainerView previewPlayerContainer;
	public View previewPlayerBlock;
	/**
	 * Replaced with a new instance in every bindViews call; it stays null until then, which is why
	 * dispatchKeyEvent checks it.
	 */
	public VodPlayerController playerFragment = null;
	public FrameLayout rootLayout;
	public TextView nameText;/*Video Name.*/
	public TextView yearText;/*Video listing date.*/
	public TextView rateText;/*Update status*/
	public TextView playTimesText;
	public TextView typeText;/*Video type*/
	public TextView directorText;/*Video director*/
	public TextView actorsText;/*video star*/
	public TextView areaText;/*Video district*/
	public ImageView posterView;/*poster*/
	public Button playButton;/*Play*/
	public Button collectButton;/*Follow*/
	public Button favButton;/*collect*/
	public Button introButton;/*Introduction*/
	public GridView recommendGrid;/*Recommended video layout*/
	public VerticalScrollView detailScrollView;
	public TextView popupNameText, popupContentText, popupRemarksText, popupActorsText;/*Introduction popup*/
	public PartAdapter partAdapter;
	public VideoPartAdapter episodeAdapter;
	public SourceAdapter sourceAdapter;
	public RecommendAdapter recommendAdapter;
	public RecyclerView episodeRecyclerView, sourceRecyclerView, partRecyclerView;
	public String detailUrl = null;
	public int layoutType = 2;
	public DisplayImageOptions displayOptions;
	public Context context2;
	public String userAgent;
	public LinearLayout controlRoot;

	public ArrayList<VodDataInfo> aboutList = null;
	public AlbumAdapter albumDao;
	public Album currentAlbum = null;
	public List<Album> albumList;
	/**
	 * Only fromSite starts as an empty string; the other strings start null until the intent or
	 * the detail response sets them.
	 */
	public String albumId, title, posterUrl, showTitle, category, vodType, fromSite = "";
	/**
	 * sourceIndex and playIndex select the source group and episode; albumSpeed defaults to 2 and
	 * is set back to 2 when a recommendation is opened.
	 */
	public int sourceIndex = 0, playIndex = 0, savedIndex = 0, albumSpeed = 2, jumpStart = 0;
	public int collectionTime = 0, jumpEndPos = 0, jumpStartPos = 0, screenHeight2, screenWidth2, jumpEndTime = 0;
	/**
	 * lastEpisodeIndex is the episode loadVideoGroup tries to restore, and lastSourceType
	 * remembers the group before a source click.
	 */
	public int lastEpisodeIndex = 0, lastSourceType = 0;
	/**
	 * Set after a recommendation click so that the next grid selection clears the highlight
	 * instead of marking a position.
	 */
	public boolean skipNextSelect = false;
	public String cachedId = null;
	public String cachedName = null;
	public String cachedType = null;
	/**
	 * Reset to 10 by every loadVideoGroup call and possibly enlarged there; scrollEpisodeTo
	 * multiplies page indexes by it.
	 */
	public int pageSize = 10;
	public List<VideoInfo> videoInfos = null;
	public List<VideoList> videoLists = null;
	public List<VodUrl> vodUrls = null;
	public List<String> pageList;
	public int sourceAttempt = 1, thumbHeight = 90, pageCount = 0, pageItemCount = 36, scrollOffset = 0;
	public int currentEpisode2 = 0, focusIndex = 0, lastFocusIndex = 0;
	public boolean detailLoaded = false, playerReady = false, sourceChanged = false, popupShowing = false;
	public View popupView;
	public PopupWindow popupWindow;
	/**
	 * Both layout params are created lazily on the first toggleFullscreen call and reused after
	 * that.
	 */
	public ViewGroup.LayoutParams originalLayoutParams = null;
	public ViewGroup.LayoutParams fullscreenLayoutParams = null;
	public boolean fullscreen = false;

	/** XOR-decodes the characters [start, end) of ENCODED_TEXT with the given key */
	public static String decode(int start, int end, int key) {
		// Each output char is ENCODED_TEXT[start + i] XOR key, cut to 16 bits; start equal to end
		// gives an empty string, end before start throws NegativeArraySizeException, and end
		// beyond the array throws ArrayIndexOutOfBoundsException.
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char) (ENCODED_TEXT[start + i] ^ key);
		}
		return new String(chars);
	}

	/**
	 * 选集数据
	 */
	public final void loadVideoGroup(int source, boolean autoPlay) {
		// Reset before sizing, so a long list from an earlier group does not leave a large page
		// size behind.
		pageSize = 10;//每页数量
		try {
			// A source outside videoLists, or a null videoLists, throws here; the catch below only
			// prints it, so the lists keep their previous content.
			vodUrls = videoLists.get(source).getList();
			showTitle = videoLists.get(source).getShow();
			fromSite = videoLists.get(source).getFrom();
			// A group with no URLs changes only vodUrls, showTitle and fromSite; the episode and
			// page lists are not touched.
			if (vodUrls != null && vodUrls.size() > 0) {
				videoInfos = new ArrayList<VideoInfo>();
				for (int i = 0; i < vodUrls.size(); i++) {
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.title = vodUrls.get(i).getTitle();
					videoInfo.url = vodUrls.get(i).getUrl();
					videoInfos.add(videoInfo);
				}
				if (videoInfos != null && videoInfos.size() > 0) {
					// The last watched episode is restored only while the list is longer than
					// lastEpisodeIndex; otherwise playback starts from the first episode.
					if (vodUrls.size() > lastEpisodeIndex) {
						playIndex = lastEpisodeIndex;
					} else {
						playIndex = 0;
					}
					// Integer division picks the page size, for example 150 episodes give 15 pages
					// and a size of 20, 250 give 25 and 30, 500 give 50 and 50, while exactly 100
					// gives 10 pages and keeps size 10 because the first range needs more than 10.
					int total = vodUrls.size();
					int pages = total / pageSize;
					if (pages > 10 && pages < 20) {
						pageSize = 20;
					} else if (pages >= 20 && pages < 30) {
						pageSize = 30;
					} else if (pages >= 30 && pages < 40) {
						pageSize = 40;
					} else if (pages >= 40) {
						pageSize = 50;
					}
					// pageList holds what the part adapter shows for groups of pageSize episodes,
					// as produced by CommonUtils.
					pageList = CommonUtils.buildPageRanges(vodUrls, pageSize, false);
					// Adapter updates are posted to the views' queues so they run on the UI thread
					// after the current pass; the runnables read pageList, vodUrls and playIndex
					// when they run, not when they are posted.
					partRecyclerView.post(new Runnable() {
						@Override
						public void run() {
							partAdapter.setEpisodes(pageList);
						}
					});
					episodeRecyclerView.post(new Runnable() {
						@Override
						public void run() {
							episodeAdapter.setData(vodUrls, playIndex);
						}
					});
					// The 200 ms delay lets the adapter data posted above be applied before
					// scrolling to the playing episode.
					episodeRecyclerView.postDelayed(new Runnable() {
						@Override
						public void run() {
							episodeRecyclerView.scrollToPosition(playIndex);
						}
					}, 200);
					// autoPlay is false when a source only gains focus or when fullscreen is left,
					// so the lists refresh without restarting playback.
					if (autoPlay) passArgumentsToPlayer(playIndex);
				} else {
					CommonUtils.showToast(context2, decode(21, 40, 1462), R.drawable.toast_err);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 列表设置
	 */
	@SuppressLint("ResourceType")
	public final void setupSourceList() {
		// With a null or empty videoLists nothing is bound, no episodes are loaded and the source
		// listener is not set.
		if (videoLists != null && videoLists.size() > 0) {
			sourceRecyclerView.post(new Runnable() {
				@Override
				public void run() {
					sourceAdapter.setVideoList(videoLists, sourceIndex);
				}
			});
			// Falls back to group 0 when the saved sourceIndex is out of range, for example a
			// saved 3 with only 2 groups; sourceIndex is then overwritten, so the posted adapter
			// call above reads the corrected value.
			int sourceToLoad = 0;

			if (videoLists.size() > sourceIndex) {
				sourceRecyclerView.scrollToPosition(sourceIndex);
				sourceToLoad = sourceIndex;
			}
			sourceIndex = sourceToLoad;

			// autoPlay is true, so loading the detail page starts playback of the restored or
			// first episode.
			loadVideoGroup(sourceToLoad, true);

			// The listener is replaced on every setupSourceList call, so only the latest one is
			// active.
			sourceAdapter.setListener(new SourceListener() {
				@Override
				public void onItemClick(int position) {
					// The current position is stored before switching, so passArgumentsToPlayer
					// sends it to the new source as collectionTime.
					if (playerFragment.videoView.isPlaying()) {
						collectionTime = (int) playerFragment.videoView.getCurrentPosition();
					}
					lastSourceType = sourceIndex;
					sourceIndex = position;
					sourceAttempt = 1;
					loadVideoGroup(sourceIndex, true);
				}

				@Override
				public void onItemFocus(int position) {
					// Keeps the focused item away from the edge by scrolling one item behind or
					// ahead of it, for example with items 2 to 8 visible the middle is 5, focus on
					// 3 scrolls to 2 and focus on 6 scrolls to 7.
					LinearLayoutManager layoutManager = (LinearLayoutManager) sourceRecyclerView.getLayoutManager();
					int middlePosition = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2;
					if (position < middlePosition) {
						if (position <= 0) {
							sourceRecyclerView.smoothScrollToPosition(position);
						} else {
							sourceRecyclerView.smoothScrollToPosition(position - 1);
						}
					} else {
						sourceRecyclerView.smoothScrollToPosition(position + 1);
					}
					// Focus only previews that group's episodes without playing; sourceIndex is
					// left unchanged until a click.
					loadVideoGroup(position, false);
				}
			});
		}
	}

	/** Initialize UI View */
	public void bindViews() {
		// Runs on every initPage, including after a recommendation click, so an existing player
		// fragment is removed before a new one is added.
		previewPlayerContainer = findViewById(R.id.previewPlayer);
		previewPlayerBlock = findViewById(R.id.previewPlayerBlock);
		if (playerFragment != null) {
			getSupportFragmentManager().beginTransaction().remove(playerFragment).commit();
		}
		playerFragment = new VodPlayerController(this);
		// The fragment is added and then hidden in a separate transaction; the hide uses
		// commitAllowingStateLoss, so it is not rejected after state has been saved.
		getSupportFragmentManager().beginTransaction().add(R.id.previewPlayer, playerFragment).commit();
		getSupportFragmentManager().beginTransaction().hide(playerFragment).commitAllowingStateLoss();
		posterView = findViewById(R.id.iv_details_poster);
		nameText = findViewById(R.id.tv_details_name);
		yearText = findViewById(R.id.tv_details_year);
		rateText = findViewById(R.id.tv_details_rate);
		directorText = findViewById(R.id.tv_details_director);
		typeText = findViewById(R.id.tv_details_type);
		actorsText = findViewById(R.id.tv_details_actors);
		playTimesText = findViewById(R.id.tv_details_playTimes);
		areaText = findViewById(R.id.tv_details_area);
		playButton = findViewById(R.id.b_details_play);
		playButton.requestFocus();
		favButton = findViewById(R.id.b_details_favicon);
		collectButton = findViewById(R.id.b_details_colection);
		introButton = findViewById(R.id.b_details_introduce);
		// popupView must already be inflated, which is why initPage calls initPopupWindow before
		// bindViews.
		popupContentText = popupView.findViewById(R.id.popup_content);
		popupNameText = popupView.findViewById(R.id.popup_name);
		popupRemarksText = popupView.findViewById(R.id.popup_remarks);
		popupActorsText = popupView.findViewById(R.id.popup_actors);
		recommendGrid = findViewById(R.id.recommend_grid);
		recommendGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		detailScrollView = findViewById(R.id.ScrollView);
		rootLayout = findViewById(R.id.ll_root);
		sourceRecyclerView = findViewById(R.id.source_recycler_view);
		sourceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		sourceRecyclerView.setHasFixedSize(true);
		sourceAdapter = new SourceAdapter(this);
		sourceRecyclerView.setAdapter(sourceAdapter);
		controlRoot = findViewById(R.id.control_root);
		episodeRecyclerView = findViewById(R.id.episode_recycler_view);
		episodeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		episodeRecyclerView.setHasFixedSize(true);
		episodeAdapter = new VideoPartAdapter(this, this);
		episodeRecyclerView.setAdapter(episodeAdapter);

		partRecyclerView = findViewById(R.id.part_recycler_view);
		partRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		partRecyclerView.setHasFixedSize(true);
		partAdapter = new PartAdapter(this, this);
		partRecyclerView.setAdapter(partAdapter);
		// category comes from the intent and must be non-null here; a match with the decoded value
		// makes the favourite button visible, any other value makes the follow button visible, and
		// only one of the two is set here.
		if (category.equals(decode(40, 45, 2056))) {
			favButton.setVisibility(View.VISIBLE);
		} else {
			collectButton.setVisibility(View.VISIBLE);
		}
	}

	/** Get Data */
	public void fetchDetail(RequestVo requestVo) {
		// The loading indicator is closed by applyVideoDetail on success or by onError.
		showLoading();
		GetRequest<String> request = HttpClient.<String>get(requestVo.requestUrl).tag(decode(45, 60, 1835));
		request.execute(new StringCallback() {
			@Override
			public void onSuccess(final HttpResponse<String> response) {
				final String json = response.body();
				if (null != json) {
					// runOnUiThread makes applyVideoDetail touch the views on the main thread,
					// whichever thread the callback arrives on.
					NewVodDetailsActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							applyVideoDetail(json);
						}
					});
				}
			}

			@Override
			public void onError(HttpResponse<String> response) {
				NewVodDetailsActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
						// Only a toast is shown on failure; the page keeps whatever it displayed
						// before.
						CommonUtils.showToast(context2, getString(R.string.str_data_loading_error), R.drawable.toast_err);
					}
				});
			}
		});
	}

	/** Get Screen Size */
	public final void measureScreen() {
		// The height and width are stored for the intro popup, which is resized to the full screen
		// when shown.
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight2 = display.getHeight();
		screenWidth2 = display.getWidth();
	}

	/** Initialize the pop-up window view */
	public void initPopupWindow() {
		popupView = View.inflate(this, R.layout.tv_content_view, null);
		popupWindow = new PopupWindow(popupView);
		// A background drawable with outside touch enabled lets a touch outside the popup dismiss
		// it, and focusable lets key events such as back reach it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);// 设置可触碰
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
	}

	/** Keep focus on the last item once scrolling stops at the end of the list */
	public final void addPageFocusListener(RecyclerView recyclerView) {
		// Existing scroll listeners are cleared first, so calling this on every initPage does not
		// stack duplicate listeners.
		recyclerView.clearOnScrollListeners();
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 停止滑动
					try {
						int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
						// When scrolling stops with the last item visible, its next-focus-right
						// target is itself, so D-pad right at the end of the list stays on that
						// item; cast or null errors are caught and printed.
						if (lastPosition == recyclerView.getAdapter().getItemCount() - 1) {
							View view = recyclerView.getLayoutManager().findViewByPosition(lastPosition);
							if (view != null) {
								view.setNextFocusRightId(view.getId());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@SuppressLint("SetTextI18n")
	public final void applyVideoDetail(String json) {
		//解析返回的数据
		VideoDetailInfo videoDetailInfo = new Gson().fromJson(AppGuard.decrypt(json), VideoDetailInfo.class);

		// Nine short tokens are decoded once per call and used as the same replacement chain on
		// every Arrays.toString list below.
		String ut01 = decode(324, 325, 11398);
		String ut02 = decode(325, 326, 3220);
		String ut3 = decode(326, 327, 7023);
		String ut4 = decode(327, 330, 6054);
		String ut5 = decode(330, 334, 6834);
		String ut6 = decode(334, 336, 4653);
		String ut7 = decode(336, 339, 10966);
		String ut8 = decode(339, 342, 510);
		String ut9 = decode(342, 347, 4594);
		// A null result, as Gson gives for an empty body, skips all view updates, but the loading
		// indicator is still closed below.
		if (videoDetailInfo != null) {
			title = videoDetailInfo.getTitle();
			albumId = videoDetailInfo.getId();

			// The first stored album of type 2 for this id overrides the source, episode, speed,
			// jump and resume fields; without one the current values stay in place.
			albumList = albumDao.findAlbums(albumId, 2);
			if(albumList != null && albumList.size() > 0){
				currentAlbum = albumList.get(0);
				sourceIndex = currentAlbum.getAlbumSourceType();
				playIndex = currentAlbum.getPlayIndex();
				albumSpeed = currentAlbum.getAlbumSpeed();
				jumpEndPos = currentAlbum.getAlbumjumpendpos();
				jumpStartPos = currentAlbum.getAlbumjumpstartpos();
				jumpStart = currentAlbum.getAlbumjumpstart();
				jumpEndTime = currentAlbum.getAlbumjumpend();
				collectionTime = currentAlbum.getCollectionTime();
			}

			// Snapshots the restored values so loadVideoGroup starts at the saved episode and a
			// later source click knows the previous group.
			lastEpisodeIndex = playIndex;
			lastSourceType = sourceIndex;
			nameText.setText(title);
			popupNameText.setText(title);
			directorText.setText(Arrays.toString(videoDetailInfo.getDirector()).replace(ut01, "").replace(ut02, "").replace(ut3, ut4).replace(ut5,ut6));
			typeText.setText(Arrays.toString(videoDetailInfo.getType()).replace(ut01, "").replace(ut02, "").replace(ut3, ut4).replace(ut5,ut6));
			actorsText.setText(Arrays.toString(videoDetailInfo.getActor()).replace(ut01, "").replace(ut02, "").replace(ut3, ut4).replace(ut5,ut6));
			popupActorsText.setText(ut7 + Arrays.toString(videoDetailInfo.getActor()).replace(ut01, "").replace(ut02, "").replace(ut3, ut4).replace(ut5,ut6));
			areaText.setText(Arrays.toString(videoDetailInfo.getArea()).replace(ut01, "").replace(ut02, "").replace(ut3, ut4).replace(ut5,ut6));
			if(videoDetailInfo.getIntro() != null && !("").equals(videoDetailInfo.getIntro())){
				popupContentText.setText(ut8 + videoDetailInfo.getIntro().replace(ut5, ut6));
			}else{
				popupContentText.setText(ut9);
			}
			posterUrl = videoDetailInfo.getImg_url();
			imageLoader.displayImage(posterUrl, posterView, displayOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {

				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {
					// Every outcome, including failure and cancel, blurs the drawable currently
					// shown with radius 60, so placeholder images are blurred as well.
					posterView.setImageBitmap(BitmapUtil.blur(DrawableBitmaps.toBitmap(posterView.getDrawable()), 60, false));
				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					posterView.setImageBitmap(BitmapUtil.blur(DrawableBitmaps.toBitmap(posterView.getDrawable()), 60, false));
				}

				@Override
				public void onLoadingCancelled(String s, View view) {
					posterView.setImageBitmap(BitmapUtil.blur(DrawableBitmaps.toBitmap(posterView.getDrawable()), 60, false));
				}
			});
			// videoLists is replaced before setupSourceList reads it further down.
			videoLists = videoDetailInfo.getVideolist();
			// Like bindViews, this branch uses type 1 records for the favourite button and type 0
			// records for the follow button, and the background shows whether the album is already
			// saved.
			if (category.equals(decode(347, 352, 8027))) {
				if (albumDao.isSaved(albumId, 1)) {
					favButton.setBackgroundResource(R.drawable.video_details_yifavicon_selector);
				} else {
					favButton.setBackgroundResource(R.drawable.video_details_favicon_selector);
				}
				yearText.setText(videoDetailInfo.getPubtime());
				playTimesText.setText(videoDetailInfo.getPubtime());
			} else {
				if (albumDao.isSaved(albumId, 0)) {
					collectButton.setBackgroundResource(R.drawable.video_details_yizhuiju_selector);
				} else {
					collectButton.setBackgroundResource(R.drawable.video_details_zhuiju_selector);
				}
				yearText.setText(videoDetailInfo.getPubtime());
				playTimesText.setText(videoDetailInfo.getPubtime());
				// The remarks come from getTrunk only when getCur_episode is non-null; vodType
				// takes that value only if the intent gave none.
				if (videoDetailInfo.getCur_episode() != null) {
					rateText.setText(videoDetailInfo.getTrunk());
					if(vodType == null || "".equals(vodType)){
						vodType = videoDetailInfo.getTrunk();
					}
					popupRemarksText.setText(videoDetailInfo.getTrunk());
				} else {
					rateText.setText("");
					popupRemarksText.setText("");
				}
			}

			AboutInfo about = videoDetailInfo.getAbout();
			// Both are cleared before rebuilding, so if neither related list has entries the grid
			// gets a null adapter and the previous title's recommendations disappear.
			aboutList = null;
			recommendAdapter = null;
			if (about != null) {
				ArrayList<VodDataInfo> similarVideos = (ArrayList<VodDataInfo>) about.getSimilary();
				ArrayList<VodDataInfo> starRelated = (ArrayList<VodDataInfo>) about.getActor();
				// Similar titles take priority; related-actor titles are used only when there are
				// no similar ones. If both are empty, the grid is left without titles.
				if (similarVideos != null && similarVideos.size() > 0) {
					aboutList = similarVideos;
					recommendAdapter = new RecommendAdapter(context2, aboutList, imageLoader, true);
				} else if (starRelated != null && starRelated.size() > 0) {
					aboutList = starRelated;
					recommendAdapter = new RecommendAdapter(context2, aboutList, imageLoader, true);
				}
			}
			// setupSourceList runs before the grid is wired and may already start playback.
			setupSourceList();
			recommendGrid.setAdapter(recommendAdapter);
			recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (aboutList != null && aboutList.size() > 0) {
						// A recommendation reloads this activity in place: the new link is stored,
						// the player stops and initPage rebuilds the views and requests the new
						// detail, and the progress fields are set back to defaults, which
						// applyVideoDetail overrides only if the new title has a saved album.
						detailUrl = aboutList.get(position).getNextlink();
						currentAlbum = null;
						playerFragment.stopPlay();
						initPage();
						collectionTime = 0;
						playIndex = 0;
						sourceIndex = 0;
						albumSpeed = 2;
						jumpEndPos = 0;
						jumpStartPos = 0;
						jumpStart = 0;
						jumpEndTime = 0;
						skipNextSelect = true;
					}
				}
			});
			recommendGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The flag is used once: the first selection after a recommendation click
					// passes -1 to clear the highlight, later ones pass the real position.
					if (skipNextSelect) {
						recommendAdapter.setSelection(-1, skipNextSelect);
						skipNextSelect = false;
					} else {
						recommendAdapter.setSelection(position, skipNextSelect);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					recommendAdapter.setSelection(-1, false);
				}
			});
		}
		// Runs whether or not parsing produced data, so the loading indicator is closed on every
		// successful response.
		dismissLoading();
		skipNextSelect = false;
		// Focus returns to the play button after 200 ms so it lands after the lists posted above
		// are refreshed.
		playButton.postDelayed(new Runnable() {
			@Override
			public void run() {
				playButton.requestFocus();
			}
		}, 200);
	}

	public void dismissLoading() {
		CommonUtils.dismissLoading();
	}

	public void showLoading() {
		CommonUtils.showLoading(this, R.string.str_data_loading);
	}

	public final void checkSession() {
		String t = TimeUtils.timestampSeconds();
		// The POST URL is made of two values read from Hawk, decoded separators, a signed key for
		// the timestamp t and t itself.
		PostRequest<String> post = HttpClient.<String>post(Hawk.get(decode(60, 65, 10864), "") + decode(65, 74, 4487) + Hawk.get(decode(74, 78, 963), "") + decode(78, 92, 838) + CommonUtils.getSignedKey(context2, t) + decode(92, 101, 2915) + t).tag(decode(101, 111, 12241));
		post.execute(new StringCallback() {
			// This callback carries its own ENCODED_TEXT and decode, which shadow the activity's,
			// so decode calls inside it read this array.
			private static short[] ENCODED_TEXT = {5130, 5132, 5146, 5146, 5148, 5130, 5130};

			private static String decode(int start, int end, int key) {
				char[] chars = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					chars[i] = (char) (ENCODED_TEXT[start + i] ^ key);
				}
				return new String(chars);
			}

			@Override
			public void onSuccess(HttpResponse<String> response) {
				if (null != response.body()) {
					try {
						// Only a 200 response with a non-null body is decrypted and compared with
						// the decoded value; exceptions while doing so are swallowed, and onError
						// is empty.
						if (response.code() == HttpURLConnection.HTTP_OK) {
							if (response.body() != null && AppGuard.decryptResult(response.body()).equals(decode(0, 7, 5241))) {
							}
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

	/** Initialize the page */
	public void initPage() {
		// Order matters: screen size before the popup is sized, the popup before bindViews reads
		// popupView, the views before listeners are attached, and the request last so
		// applyVideoDetail finds bound views.
		measureScreen();
		initPopupWindow();
		bindViews();
		bindClickListeners();
		requestDetailData();
	}

	public void requestDetailData() {
		RequestVo requestVo = new RequestVo();
		requestVo.context = context2;
		// Without a detail URL no request is sent and the page stays empty; otherwise a signed key
		// and the current timestamp in seconds are appended.
		if (detailUrl != null) {
			String t = TimeUtils.timestampSeconds();
			requestVo.requestUrl = detailUrl + decode(308, 315, 2821) + CommonUtils.getSignedKey(context2, t) + decode(315, 324, 1889) + t;
			fetchDetail(requestVo);
		}
	}

	public final void readIntentExtras() {
		Intent intent = getIntent();
		category = intent.getStringExtra(decode(111, 118, 305));
		vodType = intent.getStringExtra(decode(118, 126, 8077));
		detailUrl = intent.getStringExtra(decode(126, 134, 2173));
		// Posters use one placeholder for stub, empty and failed loads, are cached in memory and
		// on disk, decoded as RGB_565 and faded in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.hao260x366).showImageForEmptyUri(R.drawable.hao260x366)
				.showImageOnFail(R.drawable.hao260x366).resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_video_details);
		// context2 and albumDao are set before initPage because bindViews, the toasts and
		// applyVideoDetail use them, and readIntentExtras must run first because bindViews reads
		// category.
		context2 = this;
		userAgent = CommonUtils.getUserAgent();
		albumDao = new AlbumAdapter(this);
		readIntentExtras();
		initPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		// When AppGuard reports an unsafe environment the app kills its own process; otherwise
		// every resume runs the verification, starts analytics for this page and calls
		// checkSession.
		if(AppGuard.isEnvironmentUnsafe(this)){
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		AppGuard.verify(this);
		MobclickAgent.onPageStart(decode(392, 413, -24661));
		MobclickAgent.onResume(this);
		checkSession();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page started in onResume.
		MobclickAgent.onPageEnd(decode(371, 392, -2882));
		MobclickAgent.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		//Activity出栈动画效果设置
		overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//Activity出栈动画效果设置
		overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
	}

	/**
	 * 播放参数
	 * @param index
	 */
	public final void passArgumentsToPlayer(int index) {
		// playIndex is updated even when there are no episodes, but then nothing is sent to the
		// player.
		playIndex = index;
		// videoInfos is only non-empty after loadVideoGroup filled it, so videoLists is also set
		// when its size is read below.
		if (videoInfos != null && videoInfos.size() > 0) {
			Bundle bundle = new Bundle();
			bundle.putString(decode(134, 142, 4491), posterUrl);
			bundle.putString(decode(142, 149, 5141), category);
			bundle.putString(decode(149, 157, 5884), vodType);
			bundle.putString(decode(157, 165, 12082), detailUrl);
			bundle.putString(decode(165, 172, 2575), albumId);
			bundle.putString(decode(172, 179, 7449), title);
			bundle.putInt(decode(179, 187, 11469), sourceIndex);
			bundle.putString(decode(187, 193, 10988), showTitle);
			bundle.putString(decode(193, 197, 10299), fromSite);
			bundle.putInt(decode(197, 207, 2214), albumSpeed);
			bundle.putInt(decode(207, 216, 7092), index);
			bundle.putInt(decode(216, 230, 7196), collectionTime);
			bundle.putInt(decode(230, 240, 11570), jumpEndPos);
			bundle.putInt(decode(240, 250, 3066), jumpStartPos);
			bundle.putInt(decode(250, 258, 4147), jumpStart);
			bundle.putInt(decode(258, 265, 4979), jumpEndTime);
			bundle.putInt(decode(265, 275, 4053), videoLists.size());
			bundle.putInt(decode(275, 284, 11263), sourceAttempt);
			// The episode list and all source groups go through the VideoDataManager singleton
			// under decoded keys, while the scalar settings travel in the bundle.
			VideoDataManager.getInstance().set(decode(284, 298, 12181), videoInfos);
			VideoDataManager.getInstance().set(decode(298, 308, 2822), videoLists);
			playerFragment.startPlay(bundle);
		}
	}

	@Override
	public void onSourceSwitch(int epPosition, int sourceGroupPos, int attempt) {
		try {
			// Setting lastEpisodeIndex before loadVideoGroup makes the new group start at the same
			// episode when it has that many entries, otherwise at episode 0.
			lastEpisodeIndex = epPosition;
			playIndex = epPosition;
			sourceAttempt = attempt;
			sourceIndex = sourceGroupPos;
			// Highlights and scrolls to the new group, reloads it with autoplay and shows the
			// debug toast; any exception is caught and printed.
			sourceAdapter.select(sourceGroupPos);
			sourceRecyclerView.smoothScrollToPosition(sourceGroupPos);
			loadVideoGroup(sourceGroupPos, true);
			showSourceSwitchToast(sourceGroupPos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void scrollEpisodeTo(int realIndex) {
		RecyclerView.LayoutManager lm = episodeRecyclerView.getLayoutManager();
		if (lm instanceof LinearLayoutManager) {
			((LinearLayoutManager) lm).scrollToPositionWithOffset(realIndex * pageSize, 0);
		}
	}

	@SuppressLint("RestrictedApi")
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The player gets the first chance at every key event, and returning true consumes it
		// before the activity sees it.
		if (event != null && playerFragment != null && playerFragment.handleKeyEvent(event)) return true;
		return super.dispatchKeyEvent(event);
	}

	public final void showSourceSwitchToast(int pos) {
		// The toast is shown only when the Hawk value under the decoded key is 1; the default is
		// 0.
		int debug = Hawk.get(decode(352, 362, 467), 0);
		if (debug == 1) {
			CommonUtils.showToast(context2, decode(362, 370, 4766) + videoLists.get(pos).getShow() + decode(370, 371, 1632), R.drawable.toast_err);
		}
	}

	public void bindClickListeners() {
		addPageFocusListener(sourceRecyclerView);
		//播放
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("WrongConstant")
			public void onClick(View view) {
				// The play button only switches the preview player to fullscreen; playback itself
				// is started by loadVideoGroup or an episode pick.
				toggleFullscreen();
			}

		});
		//收藏
		favButton.setOnClickListener(new View.OnClickListener() {
			// Like checkSession's callback, this listener has its own ENCODED_TEXT and decode,
			// used for its two toast texts.
			private static short[] ENCODED_TEXT = {-8791, -7177, -5303, 2992, -5009, -8992, 29054, -875, 7276, -1101, -13508,
					26274};

			private static String decode(int start, int end, int key) {
				char[] chars = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					chars[i] = (char) (ENCODED_TEXT[start + i] ^ key);
				}
				return new String(chars);
			}

			@Override
			public void onClick(View view) {
				// albumId stays null until a detail response is applied, so clicks before then do
				// nothing.
				if(albumId == null){
					return;
				}
				// Toggles a type 1 record: an existing one is deleted, otherwise an album with the
				// id, category, state, link, poster and title is saved, and the button background
				// follows the new state.
				if (albumDao.isSaved(albumId, 1)) {
					albumDao.delete(albumId, category, 1);
					favButton.setBackgroundResource(R.drawable.video_details_favicon_selector);
					CommonUtils.showToast(context2,decode(0, 7, -29057),R.drawable.toast_smile);
				} else {
					Album album = new Album();
					album.setAlbumId(albumId);
					album.setAlbumType(category);
					album.setTypeId(1);
					album.setAlbumState(vodType);
					album.setNextLink(detailUrl);
					album.setAlbumPic(posterUrl);
					album.setAlbumTitle(title);
					albumDao.save(album);
					favButton.setBackgroundResource(R.drawable.video_details_yifavicon_selector);
					CommonUtils.showToast(context2,decode(7, 12, -26205),R.drawable.toast_smile);
				}
			}
		});
		//追剧
		collectButton.setOnClickListener(new View.OnClickListener() {
			// Has its own ENCODED_TEXT and decode for the follow toasts, shadowing the activity's.
			private static short[] ENCODED_TEXT = {-9006, -7540, 249, -8861, -4844, -8805, 28677, 13450, -5872, -9881, -5656,
					17526};

			private static String decode(int start, int end, int key) {
				char[] chars = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					chars[i] = (char) (ENCODED_TEXT[start + i] ^ key);
				}
				return new String(chars);
			}

			@Override
			public void onClick(View view) {
				if(albumId == null){
					return;
				}
				// Same toggle as the favourite button, but on type 0 records.
				if (albumDao.isSaved(albumId, 0)) {
					albumDao.delete(albumId, category, 0);
					collectButton.setBackgroundResource(R.drawable.video_details_zhuiju_selector);
					CommonUtils.showToast(context2,decode(0, 7, -28924),R.drawable.toast_smile);
				} else {
					Album album = new Album();
					album.setAlbumId(albumId);
					album.setAlbumType(category);
					album.setAlbumState(vodType);
					album.setNextLink(detailUrl);
					album.setTypeId(0);
					album.setAlbumPic(posterUrl);
					album.setAlbumTitle(title);
					albumDao.save(album);
					collectButton.setBackgroundResource(R.drawable.video_details_yizhuiju_selector);
					CommonUtils.showToast(context2,decode(7, 12, -17545),R.drawable.toast_smile);
				}
			}
		});
		//简介
		introButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (popupWindow != null) {
					// The popup is shown at the bottom of the root layout and then resized to the
					// full screen size measured in measureScreen.
					popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
					popupWindow.update(0, 0, screenWidth2, screenHeight2);
				}
			}
		});

	}

	/** Exit playback */
	@Override
	public void onBackPressed() {
		// In fullscreen the player may consume back first; if it does not, back only leaves
		// fullscreen. On the normal page it releases the player and closes the activity.
		if (fullscreen) {
			if (playerFragment.handleBackPressed()) return;
			toggleFullscreen();
		} else {
			playerFragment.release();
			finish();
			super.onBackPressed();
		}
	}

	public final void toggleFullscreen() {
		// The original params are captured once, before any change, so leaving fullscreen restores
		// the container's first size.
		if (originalLayoutParams == null) {
			originalLayoutParams = previewPlayerContainer.getLayoutParams();
		}
		if (fullscreenLayoutParams == null) {
			fullscreenLayoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT
			);
		}
		// Every toggle flips the state, hides or shows the surrounding views and tells the player.
		fullscreen = !fullscreen;
		previewPlayerContainer.setLayoutParams(fullscreen ? fullscreenLayoutParams : originalLayoutParams);
		previewPlayerBlock.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
		controlRoot.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
		detailScrollView.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
		sourceRecyclerView.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
		// When leaving fullscreen the current group's lists are refreshed without autoplay and
		// focus returns to the play button after 200 ms.
		if (!fullscreen) {
			loadVideoGroup(sourceIndex, false);
			playButton.postDelayed(new Runnable() {
				@Override
				public void run() {
					playButton.requestFocus();
				}
			}, 200);
		}
		playerFragment.setFullscreen(fullscreen);
	}

	/**
	 * 选择列表
	 * @param position
	 */
	@Override
	public void onSelect(int position) {
		// Only highlights and scrolls to the episode; playback is started by onPartSelect.
		lastEpisodeIndex = position;
		playIndex = position;
		episodeAdapter.refreshSelection(position);
		// The scroll is delayed 200 ms so it follows the selection refresh.
		episodeRecyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				episodeRecyclerView.scrollToPosition(position);
			}
		}, 200);
	}

	/**
	 * 选集
	 * @param position
	 */
	@Override
	public void onPartSelect(int position) {
		// An episode pick starts from the beginning with the source attempt counter reset, then
		// toggles fullscreen, which enters it from the normal page.
		collectionTime = 0;
		lastEpisodeIndex = position;
		sourceAttempt = 1;
		passArgumentsToPlayer(position);
		toggleFullscreen();
	}

}
