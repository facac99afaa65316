/*
 * Render-view factory for the video player that returns a new SurfaceRenderView on each call;
 * create is a static shortcut for the constructor.
 */
package render;

import android.content.Context;

import com.garmerio.video.vod.player.render.SurfaceRenderView;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;

/**
 * 使用 SurfaceView 渲染
 */
public class AltRenderViewFactory extends RenderViewFactory {

    public static AltRenderViewFactory create() {
        return new AltRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new SurfaceRenderView(context);
    }
}
