/*
 * Shows a paged grid of videos for one category passed in the launching intent, with optional
 * subclass, area, class and year filter rows that rebuild the list request. initTypeData reads the
 * category and sets requestBaseUrl, then loadVodPage adds the page number, filter query and a
 * signed timestamp, and loadVodList posts the request and passes the decrypted reply to
 * parseVodList on the UI thread. Scrolling near the end moves pageIndex forward through
 * loadNextPage; dataList, pageIndex, pageCount and totalPages are shared by these steps and
 * cleared by applyFilterSelection and resetFilters. Filter taps and grid taps first run an
 * authorization step that sets accessState from a stored expiry value, and messageHandler turns
 * failure codes into toasts and navigation. Integrity and environment checks run on create, resume
 * and pause, and end the process when one fails.
 */
package com.garmerio.video.vod.type;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;
import com.youzitv.yyds.R;
import com.garmerio.video.activity.BaseActivity;
import com.garmerio.video.activity.UserActivity;
import com.garmerio.video.vip.VipActivity;
import com.garmerio.video.vod.detail.NewVodDetailsActivity;
import com.garmerio.video.vod.detail.VodDetailsActivity;
import com.garmerio.video.vod.domain.RequestVo;
import com.garmerio.video.vod.domain.VodDataInfo;
import com.garmerio.video.vod.domain.VodTypeBean;
import com.garmerio.video.vod.domain.VodTypeInfo;
import com.garmerio.video.vod.search.SearchActivity;

import app.core.AppConfig;
import app.core.CommonUtils;
import app.core.Md5Util;
import app.core.Rc4Cipher;
import app.core.TimeUtils;

import app.video.ui.SubTitleAdapter;
import app.video.ui.VideoListAdapter;

import app.net.model.HttpResponse;
import app.net.model.RequestParams;

import app.net.request.PostRequest;

import guard.AppGuard;
import guard.EnvironmentChecker;

import app.net.HttpClient;

import app.net.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing CancelAdapt, a marker interface from the autosize library, turns off that library's
 * screen-size adaptation for this activity, so layouts use their raw dimensions.
 */
public class VodTypeActivity extends BaseActivity implements CancelAdapt {
    /**
     * Holds every text this class uses, one run of chars per string, each run XORed with its own
     * key. Runs are read by start and end offset and lie end to end (0 to 18, 18 to 26, 26 to 36
     * and so on), so adding or removing entries shifts the offsets of every later call.
     */
    private static short[] encoded = {3697, 3674, 3656, 3689, 3664, 3675, 3691, 3654, 3663, 3674, 3710, 3676, 3659, 3670,
            3657, 3670, 3659, 3654, 2627, 2650, 2641, 2634, 2641, 2644, 2625, 2644, 4303, 4310, 4317, 4294, 4319, 4304,
            4309, 4301, 4316, 4299, 5230, 5219, 5226, 5247, 5189, 5246, 5247, 5230, 5243, 5235, 5238, 5225, 5189, 5225,
            5231, 5239, 1683, 1674, 1665, 1690, 1665, 1668, 1681, 1668, 4621, 4616, 4637, 4616, 6713, 6691, 6701, 6692,
            2527, 2522, 2511, 2522, 11841, 11867, 11861, 11868, 1753, 1747, 1749, 1746, 1740, 3943, 3881, 3896, 3873,
            3942, 3896, 3872, 3896, 3943, 4859, 4860, 4832, 4839, 11044, 11112, 11108, 11109, 11117, 11106, 11116,
            11060, 11135, 11108, 11104, 11118, 11109, 11062, 1205, 1272, 1270, 1258, 1255, 1274, 1278, 1270, 1198, 4523,
            4524, 4523, 4534, 4481, 4525, 4524, 4516, 4523, 4517, 10723, 10734, 10727, 10738, 10747, 10750, 10724,
            10723, 31508, 20816, 6424, 6426, 6403, 6428, 6416, 21124, 21362, 25813, 32235, 27618, 32669, 32444, -27154,
            18275, -31005, 7223, 7214, 7205, 7230, 7205, 7200, 7221, 7200, 7028, 6946, 6963, 6965, 6967, 7023, 4169,
            4123, 4096, 4100, 4106, 4097, 4178, 12261, 12200, 12198, 12218, 12215, 12202, 12206, 12198, 12286, -26479,
            21903, 2885, 2910, 2906, 2900, 2911, 2828, 746, 738, 736, 743, 751, 742, 475, 393, 448, 7506, 7491, 7444,
            7499, 7493, 7513, 743, 1417, 1464, 1464, 1443, 1453, 1457, 11215, 11230, 11230, 11207, 11210, 3170, 3109,
            3111, 3120, 3193, 3113, 3115, 3120, 3117, 3115, 3114, 7629, 7629, 7629, 7629, 7577, 7673, 7673, 7577, 7632,
            7632, 7572, 7676, 7676, 7566, 7641, 7641, 7566, 7623, 7623, 10957, 10962, 10955, 1949, 1949, 1949, 1949,
            1949, 1949, 1949, 1949, 1949, 6272, 6299, 6303, 6289, 6298, 6345, 2514, 2522, 2520, 2527, 2519, 2526, 4796,
            4846, 4775, 4594, 4579, 4532, 4587, 4581, 4601, 2939, 2687, 2638, 2638, 2645, 2651, 2631, 1214, 1199, 1199,
            1206, 1211, 4480, 4551, 4549, 4562, 4507, 4555, 4553, 4562, 4559, 4553, 4552, 3417, 3417, 3417, 3417, 3341,
            3437, 3437, 3341, 3396, 3396, 3328, 3432, 3432, 3354, 3405, 3405, 3354, 3411, 3411, 5405, 5378, 5403, 1786,
            1786, 1786, 1786, 1786, 1786, 1786, 1786, 1786, 1337, 1343, 1320, 1321, 1318, 1323, 1337, 1337, 20776,
            -28504, 6876, 6863, 6872, 6876, 12079, 12136, 12155, 12140, 12136, 12084, 2008, 2005, 2012, 1993, 11649,
            11731, 11742, 11735, 11714, 11674, 7890, 7886, 7882, 7897, 7675, 7588, 7608, 7612, 7599, 7648, 11205, 11203,
            11221, 11202, 11262, 11217, 11229, 11221, -8405, -8448, -8430, -8397, -8438, -8447, -8399, -8420, -8427,
            -8448, -8412, -8442, -8431, -8436, -8429, -8436, -8431, -8420, -24616, -24589, -24607, -24640, -24583,
            -24590, -24638, -24593, -24602, -24589, -24617, -24587, -24606, -24577, -24608, -24577, -24606, -24593};

