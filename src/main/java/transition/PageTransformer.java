/*
 * Scales and fades ViewPager pages by their distance from the centre, clamped at one page width.
 */
package transition;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页翻页效果：离开中间的页面缩小并变淡
 */
public class PageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // position: 0 为当前页，-1 / 1 为左右相邻页
        float offset = Math.min(1f, Math.abs(position));
        // E.g. position 0.5 gives scale 0.95 and alpha 0.75; from one page away onward, the values
        // stay at 0.9 and 0.5.
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * offset);
    }
}
