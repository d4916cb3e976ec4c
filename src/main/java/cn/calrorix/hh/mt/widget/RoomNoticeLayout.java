package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The area over the room where the room's notices play; its notices stop while the room is in the background. */
public class RoomNoticeLayout extends FrameLayout {
    private boolean mPaused;

    public RoomNoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPause() {
        mPaused = true;
        setVisibility(INVISIBLE);
    }

    public void onResume() {
        mPaused = false;
        setVisibility(VISIBLE);
    }
}
