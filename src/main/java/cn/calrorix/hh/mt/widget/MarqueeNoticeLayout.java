package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.calrorix.hh.base.net.model.RoomNoticeInfo;

/**
 * The scrolling platform notice (big gifts, lucky wins) across the room's top, one notice at a time
 * for its stay time; a tap goes to the notice's room. Hidden while the public screen is closed.
 */
public class MarqueeNoticeLayout extends NoticeQueueLayout<RoomNoticeInfo> {

    public MarqueeNoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, Color.WHITE);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    @Override
    protected CharSequence text(RoomNoticeInfo notice) {
        return !TextUtils.isEmpty(notice.getContent()) ? notice.getContent() : notice.getMessage();
    }

    @Override
    protected long stayMillis(RoomNoticeInfo notice) {
        return 5000;
    }

    /** The notice shown, or null. */
    public RoomNoticeInfo getRoomNoticeInfo() {
        return current();
    }
}
