package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Comments drifting across the feed detail from right to left, in a few rows, one after another.
 */
public class BarrageView extends FrameLayout {
    private static final int ROWS = 3;
    private static final long DURATION = 6000;
    private int mCount;

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sends one text across; it stays beyond the left edge until the view is left. */
    public void addBarrage(CharSequence text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setSingleLine();
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (mCount % ROWS) * rowHeight;
        addView(tv, lp);
        float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        tv.setTranslationX(width);
        tv.animate().translationX(-width).setStartDelay((mCount / ROWS) * DURATION / 3).setDuration(DURATION)
                .setInterpolator(new LinearInterpolator()).start();
        mCount++;
    }
}
