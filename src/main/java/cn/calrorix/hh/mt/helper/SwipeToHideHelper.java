package cn.calrorix.hh.mt.helper;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Slides the room's views off the screen sideways and back (to show a game under them): a swipe on
 * the drag view hides or shows them when touch is on; the listener hears which.
 */
public class SwipeToHideHelper {
    public interface OnAnimatorListener {
        void onShowView(boolean isShow);
    }

    private final List<View> mViews;
    private final int mScreenWidth;
    private final OnAnimatorListener mListener;
    private boolean mTouch;
    private float mDownX;

    @SuppressLint("ClickableViewAccessibility")
    public SwipeToHideHelper(FrameLayout dragView, List<View> views, int screenWidth, OnAnimatorListener listener) {
        mViews = views;
        mScreenWidth = screenWidth;
        mListener = listener;
        dragView.setOnTouchListener((v, event) -> {
            if (!mTouch) return false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX = event.getX();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float dx = event.getX() - mDownX;
                if (dx > mScreenWidth / 4f) hideView();
                else if (dx < -mScreenWidth / 4f) showView();
            }
            return true;
        });
    }

    /** Whether swipes on the drag view move the views. */
    public void isTouchListener(boolean touch) {
        mTouch = touch;
    }

    public void hideView() {
        for (View view : mViews) view.animate().translationX(mScreenWidth).setDuration(300).start();
        mListener.onShowView(false);
    }

    public void showView() {
        for (View view : mViews) view.animate().translationX(0).setDuration(300).start();
        mListener.onShowView(true);
    }
}
