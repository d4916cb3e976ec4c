/*
 * A text view that shows a lottery's name and its remaining seconds. A self-posting runnable
 * updates it once a second until the count runs out, and then the view hides itself.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.huayinyin.R;

/** The race notice: the running lottery's name and the seconds left, counting down until it closes. */
public class RaceNoticeLayout extends AppCompatTextView {
    private String mName;
    private long mLeft;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // With show(name, 3) the text reads 3, then 2, then 1, and the view hides one second
            // after 1. A start of 0 or less hides it at once.
            if (mLeft <= 0) {
                close();
                return;
            }
            setText(getContext().getString(R.string.room_race_notice, mName, mLeft));
            mLeft--;
            postDelayed(this, 1000);
        }
    };

    public RaceNoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        setTextColor(Color.WHITE);
    }

    /** Shows the lottery with the seconds left. */
    public void show(String name, long seconds) {
        mName = name;
        mLeft = seconds;
        // Drops a running countdown, so a repeated show leaves a single tick chain.
        removeCallbacks(mTick);
        setVisibility(View.VISIBLE);
        mTick.run();
    }

    public void close() {
        removeCallbacks(mTick);
        setVisibility(View.GONE);
    }
}
