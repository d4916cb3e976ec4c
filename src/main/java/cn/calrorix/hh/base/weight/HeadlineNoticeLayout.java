/*
 * Shows a headline-draw winner as white text for 5 seconds, then hides it. While paused,
 * showWinner only stores the message. resume shows the stored one. Only the latest message is kept
 * while paused, so earlier ones are dropped.
 */
package cn.calrorix.hh.base.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.msg.HeadlineLotteryStatusMsg;

/** The headline draw's winner notice over the room, shown for a few seconds; held back while the room is in the background. */
public class HeadlineNoticeLayout extends AppCompatTextView {
    private HeadlineLotteryStatusMsg mPending;
    private boolean mPaused;
    /**
     * Kept as a single Runnable so removeCallbacks can find and cancel the pending hide.
     */
    private final Runnable mHide = () -> setVisibility(View.GONE);

    public HeadlineNoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        setTextColor(Color.WHITE);
    }

    public void showWinner(HeadlineLotteryStatusMsg msg) {
        if (mPaused) {
            // Overwrites any earlier pending message, so only the last winner of a paused stretch
            // is shown.
            mPending = msg;
            return;
        }
        // msg itself must not be null. A missing winner or headline text shows as an empty string
        // in the formatted notice.
        String winner = msg.getWinner() == null ? "" : msg.getWinner().getUserName();
        setText(getContext().getString(R.string.room_headline_winner, winner, msg.getHeadlineContent() == null ? "" : msg.getHeadlineContent()));
        setVisibility(View.VISIBLE);
        // Cancelling the old hide restarts the timer. A second winner arriving 3 s after the first
        // stays until 8 s, not 5 s.
        removeCallbacks(mHide);
        postDelayed(mHide, 5000);
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        if (mPending != null) {
            HeadlineLotteryStatusMsg msg = mPending;
            // Clearing mPending before showWinner makes sure the same message is shown only once.
            mPending = null;
            showWinner(msg);
        }
    }
}
