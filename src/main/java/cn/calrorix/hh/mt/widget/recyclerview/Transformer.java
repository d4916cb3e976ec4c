package cn.calrorix.hh.mt.widget.recyclerview;

import android.view.View;

/** Shrinks and dims the gallery's items by their distance from the centre (fraction 0 at the centre, ±1 one item away). */
public class Transformer {
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        float scale = 1 - 0.2f * Math.min(Math.abs(fraction), 1);
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setAlpha(1 - 0.4f * Math.min(Math.abs(fraction), 1));
    }
}
