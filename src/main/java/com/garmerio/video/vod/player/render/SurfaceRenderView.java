/*
 * Draws video onto a SurfaceView for the player library. The player set by attachToPlayer receives
 * the surface holder in surfaceCreated, and a MeasureHelper turns the video size, scale type and
 * rotation into this view's measured size. Every constructor registers the view as its holder's
 * callback and requests an RGBA_8888 format. The player must be attached before the surface is
 * created, because the display is set only in that callback.
 */
package com.garmerio.video.vod.player.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.MeasureHelper;

import xyz.doikki.videoplayer.player.AbstractPlayer;

public class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {

    public AbstractPlayer player;
    public final MeasureHelper measurer = new MeasureHelper();

    public SurfaceRenderView(Context context) {
        super(context);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.RGBA_8888);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.RGBA_8888);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void attachToPlayer(AbstractPlayer player) {
        this.player = player;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes are ignored, so the measurer keeps the last valid size.
        if (videoWidth > 0 && videoHeight > 0) {
            measurer.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // doMeasure returns the width at index 0 and the height at index 1.
        int[] measuredSize = measurer.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measuredSize[0], measuredSize[1]);
    }

    @Override
    public void setScaleType(int scaleType) {
        measurer.setScreenScale(scaleType);
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        measurer.setVideoRotation(degree);
        // Rotates the view itself as well as telling the measurer, so the measured box matches the
        // rotated picture.
        setRotation(degree);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without an attached player the holder is not passed on, and the shown code does not pass
        // it later.
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public Bitmap doScreenShot() {
        // SurfaceView 无法截图
        return null;
    }

    @Override
    public void release() {

    }
}
