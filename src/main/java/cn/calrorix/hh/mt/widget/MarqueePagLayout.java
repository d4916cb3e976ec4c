package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.huayinyin.R;

import java.util.LinkedList;

import cn.calrorix.hh.base.msg.RtcRoomWishMsg;

/** The wish notices of the room ("A 帮 B 实现了心愿 礼物"), one at a time; paused in the background. */
public class MarqueePagLayout extends AppCompatTextView {
    private final LinkedList<RtcRoomWishMsg> mQueue = new LinkedList<>();
    private RtcRoomWishMsg mCurrent;
    private boolean mPaused;
    private final Runnable mNext = this::showNext;

    public MarqueePagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        setTextColor(0xFFFFFFFF);
    }

    public void put(RtcRoomWishMsg msg) {
        mQueue.add(msg);
        if (mCurrent == null && !mPaused) showNext();
    }

    private void showNext() {
        mCurrent = mPaused ? null : mQueue.poll();
        if (mCurrent == null) {
            setVisibility(View.GONE);
            return;
        }
        setText(getContext().getString(R.string.room_wish_notice, mCurrent.getSendUserName(), mCurrent.getReceiveUserName(), mCurrent.getGiftName()));
        setVisibility(View.VISIBLE);
        postDelayed(mNext, 4000);
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
        if (mCurrent == null) showNext();
    }
}
