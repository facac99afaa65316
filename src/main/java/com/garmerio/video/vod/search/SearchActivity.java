/*
 * Runs a search screen. Keys on an on-screen keyboard build a query in a buffer, and each change
 * reloads a hot-keyword list and starts a new paged search whose results fill a poster grid.
 * Scrolling to the end of the grid fetches the next page. Network replies arrive on callback
 * threads: result parsing is posted to the UI thread, and other outcomes are sent as numbered
 * messages (1 to 5) to messageHandler, which shows toasts, opens screens or installs the keyword
 * list. Tapping a result needs a stored value to be present, then posts a signed, encrypted
 * request, and opens a details screen only on a 200 reply while vipStatus is 1.
 */
package com.garmerio.video.vod.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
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
import com.garmerio.video.vod.domain.VodTypeInfo;

import app.core.AppConfig;
import app.core.CommonUtils;
import app.core.Md5Util;
import app.core.Rc4Cipher;
import app.core.TimeUtils;
import app.net.HttpClient;
import app.net.callback.StringCallback;
import app.net.model.HttpResponse;
import app.net.model.RequestParams;
import app.net.request.GetRequest;
import app.net.request.PostRequest;
import guard.AppGuard;
import guard.EnvironmentChecker;
import app.video.ui.HotSearchAdapter;
import app.video.ui.SourceListener;
import app.video.ui.VodPosterAdapter;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener, CancelAdapt {

    /**
     * Source table for decode. Each string the class uses is a slice of this array picked by start
     * and end indexes, so the ranges passed to decode must stay within its length and must follow
     * any change to its entries.
     */
    private static short[] encodedChars = {16771, -4035, 25488, 26680, 27437, 29203, 23809, 31177, 24130, 24244, 21640, -4048, 1453, 1462, 1458, 1468, 1463, 1508, 12015, 12007, 12005, 12002, 12010, 12003, 10526, 10572, 10501, 10975, 10958, 10905, 10950, 10952, 10964, 5870, 332, 381, 381, 358, 360, 372, 2340, 2357, 2357, 2348, 2337, 11859, 11796, 11798, 11777, 11848, 11800, 11802, 11777, 11804, 11802, 11803, 10593, 10593, 10593, 10593, 10549, 10581, 10581, 10549, 10620, 10620, 10552, 10576, 10576, 10530, 10613, 10613, 10530, 10603, 10603, 1221, 1242, 1219, 10259, 10259, 10259, 10259, 10259, 10259, 10259, 10259, 10259, 7346, 7344, 7337, 7350, 7354, 1798, 1859, 1868, 1857, 1875, 1875, 1821, 1869, 1871, 1878, 1865, 1861, 8629, 8631, 8625, 8621, 8608, 8632, 5921, 5988, 5995, 5990, 6004, 6004, 5946, 6003, 6001, 6007, 5995, 5990, 6014, 31662, 26934, 28680, 29689, 27318, -7457, -7470, -7470, -7924, -7878, -7874, -7891, -7876, -7881, -7906, -7876, -7893, -7882, -7895, -7882, -7893, -7898, -17505, -17495, -17491, -17474, -17489, -17500, -17523, -17489, -17480, -17499, -17478, -17499, -17480, -17483, 5998, 5976, 5980, 5967, 5982, 5973, 6004, 5971, 5979, 5970, 6347, 6278, 6280, 6292, 6297, 6276, 6272, 6280, 6352, 12117, 12039, 12060, 12056, 12054, 12061, 12110, 928, 933, 944, 933, 5909, 5903, 5889, 5896, 1480, 1474, 1476, 1475, 1501, 7241, 7175, 7190, 7183, 7240, 7190, 7182, 7190, 7241, 12156, 12155, 12135, 12128, 5713, 5661, 5649, 5648, 5656, 5655, 5657, 5697, 5642, 5649, 5653, 5659, 5648, 5699, 1096, 1029, 1035, 1047, 1050, 1031, 1027, 1035, 1107, 2081, 2086, 2081, 2108, 2059, 2087, 2086, 2094, 2081, 2095, 2000, 2013, 2004, 1985, 2237, 2283, 2298, 2300, 2302, 2214, 6014, 5932, 5943, 5939, 5949, 5942, 5989, 3112, 3173, 3179, 3191, 3194, 3175, 3171, 3179, 3123};

    /**
     * Builds a string of to - from characters by XOR-ing each short in encodedChars[from, to) with
     * key and narrowing the result to a char. For example, decode(0, 12, k) returns 12 characters.
     * A to below from throws NegativeArraySizeException, and an index past the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String decode(int from, int to, int key) {
        char[] out = new char[to - from];
        for (int i = 0; i < to - from; i++) {
            out[i] = (char) (encodedChars[from + i] ^ key);
        }
        return new String(out);
    }

    public ScrollView keyboardLayout;
    /**
     * Holds the text typed on the on-screen keyboard. doClick appends to it or trims it and copies
     * it into inputEditText, which onSearchInputChanged then reads as the query. It is created in
     * bindViews, so key handling needs that method to have run.
     */
    public StringBuilder inputBuffer;
    public EditText inputEditText;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public TextView titleText;
    public TextView hintText;
    public TextView emptyText;
    public GridView resultGrid;
    public VodPosterAdapter resultAdapter;
    /**
     * Holds the results gathered across pages. When it is null or empty, the next parsed reply
     * starts a fresh list and adapter; otherwise the reply is appended. applySearchKeyword sets it
     * to null to begin a new search.
     */
    public ArrayList<VodDataInfo> vodList;
    /**
     * Items per page as reported by the server. It is the divisor when pageCount is derived, so it
     * must be nonzero for those divisions.
     */
    public int pageSize = 20;
    /**
     * Query URL without the paging and signing parameters. applySearchKeyword builds it, and
     * loadPage extends it for each page.
     */
    public String requestUrlBase = null;
    public String currentQuery = "";
    public int selectedPosition = -1;
    /**
     * One-based page number appended to each request. loadMore advances it, and executeRequest's
     * error path sets it back to the number of pages actually held, or to 0 when nothing is held.
     */
    public int currentPage = 1;
    /**
     * Mode read from the launching intent. applySearchKeyword compares it against two decoded
     * values to pick a URL suffix, and doClick resets it to a fixed value. It must be non-null
     * before applySearchKeyword runs, because equals is called on it.
     */
    public String searchType = null;
    public int pendingReset = 0;
    public VodTypeInfo vodTypeInfo;
    /**
     * Page total taken from the first reply of a search. loadMore stops once currentPage reaches
     * it.
     */
    public int totalPages;
    /**
     * Pages currently held, computed as vodList.size() / pageSize. For example, 45 items with
     * pageSize 20 gives 2, because integer division drops the partial page.
     */
    public int pageCount;
    public String searchUrl;
    /**
     * Written on the HTTP callback thread by loadHotWords and read on the main thread once message
     * 5 is handled.
     */
    public List<String> hotKeywords;
    public RecyclerView recyclerView;
    public HotSearchAdapter keywordAdapter;
    /**
     * Set by checkAccessAndOpen from a stored expiry. A value of 1 lets a tapped result open
     * details, and 0 routes to the VIP screen through message 2. It keeps the default 0 when no
     * expiry is stored.
     */
    public int vipStatus;

    /**
     * Static accessor used by the reply callback in submitAndOpenDetail to read vipStatus at the
     * time the reply arrives.
     */
    public static int getVipStatus(SearchActivity searchActivity) {
        return searchActivity.vipStatus;
    }

    /**
     * Applies one decrypted page of results on the UI thread. An empty or unparsable reply shows
     * an error toast and installs an empty adapter. If results are already shown, the new items
     * are appended, pageSize is refreshed and pageCount is recomputed. If not, the reply becomes
     * the first page, pageCount becomes 1 and totalPages is taken from it. Every path that returns
     * normally dismisses the loading dialog.
     */
    public final void parseSearchResult(String str) {
        AppGuard.ensureSecure(this);
        VodTypeInfo fromJson = new Gson().fromJson(AppGuard.decryptPayload(str), VodTypeInfo.class);
        // This check runs before the append branch, so an empty reply for a later page also clears
        // the list and the grid.
        if (fromJson == null || fromJson.getData() == null || fromJson.getData().size() <= 0) {
            CommonUtils.showToast(this.context, decode(0, 12, 3889), R.drawable.toast_err);
            this.vodList = new ArrayList<>();
            VodPosterAdapter vodAdapter = new VodPosterAdapter(this.context, this.vodList, this.imageLoader);
            this.resultAdapter = vodAdapter;
            this.resultGrid.setAdapter(vodAdapter);
        } else {
            ArrayList<VodDataInfo> arrayList = this.vodList;
            // A non-empty list means this reply is a follow-up page requested by loadMore.
            if (arrayList != null && arrayList.size() > 0) {
                this.vodTypeInfo = fromJson;
                ArrayList<VodDataInfo> arrayList2 = (ArrayList) fromJson.getData();
                this.pageSize = this.vodTypeInfo.getPagesize();
                if (arrayList2 != null && arrayList2.size() > 0) {
                    this.vodList.addAll(arrayList2);
                    // Example: 40 held items plus 20 new ones with pageSize 20 gives pageCount 3,
                    // which lets loadMore request page 4.
                    this.pageCount = this.vodList.size() / this.pageSize;
                    this.resultAdapter.updateVideos(this.vodList);
                }
            } else {
                // On the first page, pageCount is set to 1 directly instead of being derived from
                // pageSize.
                this.pageCount = 1;
                this.vodTypeInfo = fromJson;
                this.totalPages = fromJson.getTotalpage();
                ArrayList<VodDataInfo> arrayList3 = (ArrayList) fromJson.getData();
                if (arrayList3 != null && arrayList3.size() > 0) {
                    this.vodList = arrayList3;
                    VodPosterAdapter vodAdapter2 = new VodPosterAdapter(this.context, this.vodList, this.imageLoader);
                    this.resultAdapter = vodAdapter2;
                    this.resultGrid.setAdapter(vodAdapter2);
                }
            }
        }
        dismissLoading();
    }

    /**
     * Prepares the access check for result position i. It builds a plain-text token from a fixed
     * prefix, a stored value and the current second. It encrypts that token with RC4 under a
     * stored key for one form field, and hashes the token plus a stored secret with MD5 for the
     * other. The target URL starts from AppConfig.sessionTokenKey. A stored expiry is then
     * compared with the current time to set vipStatus before the post, and a ParseException on
     * that expiry skips the request entirely.
     */
    public final void checkAccessAndOpen(int i) {
        AppGuard.ensureSecure(this);
        // The current second makes each token differ, so tapping the same item twice produces
        // different encrypted and hashed values.
        String str = decode(12, 18, 1497) + Hawk.get(decode(18, 24, 11916), null) + decode(24, 27, 10552) + TimeUtils.timestampSeconds();
        String encryptHex = Rc4Cipher.encryptHex(str, (String) Hawk.get(decode(27, 33, 10925), ""));
        String md5 = Md5Util.md5(str + decode(33, 34, 5832) + ((String) Hawk.get(decode(34, 40, 269), "")));
        String str2 = AppConfig.sessionTokenKey + ((String) Hawk.get(decode(40, 45, 2373), "")) + decode(45, 56, 11893);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decode(56, 75, 10520));
        System.out.println(System.currentTimeMillis());
        try {
            String str3 = (String) Hawk.get(decode(75, 78, 1203), null);
            // An absent or empty expiry leaves vipStatus unchanged. Otherwise, a time at or after
            // the expiry marks the user as not VIP unless the stored value equals one fixed
            // decoded value. A future expiry, or that value, sets vipStatus to 1.
            if (str3 != null && !str3.isEmpty()) {
                Date parse = simpleDateFormat.parse(TimeUtils.formatTimestamp(str3, ""));
                Date date = new Date();
                if (date.getTime() >= parse.getTime() && !str3.equals(decode(78, 87, 10282))) {
                    this.vipStatus = 0;
                    this.pendingReset = 0;
                } else {
                    this.vipStatus = 1;
                }
            }
            // This call sits inside the try, so it is reached only when the expiry parsed or was
            // absent.
            submitAndOpenDetail(str2, encryptHex, md5, i);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the result grid. A tap either asks the user to sign in (message 4) when a stored value
     * is missing or empty, or starts the access check for that position. Scrolling so that the
     * last item is visible triggers loadMore.
     */
    public void setupListeners() {
        AppGuard.ensureSecure(this);
        this.resultGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Private table for the listener's own decode, separate from the activity's table.
            private static short[] encodedChars = {-30465, -30471, -30481, -30472, -30524, -30485, -30489, -30481};

            private static String decode(int from, int to, int key) {
                char[] out = new char[to - from];
                for (int i = 0; i < to - from; i++) {
                    out[i] = (char) (encodedChars[from + i] ^ key);
                }
                return new String(out);
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // A missing or empty value here means the user must sign in first; message 4 shows
                // a toast and opens UserActivity.
                String str = (String) Hawk.get(decode(0, 8, -30582), null);
                if (str == null || str.equals("")) {
                    messageHandler.sendEmptyMessage(4);
                } else {
                    checkAccessAndOpen(i);
                }
            }
        });
        this.resultGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                // Here i is the first visible item, i2 the visible count and i3 the total. The
                // test passes once the window reaches the last item: with 20 items and 8 visible,
                // it fires from first index 12 on. It also fires on an empty grid (0 >= 0), and
                // the bounds in loadMore keep repeated calls from going past totalPages.
                if (i >= i3 - i2) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }
        });
        this.resultGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Shows the shared loading dialog. executeRequest calls it, and parseSearchResult or the error
     * path dismisses it.
     */
    public void showLoading() {
        CommonUtils.showLoading(this, R.string.str_data_loading);
    }

    /**
     * Starts a new search for str. It clears the held results and page counters, and builds
     * requestUrlBase from AppConfig.pathFavorite, the URL-encoded keyword and a suffix chosen by
     * searchType. It then sets the title and fetches page 1. Key presses and hot-keyword taps both
     * call it.
     */
    @SuppressLint({"SetTextI18n"})
    public void applySearchKeyword(String str) {
        AppGuard.ensureSecure(this);
        // A null list makes the next parsed reply take the first-page branch of parseSearchResult
        // instead of appending.
        this.vodList = null;
        this.currentPage = 1;
        this.pageCount = 0;
        this.totalPages = 0;
        if (this.searchType.equals(decode(87, 92, 7423))) {
            this.requestUrlBase = AppConfig.pathFavorite + CommonUtils.urlEncode(str) + decode(92, 104, 1824);
        } else if (this.searchType.equals(decode(104, 110, 8673))) {
            this.requestUrlBase = AppConfig.pathFavorite + CommonUtils.urlEncode(str) + decode(110, 123, 5895);
        } else {
            this.requestUrlBase = AppConfig.pathFavorite + CommonUtils.urlEncode(str);
        }
        // An empty query shows the generic title but still runs the search, using the base path
        // and an empty keyword.
        if (str.length() > 0) {
            this.titleText.setText(str + decode(123, 128, 3370));
        } else {
            this.titleText.setText(getString(R.string.search_allline));
        }
        loadPage();
    }

    /**
     * Handles on-screen keyboard keys. Clear empties the buffer, delete removes the last
     * character, two keys only reset searchType, and any other key appends its view tag. Every
     * path then re-runs the search through onSearchInputChanged.
     */
    public void doClick(View view) {
        if (view.getId() == R.id.search_keybord_full_clear) {
            this.inputBuffer = new StringBuilder();
            this.searchType = decode(128, 131, -7522);
            this.inputEditText.setText(this.inputBuffer.toString());
        } else if (view.getId() == R.id.search_keybord_full_del) {
            // The length guard keeps deleteCharAt from throwing on an empty buffer. Once the
            // buffer is empty, searchType goes back to its reset value.
            if (this.inputBuffer.length() > 0) {
                StringBuilder sb = this.inputBuffer;
                sb.deleteCharAt(sb.length() - 1);
            }
            if (this.inputBuffer.length() <= 0) {
                this.searchType = decode(128, 131, -7522);
            }
            this.inputEditText.setText(this.inputBuffer.toString());
        } else if (view.getId() == R.id.search_keybord_sj || view.getId() == R.id.search_keybord_sp) {
            this.searchType = decode(128, 131, -7522);
        } else {
            // The key's tag is the character it types; a view with no tag appends the text "null".
            this.inputBuffer.append(view.getTag());
            this.inputEditText.setText(this.inputBuffer.toString());
        }
        onSearchInputChanged();
    }

    public void dismissLoading() {
        CommonUtils.dismissLoading();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Sets the layout and ends the process when the app-integrity or environment checks report a
     * problem. It then reads the launch mode, binds views and listeners, and loads hot keywords
     * with no filter. readIntentType must come before any search, because applySearchKeyword calls
     * equals on searchType.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mv_search_new);
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isHookDetected()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AppGuard.ensureSecure(this);
        readIntentType();
        initViews();
        loadHotWords(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page session opened in onResume, then repeats the startup checks.
        MobclickAgent.onPageEnd(decode(131, 145, -7841));
        MobclickAgent.onPause(this);
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isHookDetected()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AppGuard.ensureSecure(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens an analytics page session, repeats the checks and queries the remote status
        // endpoint each time the screen comes back.
        MobclickAgent.onPageStart(decode(145, 159, -17460));
        MobclickAgent.onResume(this);
        if (AppGuard.isTampered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isHookDetected()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        AppGuard.ensureSecure(this);
        checkRemoteStatus();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppGuard.ensureSecure(this);
        // Drops queued handler messages so replies that were already queued do not show toasts or
        // start screens after the stop; messages sent later are still delivered.
        this.messageHandler.removeCallbacksAndMessages(null);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Looks up the views and creates the input buffer. It must run before setupListeners and
     * before any search, because those use resultGrid, titleText and inputBuffer.
     */
    @SuppressLint("WrongViewCast")
    public void bindViews() {
        AppGuard.ensureSecure(this);
        this.inputBuffer = new StringBuilder();
        this.inputEditText = (EditText) findViewById(R.id.search_keybord_input);
        this.titleText = (TextView) findViewById(R.id.search_title);
        this.hintText = (TextView) findViewById(R.id.search_keybord_hint);
        this.emptyText = (TextView) findViewById(R.id.search_empty_text);
        this.recyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        // Hot keywords are shown as a vertical list.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setHasFixedSize(true);
        this.resultGrid = (GridView) findViewById(R.id.search_result);
        // A transparent selector hides the grid's default highlight.
        this.resultGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.keyboardLayout = (ScrollView) findViewById(R.id.search_keybord_full_layout);
    }

    /**
     * Shows the loading dialog and sends a tagged GET for requestVo.requestUrl. A non-null body is
     * parsed on the UI thread. A failure shows an error toast and sets paging back to what is
     * already held, so a later scroll can retry.
     */
    public void executeRequest(RequestVo requestVo) {
        AppGuard.ensureSecure(this);
        showLoading();
        ((GetRequest) HttpClient.get(requestVo.requestUrl).tag(decode(159, 169, 5949))).execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                final String body = response.body();
                // A null body leaves the loading dialog showing, since only parseSearchResult and
                // onError dismiss it.
                if (body != null) {
                    SearchActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parseSearchResult(body);
                        }
                    });
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                SearchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(context, SearchActivity.this.getString(R.string.str_data_loading_error), R.drawable.toast_err);
                        // Example: with 45 items held and pageSize 20, pageCount and currentPage
                        // both become 2, so loadMore requests the failed page 3 again.
                        if (vodList == null || vodList.size() <= 0) {
                            currentPage = 0;
                        } else {
                            pageCount = vodList.size() / pageSize;
                            currentPage = pageCount;
                        }
                        SearchActivity.this.dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Fetches the hot-keyword list. The URL is AppConfig.pathLogin, then the keyword when one is
     * given, then a signed key for the current second and that second itself under two fixed
     * parameter names. A decoded list is stored in hotKeywords and message 5 installs it. A
     * network failure sends message 1, and a parse failure is only printed.
     */
    public final void loadHotWords(String str) {
        AppGuard.ensureSecure(this);
        String timestampSeconds = TimeUtils.timestampSeconds();
        String str2 = decode(169, 178, 6381);
        String str3 = decode(178, 185, 12147);
        StringBuilder sb = new StringBuilder();
        // Null means no filter, so the keyword segment is left out of the URL.
        if (str == null) {
            sb.append(AppConfig.pathLogin);
            sb.append(str3);
            sb.append(CommonUtils.getSignedKey(this.context, timestampSeconds));
            sb.append(str2);
            sb.append(timestampSeconds);
        } else {
            sb.append(AppConfig.pathLogin);
            sb.append(str);
            sb.append(str3);
            sb.append(CommonUtils.getSignedKey(this.context, timestampSeconds));
            sb.append(str2);
            sb.append(timestampSeconds);
        }
        this.searchUrl = sb.toString();
        HttpClient.get(this.searchUrl).execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                final String body = response.body();
                if (body != null) {
                    try {
                        Type type = new TypeToken<List<String>>() {
                        }.getType();
                        hotKeywords = new Gson().fromJson(AppGuard.decryptPayload(body), type);
                        messageHandler.sendEmptyMessage(5);
                    } catch (Exception e) {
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
     * Posts the encrypted token and its hash as two form fields to str, then acts on the reply
     * code for result position i. A code of 200 opens a details screen when vipStatus is 1, or
     * sends message 2 when it is 0. A code of 127 sends message 3 and sets four stored values to
     * null. Other codes do nothing.
     */
    public final void submitAndOpenDetail(String str, String str2, String str3, final int i) {
        RequestParams requestParams = new RequestParams();
        requestParams.put(decode(185, 189, 964), str2, new boolean[0]);
        requestParams.put(decode(189, 193, 5990), str3, new boolean[0]);
        ((PostRequest) HttpClient.post(str).params(requestParams)).execute(new StringCallback() {

            // Private table used by this callback's own decode.
            private static short[] encodedChars = {4849, 4861, 4854, 4855, 4143, 4147, 4158, 4134, 4096, 4136, 4150, 4145, 4155, 4144, 4136, 3529, 3536, 3547, 3531, 3526, 3535, 3546, 5559, 5550, 5541, 5554, 5557, 5536, 5557, 5540, 5823, 5812, 5801, 5797, 5821, 5816, 5823, 5818, 5444, 5442, 5460, 5443, 5503, 5456, 5468, 5460, 8539, 8522, 8536, 8536, 8572, 8516, 8537, 8527, 7885, 7877, 7879, 7872, 7880, 7873, 9681, 9678, 9687};

            private static String decode(int from, int to, int key) {
                char[] out = new char[to - from];
                for (int i = 0; i < to - from; i++) {
                    out[i] = (char) (encodedChars[from + i] ^ key);
                }
                return new String(out);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String body = response.body();
                if (body != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(body);
                        int optInt = jSONObject.optInt(decode(0, 4, 4754));
                        if (optInt == 200) {
                            // vipStatus is read when the reply arrives, after checkAccessAndOpen
                            // has set it.
                            if (getVipStatus(SearchActivity.this) == 1) {
                                Intent intent = new Intent();
                                // A stored flag chooses the details screen: 0, the default when
                                // unset, opens NewVodDetailsActivity, and any other value opens
                                // VodDetailsActivity.
                                if (((Integer) Hawk.get(decode(4, 15, 4191), Integer.valueOf(0))).intValue() == 0) {
                                    intent.setClass(context, NewVodDetailsActivity.class);
                                } else {
                                    intent.setClass(context, VodDetailsActivity.class);
                                }
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Position i indexes vodList as it stands when the reply arrives.
                                // The three extras pass the item's type, state and next link to
                                // the details screen.
                                intent.putExtra(decode(15, 22, 3519), vodList.get(i).getType());
                                intent.putExtra(decode(22, 30, 5569), vodList.get(i).getState());
                                intent.putExtra(decode(30, 38, 5841), vodList.get(i).getNextlink());
                                SearchActivity.this.startActivity(intent);
                                SearchActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            } else if (getVipStatus(SearchActivity.this) == 0) {
                                messageHandler.sendEmptyMessage(2);
                            }
                        } else if (optInt == 127) {
                            messageHandler.sendEmptyMessage(3);
                            Hawk.put(decode(38, 46, 5425), null);
                            Hawk.put(decode(46, 54, 8491), null);
                            Hawk.put(decode(54, 60, 7854), null);
                            Hawk.put(decode(60, 63, 9639), null);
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
     * Posts to a URL built from two stored values, fixed segments, a signed key and the current
     * second, with a request tag. A network error, or an exception while decoding a 200 body,
     * sends message 1.
     */
    public final void checkRemoteStatus() {
        AppGuard.ensureSecure(this);
        String timestampSeconds = TimeUtils.timestampSeconds();
        ((PostRequest) HttpClient.post(((String) Hawk.get(decode(193, 198, 1457), "")) + decode(198, 207, 7270) + ((String) Hawk.get(decode(207, 211, 12052), "")) + decode(211, 225, 5758) + CommonUtils.getSignedKey(this.context, timestampSeconds) + decode(225, 234, 1134) + timestampSeconds).tag(decode(234, 244, 2120))).execute(new StringCallback() {

            private static short[] encodedChars = {6234, 6236, 6218, 6218, 6220, 6234, 6234};

            private static String decode(int from, int to, int key) {
                char[] out = new char[to - from];
                for (int i = 0; i < to - from; i++) {
                    out[i] = (char) (encodedChars[from + i] ^ key);
                }
                return new String(out);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                if (response.body() != null) {
                    try {
                        if (response.code() == 200 && response.body() != null) {
                            // result is not used; only a decoding failure is reported
                            AppGuard.decodePayload(response.body()).equals(decode(0, 7, 6185));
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

    /**
     * Reads the search mode from the launching intent; it stays null when the extra is absent.
     */
    public final void readIntentType() {
        AppGuard.ensureSecure(this);
        this.searchType = getIntent().getStringExtra(decode(244, 248, 1924));
    }

    /**
     * The order matters: views must exist before the subclass hook runs and before listeners
     * attach to them.
     */
    public void initViews() {
        bindViews();
        onSetupExtra();
        setupListeners();
    }

    /**
     * Empty hook run between view binding and listener setup, which a subclass can override.
     */
    public void onSetupExtra() {
    }

    /**
     * Requests the next page only while currentPage is below totalPages and not above pageCount.
     * After page 1 of a 5-page result, currentPage 1 and pageCount 1 pass the checks, so page 2 is
     * fetched. Until that reply raises pageCount to 2, currentPage 2 exceeds it, so further scroll
     * events are ignored.
     */
    public final void loadMore() {
        AppGuard.ensureSecure(this);
        int i = this.currentPage;
        if (i < this.totalPages) {
            int i2 = this.pageCount;
            if (i <= i2) {
                this.currentPage = i + 1;
                loadPage();
            }
        }
    }

    /**
     * Appends the page number, a signed key for the current second and that second to
     * requestUrlBase, then fetches the result. applySearchKeyword must have set requestUrlBase
     * first.
     */
    public void loadPage() {
        String timestampSeconds = TimeUtils.timestampSeconds();
        AppGuard.ensureSecure(this);
        RequestVo requestVo = new RequestVo();
        requestVo.context = this.context;
        requestVo.requestUrl = this.requestUrlBase + decode(248, 254, 2203) + this.currentPage + decode(254, 261, 5976) + CommonUtils.getSignedKey(this.context, timestampSeconds) + decode(261, 270, 3086) + timestampSeconds;
        executeRequest(requestVo);
    }

    /**
     * Re-reads the input text and refreshes the hot keywords filtered by it, or unfiltered when it
     * is empty. It then restarts the search with that text, so each key press sends two requests.
     */
    public final void onSearchInputChanged() {
        AppGuard.ensureSecure(this);
        Editable text = this.inputEditText.getText();
        this.inputEditText.setText(text.toString());
        loadHotWords(text.toString().length() <= 0 ? null : text.toString());
        applySearchKeyword(text.toString());
    }

    /**
     * Created on the main thread as an activity field, so it runs there and callbacks use it to
     * touch views. The codes are: 1 error toast, 2 toast then VipActivity, 3 toast only, 4 toast
     * then UserActivity, and 5 installs the hot-keyword list. Other codes are ignored.
     */
    public Handler messageHandler = new Handler() {

        private static short[] encodedChars = {-7910, 15269, 7318, 13752, -6197, 14618, -16235, 7748, 4161, 6811, 7365, 869, -14835, 5300, 15304, 4838, 10995, 15583, 10707, 11544, 12205, -8273, 6057, 6251, 11588, 4285, 4279, 27726, 2927, 16067, 14858, -6251, 32, 195, 3698, 16125};

        private static String decode(int from, int to, int key) {
            char[] out = new char[to - from];
            for (int i = 0; i < to - from; i++) {
                out[i] = (char) (encodedChars[from + i] ^ key);
            }
            return new String(out);
        }

        @Override
        public void handleMessage(Message message) {
            int i = message.what;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i == 5) {
                                keywordAdapter = new HotSearchAdapter(SearchActivity.this, hotKeywords);
                                recyclerView.setAdapter(keywordAdapter);
                                keywordAdapter.setListener(new SourceListener() {
                                    @Override
                                    public void onItemClick(int i) {
                                        // Tapping a hot keyword searches for it directly, without
                                        // changing the input buffer or the input text.
                                        applySearchKeyword(hotKeywords.get(i));
                                    }

                                    @Override
                                    public void onItemFocus(int i) {
                                    }
                                });
                                return;
                            }
                            return;
                        }
                        CommonUtils.showToast(context, decode(0, 6, 27373), R.drawable.toast_err);
                        SearchActivity.this.startActivity(new Intent(context, UserActivity.class));
                        return;
                    }
                    CommonUtils.showToast(context, decode(6, 16, 19891), R.drawable.toast_err);
                    return;
                }
                CommonUtils.showToast(context, decode(16, 25, 19035), R.drawable.toast_err);
                SearchActivity.this.startActivity(new Intent(context, VipActivity.class));
                return;
            }
            CommonUtils.showToast(context, decode(25, 36, 27746), R.drawable.toast_err);
        }
    };
}
