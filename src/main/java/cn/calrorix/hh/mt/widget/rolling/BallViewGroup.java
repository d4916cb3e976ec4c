/*
 * Places its children evenly on an ellipse that fills the view. While auto scroll is on and the
 * view is attached, it turns that ellipse by advancing mAngle every 40 ms and asking for a new
 * layout. mTurn reposts itself, so setAutoScroll and the detach callback remove it first to keep
 * only one loop running. onLayout reads the angle to place each child.
 */
package cn.calrorix.hh.mt.widget.rolling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The balls (user avatars) of the speed-dating screen, laid out on a ring round the centre. With auto
 * scroll on, the ring turns slowly; setSpeed(true) (while a match is searched) makes it turn fast.
 */
public class BallViewGroup extends ViewGroup {
    private static final long FRAME_MS = 40;
    private double mAngle;
    private boolean mAutoScroll;
    private boolean mFast;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // This is 0.06 or 0.01 radians per 40 ms frame, which is about 1.5 or 0.25 radians a
            // second.
            mAngle += mFast ? 0.06 : 0.01;
            requestLayout();
            postDelayed(this, FRAME_MS);
        }
    };

    public BallViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScroll(boolean autoScroll) {
        mAutoScroll = autoScroll;
        removeCallbacks(mTurn);
        // Posts only while attached; otherwise onAttachedToWindow starts the loop from the kept
        // flag.
        if (autoScroll && isAttachedToWindow()) postDelayed(mTurn, FRAME_MS);
    }

    /** Fast turning while a match is searched, slow otherwise. */
    public void setSpeed(boolean fast) {
        mFast = fast;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoScroll(mAutoScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int cx = (r - l) / 2, cy = (b - t) / 2;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Children are spaced 2π/count apart. With 4 children and angle 0 they sit at 0, π/2,
            // π and 3π/2.
            double a = mAngle + 2 * Math.PI * i / count;
            // Each radius is half the view minus half the child, so the child touches the view's
            // edge at the axis ends. For example, width 400 and child 100 give an x range of 50 to
            // 350.
            int x = cx + (int) ((cx - w / 2) * Math.cos(a)), y = cy + (int) ((cy - h / 2) * Math.sin(a));
            child.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
        }
    }
}
