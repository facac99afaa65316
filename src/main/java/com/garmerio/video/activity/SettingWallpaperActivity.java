/*
 * Shows a paged grid of wallpapers fetched from a server, lets the user pick one, and when the
 * screen is destroyed makes sure the picked image is in the app's private files before
 * broadcasting its file name. onCreate runs the guard checks, sets the layout, then
 * initWallpaperScreen wires the grid and requests the first page. Each reply is decoded and parsed
 * on the UI thread into wallpaperList and a new adapter. selectedIndex, set by a click, is read in
 * onDestroy: a cached file is broadcast at once, otherwise a background download saves it and then
 * broadcasts.
 */
package com.garmerio.video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.youzitv.yyds.R;
import com.garmerio.video.domain.Wallpaper;
import com.garmerio.video.domain.WallpaperInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import app.adapter.WallpaperAdapter;

import app.net.callback.StringCallback;

import app.core.AppConfig;
import app.core.CommonUtils;
import app.core.TimeUtils;

import guard.AppGuard;
import guard.EnvironmentChecker;

import app.net.HttpClient;

import me.jessyan.autosize.internal.CancelAdapt;

import app.net.model.HttpResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.net.request.GetRequest;

/**
 * Implementing CancelAdapt opts this activity out of the AndroidAutoSize density adaptation, so
 * sizes such as the 152-pixel scroll step stay in raw pixels.
 */
public class SettingWallpaperActivity extends BaseActivity implements CancelAdapt {
    // 编码后的字符串数据，由 decode() 解出
    private static short[] ENCODED = {1770, 1701, 1716, 1714, 1712, 1768, 9777, 9827, 9848, 9852, 9842, 9849, 9770, 5809,
            5884, 5874, 5870, 5859, 5886, 5882, 5874, 5802, 9544, 9566, 9555, 9555, 9551, 9566, 9551, 9562, 9549, 3361,
            3363, 3363, 7239, 7243, 7241, 7178, 7244, 7232, 7178, 7239, 7244, 7237, 7242, 7235, 7233, 7251, 7237, 7240,
            7240, 7252, 7237, 7252, 7233, 7254, 2528, 2550, 2555, 2555, 2535, 2550, 2535, 2546, 2533, 2513, 2558, 2555,
            2546, 2521, 2550, 2554, 2546, -22668, -7723, -7709, -7694, -7694, -7697, -7704, -7711, -7727, -7705, -7702,
            -7702, -7690, -7705, -7690, -7709, -7692, -7737, -7707, -7694, -7697, -7696, -7697, -7694, -7681, -17186,
            -17176, -17159, -17159, -17180, -17181, -17174, -17190, -17172, -17183, -17183, -17155, -17172, -17155,
            -17176, -17153, -17204, -17170, -17159, -17180, -17157, -17180, -17159, -17164};

    /**
     * Grid position of the last click; -1 means nothing was picked, and onDestroy then does
     * nothing.
     */
    public int selectedIndex = -1;
    /**
     * GridView UI
     */
    public GridView wallpaperGridView;
    /**
     * Upper page bound checked by loadNextPage together with pageCount.
     */
    public int pageLimit;
    /**
     * 当前页数
     */
    public int currentPage = 1;
    /**
     * 记录服务器端总页数
     */
    public int pageCount;

    /**
     * 保存壁纸信息的List集合
     */
    public List<WallpaperInfo> wallpaperList;

