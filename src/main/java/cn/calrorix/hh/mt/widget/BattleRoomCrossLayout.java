package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg;

/**
 * The cross-room PK board over the seats (hidden until a cross-room PK runs): the two rooms and the
 * time left; a tap takes the user to the other room. At the result the room is told the PK ended.
 */
public class BattleRoomCrossLayout extends FrameLayout {
    /** What the board reports to its room. */
    public interface OnClickListener {
        void onSeat(int seat);

        void onClickType(int mode, int type);

        void onUser(String userId);

        void onRoom(String roomId);

        void onPkEnd(RtcBattleRoomInStatusMsg msg);

        void muteVoice(boolean mute);
    }

    private final TextView mBoard;
    private OnClickListener mListener;
    private long mEndAt;
    private String mHome, mAway;
    private final Runnable mTick = this::tick;

    public BattleRoomCrossLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBoard = new TextView(context);
        mBoard.setGravity(Gravity.CENTER);
        mBoard.setTextColor(Color.WHITE);
        mBoard.setBackgroundColor(0xCC7C4DFF);
        addView(mBoard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setBoardListener(OnClickListener listener) {
        mListener = listener;
    }

    /** The PK starts: this room against the other one, for countDown milliseconds. */
    public void start(String home, String awayRoomId, String away, long countDown) {
        mHome = home;
        mAway = away;
        mEndAt = System.currentTimeMillis() + countDown;
        mBoard.setOnClickListener(v -> {
            if (mListener != null) mListener.onRoom(awayRoomId);
        });
        setVisibility(VISIBLE);
        tick();
    }

    private void tick() {
        removeCallbacks(mTick);
        long left = Math.max(0, (mEndAt - System.currentTimeMillis()) / 1000);
        mBoard.setText(getContext().getString(R.string.pk_cross_board, mHome, mAway, left / 60, left % 60));
        if (left > 0) postDelayed(mTick, 1000);
    }

    /** The PK's result came: the board goes and the room settles it. */
    public void end(RtcBattleRoomInStatusMsg msg) {
        removeCallbacks(mTick);
        setVisibility(GONE);
        if (mListener != null) mListener.onPkEnd(msg);
    }
}
