/*
 * Draws an arc that shrinks from a full ring to nothing as a posted runnable lowers a progress
 * value from 100 to 0 in 100 steps, each mDuration/100 ms apart. reStart cancels any pending tick,
 * resets to 100 and schedules the first tick. Each tick redraws, reports the new value with the
 * caller's what tag, and reposts itself until progress reaches 0. stop removes the pending tick
 * but leaves progress where it was.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that counts down from full to empty over a set time, telling its listener the progress
 * (100 to 0) as it goes.
 */
public class CircleProgressbar extends View {
    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress = 100;
    private long mDuration = 5000;
    private int mWhat;
    private OnCountdownProgressListener mListener;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mProgress--;
            invalidate();
            if (mListener != null) mListener.onProgress(mWhat, mProgress);
            // With the default 5000 ms each step waits 50 ms; integer division makes any duration
            // under 100 ms post with no delay.
            if (mProgress > 0) postDelayed(this, mDuration / 100);
        }
    };

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        mPaint.setColor(0xFFFFC107);
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        mWhat = what;
        mListener = listener;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    /** Starts again from full. */
    public void reStart() {
        removeCallbacks(mTick);
        mProgress = 100;
        invalidate();
        postDelayed(mTick, mDuration / 100);
    }

    public void stop() {
        removeCallbacks(mTick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(3, 3, getWidth() - 3, getHeight() - 3);
        // Starts at the top (-90 degrees) and sweeps clockwise 3.6 degrees per progress point; the
        // 3 px inset keeps the 6 px stroke inside the view.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mPaint);
    }
}
