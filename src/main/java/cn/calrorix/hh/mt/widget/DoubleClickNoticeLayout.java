package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import cn.calrorix.hh.base.msg.RtcGiftNoticeMsg;

/**
 * The floating notice of a big gift combo anywhere on the platform: "A 送给 B 礼物 x n", one notice
 * at a time for its stay time; a tap takes the user to the notice's room. Hidden while the room's
 * public screen is closed.
 */
public class DoubleClickNoticeLayout extends NoticeQueueLayout<RtcGiftNoticeMsg> {

    public DoubleClickNoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, Color.WHITE);
        setSingleLine();
    }

    @Override
    protected CharSequence text(RtcGiftNoticeMsg msg) {
        return msg.getSenderUserName() + " 送给 " + msg.getReceiveUserName() + " " + msg.getGiftName()
                + " x" + (msg.getCombo() == null ? msg.getQuantity() : msg.getCombo());
    }

    @Override
    protected long stayMillis(RtcGiftNoticeMsg msg) {
        return Math.max(msg.getFloatScreenStayTime(), 3) * 1000L;
    }

    /** The room of the notice shown, or null. */
    public String getCurrentRoomId() {
        return current() == null ? null : current().getRoomId();
    }
}
