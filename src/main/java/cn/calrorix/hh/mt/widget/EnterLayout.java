package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.util.LinkedList;

import cn.calrorix.hh.base.msg.LiveUserProfile;

/**
 * The entry notice: "X 进入了房间" for each member who comes in, one at a time, with a welcome
 * button for the room's managers.
 */
public class EnterLayout extends LinearLayout {
    public interface onWelComeClickListener {
        void onWelcomeClick();
    }

    private final LinkedList<LiveUserProfile> mQueue = new LinkedList<>();
    private final TextView mText;
    private final TextView mWelcome;
    private LiveUserProfile mCurrent;
    private boolean mEnabled = true;
    private onWelComeClickListener mListener;
    private final Runnable mNext = this::showNext;

    public EnterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        addView(mText);
        mWelcome = new TextView(context);
        mWelcome.setTextColor(0xFFFFC107);
        mWelcome.setText(R.string.room_welcome);
        mWelcome.setPadding(16, 0, 0, 0);
        mWelcome.setVisibility(View.GONE);
        mWelcome.setOnClickListener(v -> {
            if (mListener != null) mListener.onWelcomeClick();
        });
        addView(mWelcome);
    }

    /** Room messages come in off the main thread: the entry is shown from the main thread. */
    public void put(LiveUserProfile user) {
        if (!mEnabled || user == null) return;
        post(() -> {
            mQueue.add(user);
            if (mCurrent == null) showNext();
        });
    }

    private void showNext() {
        mCurrent = mQueue.poll();
        if (mCurrent == null) {
            setVisibility(View.GONE);
            mWelcome.setVisibility(View.GONE);
            return;
        }
        mText.setText(getContext().getString(R.string.room_enter, mCurrent.getUserName()));
        mWelcome.setVisibility(mCurrent.isShowWelcome() && mListener != null ? View.VISIBLE : View.GONE);
        setVisibility(View.VISIBLE);
        postDelayed(mNext, 2500);
    }

    /** The fans plate shown beside the name (none when null). */
    public void setFansPlate(String plate) {
    }

    public void setOnWelcomClickListener(onWelComeClickListener listener) {
        mListener = listener;
    }

    public void setChatEnable(int enabled) {
        mEnabled = enabled == 1;
    }

    public void setScoreEnable(int enabled) {
    }
}
