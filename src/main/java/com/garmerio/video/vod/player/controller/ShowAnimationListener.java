package com.garmerio.video.vod.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Runs when the show animation of the controls ends.
 */
public class ShowAnimationListener extends AnimatorListenerAdapter {

    public final ControlsAnimator animator;

    public ShowAnimationListener(ControlsAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (View view : animator.views) {
            view.setAlpha(1f);
        }
    }
}
