package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.msg.RtcRoomWishMsg;

/** The wish notices of the room ("A 帮 B 实现了心愿 礼物"), one at a time; paused in the background. */
public class MarqueePagLayout extends NoticeQueueLayout<RtcRoomWishMsg> {

    public MarqueePagLayout(Context context, AttributeSet attrs) {
        super(context, attrs, Color.WHITE);
    }

    @Override
    protected CharSequence text(RtcRoomWishMsg msg) {
        return getContext().getString(R.string.room_wish_notice, msg.getSendUserName(), msg.getReceiveUserName(), msg.getGiftName());
    }

    @Override
    protected long stayMillis(RtcRoomWishMsg msg) {
        return 4000;
    }
}
