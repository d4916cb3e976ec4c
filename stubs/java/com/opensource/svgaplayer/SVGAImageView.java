// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAImageView (not served): plays the
// SVGADrawable's frames in time (drawing nothing), reporting each step, each repeat, and the end
// after `loops` loops (0: endless) or on stopAnimation.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Runnable step = this::step;
    private int loops;
    private SVGACallback callback;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private boolean animating;
    private int frame;
    private int loop;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public SVGAVideoEntity getVideoItem() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? ((SVGADrawable) drawable).getVideoItem() : null;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        if (getVideoItem() == null) return;
        removeCallbacks(step);
        animating = true;
        frame = -1;
        loop = 0;
        post(step);
    }

    public void stopAnimation() {
        stop(clearsAfterStop);
    }

    /** Shows frame; andPlay goes on playing from it, else the animation pauses there. */
    public void stepToFrame(int frame, boolean andPlay) {
        removeCallbacks(step);
        this.frame = frame - 1;
        animating = andPlay && getVideoItem() != null;
        if (animating) post(step);
        else if (callback != null) callback.onPause();
    }

    public void clear() {
        removeCallbacks(step);
        animating = false;
        setImageDrawable(null);
    }

    private void step() {
        SVGAVideoEntity video = getVideoItem();
        if (video == null) {
            animating = false;
            return;
        }
        frame++;
        if (callback != null) callback.onStep(frame, (frame + 1) / (double) video.frames);
        if (!animating) return;
        if (frame >= video.frames - 1) {
            if (loops > 0 && ++loop >= loops) {
                stopAnimation();
                return;
            }
            frame = -1;
            if (callback != null) callback.onRepeat();
        }
        // Frames only advance on a 1000/fps ms timer (50 ms at 20 fps) and nothing is rendered,
        // whereas SVGAPlayer draws each frame.
        postDelayed(step, 1000L / video.fps);
    }

    private void stop(boolean clear) {
        removeCallbacks(step);
        animating = false;
        if (clear) setImageDrawable(null);
        if (callback != null) callback.onFinished();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animating) stop(clearsAfterDetached);
    }
}
