/*
 * Shows one entry of the adventure list at a time in a text view and leaves the spin to a
 * listener: the start button only calls rotateBefore, and startRotate, called from outside with a
 * position, runs the spin. startRotate animates an index through every entry twice and on to the
 * target, writing each entry's key into the text, and calls rotateEnd once the animation's
 * fraction reaches 1. mSpun turns true on the first spin, so every later rotateBefore passes true.
 * onDestroy cancels the animation and drops the listener.
 */
package cn.calrorix.hh.mt.widget.lucky;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.calrorix.hh.base.net.model.BigadventureConfigEntity;

/**
 * The room's big-adventure turntable: its entries, a spin that runs through them and stops on the
 * one the server chose, the result; the start button asks for a spin, the close (host: again) ends it.
 */
public class LuckySurfaceView extends LinearLayout {
    private final TextView mEntry;
    private final Button mStart;
    private final Button mAgain;
    private List<BigadventureConfigEntity> mOptions = new ArrayList<>();
    private RotateListener<BigadventureConfigEntity> mListener;
    private ValueAnimator mAnimator;
    /**
     * False until the first startRotate, and passed to rotateBefore as its isAuto flag.
     */
    private boolean mSpun;

    public LuckySurfaceView(Context context) {
        this(context, null);
    }

    public LuckySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mEntry = new TextView(context);
        mStart = new Button(context);
        mStart.setText("开始");
        mAgain = new Button(context);
        mAgain.setText("再来一次");
        Button close = new Button(context);
        close.setText("关闭");
        addView(mEntry);
        addView(mStart);
        addView(mAgain);
        addView(close);
        mStart.setOnClickListener(v -> {
            if (mListener != null) mListener.rotateBefore(v, mSpun);
        });
        mAgain.setOnClickListener(v -> {
            // The again and close buttons both end through close, with true only for again.
            if (mListener != null) mListener.close(true);
        });
        close.setOnClickListener(v -> {
            if (mListener != null) mListener.close(false);
        });
    }

    public void setOptions(List<BigadventureConfigEntity> options) {
        // A null list becomes an empty one, so startRotate then returns at once; the text shows
        // the first entry's key, or nothing when there are no entries.
        mOptions = options == null ? new ArrayList<>() : options;
        mEntry.setText(mOptions.isEmpty() ? "" : mOptions.get(0).getItemKey());
    }

    /** Only the room's host may spin again. */
    public void setMasterVisibility(boolean master) {
        // The close button stays visible for everyone.
        mStart.setVisibility(master ? VISIBLE : GONE);
        mAgain.setVisibility(master ? VISIBLE : GONE);
    }

    public void setRotateListener(RotateListener<BigadventureConfigEntity> listener) {
        mListener = listener;
    }

    public void setResult(String result) {
        mEntry.setText(result);
    }

    /** Runs through the entries and stops on the one at position. */
    public void startRotate(int position) {
        if (mOptions.isEmpty()) return;
        // floorMod keeps the target in range for any position: with 6 entries, 8 gives 2 and -1
        // gives 5.
        int target = Math.floorMod(position, mOptions.size());
        mSpun = true;
        // The value runs from 0 through two full rounds to the target: with 6 entries and target 2
        // it ends at 14, and 14 % 6 = 2, so the last key shown is the target's.
        mAnimator = ValueAnimator.ofInt(0, mOptions.size() * 2 + target);
        mAnimator.setDuration(2000);
        mAnimator.addUpdateListener(va -> {
            mEntry.setText(mOptions.get((Integer) va.getAnimatedValue() % mOptions.size()).getItemKey());
            if (mListener != null) mListener.rotating(va);
            // The end is detected here in the update listener when the fraction reaches 1; a spin
            // cancelled in onDestroy never gets there.
            if (va.getAnimatedFraction() >= 1f && mListener != null) mListener.rotateEnd(target, mOptions.get(target));
        });
        mAnimator.start();
    }

    public void onDestroy() {
        if (mAnimator != null) mAnimator.cancel();
        mListener = null;
    }
}
