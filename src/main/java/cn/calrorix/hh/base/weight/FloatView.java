/*
 * Builds the floating room window as a vertical box inside the floating view. The box holds a 48dp
 * square cover above a one-line name. setRoomInfo fills in both. resume and pause start, resume or
 * stop an endless rotation of the cover, so they should follow the window being shown and hidden.
 */
package cn.calrorix.hh.base.weight;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.imuxuan.floatingview.FloatingMagnetView;

import cn.calrorix.hh.base.utils.ImageLoader;
import me.jessyan.autosize.utils.AutoSizeUtils;

/** The floating window of the room the user is in: its cover, turning while shown, and its name. */
public class FloatView extends FloatingMagnetView {
    private final ImageView mCover;
    private final TextView mName;
    private final ObjectAnimator mTurn;

    public FloatView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        // size is 48dp converted to pixels. It sets the cover's width and height and, doubled to
        // 96dp, the longest the name may get before it is cut with an ellipsis.
        int size = AutoSizeUtils.dp2px(context, 48);
        mCover = new ImageView(context);
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        box.addView(mCover, new LinearLayout.LayoutParams(size, size));
        mName = new TextView(context);
        mName.setMaxWidth(size * 2);
        mName.setSingleLine();
        mName.setEllipsize(TextUtils.TruncateAt.END);
        mName.setTextSize(11);
        box.addView(mName);
        addView(box);
        // One full turn every 8000 ms, repeated forever at constant speed, which is 45 degrees per
        // second.
        mTurn = ObjectAnimator.ofFloat(mCover, "rotation", 0f, 360f).setDuration(8000);
        mTurn.setRepeatCount(ValueAnimator.INFINITE);
        mTurn.setInterpolator(new LinearInterpolator());
    }

    public void setRoomInfo(String cover, String name) {
        // The cover is loaded with ImageLoader's default options plus circleCrop, so the spinning
        // picture is round.
        ImageLoader.load(cover, mCover, ImageLoader.defaultOptions().circleCrop());
        mName.setText(name);
    }

    /** Turns the cover again (the window is shown). */
    public void resume() {
        // A paused animator continues from its current angle. One never started begins from 0, and
        // one already running is left alone, so repeated calls do not restart the turn.
        if (mTurn.isPaused()) mTurn.resume();
        else if (!mTurn.isStarted()) mTurn.start();
    }

    /** Stops turning the cover (the window is hidden). */
    public void pause() {
        mTurn.pause();
    }
}
