package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedList;

/**
 * A line of the room that shows its notices one at a time, each for its stay time: paused while the room
 * is in the background, and hidden (its queue dropped) while the public screen is closed.
 */
public abstract class NoticeQueueLayout<T> extends AppCompatTextView {
    private final LinkedList<T> mQueue = new LinkedList<>();
    private T mCurrent;
    private boolean mPaused;
    private boolean mEnabled = true;
    private final Runnable mNext = this::showNext;

    public NoticeQueueLayout(Context context, AttributeSet attrs, int textColor) {
        super(context, attrs);
        setVisibility(View.GONE);
        setTextColor(textColor);
    }

    /** The text that shows the notice. */
    protected abstract CharSequence text(T notice);

    /** How long the notice stays. */
    protected abstract long stayMillis(T notice);

    public void put(T notice) {
        if (!mEnabled) return;
        mQueue.add(notice);
        if (mCurrent == null && !mPaused) showNext();
    }

    private void showNext() {
        mCurrent = mPaused ? null : mQueue.poll();
        if (mCurrent == null) {
            setVisibility(View.GONE);
            return;
        }
        setText(text(mCurrent));
        setVisibility(View.VISIBLE);
        postDelayed(mNext, stayMillis(mCurrent));
    }

    /** The notice shown, or null. */
    protected T current() {
        return mCurrent;
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
        if (mCurrent == null) showNext();
    }

    /** 1: the room's public screen is open. */
    public void setChatEnable(int enabled) {
        mEnabled = enabled == 1;
        if (!mEnabled) {
            mQueue.clear();
            removeCallbacks(mNext);
            mCurrent = null;
            setVisibility(View.GONE);
        }
    }

    public void setScoreEnable(int enabled) {
    }
}
