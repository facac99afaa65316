package com.garmerio.video.vod.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import net.Loader;

/**
 * Runs when the hide animation of the controls ends.
 */
public class HideAnimationListener extends AnimatorListenerAdapter {

    public final ControlsAnimator animator;

    static {
        // Index 6 is registered before onAnimationEnd can be invoked.
        Loader.registerNativesForClass(6);
        native_special_clinit2();
    }

    public HideAnimationListener(ControlsAnimator animator) {
        this.animator = animator;
    }

    private static native void native_special_clinit2();

    @Override
    public native void onAnimationEnd(Animator animation);
}
