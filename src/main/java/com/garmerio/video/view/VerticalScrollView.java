/*
 * A ScrollView that, when asked to bring a child rectangle on screen, scrolls so the rectangle's
 * centre meets the centre of the visible area, and forwards each scroll change to an optional
 * listener.
 */
package com.garmerio.video.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

	public ScrollViewListener scrollListener = null;

	public VerticalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // With no child there is nothing to scroll, so no movement is requested.
        if (getChildCount() == 0) return 0;

        int height = getHeight();
        int screenTop = getScrollY();
        int screenBottom = screenTop + height;

        int fadingEdge = getVerticalFadingEdgeLength();

        // The fading edge is kept off the usable area at each end unless the rectangle touches
        // that end of the child.
        if (rect.top > 0) {
            screenTop += fadingEdge;
        }

        if (rect.bottom < getChildAt(0).getHeight()) {
            screenBottom -= fadingEdge;
        }

        // 使矩形中心对齐可见区域中心
        int screenCenter = screenTop + (screenBottom - screenTop) / 2;

        // Example: a visible span of 100 to 500 has centre 300, and a rectangle from 600 to 700
        // has centre 650, so the result is 350 down; negative results scroll up.
        return rect.top + (rect.bottom - rect.top) / 2 - screenCenter;
    }

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (scrollListener != null) {
			scrollListener.onScrolled(this, l, t, oldl, oldt);
		}

	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

	public interface ScrollViewListener {
		void onScrolled(VerticalScrollView scrollView, int x, int y, int oldx,
				int oldy);
	}

}
