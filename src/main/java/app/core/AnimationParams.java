/*
 * Builds Android view animations that all keep their final state after ending (fill-after). Scale
 * animations accelerate and pivot on the view's centre, taking their factors either from arguments
 * with a fixed 400 ms or from values stored earlier by setValues. Translate animations decelerate
 * over a fixed 400 ms.
 */
package app.core;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationParams {
    /**
     * These fields start at 0, so calling createStoredScaleAnimation before setValues gives a 0 ms
     * scale from 0 to 0.
     */
    public long duration;
    public float fromX;
    public float fromY;
    public float toX;
    public float toY;

    public Animation createScaleAnimation(float fromX, float toX, float fromY, float toY) {
        // The pivot at 0.5f, 0.5f relative to self is the view's own centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setDuration(400);
        return scaleAnimation;
    }

    public Animation createStoredScaleAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(this.fromX, this.toX, this.fromY, this.toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setDuration(this.duration);
        return scaleAnimation;
    }

    /**
     * The parameters pair each axis's start and end (fromX, toX, fromY, toY), unlike the field
     * order. For example, setValues(1, 2, 1, 2, 300) makes the stored animation double the view's
     * size in 300 ms.
     */
    public void setValues(float fromX, float toX, float fromY, float toY, long duration) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.duration = duration;
    }

    public Animation createTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        translateAnimation.setDuration(400);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        return translateAnimation;
    }
}
