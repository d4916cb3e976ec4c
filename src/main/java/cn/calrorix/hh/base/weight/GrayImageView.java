/*
 * Shows the wealth level badge and greys it out for level 0 or below. It does this by setting the
 * saturation to zero through a colour filter. The level number itself only goes into the content
 * description.
 */
package cn.calrorix.hh.base.weight;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.huayinyin.R;

/** A user's wealth level badge; level 0 shows the badge greyed out. */
public class GrayImageView extends AppCompatImageView {
    public GrayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWealthLevel(int level) {
        setImageResource(R.drawable.icon_room_wealth_level);
        setContentDescription(String.valueOf(level));
        // Any level of 0 or less, negative ones included, greys the badge.
        if (level <= 0) {
            ColorMatrix gray = new ColorMatrix();
            gray.setSaturation(0);
            setColorFilter(new ColorMatrixColorFilter(gray));
        } else {
            // The filter is cleared for higher levels, so a view reused after showing level 0 is
            // not left grey.
            clearColorFilter();
        }
    }
}
