/*
 * Shows a topic screen built around a horizontal gallery that is filled from one of two sources,
 * chosen by the launching intent. When the intent carries a non-empty titles extra, parallel lists
 * are split out of intent strings and shown through a type adapter. Otherwise a signed GET request
 * fetches a body that is decrypted, parsed into topic entries and shown through a topic adapter.
 * The isTopicMode flag, set while reading the intent, tells the selection and click listeners
 * which lists a gallery position indexes. Selecting an item updates the poster, names, description
 * and background; clicking one in the fetched mode opens a details screen. Each of onCreate,
 * onPause and onResume runs integrity and environment checks and ends the process if any of them
 * fails.
 */
package com.garmerio.video.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;
import com.youzitv.yyds.R;
import com.garmerio.video.domain.TopicBean;
import com.garmerio.video.vod.detail.NewVodDetailsActivity;
import com.garmerio.video.vod.detail.VodDetailsActivity;

import app.adapter.TopicAdapter;
import app.adapter.TypeAdapter;
import app.core.CommonUtils;
import app.core.DrawableBitmaps;
import app.core.TimeUtils;

import app.core.BitmapUtil;

import app.net.model.HttpResponse;
import app.net.request.GetRequest;
import app.net.HttpClient;
import app.net.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import guard.AppGuard;
import guard.EnvironmentChecker;

/**
 * Implementing CancelAdapt makes the AutoSize screen-adaptation library skip this activity, so its
 * layout uses unscaled dimensions.
 */
public class TopicActivity extends BaseActivity implements CancelAdapt {
    /**
     * Topic background image
     */
    private ImageView topicBgView;
    /**
     * Container shown in topic mode; showTopicList makes it visible and hides topicListLayout.
     */
    private LinearLayout topicDetailLayout;
    private TextView topicNameView;
    private ImageView topicPosterView;
    private TextView topicTypeNameView;
    private ImageView topicTypePosterView;
    private TextView detailMsgView;
    /**
     * Holds either typeAdapter or topicAdapter, depending on the mode; the listeners read position
     * against the matching lists.
     */
    private Gallery detailGallery;
    /**
     * Created in parseTopicJson once a response body has parsed; it stays null until then.
     */
    private TopicAdapter topicAdapter;
    /**
     * Content data
     */
    private List<TopicBean.DataBean> topicData;
    /**
     * Data display mode
     */
    private boolean isTopicMode = false;
    /**
     * Poster URLs in topic mode, indexed by the same gallery position as topicTypeNames and
     * topicNames.
     */
    private List<String> topicBigPics;
    /**
     * Built at the end of initAll; the listeners that read it run only after layout, so it is set
     * by then.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Hidden in topic mode.
     */
    private LinearLayout topicListLayout;
    private List<String> topicTypeNames;
    /**
     * Pieces of the describes extra; read only when an item is clicked in topic mode.
     */
    private List<String> topicNames;
    private TypeAdapter typeAdapter;
    private int topicIndex;
    /**
     * title
     */
    private String topicTitle;
    private String topicCover;
    private String topicSource;
    private String topicDescribes;

    /**
     * Base URL of the fetched mode; the signature and timestamp query parts are appended to it in
     * loadIntentData.
     */
    private String topicPicUrls;

    /**
     * A non-empty value switches the screen to topic mode and is split into the type names.
     */
    private String topicTitles;
    /**
     * Split in showTopicList into the per-item poster URLs.
     */
    private String topicLinkExtra = null;

    /**
     * Must run after setContentView and before setListeners, because setListeners attaches to
     * detailGallery.
     */
    public void initViews() {
        AppGuard.verify(this);
        detailGallery = (Gallery) findViewById(R.id.topic_detail_gl);
        detailMsgView = (TextView) findViewById(R.id.topic_detail_msg_tv);
        topicNameView = (TextView) findViewById(R.id.tv_topic_name);
        topicPosterView = (ImageView) findViewById(R.id.iv_topic_poster);
        topicBgView = (ImageView) findViewById(R.id.topic_bg);
        topicTypeNameView = (TextView) findViewById(R.id.tv_topic_type_name);
        topicTypePosterView = (ImageView) findViewById(R.id.iv_topic_type_poster);
        topicDetailLayout = (LinearLayout) findViewById(R.id.topic_type);
        topicListLayout = (LinearLayout) findViewById(R.id.topic_list);
    }

    /**
     * Runs after initAll, so the gallery and its listeners exist before any adapter is set.
     */
    public void initData() {
        loadIntentData();
    }

