/*
 * Shows the installed launchable apps in a grid, with favourites first. A popup menu toggles an
 * app's favourite state or starts an intent built from its package name. onCreate builds the views
 * and starts a worker thread that runs loadSystemApps and then loadApps. loadApps fills apps and
 * posts APPS_LOADED to handler, which attaches AppGridAdapter and restores the selection.
 * Selection, long-press and click callbacks keep position, appFlag and itemType in step with the
 * focused item, and the menu reads them. onCreate, onPause and onResume end the process when
 * AppGuard or EnvironmentChecker reports a trigger.
 */
package com.garmerio.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.youzitv.yyds.R;
import com.garmerio.video.domain.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import guard.AppGuard;
import guard.EnvironmentChecker;
import storage.ViewStatHelper;

/**
 * 已安装的app列表管理
 */
public class AppManageActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener
{
    public GridView gridView;// 应用列表
    public List<AppInfo> apps;// 用于存放所有应用数据的集合

    public ImageView blue_border;// 选中后的蓝色边框
    /**
     * Null after onNothingSelected, so menu actions that read it have to check for null.
     */
    public String appFlag;// 当前选中项的应用的包名
    /**
     * -1 means no item is selected; the handler reads it to decide which item to select after each
     * reload.
     */
    public int position = -1;// 当前选中项在集合中的位置
    /**
     * onNothingSelected sets it to -1, and initMenu then returns an empty menu.
     */
    public int itemType;// 当前选中项的类型;1002为已收藏项，1003未收藏项

    public PopupWindow popupMenu;// 弹出式菜单
    public ListView menuListView;// 菜单布局中的列表控件
    public LinearLayout menu_my_app;// 主页布局中的根控件,弹出菜单时要用到
    public ViewStatHelper favoriteStore; // 收藏应用的存取
    /**
     * Stays null until the loader thread runs loadSystemApps.
     */
    public List<String> systemApps;// 用于存放系统软件
    
