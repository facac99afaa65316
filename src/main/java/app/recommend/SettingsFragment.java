/*
 * A settings page with four tiles: play, clean, wallpaper and about. Each tile is held at the same
 * index 0–3 in three parallel arrays: container, icon and background. LazyFragment calls loadData
 * once, on first visibility, and that is where the arrays are created, filled from the layout and
 * wired to this class as click and focus listener. Gaining focus scales a tile up and shows its
 * background, then moves a shared border in OldHomeActivity to a fixed position per tile. Losing
 * focus reverses the scale. A click opens the activity for that tile with a fade transition.
 */
package app.recommend;

import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youzitv.yyds.R;
import com.garmerio.video.activity.AboutActivity;
import com.garmerio.video.activity.ClearActivity;
import com.garmerio.video.activity.OldHomeActivity;
import com.garmerio.video.activity.OtherActivity;
import com.garmerio.video.activity.SettingPlayActivity;

import app.core.AnimationParams;
import guard.AppGuard;
import guard.EnvironmentChecker;

/**
 * 设置 Fragment
 */
public class SettingsFragment extends LazyFragment implements View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Index i in icons, frameContainers and backgrounds always refers to the same tile, in the
     * order used by onFocusChange. The arrays stay null until initArrays runs.
     */
    public ImageView [] icons;
    public FrameLayout [] frameContainers;
    public ImageView [] backgrounds;
    /**
     * Shared by focusItem and unfocusItem. Each of them calls setValues immediately before
     * createStoredScaleAnimation, so every animation takes the values set just before it.
     */
    public AnimationParams scaleHelper;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.setting_iv_play:
                intent.setClass(getActivity(), SettingPlayActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_iv_clean:
                intent.setClass(getActivity(), ClearActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_iv_wallpaper:
                intent.setClass(getActivity(), OtherActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_iv_about:
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            // Unknown ids start nothing, but the fade override below still runs for every click.
            default:
        }
        //跳转动画
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_setting;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These run after super.onResume has already done the same checks, this time with protect
        // called first.
        AppGuard.protect(hostActivity);
        if (AppGuard.isTampered(hostContext)) {
            Process.killProcess(Process.myPid());
        }

        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void loadData() {
        // Order matters. initArrays allocates the arrays that initViews fills, and setListeners
        // then reads both icons and backgrounds.
        initArrays();
        initViews();
        setListeners();
    }

    public void initViews() {
        AppGuard.protect(hostActivity);

        // Container ids use suffixes 1, 2, 4 and 6, and the background ids below match them, so
        // the array index and the id suffix differ.
        frameContainers[0] = findView(R.id.setting_fl_re_1);
        frameContainers[1] = findView(R.id.setting_fl_re_2);
        frameContainers[2] = findView(R.id.setting_fl_re_4);
        frameContainers[3] = findView(R.id.setting_fl_re_6);

        icons[0] = findView(R.id.setting_iv_play);
        icons[1] = findView(R.id.setting_iv_clean);
        icons[2] = findView(R.id.setting_iv_wallpaper);
        icons[3] = findView(R.id.setting_iv_about);
        backgrounds[0] = findView(R.id.setting_bg_1);
        backgrounds[1] = findView(R.id.setting_bg_2);
        backgrounds[2] = findView(R.id.setting_bg_4);
        backgrounds[3] = findView(R.id.setting_bg_6);
    }

    /**
     * Both screen sizes must exceed 1000 px to use the large layout. Example at 1920x1080 with a
     * 200x200 icon at index 2: left 1060, top 340, border 223x223. At 1280x720 the height fails
     * the test, so the small layout gives left 685, top 205 and 215x215. Large lefts step by about
     * 292 px per tile, small ones by 195 px.
     */
    public final void moveBorderTo(int i) {
        int[] location = new int[2];
        icons[i].getLocationOnScreen(location);
        float left = location[0];
        int width = icons[i].getWidth();
        int height = icons[i].getHeight();
        float translationY;
        if (screenHeight > 1000 && screenWidth > 1000) {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i == 3) {
                            left = 1352.0f;
                        }
                    } else {
                        left = 1060.0f;
                    }
                } else {
                    left = 767.0f;
                }
            } else {
                left = 475.0f;
            }
            translationY = 340.0f;
            width += 23;
            height += 23;
        } else {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i == 3) {
                            left = 880.0f;
                        }
                    } else {
                        left = 685.0f;
                    }
                } else {
                    left = 490.0f;
                }
            } else {
                left = 295.0f;
            }
            translationY = 205.0f;
            width += 15;
            height += 15;
        }
        OldHomeActivity.animateBorder(width, height, left, translationY);
    }

    public void initArrays() {
        AppGuard.protect(hostActivity);
        frameContainers = new FrameLayout[4];
        icons = new ImageView[4];
        backgrounds = new ImageView[4];
        scaleHelper = new AnimationParams();
    }

    public void setListeners() {
        AppGuard.protect(hostActivity);
        for (int i = 0; i < icons.length; i++) {
            // Backgrounds start hidden. focusItem shows one only when its scale-up animation ends.
            backgrounds[i].setVisibility(View.GONE);
            icons[i].setOnClickListener(this);
            icons[i].setOnFocusChangeListener(this);
        }
    }

    public final void unfocusItem(final int i) {
        // Scales from 1.1 back to 1.0 over 200 ms. The background is hidden both at once and again
        // when the animation ends.
        scaleHelper.setValues(1.1f, 1.0f, 1.1f, 1.0f, 200L);
        Animation animation = scaleHelper.createStoredScaleAnimation();
        backgrounds[i].setVisibility(View.GONE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                backgrounds[i].setVisibility(View.GONE);
            }
        });
        icons[i].startAnimation(animation);
    }

    public final void focusItem(final int position) {
        // Raises the tile's container so that the enlarged icon is drawn above its neighbours.
        frameContainers[position].bringToFront();
        scaleHelper.setValues(1.0f, 1.1f, 1.0f, 1.1f, 200L);
        Animation animation = scaleHelper.createStoredScaleAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                backgrounds[position].setVisibility(View.VISIBLE);
            }
        });
        icons[position].startAnimation(animation);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Maps the view id to the array index shared by focusItem, unfocusItem and moveBorderTo.
        int index;
        switch (view.getId()) {
            case R.id.setting_iv_play:
                index = 0;
                break;
            case R.id.setting_iv_clean:
                index = 1;
                break;
            case R.id.setting_iv_wallpaper:
                index = 2;
                break;
            case R.id.setting_iv_about:
                index = 3;
                break;
            default:
                index = -1;
                break;
        }
        if (hasFocus) {
            focusItem(index);
            // borderView may be null, while moveBorderTo is still called.
            if (OldHomeActivity.borderView != null) {
                OldHomeActivity.borderView.setVisibility(View.VISIBLE);
            }
            moveBorderTo(index);
            return;
        }
        unfocusItem(index);
    }

}
