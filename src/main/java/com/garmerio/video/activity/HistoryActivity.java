/*
 * Shows the stored viewing history as a grid, lets the user delete one entry or all entries from a
 * popup menu, and opens a details screen for a clicked entry. onCreate builds albumStore first.
 * initAll then wires the views, the popup menu and the grid listeners, and loadHistory fills the
 * grid; onResume runs loadHistory again. The grid listeners write selectedItemPosition, and the
 * menu's delete handler reads it and resets it to -1. albumlist is the list that both the grid
 * click handler and the menu handler index by grid position. The lifecycle callbacks also run
 * AppGuard and EnvironmentChecker checks and end the process when one of them reports a problem.
 */
package com.garmerio.video.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;
import com.youzitv.yyds.R;
import com.garmerio.video.vod.db.Album;
import com.garmerio.video.vod.detail.NewVodDetailsActivity;
import com.garmerio.video.vod.detail.VodDetailsActivity;

import app.adapter.MixedAdapter;
import app.core.CommonUtils;
import guard.AppGuard;
import guard.EnvironmentChecker;
import store.AlbumAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class HistoryActivity extends BaseActivity implements CancelAdapt {

    /**
     * Table that every string in this class is cut from. Each string is a slice of it XORed with a
     * key, read through decode.
     */
    private static short[] DATA = {5724, 5757, 5735, 5728, 5755, 5734, 5741, 5717, 5751, 5728, 5757, 5730, 5757, 5728,
            5741, 20776, 121, 8042, -28766, 16443, 27917, 22236, 17866, 17895, -2606, 17843, -31477, 26226, 28122,
            -31983, 32216, -32413, 21894, 24117, -2606, -9954, -9921, -9947, -9950, -9927, -9948, -9937, -9961, -9931,
            -9950, -9921, -9952, -9921, -9950, -9937, -16561, -16530, -16524, -16525, -16536, -16523, -16514, -16570,
            -16540, -16525, -16530, -16527, -16530, -16525, -16514};

    /**
     * Builds a string of end - start characters: character k is DATA[start + k] XOR key, narrowed
     * to a char. For example, decode(15, 17, 89) gives two characters from DATA[15] and DATA[16].
     * If end is below start, the array allocation throws.
     */
    private static String decode(int start, int end, int key) {
        char[] ach = new char[end - start];
        int index = 0;
        for (int i = start; i < end; i++) {
            ach[index++] = (char) (DATA[i] ^ key);
        }
        return new String(ach);
    }

    public GridView history_grid;
    public TextView history_details_sum;
    public TextView tv_no_data;
    public ImageView iv_line760;
    public LinearLayout history_details_layout;

    public AlbumAdapter albumStore;

    /**
     * Built once per instance from DATA[0] through DATA[14] with key 5652.
     */
    public final String historyKey = decode(0, 15, 5652);

    /**
     * Holds the history in grid order, since loadHistory reverses the store's order. Both click
     * handlers index it by grid position, so it must stay aligned with historyListAdapter.
     */
    public List<Album> albumlist = null;

    /**
     * loadHistory sets it to FALSE before building MixedAdapter. A long-press only opens the menu
     * while it is FALSE.
     */
    public Boolean isLoadImgIdle = Boolean.TRUE;

    /**
     * Album type that the delete-all branch reads and clears. loadHistory uses the literal 2
     * instead.
     */
    public int typeId = 2;
    public PopupWindow menuWindow;
    public ListView history_control_menu_lvs;
    //点击菜单控制类adapter
    public MenuAdapter menuAdapter = null;

    /**
     * Grid position set by selection or long-press, or -1 when nothing is chosen. The menu handler
     * clears it only after a delete branch.
     */
    public int selectedItemPosition = -1;

    public MixedAdapter historyListAdapter = null;

    public Boolean isDestroy = Boolean.FALSE;

    /**
     * Fills the view fields that loadHistory, showMenu and the grid listeners use without null
     * checks, so it must run before all of them.
     */
    public void initViews() {
        AppGuard.verify(this);
        findViewById(R.id.vod_histiry).setBackgroundResource(R.drawable.video_details_bg);
        history_details_sum = findViewById(R.id.history_details_sum);
        tv_no_data = findViewById(R.id.tv_no_data);
        history_grid = findViewById(R.id.history_grid);
        // A transparent selector hides the grid's default focus highlight.
        history_grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        iv_line760 = findViewById(R.id.iv_line760);
        history_details_layout = findViewById(R.id.ll_type_details);
    }

    /**
     * @describe 关闭菜单
     */
    public final void dismissMenu() {
        AppGuard.verify(this);
        // menuWindow is only created in createMenu, so this must not run before initAll.
        if (menuWindow.isShowing()) {
            menuWindow.dismiss();
        }
    }

    /**
     * 加载数据
     */
    public final void loadHistory() {
        AppGuard.verify(this);
        // Cleared before the adapter is built. From the first load onward, a long-press can open
        // the menu.
        isLoadImgIdle = Boolean.FALSE;
        albumlist = albumStore.getAlbums(2);
        if (albumlist != null && albumlist.size() > 0) {
            // Reverses the list in place, so grid position 0 is the last album in the store's
            // list.
            Collections.reverse(albumlist);
            // The count text is two table characters, then the list size, then four more; with 7
            // albums the number 7 sits between the two pieces.
            history_details_sum.setText(decode(15, 17, 89) + albumlist.size() + decode(17, 21, 8010));
            tv_no_data.setVisibility(View.GONE);
            // 将列表展现出来
            historyListAdapter = new MixedAdapter(this, albumlist, imageLoader, isLoadImgIdle);
            // The grid is made visible only here and is never hidden again in this class.
            if (history_grid.getVisibility() != View.VISIBLE) {
                history_grid.setVisibility(View.VISIBLE);
            }
            history_grid.setAdapter(historyListAdapter);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(decode(21, 35, 2771));
            // With no albums, an existing adapter is emptied so the grid shows no rows. On a first
            // load with no data, the adapter is still null and is skipped.
            if (historyListAdapter != null) {
                historyListAdapter.clear();
                historyListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // The menu key opens the menu, and the event still reaches super so normal key handling
        // continues.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            //显示菜单
            showMenu();
        }
        return super.dispatchKeyEvent(event);
    }

    public void initAll() {
        // 初始化UI控件
        initViews();
        // 创建弹出菜单对话框
        setupMenu();
        //监听主布局的HISTORY LIST 点击长点击等的监听事件
        setupGridListeners();
    }

    /**
     * @describe 创建控制弹出菜单
     */
    public void setupMenu() {
        createMenu();
        AppGuard.verify(this);
    }


    /**
     * 创建弹出菜单，并处理其事件
     */
    public void createMenu() {
        AppGuard.verify(this);
        // Inflated with no parent; the PopupWindow created below holds this view.
        View view = View.inflate(this, R.layout.mv_controler_menu, null);
        history_control_menu_lvs = view.findViewById(R.id.media_controler_menu);
        // The menu wraps its content. It is focusable so the menu list receives
        // D-pad and back keys.
        menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setTouchable(true);
        menuWindow.setFocusable(true);
        //菜单点击监听
        history_control_menu_lvs.setOnKeyListener((v, keyCode, event) -> {
            // Key-up events pass through. On key-down, back dismisses the menu. Returning false
            // lets the list keep handling the key either way.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                menuWindow.dismiss();
            }
            return false;
        });
        history_control_menu_lvs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Separate table for this listener's strings, read with the same XOR rule as the
            // activity's decode.
            private static short[] DATA = {-10901, -31702, 5362, -12012, -3543, -8121, -5137, -11369, -351, -8439,
                    -15869, -7453, 6786, -9856, -16079, 1873, -1941, 5915, -2974, -54, 2250, -10514, -13597, 3751,
                    -4537, -14414, -5500};

            private static String decode(int start, int end, int key) {
                char[] ach = new char[end - start];
                int index = 0;
                for (int i = start; i < end; i++) {
                    ach[index++] = (char) (DATA[i] ^ key);
                }
                return new String(ach);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 获取当前播放项
                Album selectedAlbum = null;
                // The selected album is fetched before the switch because the delete-one branch
                // needs it.
                if (selectedItemPosition != -1) {
                    selectedAlbum = albumlist.get(selectedItemPosition);
                }
                // Menu row 0 deletes the selected entry and row 1 deletes all entries. Any other
                // row returns early, leaving the selection set and the menu open.
                switch (position) {
                    case 1://删除全部记录
                        // Rereads the store only to choose between clearing the grid and showing a
                        // toast. deleteAll runs in both cases.
                        albumlist = albumStore.getAlbums(typeId);
                        if (albumlist != null && albumlist.size() > 0) {
                            // 将list集合清空
                            historyListAdapter.clear();
                            // 刷新gridview列表
                            historyListAdapter.notifyDataSetChanged();
                            history_details_sum.setText(decode(0, 3, -31718));
                        } else {
                            // toast提示
                            CommonUtils.showToast(HistoryActivity.this, decode(3, 14, -29466), R.drawable.toast_shut);
                        }
                        albumStore.deleteAll(typeId);
                        break;
                    case 0://删除当前记录
                        // 清空当前播放信息
                        if (selectedAlbum != null) {
                            // Deletes by album id, album type and type id, then rereads that type
                            // and reverses it. This keeps albumlist in the same order as the
                            // adapter after removeItem drops the same position.
                            albumStore.delete(selectedAlbum.getAlbumId(), selectedAlbum.getAlbumType(), selectedAlbum.getTypeId());
                            albumlist = albumStore.getAlbums(selectedAlbum.getTypeId());
                            historyListAdapter.removeItem(selectedItemPosition);
                            if (albumlist != null && albumlist.size() > 0) {
                                Collections.reverse(albumlist);
                            }
                            historyListAdapter.notifyDataSetChanged();
                            // Rebuilds the count from the reread list; with 5 albums left it is
                            // one table character, then 5, then one more.
                            history_details_sum.setText(decode(14, 15, -28608) + albumlist.size() + decode(15, 16, -26695));
                        } else {
                            CommonUtils.showToast(HistoryActivity.this, decode(16, 27, -26429), R.drawable.toast_smile);
                        }
                        break;
                    default:
                        return;
                }
                // Reached only by the two delete branches, which clear the selection and close the
                // menu.
                selectedItemPosition = -1;
                dismissMenu();
            }
        });
    }

    /**
     * @describe listener
     */
    public void setupGridListeners() {
        AppGuard.verify(this);
        // D-pad focus moves record the position that the delete-one action will use.
        history_grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //监听选中项
                selectedItemPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        history_grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Before the first loadHistory, isLoadImgIdle is still TRUE. In that state the
                // long-press is consumed, because true is returned, and no menu opens.
                if (!isLoadImgIdle) {
                    selectedItemPosition = position;
                    showMenu();
                }
                return true;
            }
        });
        history_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private static short[] DATA = {-30929, -30925, -30914, -30938, -30976, -30936, -30922, -30927, -30917,
                    -30928, -30936, -21646, -21653, -21664, -21648, -21635, -21644, -21663, -25984, -25959, -25966,
                    -25979, -25982, -25961, -25982, -25965, -28494, -28487, -28508, -28504, -28496, -28491, -28494,
                    -28489};

            private static String decode(int start, int end, int key) {
                char[] ach = new char[end - start];
                int index = 0;
                for (int i = start; i < end; i++) {
                    ach[index++] = (char) (DATA[i] ^ key);
                }
                return new String(ach);
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                // A stored value of 0, which is also the default when nothing is stored, opens
                // NewVodDetailsActivity; any other value opens VodDetailsActivity.
                Integer type = Hawk.get(decode(0, 11, -30881), 0);
                if (type == 0) {
                    intent.setClass(context, NewVodDetailsActivity.class);
                } else {
                    intent.setClass(context, VodDetailsActivity.class);
                }
                // position indexes albumlist directly, so albumlist must match the adapter's order.
                intent.putExtra(decode(11, 18, -21756), albumlist.get(position).getAlbumType());
                // Each extra is read from the album at the clicked position, so all three describe
                // the same entry.
                intent.putExtra(decode(18, 26, -25866), albumlist.get(position).getAlbumState());
                intent.putExtra(decode(26, 34, -28452), albumlist.get(position).getNextLink());
                startActivity(intent);
            }
        });
    }

    /**
     * @describe showMenu
     */
    public final void showMenu() {
        AppGuard.verify(this);
        // Does nothing if createMenu has not run. Each call builds a fresh MenuAdapter from option
        // list 0, and row positions map to the actions in createMenu's click handler.
        if (menuWindow != null) {
            menuAdapter = new MenuAdapter(this, CommonUtils.getOptionList(0));
            history_control_menu_lvs.setAdapter(menuAdapter);
            menuWindow.setAnimationStyle(R.style.AnimationMenu);
            //进行定位
            menuWindow.showAtLocation(history_details_layout, Gravity.TOP | Gravity.RIGHT, 0, 0);
            //需要更新才能显示
            menuWindow.update(0, 0, this.getResources().getDimensionPixelSize(R.dimen.x220), screenHeight);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // The process is ended if AppGuard reports tampering or if any EnvironmentChecker test is
        // true. Setup below proceeds only when every check passes.
        if (AppGuard.isTampered(this)) Process.killProcess(Process.myPid());
        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isEmulator()
                || EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verify(this);
        // The store must exist before initAll and loadHistory, which both use albumStore.
        albumStore = new AlbumAdapter(this);
        // 初始化界面和业务
        initAll();

        // 加载数据
        loadHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = Boolean.TRUE;
        // A menu still showing would leak its window.
        if (menuWindow != null && menuWindow.isShowing()) {
            menuWindow.dismiss();
        }
        // Applies the fade pair as the transition for leaving this screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics page name comes from DATA[35] through DATA[49]. The onPageStart call in
        // onResume and the onPageEnd call here bracket the time spent on this screen.
        MobclickAgent.onPageEnd(decode(35, 50, -9898));
        MobclickAgent.onPause(this);
        if (AppGuard.isTampered(this)) Process.killProcess(Process.myPid());
        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isEmulator()
                || EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verify(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(decode(50, 65, -16633));
        MobclickAgent.onResume(this);
        if (AppGuard.isTampered(this)) Process.killProcess(Process.myPid());
        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isEmulator()
                || EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verify(this);
        // Because onResume follows onCreate, the first visit loads the history twice. Later
        // resumes rebuild the adapter from the store.
        loadHistory();
    }

    /**
     * 菜单条目输出
     */
    public class MenuAdapter extends BaseAdapter {
        public final Context context;

        public ArrayList<String> list;


        /**
         * Wraps the menu's option strings. A row's position is the action index that createMenu's
         * click handler switches on.
         */
        public MenuAdapter(Context context, ArrayList<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the row id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call and does not reuse the recycled view argument.
            view = LayoutInflater.from(context).inflate(R.layout.mv_controler_menu_item, null);
            TextView textView = view.findViewById(R.id.tv_menu_item);
            textView.setText(list.get(i));
            return view;
        }

    }
}
