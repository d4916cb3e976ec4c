/*
 * Effects are queued first in, first out, and only one plays at a time. playNext starts the head
 * of the queue when nothing plays and the view is not paused. next runs when a play finishes or a
 * load fails; it clears the playing flag and tries again. Pausing does not stop the current
 * effect; it only holds back the next one until onResume.
 */
package cn.calrorix.hh.mt.widget.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayDeque;

import cn.calrorix.hh.base.manager.SvgaParserManager;

/**
 * Plays effects (gifts, mounts) one after the other, over the screen: each is loaded from the
 * app's assets (animation/&lt;id&gt;.svga) and played once; while paused the queue waits.
 */
public class AnimationView extends FrameLayout {
    private final ArrayDeque<AnimationInfo> mQueue = new ArrayDeque<>();
    private final SVGAImageView mPlayer;
    private boolean mPlaying;
    private boolean mPaused;

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayer = new SVGAImageView(context);
        // One loop per effect, so onFinished comes once and moves the queue on.
        mPlayer.setLoops(1);
        mPlayer.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                next();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        addView(mPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void putAnimation(AnimationInfo info) {
        mQueue.add(info);
        playNext();
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
        playNext();
    }

    private void playNext() {
        if (mPlaying || mPaused || mQueue.isEmpty()) {
            return;
        }
        mPlaying = true;
        // The id gives the asset path, so id 1001 loads animation/1001.svga. The entry leaves the
        // queue before loading starts.
        SvgaParserManager.instance.loadFromAssets("animation/" + mQueue.poll().animationId + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                mPlayer.setVideoItem(videoItem);
                mPlayer.startAnimation();
            }

            @Override
            public void onError() {
                // A failed load moves on, so a missing file does not hold up the rest of the
                // queue.
                next();
            }
        });
    }

    private void next() {
        mPlaying = false;
        playNext();
    }
}