    // 解出 ENCODED 中 [start, end) 段的字符串
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Killing its own process ends the app before any layout or request happens; the same
        // checks repeat in onPause and onResume.
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvironmentChecker.isDebugging() || EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verify(this);
        setContentView(R.layout.layout_setting_wallpaper);
        initWallpaperScreen();
    }

    /**
     * The order matters: configureGridView dereferences the grid found by findViews, and the first
     * page can only fill a grid that already has its listeners.
     */
    public void initWallpaperScreen() {
        findViews();
        configureGridView();
        loadWallpaperPage();
    }

    public void findViews() {
        AppGuard.verify(this);
        wallpaperGridView = (GridView) findViewById(R.id.wallpaper_gv);
    }

    public void configureGridView() {

        AppGuard.verify(this);
        // Items animate in random order, each starting half an animation duration after the
        // previous one, as setDelay takes a fraction of the duration.
        LayoutAnimationController controller = new LayoutAnimationController(AnimationUtils.loadAnimation(context, R.anim.setbig2));
        controller.setOrder(LayoutAnimationController.ORDER_RANDOM);
        controller.setDelay(0.5f);
        wallpaperGridView.setLayoutAnimation(controller);

        wallpaperGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last row is on screen: with 30 items and 15 visible, first
                // visible 15 gives 15 >= 15. onScroll fires repeatedly, even with 0 items (0 >=
                // 0), so loadNextPage's guard keeps this from requesting pages endlessly.
                if (firstVisibleItem >= totalItemCount - visibleItemCount) {
                    loadNextPage();
                }
            }
        });

        wallpaperGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Previous selected position, starting at 0, used to tell whether focus moved down or
            // up.
            public int lastPosition;

            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, final int position,
                                       long id) {
                // A step of exactly 5 is read as moving one row in a five-column grid.
                if (position > lastPosition) { // 向下滑动
                    if ((position - parent.getFirstVisiblePosition()) > 14) {
                        // Scrolls down only when the selection is at least 15 items past the first
                        // visible one and not in the last row; that row starts at count minus
                        // count % 5, so 23 items give 20 and 25 items also give 20.
                        if (position - lastPosition == 5 && position < (parent.getCount() % 5 == 0 ? parent.getCount() - 5 : parent.getCount() - parent.getCount() % 5)) { // 换列滑动
                            // Posting runs the 152-pixel, 500 ms scroll after this selection
                            // callback returns.
                            wallpaperGridView.post(new Runnable() {

                                @Override
                                public void run() {
                                    wallpaperGridView.smoothScrollBy(152, 500);
                                }
                            });
                        }
                    }
                } else { // 向上滑动
                    // Moving up one row while in the first visible row scrolls back by the same
                    // 152 pixels, unless the grid already shows item 0.
                    if ((position - parent.getFirstVisiblePosition()) < 5) {
                        if (lastPosition - position == 5 && parent.getFirstVisiblePosition() != 0) { // 换列滑动
                            wallpaperGridView.post(new Runnable() {

                                @Override
                                public void run() {
                                    wallpaperGridView.smoothScrollBy(-152, 500);
                                }
                            });
                        }
                    }
                }
                // Stored after both branches so the next selection compares against this one.
                lastPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //GridView对应的监听器
        wallpaperGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Holds only the toast text for this listener.
            private final short[] encoded = {4828, -6644, -1166, -13315, -26290, 2402, -14184, 4743, -5074, 3584, -1233,
                    6559, -4503, -13486, -982, -258, -12924};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records the choice; the file is fetched or broadcast in onDestroy.
                selectedIndex = position;
                CommonUtils.showSingletonToast(decode(0, 17, -26270), context, R.drawable.toast_smile);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page end is reported before the session pause, mirroring onResume, which
        // starts the page after resuming.
        MobclickAgent.onPageEnd(decode(74, 98, -7802));
        MobclickAgent.onPause(this);

        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvironmentChecker.isDebugging() || EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verify(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(decode(98, 122, -17267));
        MobclickAgent.onResume(this);
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvironmentChecker.isDebugging() || EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verify(this);
    }

    public final void loadWallpaperPage() {

        AppGuard.verify(this);
        final String timestamp = TimeUtils.timestampSeconds();
        // The URL is the config path plus the page number, a signed key and the timestamp; the
        // same timestamp value signs the key and is sent alongside it, so the two always match.
        GetRequest<String> getRequest = HttpClient.<String>get(AppConfig.pathComment
                        + decode(0, 6, 1749) + currentPage + decode(6, 13, 9751)
                        + CommonUtils.getSignedKey(context, timestamp) + decode(13, 22, 5783) + timestamp)
                .tag(decode(22, 31, 9503));

        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {

                // A null body is dropped; parsing moves to the UI thread because it replaces the
                // grid's adapter.
                final String responseStr = response.body();
                if (responseStr != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parseWallpapers(responseStr);
                        }
                    });
                }
            }

            // 失败时回调
            @Override
            public void onError(HttpResponse<String> response) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    public final void loadNextPage() {
        // Both bounds must hold: currentPage must be below the server's page count and not above
        // pageLimit before the next page is requested.
        if (currentPage < pageCount && currentPage <= pageLimit) {
            currentPage++;
            loadWallpaperPage();
        }
    }

    public final void parseWallpapers(String result) {

        Gson gson = new Gson();
        Wallpaper wallpaper;
        try {
            // The body is decoded by AppGuard first; any failure there or in Gson returns without
            // touching the grid.
            result = AppGuard.decodeResponse(result);
            wallpaper = gson.fromJson(result, Wallpaper.class);
        } catch (Exception e) {
            // A body that is not a page is dropped, as a failed request is.
            return;
        }
        if (wallpaper != null) {
            String code = wallpaper.getCode();
            // Only a reply whose code equals the decoded success string is shown; each such page
            // replaces wallpaperList and gets a new adapter, so selectedIndex indexes the latest
            // list.
            if (decode(31, 34, 3347).equals(code)) {
                wallpaperList = wallpaper.getData();
                // 加载壁纸列表到GridView
                WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(context, wallpaperList);
                wallpaperGridView.setAdapter(wallpaperAdapter);
            }
        }
    }

    /**
     * Scans the names in the private files directory one by one; a match also sends the broadcast.
     * A null listFiles result throws inside the try and ends as false.
     */
    public final boolean isWallpaperCached(String imgName) {
        File file = context.getFilesDir();
        try {
            if (!file.exists() || !file.isDirectory()) {
                return false;
            } else {
                File files[] = file.listFiles();
                for (File f : files) {
                    if (f.getName().equals(imgName)) {
                        sendWallpaperBroadcast(imgName);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void downloadWallpaper(final String imgUrl) {
        // Runs on its own thread because OkHttp's execute blocks, and Android does not allow
        // network calls on the main thread.
        new Thread(new Runnable() {
            private final short[] encoded = {-22446};

            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encoded[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void run() {
                File file = context.getFilesDir();
                // The saved name is everything after the last separator in the URL, the same rule
                // onDestroy uses, so isWallpaperCached finds the file on a later run.
                String fileName = imgUrl.substring(imgUrl.lastIndexOf(decode(0, 1, -22403)) + 1);
                if (!file.exists()) {
                    file.mkdirs();
                }
                try {
                    OkHttpClient client = new OkHttpClient(); // 初始化OkHttpClient
                    Request request = new Request.Builder().url(imgUrl).build(); // 初始化Request对象，使用url(String)方法传入请求地址
                    Response response = client.newCall(request).execute();
                    // The body is saved only for a successful reply that is not known to be empty;
                    // an unknown length (-1) is read to its end.
                    if (response.isSuccessful() && response.body().contentLength() != 0) { // 请求有response且数据不为空
                        InputStream is = response.body().byteStream();
                        // MODE_PRIVATE replaces any existing file of that name rather than
                        // appending.
                        FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE); // 以私有方式打开目录下的文件，如果没有则创建
                        byte[] buffers = new byte[1024 * 8];
                        int len = 0;
                        while ((len = is.read(buffers)) != -1) { // 读取流中数据存入缓存区
                            fos.write(buffers, 0, len);
                        }
                        // The streams are closed only on the normal path. An exception during
                        // copying leaves them open; its partial file is deleted below.
                        fos.close();
                        is.close();
                        // The broadcast goes out only after the whole body is written and both
                        // streams closed.
                        sendWallpaperBroadcast(fileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A partial file would later be taken as the cached wallpaper.
                    context.deleteFile(fileName);
                }
            }

        }).start();
    }

    @Override
    public void onDestroy() {
        if (selectedIndex != -1) {
            // The name check and the download both use the picked item's skinpath; the download
            // URL adds AppConfig.emptyC in front of it.
            String imgName = wallpaperList.get(selectedIndex).getSkinpath()
                    .substring(wallpaperList.get(selectedIndex).getSkinpath().lastIndexOf(decode(73, 74, -22693)) + 1);
            String imgUrl = wallpaperList.get(selectedIndex).getSkinpath();
            // Download happens only when no file of that name exists yet; otherwise
            // isWallpaperCached has already broadcast it.
            if (!isWallpaperCached(imgName)) {
                downloadWallpaper(AppConfig.emptyC + imgUrl);
            }
        }
        super.onDestroy();
    }

    public final void sendWallpaperBroadcast(String imgName) {
        Intent intent = new Intent();
        // Any receiver registered for this action gets the file name, relative to the app's files
        // directory, under the decoded extra key.
        intent.setAction(decode(34, 56, 7204));
        intent.putExtra(decode(56, 73, 2455), imgName);
        sendBroadcast(intent);
    }
}
