package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

import cn.calrorix.hh.base.net.model.LiveNoticeInfo;

/** The nobility notices of the room (a noble comes in or levels up), one at a time; paused while the room is in the background. */
public class LiveNoticeLayout extends androidx.appcompat.widget.AppCompatTextView {
    private final LinkedList<LiveNoticeInfo> mQueue = new LinkedList<>();
    private LiveNoticeInfo mCurrent;
    private boolean mPaused;
    private final Runnable mNext = this::showNext;

    public LiveNoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        setTextColor(0xFFFFE082);
    }

    public void put(LiveNoticeInfo info) {
        mQueue.add(info);
        if (mCurrent == null && !mPaused) showNext();
    }

    private void showNext() {
        mCurrent = mPaused ? null : mQueue.poll();
        if (mCurrent == null) {
            setVisibility(View.GONE);
            return;
        }
        setText(mCurrent.getContent());
        setVisibility(View.VISIBLE);
        postDelayed(mNext, 3000);
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
        if (mCurrent == null) showNext();
    }

    public void setScoreEnable(int enabled) {
    }
}
