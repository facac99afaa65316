/*
 * A Fragment base class that defers loadData until the fragment first becomes visible to the user,
 * and then reports later visibility changes through onUserVisible and onUserInvisible. Visibility
 * comes from three sources: setUserVisibleHint, onHiddenChanged, and the onResume/onPause pair.
 * All of them go through setUserVisible, which also passes the new state down to child
 * LazyFragments and refuses to show a child while its LazyFragment parent is invisible. onAttach,
 * onCreateView, onResume and onPause first run the AppGuard and EnvironmentChecker checks, and
 * kill the process when any of them returns true. Subclasses supply getLayoutId and loadData.
 */
package app.recommend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.util.List;

import guard.AppGuard;
import guard.EnvironmentChecker;

/**
 * 懒加载Fragment 基类
 */
public abstract class LazyFragment extends Fragment {
    /**
     * Set in onAttach. onCreateView, onResume and onPause read it, so they depend on onAttach
     * having run first.
     */
    public Context hostContext;
    /**
     * Source table for decode. Each entry is XORed with a key to give one char.
     */
    private static short[] encodedChars = {10756,10778,10781,10775,10780,10756};
    public Activity hostActivity;
    /**
     * Size of the default display in pixels, refreshed on each onCreateView.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Stays true until the first change to visible. setUserVisible clears it before calling
     * loadData, so loadData runs at most once per instance.
     */
    public boolean firstLoad;
    /**
     * The last visibility that setUserVisible applied. Callbacks fire only when a new value
     * differs from this one.
     */
    public boolean userVisible;
    public View rootView = null;
    public boolean viewCreated = false;

    /**
     * Builds a string from encodedChars[i2] up to but not including encodedChars[i3], XORing each
     * entry with i4. For example, decode(0,6,k) yields six chars.
     */
    private static String decode(int i2, int i3, int i4) {
        char[] cArr = new char[i3 - i2];
        for (int i5 = 0; i5 < i3 - i2; i5++) {
            cArr[i5] = (char) (encodedChars[i2 + i5] ^ i4);
        }
        return new String(cArr);
    }

    public LazyFragment() {
        firstLoad = true;
        userVisible = false;
    }

    public abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (AppGuard.isTampered(context)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
        }
        hostContext = context;
        // hostActivity stays null when the context is not an Activity, so protect is called here
        // only for a real Activity.
        hostActivity = findActivity(this);
        if (hostActivity != null) {
            AppGuard.protect(hostActivity);
        }
    }

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (AppGuard.isTampered(hostContext)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The service name is produced by decode at runtime, and the result is cast to
        // WindowManager.
        WindowManager windowManager = (WindowManager) hostContext.getSystemService(decode(0,6,10867));
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // The inflated view is kept across onDestroyView, so later onCreateView calls return the same view and it still
        // holds data bound by the single loadData call.
        if (rootView == null) {
            rootView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        }
        // setUserVisibleHint only acts while this is true; onDestroyView clears it again.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Turns visible only when isHidden() is false and getUserVisibleHint() is true.
        if (!isHidden() && getUserVisibleHint()) {
            setUserVisible(true);
        }
    }

    /**
     * Returns the fragment's context only when that context is an Activity. It returns null for a
     * null fragment or a detached one, because instanceof is false for a null context.
     */
    public static Activity findActivity(Fragment fragment) {
        if (fragment == null) {
            return null;
        }
        Context context = fragment.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppGuard.isTampered(hostContext)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
        }
        AppGuard.protect(hostActivity);
        // Runs only after the first load; until then onViewCreated decides first visibility. The userVisible
        // check avoids a second onUserVisible.
        if (!firstLoad && !isHidden() && !userVisible && getUserVisibleHint()) {
            setUserVisible(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Maps hidden directly to visibility. setUserVisible ignores a value equal to the current
        // one, so repeated calls are harmless.
        setUserVisible(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are not applied here. onViewCreated reads
        // getUserVisibleHint afterwards instead.
        if (viewCreated) {
            if (isVisibleToUser && !userVisible) {
                setUserVisible(true);
            } else if (!isVisibleToUser && userVisible) {
                setUserVisible(false);
            }
        }
    }

    /**
     * Order matters: parent check, change check, store the flag, a one-time loadData, the subclass
     * callback, and then the children. loadData runs before onUserVisible, so the callback sees
     * the loaded data. Turning invisible is never blocked by the parent. Example: with the parent
     * invisible, a child's setUserVisible(true) returns early. When the parent later becomes
     * visible, its dispatchVisibleHint(true) reaches that child.
     */
    public final void setUserVisible(boolean visible) {
        if (visible && isParentInvisible()) {
            return;
        }
        if (userVisible != visible) {
            userVisible = visible;
            if (userVisible) {
                if (firstLoad) {
                    firstLoad = false;
                    loadData();
                }
                onUserVisible();
                dispatchVisibleHint(true);
                return;
            }
            onUserInvisible();
            dispatchVisibleHint(false);
        }
    }

    public final boolean isUserVisible() {
        return userVisible;
    }

    /**
     * Only a LazyFragment parent counts. No parent, or a parent of another type, gives false.
     */
    public final boolean isParentInvisible() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LazyFragment) {
            LazyFragment fragment = (LazyFragment) parentFragment;
            return !fragment.isUserVisible();
        }
        return false;
    }

    public final void dispatchVisibleHint(boolean visible) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            // Only LazyFragment children for which isHidden() is false and getUserVisibleHint() is true are switched.
            if (f instanceof LazyFragment && !f.isHidden() && f.getUserVisibleHint()) {
                LazyFragment lazyFragment = (LazyFragment) f;
                lazyFragment.setUserVisible(visible);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppGuard.isTampered(hostContext)) {
            Process.killProcess(Process.myPid());
        }
        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isRooted() || EnvironmentChecker.isEmulator() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
        }
        AppGuard.protect(hostActivity);
        // Acts only while the hint is true. A page whose hint is false was already switched off
        // through setUserVisibleHint.
        if (userVisible && getUserVisibleHint()) {
            setUserVisible(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }

    public <T extends View> T findView(int id) {
        // Returns null until onCreateView has inflated the view; the cast to T is unchecked, so a wrong type
        // fails at the caller.
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }
}