    public final String presetLabel = decode(0, 18, 3647);
    public final String presetTitle = decode(18, 26, 2581);
    public final String presetTag = decode(26, 36, 4249);
    public final String emptyText = "";
    public final int ACTION_NONE = -1;
    /**
     * Static, so one value is shared by all instances. It holds the list path for the category or
     * chosen subclass, without page, filter or signature; every list request is built on it, and
     * the search screen receives it as well.
     */
    public static String requestBaseUrl;
    public LinearLayout classFilterLayout, typeFilterLayout, yearFilterLayout, areaFilterLayout, filterMenuLayout;
    public GridView contentGrid;
    public ImageView filterButton;
    public ArrayList<VodDataInfo> dataList;
    public VideoListAdapter gridAdapter;
    public TextView typeTitleView;
    public TextView totalCountView;
    /**
     * Each of these remembers the last highlighted entry in one filter row, so the next tap in
     * that row can put the old entry back to the normal color.
     */
    public TextView selectedTypeView = null;
    public TextView selectedAreaView = null;
    public TextView selectedClassView = null;
    public TextView selectedYearView = null;
    public RecyclerView searchRecycler, subclassRecycler, yearRecycler, areaRecycler, typeRecycler;
    public List<String> subclassNames, extendAreaList, extendClassList, extendYearList;
    /**
     * Page number sent with each list request, starting at 1. It drops to 0 when the first page
     * comes back empty or fails, and falls back to pageCount when a later page fails.
     */
    public int pageIndex = 1;
    public String typeName = null;
    /**
     * Set in parseVodList to loaded items divided by pageSize; loadNextPage sends no request while
     * pageIndex is above it, which blocks repeat requests while a page is still loading.
     */
    public int pageCount;
    public int typeId;
    public int gridHeight;
    /**
     * 1 lets filter taps and detail navigation go ahead and 0 leads to message 2. The field starts
     * at the int default 0 and changes only when an auth method finds a stored expiry value it can
     * parse.
     */
    public int accessState;
    public int filterState;
    public VodTypeBean typeBean;
    public VodTypeInfo typeInfo;
    /**
     * Taken from the server's total page count, and only when a first page loads; loadNextPage
     * requests more only while pageIndex is below it.
     */
    public int totalPages;
    public TextView yearFilterText;
    /**
     * Each filter field holds its own query fragment or an empty string, and filterQuery joins
     * them in area, class, year order.
     */
    public String filterQuery = "", areaFilter = "", classFilter = "", yearFilter = "";
    /**
     * Static; replaced by the server's page size each time a page is appended to a list that
     * already has items.
     */
    public static int pageSize = 30;
    public long requestTime;

    // Decodes a slice of the XOR-encoded text table
    private static String decode(int start, int end, int key) {
        // The result has end minus start chars, with end exclusive. Each char is the table entry
        // XORed with the key; a negative short is sign-extended to int first, and the char cast
        // keeps the low 16 bits. For example, decode(0, 18, k) reads entries 0 to 17 and returns
        // 18 chars.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the views are looked up in initViews.
        setContentView(R.layout.activity_vod);
        // Ending the process stops it at once, so nothing after a failed check runs.
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvironmentChecker.isEmulator() || EnvironmentChecker.isDebugging() ||
                EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AppGuard.checkIntegrity(this);
        // Replaces whatever background the root view has in the layout file.
        findViewById(R.id.vod).setBackgroundResource(R.drawable.video_details_bg);
        // initViews comes first because initTypeData writes to typeTitleView and
        // bindFilterAdapters sets adapters on the recyclers it finds.
        initViews();
        initTypeData();
    }

    public void initViews() {
        // The views must exist before bindListeners attaches listeners to filterButton and
        // contentGrid.
        initFilterViews();
        checkEnvironment();
        bindListeners();
        gridHeight = contentGrid.getHeight();
    }