    /**
     * The value handler switches on; it is posted only by loadApps.
     */
    public final int APPS_LOADED = 1001;// 应用列表加载完成的消息

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appmgr);
        // The guard check runs before anything else is initialised, so a triggered guard ends the
        // process before any receiver is registered.
        if (AppGuard.isGuardTriggered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // 环境检测通过时才继续初始化，否则结束进程
        if (!EnvironmentChecker.isRooted() && !EnvironmentChecker.isDebugging() && !EnvironmentChecker.isHooked() && !EnvironmentChecker.isEmulated()) {
            // Reached only when all four EnvironmentChecker probes return false.
            AppGuard.applyGuard(this);
            // 初始化视图的显示数据
            initLayout();
            // 初始化其它内容
            initBorderAndReceiver();
            // Returns so that the kill call below runs only when a probe returned true.
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 初始化视图的显示数据
     */
    public void initLayout()
    {
        // The grid must be looked up before setupGridListeners attaches listeners to it.
        initViews();
        // 为所有控件设置监听
        setupGridListeners();
    }

    /**
     * 初始化全部控件对象
     */
    public void initViews()
    {
        gridView = (GridView) findViewById(R.id.my_app_manage_gv);
        menu_my_app = (LinearLayout) findViewById(R.id.my_app_layout);
        menu_my_app.setBackgroundResource(R.drawable.video_details_bg);
        favoriteStore = new ViewStatHelper(this);
    }

    /**
     * 为所有控件设置监听
     */
    public void setupGridListeners()
    {
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {

            // A long press stores the same position, appFlag and itemType as a selection does,
            // then opens the menu built for that item's favourite state.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {

                // item长按点击时，有两种情况，一是已收藏，这时是取消收藏；二是 未收藏
                // ，此时是添加收藏
                AppManageActivity.this.position = position;
                // 记录点击项的包名
                appFlag = apps.get(position).getApppack();
                // 标记点击项的类型是已收藏还是未收藏
                itemType = apps.get(position).isLove() ? 1002 : 1003;
                // 弹出菜单显示
                showPopupMenu(itemType);

                // Returning true consumes the long press, so onItemClick does not also launch the
                // app.
                return true;
            }
        });
    }

    /**
     * 检查包名是否属于系统应用
     */
    public final boolean isSystemApp(String pack)
    {
        // loadSystemApps fills systemApps on the loader thread before the grid is first filled. A
        // package counts as a system app only on an exact, case-sensitive match.
        for (String systemApp : systemApps)
        {
            // Throws a NullPointerException if pack is null.
            if (pack.equals(systemApp))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化菜单项内容
     * 
     * @param itemType
     *            收藏状态标识1002：已收藏；1003：未收藏
     * @return 菜单为集合形式
     */
    public final ArrayList<String> initMenu(int itemType)
    {
        // The result always has either zero or two entries.
        ArrayList<String> menuContent = new ArrayList<String>();
        // 第二项在两种菜单中相同
        String appItem = s(0, 2, 2211);
        // 根据不同的标识，生成不同的第一项
        String favoriteItem;
        // Any other type, such as the -1 left by onNothingSelected, takes the else branch and
        // returns an empty menu.
        if (itemType == 1002)
        {
            favoriteItem = s(2, 8, 407);
        }
        else if (itemType == 1003)
        {
            favoriteItem = s(8, 13, 11810);
        } else
        {
            return menuContent;
        }

        // The favourite entry must be at index 0 and the app entry at index 1, because the menu
        // click listener switches on those positions.
        menuContent.add(favoriteItem);
        menuContent.add(appItem);

        return menuContent;
    }

    /**
     * 弹出式菜单实现
     * 
     * @param type
     *            用于标识是否收藏了,值为1002已收藏，值为1003未收藏
     */
    public final void showPopupMenu(int type)
    {

        // A new adapter is built on every call, so the menu always matches the type passed in.
        menuListView.setAdapter(new MenuAdapter(AppManageActivity.this, initMenu(type)));
        popupMenu.setAnimationStyle(R.style.AnimationMenu);

        // 在主页布局的右上角弹出菜单
        popupMenu.showAtLocation(menu_my_app, Gravity.RIGHT | Gravity.TOP, 0, 0);

        // update is called after showAtLocation so that it resizes the shown window to width x300
        // and to the screenHeight field inherited from BaseActivity.
        popupMenu.update(0, 0, this.getResources().getDimensionPixelSize(R.dimen.x300), screenHeight);
    }

    /**
     * initMenu must run here before any key or long press can call showPopupMenu, since that
     * method uses popupMenu and menuListView without null checks.
     */
    public final void initBorderAndReceiver()
    {
        // 在新线程中加载应用列表
        new Thread(new Runnable()
        {

            // Running the two loads in order on one thread means systemApps is filled before the
            // first APPS_LOADED is posted.
            @Override
            public void run()
            {
                // 系统应用先于列表加载，列表出现时菜单即可查询
                loadSystemApps();
                // 加载当前手机里已安装的应用软件
                loadApps();

            }
        }).start();
        // 初始化菜单布局器
        initMenu();

        // 注册刷新应用列表的广播接收器
        IntentFilter intentFilter = new IntentFilter();
        // The action and the data scheme come from encodedChars ranges 13–50 and 50–57, giving
        // strings of 37 and 7 chars.
        intentFilter.addAction(s(13, 50, 1773));
        intentFilter.addDataScheme(s(50, 57, 1852));
        // onDestroy unregisters this receiver, so each onCreate that gets this far pairs with one
        // unregister.
        this.registerReceiver(mBroadcastReceiver, intentFilter);

        // View border
        blue_border = (ImageView) findViewById(R.id.blue_border);
        // The first frame is x130 by x110 at margins x150 and x120; later moves go through
        // animateBorder and resize it to x130 by x120.
        FrameLayout.LayoutParams layoutParamsB = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x130),
                getResources().getDimensionPixelSize(R.dimen.x110));
        layoutParamsB.leftMargin = getResources().getDimensionPixelSize(R.dimen.x150);
        layoutParamsB.topMargin = getResources().getDimensionPixelSize(R.dimen.x120);
        blue_border.setLayoutParams(layoutParamsB);
        blue_border.setVisibility(View.VISIBLE);
    }
    
    /**
     * 加载应用列表数据
     */
    public final void loadApps()
    {
        // 获得收藏的应用列表
        List<String> favoriteApps = favoriteStore.getAll();

        // Lists activities matching a decoded action and category, so each launchable activity
        // yields one ResolveInfo.
        Intent mainIntent = new Intent(s(57, 83, 6256));
        mainIntent.addCategory(s(83, 115, 5678));
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(mainIntent, 0);

        // 从列表中去掉指定包名的应用
        for (ResolveInfo info : resolveInfos)
        {
            String pack = info.activityInfo.packageName;
            // Drops the first entry whose package equals the decoded 14-char string from range
            // 115–129.
            if (s(115, 129, 6490).equals(pack))
            {
                // The break is needed because removing from a list inside a for-each loop and then
                // continuing would throw ConcurrentModificationException.
                resolveInfos.remove(info);
                break;
            }
        }

        // 添加到显示应用数据的集合中
        apps = new ArrayList<AppInfo>();
        // favoriteList follows the order of favoriteStore.getAll(); otherList follows the query's
        // order.
        List<AppInfo> favoriteList = new ArrayList<AppInfo>();
        List<AppInfo> otherList = new ArrayList<AppInfo>();
        AppInfo appInfo = null;
        ResolveInfo matched = null;
        // 添加已收藏项的内容
        for (String favorite : favoriteApps)
        {
            // 记录已收藏的应用
            for (ResolveInfo resolveInfo : resolveInfos)
            {
                String pack = resolveInfo.activityInfo.packageName;
                // 判断是同一个应用
                if (favorite.equals(pack))
                {
                    // Entries are built only for favourites that still resolve, so stored packages
                    // that are no longer installed do not appear.
                    appInfo = new AppInfo();
                    // 加载该应用的图标
                    appInfo.setAppicon(resolveInfo.loadIcon(getPackageManager()));
                    // 为该应用加载名字
                    appInfo.setAppname(resolveInfo.loadLabel(getPackageManager()).toString());
                    // 获得包
                    appInfo.setApppack(resolveInfo.activityInfo.packageName);
                    // 设置收藏为真
                    appInfo.setLove(true);

                    favoriteList.add(appInfo);

                    // 记下匹配项，遍历结束后再移除
                    matched = resolveInfo;
                }
            }
            // Removing the match from resolveInfos keeps a favourite from also being added to
            // otherList.
            resolveInfos.remove(matched);
        }
        // Everything left after the favourites were removed becomes a non-favourite entry.
        for (ResolveInfo resolveInfo : resolveInfos)
        {
            appInfo = new AppInfo();
            appInfo.setAppicon(resolveInfo.loadIcon(getPackageManager()));
            // 为该应用加载名字
            appInfo.setAppname(resolveInfo.loadLabel(getPackageManager()).toString());
            // 获得包
            appInfo.setApppack(resolveInfo.activityInfo.packageName);
            // 设置收藏为假
            appInfo.setLove(false);
            otherList.add(appInfo);
        }
        // Favourites come first, so indexes 0 to favoriteList.size()-1 are the items marked with
        // the favourite icon.
        apps.addAll(favoriteList);
        apps.addAll(otherList);
        // This runs on the worker thread at startup, and on the main thread when called from the
        // menu or the receiver; in both cases the grid is refreshed by the handler.
        handler.sendEmptyMessage(APPS_LOADED);
    }

    /**
     * 处理应用列表加载完成的消息
     */
    public Handler handler = new Handler()
    {
        // The handler is created as the activity is constructed, so its messages are handled on
        // that thread's looper.
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Selection after a reload: position -1 or 0 selects item 0; a position below
                // apps.size() is reselected; a position equal to apps.size() moves back one, e.g.
                // size 5 and position 5 selects item 4; any larger value leaves the selection
                // unchanged.
                case APPS_LOADED:
                    // 为gridView设置数据
                    gridView.setAdapter(new AppGridAdapter());
                    // The selection listener is attached only once the first adapter exists, so
                    // there is always a list for onItemSelected to read.
                    gridView.setOnItemSelectedListener(AppManageActivity.this);
                    // 没有应用时不选中
                    if (apps.isEmpty())
                    {
                        return;
                    }
                    // 没有记录的位置时选中第一项
                    if (position == -1 || position == 0)
                    {
                        // Item 0's package and type are stored by hand here rather than left to a
                        // selection callback.
                        gridView.setSelection(0);
                        // 记录第一项的包名
                        appFlag = apps.get(0).getApppack();
                        // 标记点击项的类型是已收藏还是未收藏
                        itemType = apps.get(0).isLove() ? 1002 : 1003;
                        return;
                    }
                    // 恢复之前选中项的位置

                    if (position != -1 && (position < apps.size()))
                        gridView.setSelection(position);
                    else if ((position != -1) && (position == apps.size()))
                        gridView.setSelection(position - 1);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 应用列表的数据适配器
     */
    public class AppGridAdapter extends BaseAdapter
    {
        public AppViewHolder holder;

        @Override
        public int getCount()
        {
            // Reads the apps field each time, so the count follows whichever list loadApps last
            // assigned.
            return apps.size();
        }

        @Override
        public Object getItem(int position)
        {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // The child views are looked up only once per inflated cell; recycled cells get them
            // back from the tag.
            if (convertView == null)
            {
                holder = new AppViewHolder();
                convertView = View.inflate(AppManageActivity.this, R.layout.myapp_gridview_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.myapp_gridview_item_iv);
                holder.loveIcon = (ImageView) convertView.findViewById(R.id.myapp_gridview_item_love_iv);
                holder.nameText = (TextView) convertView.findViewById(R.id.myapp_gridview_item_tv);
                holder.packageText = (TextView) convertView.findViewById(R.id.myapp_gridview_item_flag_tv);

                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                 // A negative top margin of -10 pulls the name and the RelativeLayout up under the
                 // icon; the same params object is shared by both.
                 llp.setMargins(0, -10, 0, 0);
                 holder.nameText.setLayoutParams(llp);
                 RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.myapp_rl);
                 rl.setLayoutParams(llp);

                convertView.setTag(holder);
            } else
            {
                holder = (AppViewHolder) convertView.getTag();
            }

            // 从集合中获取当前项的数据
            AppInfo appInfo = apps.get(position);

            // 为当前项的子控件设置数据
            holder.icon.setImageDrawable(appInfo.getAppicon());
            holder.nameText.setText(appInfo.getAppname());
            holder.packageText.setText(appInfo.getApppack());
            Map<String, String> map = new HashMap<String, String>();
            map.put(s(gridChars, 0, 11, -17919), appInfo.getAppname());
            // Sends a MobclickAgent event with the app name each time a cell is bound, including
            // when a scrolled cell is rebound.
            MobclickAgent.onEvent(AppManageActivity.this, s(gridChars, 11, 24, -21427), map);
            // Recycled cells can hold an old state, so the icon is set to visible or gone on every
            // bind.
            if (appInfo.isLove())// 已添加收藏标志可显示
            {
                holder.loveIcon.setVisibility(View.VISIBLE);
            } else
            // 未添加收藏标志可隐藏;
            {
                holder.loveIcon.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * 列表项控件的封装
     */
    public class AppViewHolder
    {
        public ImageView icon;// 应用图标
        public ImageView loveIcon;// 应用的收藏标识
        public TextView nameText;// 应用的名称
        public TextView packageText;// 应用的包（唯一标识，用于管理应用）
    }

    /**
     * 列表选中项改变监听事件
     * 
     * @param view
     *            适配器视图
     * @param position
     *            位置
     * @param id
     *            id
     */
    @Override
    public void onItemSelected(AdapterView<?> view, View v, int position, long id)
    {
        // A null view leaves the stored selection state and the border unchanged.
        if (v != null)
        {
            // 保存当前移动到的对象的位置
            AppManageActivity.this.position = position;
            // 记录包名
            appFlag = apps.get(position).getApppack();
            // 对当前项是否被收藏标志进行收集
            itemType = apps.get(position).isLove() ? 1002 : 1003;

            blue_border.setVisibility(View.VISIBLE);
            // The border offset here is x100 and x120, the same as in onItemClick.
            float left = v.getX() + getResources().getDimensionPixelSize(R.dimen.x100);
            float top = v.getY() + getResources().getDimensionPixelSize(R.dimen.x120);

            // The border moves to the cell position plus fixed offsets and scales to x130 by x120.
            animateBorder(getResources().getDimensionPixelSize(R.dimen.x130), getResources().getDimensionPixelSize(R.dimen.x120), left, top);
        }
    }

    /**
     * Clears the selection state, which makes the menu key show an empty menu.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        // 清空当前应用标记消息
        appFlag = null;
        // 标记位置为默认的初始值
        position = -1;
        // 标记点类型为默认值
        itemType = -1;

        // INVISIBLE keeps the border's layout size, which animateBorder divides by when it next
        // scales.
        blue_border.setVisibility(View.INVISIBLE);
    }

    /**
     * 加载该手机上已安装的系统应用
     */
    public final void loadSystemApps()
    {
        // 获得当前包管理器
        PackageManager packageManager = getPackageManager();
        // 获得当前手机里已安装的应用
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        // 初始化存放系统应用的集合
        systemApps = new ArrayList<String>();
        // 遍历当前手机上安装的应用
        for (PackageInfo packageInfo : packageInfos)
        {
            // An app counts as a system app only when FLAG_SYSTEM is set and
            // FLAG_UPDATED_SYSTEM_APP is clear, so system apps that have been updated are left
            // out.
            ApplicationInfo app = packageInfo.applicationInfo;
            // 判断是否为未更新过的系统应用:
            if (((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) && ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0))
            {
                systemApps.add(packageInfo.packageName);
            }
        }
    }

    /**
     * 彈出式菜單適配器
     */
    public class MenuAdapter extends BaseAdapter
    {
        public Context context;
        public ArrayList<String> menu_item;

        public MenuAdapter(Context context, ArrayList<String> item)
        {
            this.context = context;
            this.menu_item = item;
        }

        @Override
        public int getCount()
        {
            return menu_item.size();
        }

        @Override
        public Object getItem(int position)
        {
            return menu_item.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Inflates a new row on every call and ignores convertView, which is acceptable for a
            // two-entry menu.
            View view = View.inflate(context, R.layout.mv_controler_menu_item, null);
            TextView menuContent = (TextView) view.findViewById(R.id.tv_menu_item);
            menuContent.setText(menu_item.get(position));
            return view;
        }

    }

    /**
     * 移动选中蓝色框
     * 
     * @param width
     *            蓝色框宽度
     * @param height
     *            蓝色框高度
     * @param x
     *            移动到的X轴位置
     * @param y
     *            移动到的y轴位置
     */
    public final void animateBorder(int width, int height, float x, float y)
    {
        // The border is looked up only in initBorderAndReceiver, so a call made before then does
        // nothing.
        if (blue_border == null)
        {
            return;
        }
        // The layout width and height are read before animating, because scaleX and scaleY are
        // relative to them.
        int oldWidth = blue_border.getWidth();
        int oldHeight = blue_border.getHeight();
        ViewPropertyAnimator animator = blue_border.animate();

        animator.setDuration(150);

        // For example, with a layout width of 130 px and a target of 130 px, the scale is 1.0.
        animator.scaleX((float)width / oldWidth);
        animator.scaleY((float)height / oldHeight);
        animator.x(x);
        animator.y(y);

        // Position and scale animate together over 150 ms from wherever the border currently is.
        animator.start();
    }

    public void initMenu()
    {
        // Builds the popup once; showPopupMenu later only swaps its list adapter.
        View menuView = View.inflate(this, R.layout.controler_menu, null);
        menuListView = (ListView) menuView.findViewById(R.id.media_controler_menu);

        // WRAP_CONTENT is only the starting size, since showPopupMenu resizes the window after
        // showing it.
        popupMenu = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupMenu.setOutsideTouchable(true);
        popupMenu.setTouchable(true);

        // A focusable popup takes key events, which is why Back is handled on menuListView and not
        // only in onKeyDown.
        popupMenu.setFocusable(true);
        // 监听物理按钮，按了返回键后收起菜单选项。
        menuListView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only key-down events are handled, so one press of Back dismisses the popup once.
                if (event.getAction() == KeyEvent.ACTION_UP)
                {
                    return false;
                }
                switch (keyCode)
                {
                    case KeyEvent.KEYCODE_BACK:
                        popupMenu.dismiss();
                        break;
                }
                // Returns false for every key so that list navigation and item clicks still work.
                return false;
            }
        });

        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Positions match the order built by initMenu: 0 is the favourite toggle, 1 is the
                // app action.
                switch (position)
                {
                    case 0:// 用于收藏功能
                        // 已收藏则取消收藏
                        if (itemType == 1002)
                        {
                            // Uses itemType to choose between remove and add, so it relies on the
                            // values set by the last selection or long press.
                            favoriteStore.remove(appFlag);
                        }
                        // 未收藏则添加收藏
                        else
                        {
                            favoriteStore.add(appFlag);
                        }
                        // 关闭当前菜单
                        dismissPopupMenu();
                        // 重新加载列表
                        loadApps();

                        // loadApps runs on the main thread here and re-sorts the list, so the
                        // toggled app moves into or out of the favourites group.
                        break;
                    case 1:
                        // appFlag is null after onNothingSelected, and in that case the menu
                        // simply closes.
                        if (appFlag != null)
                        {
                            // 系统应用只给出提示，菜单保持打开
                            if (isSystemApp(appFlag))
                            {
                                Toast.makeText(AppManageActivity.this, s(menuClickChars, 0, 10, -21666), Toast.LENGTH_SHORT).show();
                                // The early return skips dismissPopupMenu, so the menu stays open
                                // after the toast.
                                return;
                            }
                            // Builds a URI from a decoded 8-char prefix followed by the package
                            // name, then an intent with a decoded 28-char action.
                            Uri uri = Uri.parse(s(menuClickChars, 10, 18, -27705) + appFlag);
                            Intent intent = new Intent(s(menuClickChars, 18, 46, -26058), uri);
                            AppManageActivity.this.startActivity(intent);
                        }
                        // 关闭当前菜单
                        dismissPopupMenu();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back dismisses the popup; the menu key and key code 1192 open it for the current
        // itemType.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                dismissPopupMenu();
                break;
            case KeyEvent.KEYCODE_MENU:
            case 1192:
                showPopupMenu(itemType);
                break;
        }
        // Every key is passed on to the base class as well, so Back still reaches onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        // finish is called after super.onBackPressed.
        super.onBackPressed();
        finish();
    }

    public final void dismissPopupMenu()
    {
        // Checks isShowing so that the method can be called whether or not the menu is open.
        if (popupMenu.isShowing())
        {
            popupMenu.dismiss();
        }
    }

    /**
     * 接收到广播后重新填充应用列表数据
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // 获得传送的数据动作
            String action = intent.getAction();
            // The action is compared with a 37-char string decoded from receiverChars; any other
            // action registered by the filter is ignored.
            if (action.equals(s(receiverChars, 0, 37, 30011)))
            {
                // 重新填充应用数据
                if (gridView != null)
                {
                    // The null check skips the reload if the grid has not been found yet.
                    loadApps();
                }
            }

        }
    };

    @Override
    public void onPause()
    {
        super.onPause();
        if (AppGuard.isGuardTriggered(this)) android.os.Process.killProcess(android.os.Process.myPid());
        // Same checks as onCreate; analytics page tracking ends only when every probe passes.
        if (!EnvironmentChecker.isRooted() && !EnvironmentChecker.isDebugging() && !EnvironmentChecker.isHooked() && !EnvironmentChecker.isEmulated()) {
            AppGuard.applyGuard(this);
            MobclickAgent.onPageEnd(s(129, 146, -2959));
            MobclickAgent.onPause(this);
            return;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (AppGuard.isGuardTriggered(this)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // Written as the inverted form of the onPause condition: any probe returning true ends the
        // process, otherwise page tracking starts.
        if (EnvironmentChecker.isRooted() || EnvironmentChecker.isDebugging() || EnvironmentChecker.isHooked() || EnvironmentChecker.isEmulated()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            AppGuard.applyGuard(this);
            MobclickAgent.onPageStart(s(146, 163, -30033));
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public void onDestroy()
    {
        // 注销广播
        this.unregisterReceiver(mBroadcastReceiver);
        // The receiver is unregistered before super.onDestroy.
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        blue_border.setVisibility(View.VISIBLE);
        // Uses the same offsets and target size as onItemSelected, so a click and a focus move put
        // the border in the same place.
        float left = view.getX() + getResources().getDimensionPixelSize(R.dimen.x100);
        float top = view.getY() + getResources().getDimensionPixelSize(R.dimen.x120);

        animateBorder(getResources().getDimensionPixelSize(R.dimen.x130), getResources().getDimensionPixelSize(R.dimen.x120), left, top);
        // 点击后在其它界面打开
        TextView pack = (TextView) view.findViewById(R.id.myapp_gridview_item_flag_tv);

        // 通过包名获取启动该应用的Intent
        Intent intent = getPackageManager().getLaunchIntentForPackage(pack.getText().toString());
        // The package name is read from the cell's hidden text view, not from apps.
        startActivity(intent);
    }

    /**
     * Shorthand for decoding a range of encodedChars.
     */
    private static String s(int i, int j, int u)
    {
        return s(encodedChars, i, j, u);
    }

    private static String s(short[] data, int i, int j, int u)
    {
        // The result has j - i chars; for example, s(0, 2, 2211) yields 2 chars.
        char[] chars = new char[j - i];
        for (int x = 0; x < j - i; x++)
        {
            // Each short is widened and XORed with u, and the cast to char keeps only the low 16
            // bits, so negative entries and negative keys still give valid chars.
            chars[x] = (char)(data[x + i] ^ u);
        }
        return new String(chars);
    }

    /**
     * Holds several strings back to back; each caller picks its own index range and key.
     */
    private static short[] encodedChars = {23515, -30754, 20313, 24495
        , 29887, 20410, 21431, -26637
        , 17369, 31874, 31762, 28698
        , 23306, 1676, 1667, 1673
        , 1695, 1666, 1668, 1673
        , 1731, 1668, 1667, 1689
        , 1672, 1667, 1689, 1731
        , 1676, 1678, 1689, 1668
        , 1666, 1667, 1731, 1725
        , 1708, 1710, 1702, 1708
        , 1706, 1704, 1714, 1727
        , 1704, 1696, 1698, 1723
        , 1704, 1705, 1868, 1885
        , 1887, 1879, 1885, 1883
        , 1881, 6161, 6174, 6164
        , 6146, 6175, 6169, 6164
        , 6238, 6169, 6174, 6148
        , 6165, 6174, 6148, 6238
        , 6161, 6163, 6148, 6169
        , 6175, 6174, 6238, 6205
        , 6193, 6201, 6206, 5711
        , 5696, 5706, 5724, 5697
        , 5703, 5706, 5632, 5703
        , 5696, 5722, 5707, 5696
        , 5722, 5632, 5709, 5711
        , 5722, 5707, 5705, 5697
        , 5724, 5719, 5632, 5730
        , 5743, 5755, 5728, 5741
        , 5734, 5739, 5756, 6457
        , 6453, 6455, 6516, 6435
        , 6447, 6454, 6463, 6516
        , 6444, 6451, 6462, 6463
        , 6453, -3024, -3071, -3071
        , -3012, -3056, -3041, -3056
        , -3050, -3052, -3024, -3054
        , -3067, -3048, -3065, -3048
        , -3067, -3064, -29970, -29985
        , -29985,-29982,  -30002, -30015
        , -30002, -30008, -30006, -29970
        , -30004, -29989, -30010,-29991
        , -30010, -29989, -29994};

    // 广播接收器使用的编码字符
    private static short[] receiverChars = {30042, 30037, 30047, 30025
        , 30036, 30034, 30047, 29973
        , 30034, 30037, 30031, 30046
        , 30037, 30031, 29973, 30042
        , 30040, 30031, 30034, 30036
        , 30037, 29973, 30059, 30074
        , 30072, 30064, 30074, 30076
        , 30078, 30052, 30057, 30078
        , 30070, 30068, 30061, 30078
        , 30079};

    // 菜单点击事件使用的编码字符
    private static short[] menuClickChars = {-10331, -10879, -2614, -8586
        , -21646, -6829, 11171, -2010
        , 9251, -21633, -27721, -27738
        , -27740, -27732, -27738, -27744
        , -27742, -27651, -26025, -26024
        , -26030, -26044, -26023, -26017
        , -26030, -26088, -26017, -26024
        , -26046, -26029, -26024, -26046
        , -26088, -26025, -26027, -26046
        , -26017, -26023, -26024, -26088
        , -25998, -25997, -25990, -25997
        , -26014, -25997};

    // 列表适配器统计事件使用的编码字符
    private static short[] gridChars = {-17843, -17810, -17822, -17824
        , -17856, -17807, -17807, -17841
        , -17824, -17812, -17820, -21503
        , -21502, -21490, -21492, -21486
        , -21492, -21475, -21475, -21486
        , -21501, -21492, -21504, -21496};
}
