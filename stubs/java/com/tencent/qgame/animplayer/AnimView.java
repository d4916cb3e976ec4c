// Stand-in for VAP's com.tencent.qgame.animplayer.AnimView (not served): plays a VAP video in time
// without decoding or drawing it, one second a loop; the listener hears the start and the
// completion, or a failure when the file cannot be read. stopPlay ends it silently. The
// fetch-resource hook is kept, but with nothing decoded there is no slot to ask it for.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AnimView extends FrameLayout {
    private static final long LOOP_MS = 1000;
    private final Runnable complete = this::complete;
    private IAnimListener animListener;
    private IFetchResource fetchResource;
    private int loop = 1;
    private boolean running;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimListener(IAnimListener animListener) {
        this.animListener = animListener;
    }

    public void setFetchResource(IFetchResource fetchResource) {
        this.fetchResource = fetchResource;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public boolean isRunning() {
        return running;
    }

    public void startPlay(AssetManager assetManager, String assetsPath) {
        try (InputStream in = assetManager.open(assetsPath)) {
            play();
        } catch (IOException e) {
            fail(e.toString());
        }
    }

    public void startPlay(File file) {
        if (file.canRead()) play();
        else fail("cannot read " + file);
    }

    public void stopPlay() {
        removeCallbacks(complete);
        running = false;
    }

    private void play() {
        removeCallbacks(complete);
        running = true;
        if (animListener != null) animListener.onVideoStart();
        postDelayed(complete, LOOP_MS * Math.max(loop, 1));
    }

    private void complete() {
        running = false;
        if (animListener != null) animListener.onVideoComplete();
    }

    private void fail(String message) {
        running = false;
        if (animListener != null) animListener.onFailed(-1, message);
    }
}