    public void initFilterViews() {
        AppGuard.checkIntegrity(this);
        classFilterLayout = findViewById(R.id.filter_class);
        typeFilterLayout = findViewById(R.id.filter_type);
        yearFilterLayout = findViewById(R.id.filter_year);
        areaFilterLayout = findViewById(R.id.filter_area);
        typeTitleView = findViewById(R.id.type_details_type);

        // Hawk returns the default 0 when the key is missing. A value of 0 hides the total count;
        // any other value leaves it visible.
        int videoNumberVisible = Hawk.get(decode(36, 52, 5146), 0);
        totalCountView = findViewById(R.id.type_details_sum);
        if (videoNumberVisible == 0) {
            totalCountView.setVisibility(View.GONE);
        }
        filterButton = findViewById(R.id.type_details_fliter);
        contentGrid = findViewById(R.id.type_details_grid);
        // A transparent drawable replaces the grid's default selection highlight.
        contentGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        filterMenuLayout = findViewById(R.id.type_details_menulayout);

        yearFilterText = filterMenuLayout.findViewById(R.id.tv_filter_year);

        typeRecycler = filterMenuLayout.findViewById(R.id.filter_list_type);
        // All five filter rows scroll sideways. setHasFixedSize tells RecyclerView that adapter
        // changes never resize it, and a cache of 50 keeps up to 50 off-screen item views bound;
        // searchRecycler is not given this and keeps the default cache.
        typeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        typeRecycler.setHasFixedSize(true);
        typeRecycler.setItemViewCacheSize(50);

        yearRecycler = filterMenuLayout.findViewById(R.id.filter_list_year);
        yearRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        yearRecycler.setHasFixedSize(true);
        yearRecycler.setItemViewCacheSize(50);

        areaRecycler = filterMenuLayout.findViewById(R.id.filter_list_area);
        areaRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        areaRecycler.setHasFixedSize(true);
        areaRecycler.setItemViewCacheSize(50);

        searchRecycler = filterMenuLayout.findViewById(R.id.filter_list_seach);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        searchRecycler.setHasFixedSize(true);

        subclassRecycler = filterMenuLayout.findViewById(R.id.filter_list_class);
        subclassRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        subclassRecycler.setHasFixedSize(true);
        subclassRecycler.setItemViewCacheSize(50);
    }

    public void checkEnvironment() {
        AppGuard.checkIntegrity(this);
    }

    public final void initTypeData() {
        AppGuard.checkIntegrity(this);
        // If the extra is missing, getSerializableExtra returns null and the next line throws a
        // NullPointerException, so callers must always pass a VodTypeBean under this key.
        typeBean = (VodTypeBean) getIntent().getSerializableExtra(decode(127, 135, 10679));
        typeId = typeBean.getTypeId();
        typeTitleView.setText(typeBean.getName());
        // When the category name contains the two chars from slice 135 to 137, a fixed five-char
        // name is used in its place; otherwise the category name is kept. typeName goes to the
        // search and details screens.
        typeName = typeBean.getName().contains(decode(135, 137, 3617)) ? decode(137, 142, 6485) : typeBean.getName();
        // For example, with typeId 3 the base is AppConfig.pathList followed by "3". Filters and
        // paging are added later in loadVodPage.
        requestBaseUrl = AppConfig.pathList + typeId;

        bindFilterAdapters();
        // The first load sends no filter fragments.
        loadVodPage("");
    }

