/*
 * Only one MediaPlayer lives at a time. play stops the current clip, prepares the new URL
 * asynchronously and starts it when ready. Completion, error, failed setup and stop all end in
 * finish.
 */
package cn.calrorix.hh.base.utils;

import android.media.MediaPlayer;

/** One shared player for voice clips: playing a new clip stops the previous one. */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;
    private OnCompletionListener listener;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void play(String url, OnCompletionListener listener) {
        // Stopping before the new listener is stored makes the previous clip's listener fire with
        // false, not the new one.
        stop();
        this.listener = listener;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(MediaPlayer::start);
        mp.setOnCompletionListener(p -> finish(true));
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mp.setOnErrorListener((p, what, extra) -> {
            finish(false);
            return true;
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            finish(false);
        }
    }

    public void stop() {
        finish(false);
    }

    private void finish(boolean completed) {
        if (player != null) {
            player.release();
            player = null;
        }
        // The listener is cleared before it is called, so a callback that calls play or stop
        // cannot trigger it again.
        OnCompletionListener l = listener;
        listener = null;
        if (l != null) l.onCompletion(completed);
    }

    public interface OnCompletionListener {
        void onCompletion(Boolean completed);
    }
}
