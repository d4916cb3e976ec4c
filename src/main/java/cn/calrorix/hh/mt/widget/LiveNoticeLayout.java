package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.calrorix.hh.base.net.model.LiveNoticeInfo;

/** The nobility notices of the room (a noble comes in or levels up), one at a time; paused while the room is in the background. */
public class LiveNoticeLayout extends NoticeQueueLayout<LiveNoticeInfo> {

    public LiveNoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFFFFE082);
    }

    @Override
    protected CharSequence text(LiveNoticeInfo notice) {
        return notice.getContent();
    }

    @Override
    protected long stayMillis(LiveNoticeInfo notice) {
        return 3000;
    }
}
