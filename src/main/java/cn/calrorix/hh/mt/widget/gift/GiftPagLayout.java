/*
 * A vertical LinearLayout whose children are GiftIdentify banners. put rebinds the banner with the
 * same non-empty combo hash or adds a new one. schedule keeps each banner's removal Runnable in
 * its tag, so a repeat send cancels it and posts it again. While paused, put drops new sends, but
 * banners already shown still time out.
 */
package cn.calrorix.hh.mt.widget.gift;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.calrorix.hh.mt.widget.reward.GiftIdentify;
import cn.calrorix.hh.mt.widget.reward.SendGiftBean;

/**
 * The room's gift banners: each send shows as a banner for its stay time; a further send of the
 * same combo updates its banner and keeps it up. The listener hears when a banner starts and ends.
 */
public class GiftPagLayout extends LinearLayout {
    public interface AnimatorListener {
        void onAnimatorStart(GiftIdentify giftIdentify);

        void onAnimatorEnd(GiftIdentify giftIdentify);
    }

    private AnimatorListener mListener;
    private boolean mPaused;

    public GiftPagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAnimatorListener(AnimatorListener listener) {
        mListener = listener;
    }

    public void put(SendGiftBean bean) {
        if (mPaused) return;
        for (int i = 0; i < getChildCount(); i++) {
            GiftIdentify shown = (GiftIdentify) getChildAt(i);
            // An empty combo hash never matches, so such a send always gets a banner of its own.
            if (!TextUtils.isEmpty(bean.getComboHash()) && TextUtils.equals(bean.getComboHash(), shown.getBean().getComboHash())) {
                shown.bind(bean);
                schedule(shown, bean);
                return;
            }
        }
        GiftIdentify banner = new GiftIdentify(getContext());
        banner.bind(bean);
        addView(banner);
        // onAnimatorStart fires only for a new banner; a combo update just rebinds and
        // reschedules.
        if (mListener != null) mListener.onAnimatorStart(banner);
        schedule(banner, bean);
    }

    private void schedule(GiftIdentify banner, SendGiftBean bean) {
        Runnable end = (Runnable) banner.getTag();
        if (end != null) removeCallbacks(end);
        end = () -> {
            removeView(banner);
            if (mListener != null) mListener.onAnimatorEnd(banner);
        };
        banner.setTag(end);
        // A stay time under 1000 ms becomes 1000: stayTime 300 stays one second, stayTime 5000
        // stays five.
        postDelayed(end, Math.max(bean.getStayTime(), 1000));
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
    }
}
