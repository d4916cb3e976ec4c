package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

import cn.calrorix.hh.base.net.model.RoomNoticeInfo;

/**
 * The scrolling platform notice (big gifts, lucky wins) across the room's top, one notice at a time
 * for its stay time; a tap goes to the notice's room. Hidden while the public screen is closed.
 */
public class MarqueeNoticeLayout extends androidx.appcompat.widget.AppCompatTextView {
    private final LinkedList<RoomNoticeInfo> mQueue = new LinkedList<>();
    private RoomNoticeInfo mCurrent;
    private boolean mPaused;
    private boolean mEnabled = true;
    private final Runnable mNext = this::showNext;

    public MarqueeNoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        setTextColor(0xFFFFFFFF);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    public void put(RoomNoticeInfo info) {
        if (!mEnabled) return;
        mQueue.add(info);
        if (mCurrent == null && !mPaused) showNext();
    }

    private void showNext() {
        mCurrent = mPaused ? null : mQueue.poll();
        if (mCurrent == null) {
            setVisibility(View.GONE);
            return;
        }
        setText(!TextUtils.isEmpty(mCurrent.getContent()) ? mCurrent.getContent() : mCurrent.getMessage());
        setVisibility(View.VISIBLE);
        postDelayed(mNext, 5000);
    }

    /** The notice shown, or null. */
    public RoomNoticeInfo getRoomNoticeInfo() {
        return mCurrent;
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
        if (mCurrent == null) showNext();
    }

    public void setChatEnable(int enabled) {
        mEnabled = enabled == 1;
    }

    public void setScoreEnable(int enabled) {
    }
}