    public final void bindFilterAdapters() {
        AppGuard.checkIntegrity(this);
        List<String> searchOptions = new ArrayList<>();
        // Position 0 of this row opens search and position 1 clears all filters; see the listener
        // at the end of this method.
        searchOptions.add(decode(142, 146, 201));
        searchOptions.add(decode(146, 150, 1511));
        // This label goes in at index 0 of every filter list, so list position p refers to source
        // entry p minus 1. applyFilterSelection finds the label by comparing text, so its own copy
        // must decode to the same string.
        String allOption = decode(150, 152, 5643);

        // A null or empty source list hides the row and leaves its list field unset.
        // applyFilterSelection reads that field only from this row's listener, which is then never
        // attached.
        if (typeBean.getSubclass() == null || typeBean.getSubclass().size() <= 0) {
            classFilterLayout.setVisibility(View.GONE);
        } else {
            // Only the names are copied. The ids are read later from typeBean by position minus 1.
            subclassNames = new ArrayList<>();
            for (int i = 0; i < typeBean.getSubclass().size(); i++) {
                subclassNames.add(typeBean.getSubclass().get(i).getName());
            }
            subclassNames.add(0, allOption);
            subclassRecycler.setAdapter(new SubTitleAdapter(context, subclassNames, new SubTitleAdapter.SubTitleClickListener() {
                // Each listener carries its own table and decode, which hide the outer ones. The
                // string it decodes names the filter for applyFilterSelection and must match that
                // method's comparison string exactly, or the tap changes nothing.
                private final short[] encoded = {6285, 6283, 6300, 6301, 6290, 6303, 6285, 6285};

                private String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        chars[i] = (char) (encoded[start + i] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public void onItemClick(TextView view, int position) {
                    // requestListAuth sets accessState before it returns and only then sends its
                    // network call, so the check below already sees the new value. The network
                    // result only sends handler messages.
                    requestListAuth();
                    // With any accessState other than 1 the tap does nothing here;
                    // requestVipCheck's reply may still show the VIP prompt.
                    if (accessState == 1) {
                        if (selectedTypeView != null) {
                            selectedTypeView.setTextColor(getResources().getColor(R.color.color_CCFFFFFF));
                        }
                        view.setTextColor(getResources().getColor(R.color.detail_point));
                        selectedTypeView = view;
                        applyFilterSelection(decode(0, 8, 6398), position);
                    }
                }
            }));
        }
        if (typeBean.getExtendArea() == null || typeBean.getExtendArea().size() <= 0) {
            areaFilterLayout.setVisibility(View.GONE);
        } else {
            // The copy keeps typeBean's own list from getting the extra label.
            extendAreaList = new ArrayList<>(typeBean.getExtendArea());
            extendAreaList.add(0, allOption);
            areaRecycler.setAdapter(new SubTitleAdapter(context, extendAreaList, new SubTitleAdapter.SubTitleClickListener() {
                private final short[] encoded = {8034, 8049, 8038, 8034};

                private String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        chars[i] = (char) (encoded[start + i] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public void onItemClick(TextView view, int position) {
                    requestListAuth();
                    if (accessState == 1) {
                        if (selectedAreaView != null) {
                            selectedAreaView.setTextColor(getResources().getColor(R.color.color_CCFFFFFF));
                        }
                        view.setTextColor(getResources().getColor(R.color.detail_point));
                        selectedAreaView = view;
                        applyFilterSelection(decode(0, 4, 7939), position);
                    }
                }
            }));
        }
        if (typeBean.getExtendClass() == null || typeBean.getExtendClass().size() <= 0) {
            typeFilterLayout.setVisibility(View.GONE);
        } else {
            extendClassList = new ArrayList<>(typeBean.getExtendClass());
            extendClassList.add(0, allOption);
            typeRecycler.setAdapter(new SubTitleAdapter(context, extendClassList, new SubTitleAdapter.SubTitleClickListener() {
                private final short[] encoded = {4487, 4490, 4483, 4502};

                private String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        chars[i] = (char) (encoded[start + i] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public void onItemClick(TextView view, int position) {
                    requestListAuth();
                    if (accessState == 1) {
                        if (selectedClassView != null) {
                            selectedClassView.setTextColor(getResources().getColor(R.color.color_CCFFFFFF));
                        }
                        view.setTextColor(getResources().getColor(R.color.detail_point));
                        selectedClassView = view;
                        applyFilterSelection(decode(0, 4, 4595), position);
                    }
                }
            }));
        }
        if (typeBean.getExtendYear() == null || typeBean.getExtendYear().size() <= 0) {
            yearFilterLayout.setVisibility(View.GONE);
        } else {
            extendYearList = new ArrayList<>(typeBean.getExtendYear());
            extendYearList.add(0, allOption);
            yearRecycler.setAdapter(new SubTitleAdapter(context, extendYearList, new SubTitleAdapter.SubTitleClickListener() {
                private final short[] encoded = {9294, 9298, 9302, 9285};

                private String decode(int start, int end, int key) {
                    char[] chars = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        chars[i] = (char) (encoded[start + i] ^ key);
                    }
                    return new String(chars);
                }

                @Override
                public void onItemClick(TextView view, int position) {
                    requestListAuth();
                    if (accessState == 1) {
                        if (selectedYearView != null) {
                            selectedYearView.setTextColor(getResources().getColor(R.color.color_CCFFFFFF));
                        }
                        view.setTextColor(getResources().getColor(R.color.detail_point));
                        selectedYearView = view;
                        applyFilterSelection(decode(0, 4, 9271), position);
                    }
                }
            }));
        }
        // The search row is always bound, even when every filter row is hidden.
        searchRecycler.setAdapter(new SubTitleAdapter(context, searchOptions, new SubTitleAdapter.SubTitleClickListener() {
            private final short[] encoded = {6770, 6763, 6752, 6779, 6768, 6781, 6772, 6753, 5793, 5804, 5797, 5808};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onItemClick(TextView view, int position) {
                requestListAuth();
                if (accessState == 1) {
                    // Search gets the current base, which may be a subclass path and not the
                    // category path.
                    if (position == 0) {
                        Intent intent = new Intent(context, SearchActivity.class);
                        intent.putExtra(decode(0, 8, 6692), requestBaseUrl);
                        intent.putExtra(decode(8, 12, 5877), typeName);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else if (position == 1) {
                        // resetFilters reloads page 1 with no filters. The lines below only
                        // restore colors, and the selected references stay set.
                        resetFilters();
                        if (selectedAreaView != null) {
                            selectedAreaView.setTextColor(getResources().getColor(R.color.color_CCFFFFFF));
                        }
                        if (selectedYearView != null) {
                            selectedYearView.setTextColor(getResources().getColor(R.color.color_CCFFFFFF));
                        }
                        if (selectedClassView != null) {
                            selectedClassView.setTextColor(getResources().getColor(R.color.color_CCFFFFFF));
                        }
                        if (selectedTypeView != null) {
                            selectedTypeView.setTextColor(getResources().getColor(R.color.color_CCFFFFFF));
                        }
                    }
                } else if (accessState == 0) {
                    // Only this row clears filterState here; requestListAuth also clears it when
                    // the stored expiry has passed.
                    filterState = 0;
                }
            }
        }));
    }

    /**
     * Clearing dataList and setting pageIndex to 1 makes parseVodList treat the next reply as a
     * first page, with a new adapter, total count and totalPages. A subclass choice changes the
     * base path, while the other filters become query fragments. Example: area list [label, "A",
     * "B"] and position 2 give the area prefix plus the URL-encoded "B"; position 0 gives "".
     * Filters already set in other rows are kept.
     */
    public final void applyFilterSelection(String filterType, int position) {
        AppGuard.checkIntegrity(this);
        dataList = null;
        pageIndex = 1;
        // Must decode to the same text as the label added in bindFilterAdapters, because an entry
        // counts as the all-items choice only by text equality.
        String allOption = decode(342, 344, 64);
        if (filterType.equals(decode(334, 342, 1354))) {
            if (subclassNames.get(position).equals(allOption)) {
                requestBaseUrl = AppConfig.pathList + typeId;
            } else {
                // Position minus 1 skips the label at index 0 of subclassNames.
                requestBaseUrl = AppConfig.pathList + typeBean.getSubclass().get(position - 1).getId();
            }
        }
        if (filterType.equals(decode(344, 348, 6845))) {
            if (extendAreaList.get(position).equals(allOption)) {
                areaFilter = "";
            } else {
                areaFilter = decode(348, 354, 12041) + CommonUtils.urlEncode(extendAreaList.get(position));
            }
        }
        if (filterType.equals(decode(354, 358, 1964))) {
            if (extendClassList.get(position).equals(allOption)) {
                classFilter = "";
            } else {
                classFilter = decode(358, 364, 11687) + CommonUtils.urlEncode(extendClassList.get(position));
            }
        }
        if (filterType.equals(decode(364, 368, 7851))) {
            if (extendYearList.get(position).equals(allOption)) {
                yearFilter = "";
            } else {
                yearFilter = decode(368, 374, 7645) + CommonUtils.urlEncode(extendYearList.get(position));
            }
        }
        // The subclass choice is not part of this string because it already lives in
        // requestBaseUrl.
        filterQuery = areaFilter + classFilter + yearFilter;
        loadVodPage(filterQuery);
    }

    public void bindListeners() {
        AppGuard.checkIntegrity(this);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilterMenu();
            }
        });
        // A long press opens the filter menu and moves focus into it. The grid is made
        // non-focusable so D-pad input stays in the menu, and the focus result tells the grid
        // whether the press was consumed.
        contentGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                filterMenuLayout.setVisibility(View.VISIBLE);
                contentGrid.clearFocus();
                contentGrid.setFocusable(false);
                return filterMenuLayout.requestFocus();
            }
        });
        contentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private final short[] encoded = {-25574, -25572, -25590, -25571, -25567, -25586, -25598, -25590};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A missing or empty stored value sends message 4, which shows a toast and opens
                // UserActivity, and skips the play check.
                String token = Hawk.get(decode(0, 8, -25489), null);
                if (token != null && !token.equals("")) {
                    requestPlayAuthForItem(position);
                } else {
                    messageHandler.sendEmptyMessage(4);
                }
            }
        });

        contentGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // bottomThreshold is the number of items that are not visible. Example: 30 items
                // with 12 visible gives 18, so the next page is asked for once the first visible
                // index reaches 18. A value of 0 means every item fits on screen, or the grid is
                // empty, and nothing loads.
                int bottomThreshold = totalItemCount - visibleItemCount;
                if (bottomThreshold != 0) {
                    if (firstVisibleItem >= bottomThreshold) {
                        // onScroll also runs on layout and on every scroll step, so this call
                        // comes often; the guards in loadNextPage decide whether a request is
                        // sent.
                        loadNextPage();
                    }
                }
            }
        });
        contentGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void toggleFilterMenu() {
        AppGuard.checkIntegrity(this);
        // Uses the same stored-value gate as a grid tap: without a non-empty value the menu stays
        // as it is and message 4 is sent.
        String token = Hawk.get(decode(374, 382, 11184), null);
        if (token != null && !token.equals("")) {
            if (filterMenuLayout.getVisibility() != View.VISIBLE) {
                filterMenuLayout.setVisibility(View.VISIBLE);
                // Opening takes focus from the grid and makes it non-focusable; closing below
                // makes it focusable again so D-pad navigation returns to the grid.
                contentGrid.clearFocus();
                contentGrid.setFocusable(false);
                filterMenuLayout.requestFocus();
            } else {
                filterMenuLayout.clearFocus();
                filterMenuLayout.setVisibility(View.GONE);
                contentGrid.setFocusable(true);
            }
        } else {
            messageHandler.sendEmptyMessage(4);
        }
    }

    public final void resetFilters() {
        dataList = null;
        pageIndex = 1;
        // Also drops any subclass path, going back to the category's own list.
        requestBaseUrl = AppConfig.pathList + typeId;
        filterQuery = "";
        areaFilter = "";
        classFilter = "";
        yearFilter = "";
        loadVodPage("");
    }

    public final void loadNextPage() {
        AppGuard.checkIntegrity(this);
        // Trace: after page 1 loads, pageCount is 1. A scroll sets pageIndex to 2 and sends a
        // request. Later scrolls see 2 > 1 and return until page 2 arrives; with 60 items and
        // pageSize 30, pageCount becomes 2 and the next scroll asks for page 3.
        if (pageIndex < totalPages) {
            if (pageIndex > pageCount) {
                return;
            }
            pageIndex += 1;
            loadVodPage(filterQuery);
        }
    }

    public void loadVodPage(String extraParams) {
        AppGuard.checkIntegrity(this);
        RequestVo requestVo = new RequestVo();
        requestVo.context = context;
        // This type must decode to the same text that loadVodList compares it with, otherwise
        // loadVodList sends no request.
        requestVo.type = decode(152, 160, 7265);

        // 时间戳校验
        String timestamp = TimeUtils.timestampSeconds();
        // The URL is the base, a page fragment and pageIndex, the filter fragments, a signed-key
        // fragment with CommonUtils.getSignedKey for this timestamp, and the same timestamp. The
        // signature and the sent value therefore share one second.
        requestVo.requestUrl = requestBaseUrl +
                decode(160, 166, 6994) + pageIndex +
                extraParams +
                decode(166, 173, 4207) +
                CommonUtils.getSignedKey(context, timestamp) +
                decode(173, 182, 12227) + timestamp;

        requestTime = System.currentTimeMillis();
        loadVodList(requestVo);
    }

    public void loadVodList(RequestVo requestVo) {
        AppGuard.checkIntegrity(this);
        // The loading indicator is shown before the network check; the offline path and the error
        // path hide it again.
        showLoading();
        if (CommonUtils.isNetworkAvailable(context)) {
            String listType = decode(52, 60, 1733);
            if (Objects.equals(requestVo.type, listType)) {
                // The request is tagged with the list type string; the success callback ignores a
                // null body.
                PostRequest<String> postRequest = HttpClient.post(requestVo.requestUrl);
                postRequest.tag(listType);
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        if (response.body() != null) {
                            final String data = response.body();
                            // parseVodList changes views and the adapter, so the parsed work is
                            // posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    parseVodList(data);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        runOnUiThread(new Runnable() {
                            private final short[] encoded = {-8188, -20155, 8605};

                            private String decode(int start, int end, int key) {
                                char[] chars = new char[end - start];
                                for (int i = 0; i < end - start; i++) {
                                    chars[i] = (char) (encoded[start + i] ^ key);
                                }
                                return new String(chars);
                            }

                            @Override
                            public void run() {
                                CommonUtils.showToast(context, getString(R.string.str_data_loading_error), R.drawable.toast_err);
                                // Example: with 60 items loaded and pageSize 30, a failed page 3
                                // sets pageIndex back to pageCount 2, and the next scroll asks for
                                // page 3 again. With no items, pageIndex drops to 0 and the count
                                // view shows a short fixed text.
                                if (dataList != null && dataList.size() > 0) {
                                    pageIndex = pageCount;
                                } else {
                                    pageIndex = 0;
                                    totalCountView.setText(decode(0, 3, -20107));
                                }
                                hideLoading();
                            }
                        });
                    }
                });
            }
        } else {
            // With no network nothing is sent, and message 1 shows an error toast.
            hideLoading();
            messageHandler.sendEmptyMessage(1);
        }
    }

    public final void parseVodList(String data) {
        Gson gson = new Gson();
        // The body is decrypted with AppGuard.decryptPayload before Gson parses it. A null result,
        // null data or empty data all take the first branch.
        VodTypeInfo vodInfo = gson.fromJson(AppGuard.decryptPayload(data), VodTypeInfo.class);
        // These one-char strings wrap the count, so an empty list shows prefix, "0", suffix.
        String countSuffix = decode(182, 183, 2169);
        String countPrefix = decode(183, 184, 1278);
        if (vodInfo == null || vodInfo.getData() == null || vodInfo.getData().size() <= 0) {
            // An empty reply after items are loaded is treated as the end: pageIndex goes back to
            // pageCount and the list is left as it is.
            if (dataList != null && dataList.size() > 0) {
                pageIndex = pageCount;
            } else {
                // An empty first page still gets an empty adapter, so the grid drops any old
                // items.
                dataList = new ArrayList<>();
                totalCountView.setText(countPrefix + dataList.size() + countSuffix);
                gridAdapter = new VideoListAdapter(context, dataList, imageLoader);
                contentGrid.setAdapter(gridAdapter);
                pageIndex = 0;
            }
        } else {
            if (dataList != null && dataList.size() > 0) {
                typeInfo = vodInfo;
                // pageSize must not be 0, or the division below throws ArithmeticException.
                // Example: 75 items with pageSize 30 gives pageCount 2, since integer division
                // drops the remainder.
                pageSize = typeInfo.getPagesize();
                // Gson fills List fields with ArrayList by default, which this cast relies on.
                ArrayList<VodDataInfo> newList = (ArrayList<VodDataInfo>) vodInfo.getData();
                if (newList != null && newList.size() > 0) {
                    dataList.addAll(newList);
                    pageCount = dataList.size() / pageSize;
                    // The adapter is kept and given the enlarged list, so the grid does not lose
                    // its scroll position.
                    gridAdapter.setData(dataList);
                }
            } else {
                // A first page sets pageCount to 1 so loadNextPage can ask for page 2. totalPages
                // and the total count come only from this reply.
                pageCount = 1;
                typeInfo = vodInfo;
                totalCountView.setText(countPrefix +
                        typeInfo.getVideonum() +
                        countSuffix);
                totalPages = typeInfo.getTotalpage();
                ArrayList<VodDataInfo> newList = (ArrayList<VodDataInfo>) vodInfo.getData();
                if (newList != null && newList.size() > 0) {
                    dataList = newList;
                    gridAdapter = new VideoListAdapter(context, dataList, imageLoader);
                    contentGrid.setAdapter(gridAdapter);
                } else {
                    pageIndex = 2;
                    gridAdapter.videoList.clear();
                    gridAdapter.notifyDataSetChanged();
                }
            }
        }
        hideLoading();
    }

    /**
     * Builds the same kind of signed request as requestListAuth but with its own slices and keys.
     * Before the request is sent it also sets accessState from the stored expiry, and
     * requestPlayAuth's reply reads accessState when it arrives.
     */
    public final void requestPlayAuthForItem(int position) {
        AppGuard.checkIntegrity(this);
        // The cast to Object selects String.valueOf(Object), which turns a missing value into the
        // text "null" and does not throw. The timestamp is in seconds.
        String fullData = decode(184, 190, 2865) + String.valueOf((Object) Hawk.get(decode(190, 196, 649), null))
                + decode(196, 199, 509) + TimeUtils.timestampSeconds();
        // The signature is fullData encrypted with Rc4Cipher under a stored key, written as hex;
        // with no stored key the empty default is used. The checksum is the MD5 of fullData, a
        // one-char separator and a second stored value.
        String signature = Rc4Cipher.encryptHex(fullData, Hawk.get(decode(199, 205, 7456), ""));
        String checksum = Md5Util.md5(fullData + decode(205, 206, 705) + (String) Hawk.get(decode(206, 212, 1480), ""));

        String requestUrl = AppConfig.sessionTokenKey + (String) Hawk.get(decode(212, 217, 11182), "") + decode(217, 228, 3140);

        // The date pattern is decoded from slice 228 to 247; the stored expiry is first passed
        // through TimeUtils.formatTimestamp so it fits this pattern.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat(decode(228, 247, 7604));
        try {
            String deviceExpire = Hawk.get(decode(247, 250, 10939), null);
            // If no expiry is stored, accessState keeps its earlier value.
            if (deviceExpire != null && !deviceExpire.isEmpty()) {
                String fixedTime = TimeUtils.formatTimestamp(deviceExpire, "");
                Date expireDate = dateFormat.parse(fixedTime);
                Date currentDate = new Date();
                // Access is denied once now is at or past the expiry, unless the stored text
                // equals the fixed string from slice 250 to 259, which always gives accessState 1.
                if (currentDate.getTime() >= expireDate.getTime() && !deviceExpire.equals(decode(250, 259, 1956))) {
                    accessState = 0;
                    filterState = 0;
                } else {
                    accessState = 1;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        requestPlayAuth(requestUrl, signature, checksum, position);
    }

    /**
     * Sends the two tokens as form fields. Code 200 with accessState 1 opens a details screen, and
     * with 0 sends message 2. Code 127 sends message 3 and clears four stored values. Other codes
     * and bad JSON are ignored, and a network error sends message 1. optInt returns 0 when the
     * field is missing.
     */
    public final void requestPlayAuth(String url, String token1, String token2, int position) {
        RequestParams params = new RequestParams();
        params.put(decode(60, 64, 4713), token1, new boolean[0]);
        params.put(decode(64, 68, 6730), token2, new boolean[0]);
        PostRequest<String> postRequest = HttpClient.post(url);
        postRequest.params(params);
        postRequest.execute(new StringCallback() {
            private final short[] encoded = {8339, 8351, 8340, 8341, 5895, 5915, 5910, 5902, 5928, 5888, 5918, 5913, 5907,
                    5912, 5888, 8237, 8244, 8255, 8239, 8226, 8235, 8254, 6308, 6333, 6326, 6305, 6310, 6323, 6310,
                    6327, 6312, 6307, 6334, 6322, 6314, 6319, 6312, 6317, 1674, 1676, 1690, 1677, 1713, 1694, 1682,
                    1690, 7857, 7840, 7858, 7858, 7830, 7854, 7859, 7845, 6189, 6181, 6183, 6176, 6184, 6177, 3194,
                    3173, 3196};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.optInt(decode(0, 4, 8432));
                        if (code == 200) {
                            if (accessState == 1) {
                                Intent intent = new Intent();
                                // A stored layout flag of 0, also the default when missing, picks
                                // NewVodDetailsActivity; any other value picks VodDetailsActivity.
                                int layoutType = Hawk.get(decode(4, 15, 6007), 0);
                                if (layoutType == 0) {
                                    intent.setClass(context, NewVodDetailsActivity.class);
                                } else {
                                    intent.setClass(context, VodDetailsActivity.class);
                                }
                                intent.putExtra(decode(15, 22, 8283), typeName);
                                // position is the grid index from the tap, read against dataList
                                // as it is when the reply arrives.
                                intent.putExtra(decode(22, 30, 6354), dataList.get(position).getState());
                                intent.putExtra(decode(30, 38, 6342), dataList.get(position).getNextlink());
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else if (accessState == 0) {
                                messageHandler.sendEmptyMessage(2);
                            }
                        } else if (code == 127) {
                            messageHandler.sendEmptyMessage(3);
                            // After code 127 these four stored values are overwritten with null,
                            // so later grid taps and menu opens fail the stored-value check and
                            // lead to message 4.
                            Hawk.put(decode(38, 46, 1791), null);
                            Hawk.put(decode(46, 54, 7873), null);
                            Hawk.put(decode(54, 60, 6222), null);
                            Hawk.put(decode(60, 63, 3084), null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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
     * Builds fullData from fixed fragments, a stored value and the current second, then signs and
     * checksums it with stored keys just like requestPlayAuthForItem. accessState is set from the
     * stored expiry before the call returns, so filter listeners can test it right away, and
     * requestVipCheck then sends the request in the background.
     */
    public final void requestListAuth() {
        AppGuard.checkIntegrity(this);
        String fullData = decode(259, 265, 6388) + String.valueOf((Object) Hawk.get(decode(265, 271, 2481), null))
                + decode(271, 274, 4762) + TimeUtils.timestampSeconds();
        String signature = Rc4Cipher.encryptHex(fullData, Hawk.get(decode(274, 280, 4480), ""));
        String checksum = Md5Util.md5(fullData + decode(280, 281, 2909) + (String) Hawk.get(decode(281, 287, 2622), ""));

        String requestUrl = AppConfig.sessionTokenKey + (String) Hawk.get(decode(287, 292, 1247), "") + decode(292, 303, 4518);

        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat(decode(303, 322, 3360));
        try {
            String deviceExpire = Hawk.get(decode(322, 325, 5483), null);
            if (deviceExpire != null && !deviceExpire.isEmpty()) {
                String fixedTime = TimeUtils.formatTimestamp(deviceExpire, "");
                Date expireDate = dateFormat.parse(fixedTime);
                Date currentDate = new Date();
                // The same expiry rule as in requestPlayAuthForItem, using this method's own
                // slices.
                if (currentDate.getTime() >= expireDate.getTime() && !deviceExpire.equals(decode(325, 334, 1731))) {
                    accessState = 0;
                    filterState = 0;
                } else {
                    accessState = 1;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        requestVipCheck(requestUrl, signature, checksum);
    }

    /**
     * Its reply only sends messages: code 200 with accessState 0 sends message 2, with 1 nothing
     * happens because the filter listener has already acted, and code 127 sends message 3 and
     * clears the same four stored values. A network error sends message 1.
     */
    public final void requestVipCheck(String url, String token1, String token2) {
        RequestParams params = new RequestParams();
        params.put(decode(68, 72, 2491), token1, new boolean[0]);
        params.put(decode(72, 76, 11826), token2, new boolean[0]);
        PostRequest<String> postRequest = HttpClient.post(url);
        postRequest.params(params);
        postRequest.execute(new StringCallback() {
            private final short[] encoded = {7653, 7657, 7650, 7651, 6620, 6618, 6604, 6619, 6631, 6600, 6596, 6604, 653,
                    668, 654, 654, 682, 658, 655, 665, 3117, 3109, 3111, 3104, 3112, 3105, 563, 556, 565};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int code = jsonObject.optInt(decode(0, 4, 7558));
                        if (code == 200) {
                            if (accessState != 1) {
                                if (accessState == 0) {
                                    messageHandler.sendEmptyMessage(2);
                                }
                            }
                        } else if (code == 127) {
                            messageHandler.sendEmptyMessage(3);
                            Hawk.put(decode(4, 12, 6569), null);
                            Hawk.put(decode(12, 20, 765), null);
                            Hawk.put(decode(20, 26, 3150), null);
                            Hawk.put(decode(26, 29, 581), null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                messageHandler.sendEmptyMessage(1);
            }
        });
    }

    public final void sendHeartbeat() {
        AppGuard.checkIntegrity(this);
        String timestamp = TimeUtils.timestampSeconds();
        // The URL is a stored base, fragments, a second stored value, a signed key for this
        // timestamp and the timestamp itself. It is sent on every resume.
        PostRequest<String> postRequest = HttpClient.post((String) Hawk.get(decode(76, 81, 1696), "") + decode(81, 90, 3912)
                + (String) Hawk.get(decode(90, 94, 4755), "")
                + decode(94, 108, 11019) + CommonUtils.getSignedKey(context, timestamp)
                + decode(108, 117, 1171) + timestamp);
        postRequest.tag(decode(117, 127, 4546));
        postRequest.execute(new StringCallback() {
            private final short[] encoded = {1894, 1888, 1910, 1910, 1904, 1894, 1894};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (response.body() != null) {
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            // Only a 200 reply is decrypted; an exception from decryption or
                            // comparison sends message 1.
                            AppGuard.decryptResponse(response.body()).equals(decode(0, 7, 1813));
                        }
                    } catch (Exception e) {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back with the menu open closes only the menu and consumes the key; otherwise default
            // back handling runs.
            if (filterMenuLayout.getVisibility() == View.VISIBLE) {
                filterMenuLayout.clearFocus();
                filterMenuLayout.setVisibility(View.GONE);
                contentGrid.setFocusable(true);
                return true;
            }
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key uses the same gated toggle as the filter button.
            toggleFilterMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for the analytics agent opens here and closes in onPause, each under its own
        // decoded page name.
        MobclickAgent.onPageStart(decode(400, 418, -24682));
        MobclickAgent.onResume(this);
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // Every return to this screen sends a new heartbeat.
        sendHeartbeat();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(decode(382, 400, -8347));
        MobclickAgent.onPause(this);
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // The environment checks from onCreate run again each time the screen is paused.
        if (EnvironmentChecker.isEmulator() || EnvironmentChecker.isDebugging() ||
                EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AppGuard.checkIntegrity(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so network callbacks can post codes here and the handling code can touch
     * the UI.
     */
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        private final short[] encoded = {-425, 9448, 987, 10997, -1914, 9815, -15190, 6779, 5246, 7844, 6394, 1882,
                -15822, 4235, 16375, 5849, 4291, 1775, 5091, 5928, 5533, -6753, 11673, 8795, 6004, 6439, 6445,
                26068, 757, 14169, 13200, -4593, 2490, 2393, 2024, 14183};

        private String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void handleMessage(Message msg) {
            // 1 comes from offline and failed requests and shows an error toast. 2 shows a toast
            // and opens VipActivity, 3 shows a toast only, and 4 shows a toast and opens
            // UserActivity. Other codes are ignored.
            switch (msg.what) {
                case 1:
                    CommonUtils.showToast(context, decode(25, 36, 26104), R.drawable.toast_err);
                    break;
                case 2:
                    CommonUtils.showToast(context, decode(16, 25, 28779), R.drawable.toast_err);
                    startActivity(new Intent(context, VipActivity.class));
                    break;
                case 3:
                    CommonUtils.showToast(context, decode(6, 16, 18828), R.drawable.toast_err);
                    break;
                case 4:
                    CommonUtils.showToast(context, decode(0, 6, 30112), R.drawable.toast_err);
                    startActivity(new Intent(context, UserActivity.class));
                    break;
            }
        }
    };

    public void showLoading() {
        // loadVodList shows this indicator; parseVodList, the list error path and the offline path
        // hide it through hideLoading.
        CommonUtils.showLoading(this, R.string.str_data_loading);
    }

    public void hideLoading() {
        CommonUtils.dismissLoading();
    }

}
