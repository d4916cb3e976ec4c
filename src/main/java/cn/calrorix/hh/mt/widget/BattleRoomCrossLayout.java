package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg;

/** The cross-room PK board over the seats (hidden until a cross-room PK runs). */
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

    public BattleRoomCrossLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
