// Stand-in for libpag's org.libpag.PAGView (native code, can't load under Robolectric): plays a
// composition in time without drawing it, one second a repeat; repeatCount 0 or less plays until
// stopped. Listeners hear the start, the end, and a cancel by stop().
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {
    private static final long REPEAT_MS = 1000;
    private final List<PAGViewListener> listeners = new ArrayList<>();
    private final Runnable end = this::end;
    private PAGFile composition;
    private int repeatCount = 1;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(PAGFile composition) {
        this.composition = composition;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /** How frames fit the view; the stand-in draws no frames, so there is nothing to fit. */
    public void setScaleMode(int scaleMode) {
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Without a composition there is nothing to play, as with the real view. */
    public void play() {
        if (composition == null) return;
        removeCallbacks(end);
        playing = true;
        for (PAGViewListener listener : new ArrayList<>(listeners)) listener.onAnimationStart(this);
        if (repeatCount > 0) postDelayed(end, REPEAT_MS * repeatCount);
    }

    public void stop() {
        if (!playing) return;
        removeCallbacks(end);
        playing = false;
        for (PAGViewListener listener : new ArrayList<>(listeners)) listener.onAnimationCancel(this);
    }

    private void end() {
        playing = false;
        for (PAGViewListener listener : new ArrayList<>(listeners)) listener.onAnimationEnd(this);
    }

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }
}
