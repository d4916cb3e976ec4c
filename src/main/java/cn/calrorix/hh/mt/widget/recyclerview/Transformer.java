package cn.calrorix.hh.mt.widget.recyclerview;

import android.view.View;

/** Scales the items of a gallery list: the centred one full size, the others smaller by their distance from the centre. */
public class Transformer {

    /** fraction: the item's distance from the centre in item widths (0 at the centre). */
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        float scale = 1 - 0.2f * Math.min(1f, Math.abs(fraction));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
