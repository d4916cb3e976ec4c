package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

/** Turns through a few texts in place (the room's hour-rank label), one every few seconds. */
public class CustomTextSwitcher extends TextSwitcher {
    private String[] mTexts = new String[0];
    private int mIndex;
    private long mInterval;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mTexts.length == 0) return;
            mIndex = (mIndex + 1) % mTexts.length;
            setText(mTexts[mIndex]);
            postDelayed(this, mInterval);
        }
    };

    public CustomTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView view = new TextView(context);
            view.setTextColor(Color.WHITE);
            view.setTextSize(11);
            return view;
        });
    }

    public CustomTextSwitcher setInAnimation(int anim) {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), anim));
        return this;
    }

    public CustomTextSwitcher setOutAnimation(int anim) {
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), anim));
        return this;
    }

    /**
     * @param texts  the texts to turn through
     * @param colors their colours, or null for the default
     * @param sizes  their text sizes in sp (the first applies to all)
     */
    public void bindData(String[] texts, int[] colors, int[] sizes) {
        mTexts = texts;
        mIndex = 0;
        for (int i = 0; i < 2; i++) {
            TextView view = (TextView) getChildAt(i);
            if (sizes != null && sizes.length > 0) view.setTextSize(sizes[0]);
            if (colors != null && colors.length > 0) view.setTextColor(colors[0]);
        }
        setCurrentText(texts.length > 0 ? texts[0] : "");
    }

    public void startSwitch(long interval) {
        mInterval = interval;
        removeCallbacks(mNext);
        if (mTexts.length > 1) postDelayed(mNext, interval);
    }

    public void stopSwitch() {
        removeCallbacks(mNext);
    }
}
