/*
 * Fades a fixed set of views in or out together over 300 ms. Each ObjectAnimator starts from the
 * view's current alpha, so a fade that is reversed midway continues from where it stopped instead
 * of jumping.
 */
package com.garmerio.video.vod.player.controller;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 控制栏显示/隐藏动画（淡入淡出）
 */
public class ControlsAnimator {

    public final View[] views;

    public ControlsAnimator(View... views) {
        this.views = views;
    }

    public void show() {
        for (View view : views) {
            // Cancels any ViewPropertyAnimator on the view and makes it visible first, because
            // fading alpha on an invisible view would show nothing.
            view.animate().cancel();
            view.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 1f).setDuration(300);
            anim.addListener(new ShowAnimationListener(this));
            anim.start();
        }
    }

    public void hide() {
        for (View view : views) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f).setDuration(300);
            anim.addListener(new HideAnimationListener(this));
            anim.start();
        }
    }
}
