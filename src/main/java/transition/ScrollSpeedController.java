/*
 * A Scroller that forces one scroll duration for every startScroll call; it takes effect once a
 * ViewPager uses it as its scroller.
 */
package transition;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定时长的 Scroller，放进 ViewPager 后翻页速度由 setScrollDuration 决定
 */
public class ScrollSpeedController extends Scroller {

    private int scrollDuration = 250;

    public ScrollSpeedController(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int duration) {
        scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller passes is ignored in favour of scrollDuration, 250 ms unless
        // set. E.g. after setScrollDuration(600), each later page scroll takes 600 ms.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
