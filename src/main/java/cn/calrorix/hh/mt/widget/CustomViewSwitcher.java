/*
 * Cycles a ViewSwitcher's two inflated rows through a list of matched users, filling the hidden
 * row with the next user and flipping to it every three seconds. bindData copies the list, stops
 * any running cycle and shows the first user, or blanks the row when there is none, so startSwitch
 * must be called afterwards to resume. startSwitch schedules the cycle only when there are at
 * least two users.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.MatchUserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Turns through the users matched lately (avatar and name), one every few seconds. */
public class CustomViewSwitcher extends ViewSwitcher {
    private static final long INTERVAL_MS = 3000;
    private final List<MatchUserEntity> mUsers = new ArrayList<>();
    private int mIndex;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Wraps back to the first user after the last; because bindData stops the cycle before
            // changing the list, the list is never empty while this runs.
            mIndex = (mIndex + 1) % mUsers.size();
            show(getNextView(), mUsers.get(mIndex));
            // The hidden row is filled first and then shown, so the in and out animations move
            // from the old user to the new one.
            showNext();
            postDelayed(this, INTERVAL_MS);
        }
    };

    public CustomViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> LayoutInflater.from(context).inflate(R.layout.item_match_success, this, false));
    }

    public CustomViewSwitcher setInAnimation(int anim) {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), anim));
        return this;
    }

    public CustomViewSwitcher setOutAnimation(int anim) {
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), anim));
        return this;
    }

    /** Shows the first of the users (none: an empty row); null counts as none. */
    public CustomViewSwitcher bindData(List<MatchUserEntity> users) {
        // Stops the cycle before the list is replaced, so a pending tick never reads a list that
        // is being cleared or refilled.
        stopSwitch();
        mUsers.clear();
        if (users != null) mUsers.addAll(users);
        mIndex = 0;
        if (!mUsers.isEmpty()) show(getCurrentView(), mUsers.get(0));
        else {
            ((TextView) getCurrentView().findViewById(R.id.match_success_name)).setText("");
            ((ImageView) getCurrentView().findViewById(R.id.match_success_avatar)).setImageDrawable(null);
        }
        return this;
    }

    public void startSwitch() {
        stopSwitch();
        if (mUsers.size() > 1) postDelayed(mNext, INTERVAL_MS);
    }

    public void stopSwitch() {
        removeCallbacks(mNext);
    }

    private void show(View row, MatchUserEntity user) {
        ((TextView) row.findViewById(R.id.match_success_name)).setText(getContext().getString(R.string.match_success_format, user.getUserName()));
        ImageLoader.load(user.getUserAvatar(), (ImageView) row.findViewById(R.id.match_success_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
    }
}
