package com.garmerio.video.vod.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Runs when the hide animation of the controls ends.
 */
public class HideAnimationListener extends AnimatorListenerAdapter {

    public final ControlsAnimator animator;

    public HideAnimationListener(ControlsAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (View view : animator.views) {
            view.setVisibility(View.GONE);
        }
    }
}