    /**
     * Reads the data passed in the launching intent
     */
    private void loadIntentData() {
        AppGuard.verify(this);
        Intent receiveIntent = getIntent();
        // Extra keys come from decode over the class table; a missing int extra gives 0.
        topicIndex = receiveIntent.getIntExtra(decode(0, 2, 207), 0);
        topicTitle = receiveIntent.getStringExtra(decode(2, 6, 3705));
        // A missing or empty title falls back to a decoded default, so the click bundles always
        // carry some title.
        if (TextUtils.isEmpty(topicTitle)) {
            topicTitle = decode(6, 11, 4519);
        }
        topicCover = receiveIntent.getStringExtra(decode(11, 19, 718));
        topicSource = receiveIntent.getStringExtra(decode(19, 25, 3638));
        topicPicUrls = receiveIntent.getStringExtra(decode(25, 32, 2651));
        topicDescribes = receiveIntent.getStringExtra(decode(32, 41, 1297));
        topicTitles = receiveIntent.getStringExtra(decode(41, 49, 5431));
        topicLinkExtra = receiveIntent.getStringExtra(decode(49, 58, 2092));

        // TextUtils.isEmpty already covers null; the outcome fixes isTopicMode for the life of the
        // activity.
        if (topicTitles != null && !TextUtils.isEmpty(topicTitles)) {
            isTopicMode = true;
            showTopicList();
        } else {
            // The signature is derived from the current time in seconds, and both values go into
            // the query so they match.
            String timestamp = TimeUtils.timestampSeconds() ;
            String sign = CommonUtils.getSignedKey(context, timestamp);
            // URL is topicPicUrls, a decoded fragment, the sign, another decoded fragment, then
            // the timestamp, joined in that order.
            GetRequest getRequest = HttpClient.get(topicPicUrls+ decode(58, 65, 2574) + sign + decode(65, 74, 8169) + timestamp);
            // The tag is the same decoded text used as the picture-URL extra key.
            getRequest.tag(decode(25, 32, 2651)).execute(new StringCallback() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    // A null body is ignored, so the gallery simply stays without an adapter.
                    final String body = response.body();
                    if (body != null) {
                        // Parsing creates and sets an adapter on a view, so it is posted to the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                parseTopicJson(body);
                            }
                        });
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    // The error toast is posted to the UI thread, and its text comes from this
                    // runnable's own table.
                    runOnUiThread(new Runnable() {
                        private static short[] encryptedStrings = new short[]{
                            -7484, 21370, -16169, -13441, -14230, -11948, -442, -9586, -763, -525, -2097, 21367
                        };

                        // Builds end minus start chars; each is the table entry at start plus i
                        // XORed with key and cast to char. For example decode(0, 12, k) reads
                        // entries 0 to 11, the whole table here.
                        private static String decode(int start, int end, int key) {
                            char[] lengthArray = new char[end - start];
                            for (int strIndex = 0; strIndex < end - start; strIndex++) {
                                lengthArray[strIndex] = (char) (encryptedStrings[start + strIndex] ^ key);
                            }
                            return new String(lengthArray);
                        }

                        @Override
                        public void run() {
                            CommonUtils.showToast(context, decode(0, 12, -21386) , R.drawable.toast_err);
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the lists from the intent extras and shows them in the gallery
     */
    private void showTopicList() {
        // Requires topicDescribes, topicTitles and topicLinkExtra to be set by loadIntentData
        // before this call.
        AppGuard.verify(this);
        String separator = decode(74, 75, 7691);
        // String.split treats the decoded separator as a regular expression and drops trailing
        // empty pieces.
        String[] arrTitles = topicDescribes.split(separator);
        String[] types = topicTitles.split(separator);
        // The poster URLs use a different decoded separator from the two name lists.
        String[] bigPics = topicLinkExtra.split(decode(75, 81, 689));
        // The arrays are copied into ArrayLists so that each list is a plain list indexed by
        // gallery position.
        topicBigPics = new ArrayList<>(Arrays.asList(bigPics));
        topicTypeNames = new ArrayList<>(Arrays.asList(types));
        topicNames = new ArrayList<>(Arrays.asList(arrTitles));
        // TypeAdapter receives the names and posters; position i in the gallery maps to index i of
        // each list.
        typeAdapter = new TypeAdapter(context, topicTypeNames, topicBigPics);
        detailGallery.setAdapter(typeAdapter);
        topicListLayout.setVisibility(View.GONE);
        topicDetailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: views are looked up before listeners are attached to them.
     */
    public void initAll() {
        initBeforeViews();
        initViews();
        setListeners();
        // Failed loads show a fallback drawable, views are cleared before each load, images are
        // cached in memory and on disk as ARGB_8888, and each one fades in over 200 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.hao260x366)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(200))
                .build();
    }

    /**
     * Empty hook that initAll calls before views are looked up.
     */
    public void initBeforeViews() {

    }

    private void parseTopicJson(String json) {
        Gson gson = new Gson();
        // The body is decrypted before Gson parses it. A null result leaves topicData and the
        // adapter unset, so the gallery stays empty; a body that does not parse is shown as a
        // load error.
        TopicBean topicBean;
        try {
            topicBean = gson.fromJson(AppGuard.decrypt(json), TopicBean.class);
        } catch (Exception e) {
            CommonUtils.showToast(context, getString(R.string.str_data_loading_error), R.drawable.toast_err);
            return;
        }
        if (topicBean != null) {
            // Replaces any earlier list, and the new adapter is set on the gallery in place of the
            // old one.
            topicData = topicBean.getData();
            topicAdapter = new TopicAdapter(context, topicData);
            detailGallery.setAdapter(topicAdapter);

        }
    }

    public void setListeners() {
        AppGuard.verify(this);
        detailGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Topic mode reads the split intent lists; otherwise it reads the parsed topicData
                // at the same position.
                if (isTopicMode) {
                    // Empty URLs are skipped, so the previous poster stays; other URLs are trimmed
                    // before loading.
                    if (!TextUtils.isEmpty(topicBigPics.get(position))) {
                        loadImage(topicBigPics.get(position).trim(), topicTypePosterView);
                    }
                    if (!TextUtils.isEmpty(topicTypeNames.get(position))) {
                        // The type name fills both the type label and the main name label.
                        topicTypeNameView.setText(topicTypeNames.get(position));
                        topicNameView.setText(topicTypeNames.get(position));
                    }
                } else {
                    // The poster goes through loadImage, so it ends up blurred once the load
                    // finishes.
                    loadImage(topicData.get(position).getPic(), topicPosterView);
                    topicNameView.setText(topicData.get(position).getTitle());
                    // An empty description hides the message view; a non-empty one sets its text
                    // and makes sure it is shown.
                    if (!TextUtils.isEmpty(topicData.get(position).getDescribe())) {
//                    Set detailed information
                        detailMsgView.setText(topicData.get(position).getDescribe());
                        if (detailMsgView.getVisibility() == View.GONE) {
                            detailMsgView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        detailMsgView.setVisibility(View.GONE);
                    }
//                设置背景图
                    if (TextUtils.isEmpty(topicData.get(position).getBigpic())) {
//                    设置背景图
                        imageLoader.displayImage(topicData.get(position).getPic(), topicBgView, displayOptions);
                    } else {
                        // A non-empty bigpic is used for the background; otherwise the item's
                        // poster pic is used, through the plain display call with no blur.
                        imageLoader.displayImage(topicData.get(position).getBigpic(), topicBgView, displayOptions);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        detailGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Key table for this listener alone; its decode reads from here, not from the class
            // table.
            private static short[] encryptedStrings = new short[]{
                -15745, 5364, -22169, -22146, -22155, -22174, -22171, -22160, -22171, -22156, -27474, -27485, -27478,
                -27457, -30415, -30404, -30411, -30432, -30420, -30431, -26209, -26222, -26213, -26226, -26235, -26230,
                -26234, -26226, -24585, -24594, -24603, -24587, -24584, -24591, -24604, -32329, -32324, -32351, -32339,
                -32331, -32336, -32329, -32334, -28204, -28216, -28219, -28195, -28165, -28205, -28211, -28214, -28224,
                -28213, -28205
            };

            // Same XOR scheme as the class decode, applied to this listener's table.
            private static String decode(int start, int end, int key) {
                char[] lengthArray = new char[end - start];
                for (int strIndex = 0; strIndex < end - start; strIndex++) {
                    lengthArray[strIndex] = (char) (encryptedStrings[start + strIndex] ^ key);
                }
                return new String(lengthArray);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (isTopicMode) {
                    Bundle b = new Bundle();
                    b.putString(decode(10, 14, -27398) , topicTitle);
                    b.putString(decode(14, 20, -30395) , topicNames.get(position));
                    b.putString(decode(20, 28, -26133) , topicTypeNames.get(position));
                    // Both branches put this same decoded key and decoded value into the bundle.
                    b.putString(decode(2, 10, -22255) , decode(0, 2, -29588) );
                } else {
                    // Entries are taken from topicData at the clicked position, the same list the
                    // selection listener reads.
                    TopicBean.DataBean topicBean = topicData.get(position);
                    Bundle b = new Bundle();
                    b.putString(decode(28, 35, -24703) , topicTitle);
                    b.putString(decode(2, 10, -22255) , decode(0, 2, -29588) );
                    // The item's next link is passed to the details screen under a decoded key.
                    b.putString(decode(35, 43, -32295) , topicBean.getNextlink());
//                    A stored setting decides which details screen is opened
                    Integer typeFrontStatus = Hawk.get(decode(43, 54, -28252) , 0) ;
                    // Hawk returns 0 when the setting is absent, so NewVodDetailsActivity is the
                    // default; any other stored value opens VodDetailsActivity.
                    if (typeFrontStatus == 0) {
                        openActivityWithBundle(NewVodDetailsActivity.class, b);
                    } else {
                        openActivityWithBundle(VodDetailsActivity.class, b);
                    }
                }
            }
        });
    }

    /**
     * Once a load completes, fails or is cancelled, whatever drawable the view holds at that
     * moment is turned into a bitmap, passed to BitmapUtil.blur with 60 and false, and set back.
     */
    private void loadImage(final String url, final ImageView imageView) {
        AppGuard.verify(this);
        imageLoader.displayImage(url, imageView, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
//                Blur the current drawable
                Drawable d = imageView.getDrawable();
                if (d != null) {
                    // A view with no drawable is left as it is.
                    Bitmap loadedImage = BitmapUtil.blur(DrawableBitmaps.toBitmap(d), 60, false);
                    imageView.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
//                Blur the current drawable
                Drawable d = imageView.getDrawable();
                if (d != null) {
                    Bitmap loadedImageBlur = BitmapUtil.blur(DrawableBitmaps.toBitmap(d), 60, false);
                    imageView.setImageBitmap(loadedImageBlur);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
//                Blur the current drawable
                Drawable d = imageView.getDrawable();
                if (d != null) {
                    Bitmap loadedImage = BitmapUtil.blur(DrawableBitmaps.toBitmap(d), 60, false);
                    imageView.setImageBitmap(loadedImage);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the checks, as Android requires of every onCreate override.
        super.onCreate(savedInstanceState);

        // killProcess ends this app's own process, so nothing after it runs.
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // The layout is loaded only when all four checks return false; the return below skips the
        // final kill.
        if (!EnvironmentChecker.isRooted() &&
                !EnvironmentChecker.isEmulator() &&
                !EnvironmentChecker.isDebuggerAttached() &&
                !EnvironmentChecker.isHooked()) {
            AppGuard.verify(this);
            // The content view must be set before initAll looks up views, and initAll must run
            // before initData sets an adapter.
            setContentView(R.layout.topic_detail);
            initAll();
            initData();
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started; the page name is decoded from the class
        // table.
        MobclickAgent.onPageEnd(decode(81, 94, -2482) );
        MobclickAgent.onPause(this);
        // Repeats the onCreate checks each time the activity pauses.
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (!EnvironmentChecker.isRooted() &&
                !EnvironmentChecker.isEmulator() &&
                !EnvironmentChecker.isDebuggerAttached() &&
                !EnvironmentChecker.isHooked()) {
            AppGuard.verify(this);
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page that onPause ends.
        MobclickAgent.onPageStart(decode(94, 107, -28248) );
        MobclickAgent.onResume(this);
        // Repeats the onCreate checks each time the activity resumes.
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (!EnvironmentChecker.isRooted() &&
                !EnvironmentChecker.isEmulator() &&
                !EnvironmentChecker.isDebuggerAttached() &&
                !EnvironmentChecker.isHooked()) {
            AppGuard.verify(this);
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // ===== String Obfuscation =====
    private static short[] encryptedStrings = new short[]{
        166, 171, 3629, 3616, 3625, 3644, 4586, 4584, 4593, 4590, 4578, 682, 683, 701, 685, 700, 679, 684, 683, 3668,
        3679, 3665, 3654, 3679, 3669, 2615, 2610, 2613, 2608, 2606, 2601, 2615, 1383, 1400, 1397, 1396, 1406, 1381, 1384,
        1377, 1396, 5443, 5454, 5447, 5458, 5465, 5462, 5466, 5458, 2134, 2136, 2127, 2115, 2114, 2136, 2121, 2114, 2136,
        2600, 2682, 2657, 2661, 2667, 2656, 2611, 8143, 8066, 8076, 8080, 8093, 8064, 8068, 8076, 8148, 7719, 749, 661,
        749, 661, 749, 661, -2534, -2527, -2498, -2521, -2515, -2545, -2515, -2502, -2521, -2504, -2521, -2502, -2505,
        -28164, -28217, -28200, -28223, -28213, -28183, -28213, -28196, -28223, -28194, -28223, -28196, -28207
    };

    /**
     * Shared by the activity's own methods. For example, decode(74, 75, 7691) returns a one-char
     * string from entry 74 XORed with 7691.
     */
    private static String decode(int start, int end, int key) {
        char[] lengthArray = new char[end - start];
        for (int strIndex = 0; strIndex < end - start; strIndex++) {
            lengthArray[strIndex] = (char) (encryptedStrings[start + strIndex] ^ key);
        }
        return new String(lengthArray);
    }
}
