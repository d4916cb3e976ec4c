package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;

import cn.calrorix.hh.base.msg.RtcGiftNoticeMsg;

/**
 * The floating notice of a big gift combo anywhere on the platform: "A 送给 B 礼物 x n", one notice
 * at a time for its stay time; a tap takes the user to the notice's room. Hidden while the room's
 * public screen is closed.
 */
public class DoubleClickNoticeLayout extends androidx.appcompat.widget.AppCompatTextView {
    private final LinkedList<RtcGiftNoticeMsg> mQueue = new LinkedList<>();
    private RtcGiftNoticeMsg mCurrent;
    private boolean mEnabled = true;
    private final Runnable mNext = this::showNext;

    public DoubleClickNoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        setTextColor(0xFFFFFFFF);
        setSingleLine();
    }

    public void put(RtcGiftNoticeMsg msg) {
        if (!mEnabled) return;
        mQueue.add(msg);
        if (mCurrent == null) showNext();
    }

    private void showNext() {
        mCurrent = mQueue.poll();
        if (mCurrent == null) {
            setVisibility(View.GONE);
            return;
        }
        setText(mCurrent.getSenderUserName() + " 送给 " + mCurrent.getReceiveUserName() + " " + mCurrent.getGiftName()
                + " x" + (mCurrent.getCombo() == null ? mCurrent.getQuantity() : mCurrent.getCombo()));
        setVisibility(View.VISIBLE);
        postDelayed(mNext, Math.max(mCurrent.getFloatScreenStayTime(), 3) * 1000L);
    }

    /** The room of the notice shown, or null. */
    public String getCurrnetRoomId() {
        return mCurrent == null ? null : mCurrent.getRoomId();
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
