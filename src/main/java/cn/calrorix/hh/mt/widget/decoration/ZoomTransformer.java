package cn.calrorix.hh.mt.widget.decoration;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Pages beside the current one shrink a little and fade, so the current poster stands out. */
public class ZoomTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(0.5f + (scale - MIN_SCALE) / (1 - MIN_SCALE) * 0.5f);
    }
}
