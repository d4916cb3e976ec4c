package cn.calrorix.hh.mt.widget.red;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * A rain of red packets over the room for a given time: a packet appears every half second at a
 * random place and stays a while; a tap on one hands it to the listener (a grab) and takes it away.
 * After a win (first click) the rest of the rain can no longer be grabbed.
 */
public class RedPacketView extends FrameLayout {
    public interface OnRedPacketClickListener {
        void onRedPacketClickListener(RedPacket redPacket);
    }

    private static final long EVERY_MS = 500;
    private final Random mRandom = new Random();
    private OnRedPacketClickListener mListener;
    private long mRedId = -1;
    private long mEndAt;
    private boolean mWon;
    private final Runnable mDrop = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() >= mEndAt) {
                stopRainNow();
                return;
            }
            drop();
            postDelayed(this, EVERY_MS);
        }
    };

    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        mListener = listener;
    }

    /** Starts the platform's rain for duration ms. */
    public void startRain(long duration) {
        startRain(duration, -1);
    }

    /** Starts the rain of the room's packet redId for duration ms. */
    public void startRain(long duration, long redId) {
        stopRainNow();
        mRedId = redId;
        mWon = false;
        mEndAt = System.currentTimeMillis() + duration;
        mDrop.run();
    }

    private void drop() {
        RedPacket packet = new RedPacket(getContext(), mRedId);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = mRandom.nextInt(Math.max(getWidth() - size, 1));
        params.topMargin = mRandom.nextInt(Math.max(getHeight() - size, 1));
        packet.setOnClickListener(v -> {
            removeView(packet);
            if (!mWon && mListener != null) mListener.onRedPacketClickListener(packet);
        });
        addView(packet, params);
        postDelayed(() -> removeView(packet), EVERY_MS * 4);
    }

    /** After a win the packets left can no longer be grabbed. */
    public void setWon(boolean won) {
        mWon = won;
    }

    public void stopRainNow() {
        removeCallbacks(mDrop);
        removeAllViews();
    }
}
