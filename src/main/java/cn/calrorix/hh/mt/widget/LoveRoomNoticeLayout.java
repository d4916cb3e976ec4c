package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The love-room notices (a couple matched in a blind-date room), shown like the platform notice, one at
 * a time; a tap on it is handed to the room (it goes to the notice's room).
 */
public class LoveRoomNoticeLayout extends MarqueeNoticeLayout {

    public LoveRoomNoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
