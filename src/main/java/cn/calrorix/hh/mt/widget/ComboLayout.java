package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

/**
 * The combo button shown after a gift is sent: a tap sends the same gift again; a ring counts
 * down the time left to tap, and the count of the combo shows in its middle.
 */
public class ComboLayout extends FrameLayout {
    private final CircleProgressbar mProgress;
    private final TextView mCount;

    public ComboLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new CircleProgressbar(context, null);
        addView(mProgress, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCount = new TextView(context);
        mCount.setGravity(Gravity.CENTER);
        mCount.setTextColor(Color.WHITE);
        mCount.setBackgroundResource(R.drawable.bg_room_combo);
        mCount.setText(R.string.room_combo);
        addView(mCount, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCountdownProgressListener(int what, CircleProgressbar.OnCountdownProgressListener listener) {
        mProgress.setCountdownProgressListener(what, listener);
    }

    /** The server's count of the running combo. */
    public void comboChanged(long combo) {
        mCount.setText(getContext().getString(R.string.room_combo_count, combo));
    }

    public void reStart() {
        mProgress.reStart();
    }

    public void stop() {
        mProgress.stop();
    }

    /** Back to a new combo. */
    public void reset() {
        mProgress.stop();
        mCount.setText(R.string.room_combo);
    }

    /** Where the button sits on the screen (x, y), for the gift's flight. */
    public int[] getComBoPosition() {
        int[] position = new int[2];
        getLocationOnScreen(position);
        return position;
    }
}
