/*
 * Queues gift effects and shows one fixed effect image for one second per queued entry, hiding it
 * when the queue runs dry. A non-null mCurrent marks an effect as playing, so a new entry starts
 * playback only when nothing is showing. stopAnim cancels the pending step and empties the queue.
 */
package cn.calrorix.hh.mt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.huayinyin.R;

import java.util.ArrayDeque;

import cn.calrorix.hh.base.net.model.GiftAnimationEntity;

/** The gift effect over a seat: the effects the seat user receives play one after another, a second each. */
public class GiftAnimLayout extends FrameLayout {
    private final ArrayDeque<GiftAnimationEntity> mQueue = new ArrayDeque<>();
    private final ImageView mEffect;
    private GiftAnimationEntity mCurrent;
    private final Runnable mNext = this::playNext;

    public GiftAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEffect = new ImageView(context);
        mEffect.setImageResource(R.drawable.bg_room_gift_effect);
        mEffect.setVisibility(GONE);
        addView(mEffect, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void putAnimation(GiftAnimationEntity animation) {
        if (animation == null) return;
        mQueue.add(animation);
        if (mCurrent == null) playNext();
    }

    private void playNext() {
        mCurrent = mQueue.poll();
        mEffect.setVisibility(mCurrent == null ? GONE : VISIBLE);
        // Each step reposts itself for the next entry; when poll returns null the image hides and
        // the chain ends.
        if (mCurrent != null) postDelayed(mNext, 1000);
    }

    /** Ends the effect shown and drops those waiting. */
    public void stopAnim() {
        removeCallbacks(mNext);
        mQueue.clear();
        mCurrent = null;
        mEffect.setVisibility(GONE);
    }
}
