/*
 * A dialog fragment that controls accompaniment playback through a VoicePlayer supplied by
 * setMusicListener. Play toggles between pause and resume, stop resets the toggle, and a seek bar
 * sets the volume. A voice effect picked in MusicEffectActivity comes back through
 * onActivityResult and is applied to the player. The playing state and the chosen effect live only
 * in this instance's fields.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.calrorix.hh.base.manager.VoicePlayer;
import cn.calrorix.hh.base.net.model.MusicEffectEntity;
import cn.calrorix.hh.mt.activity.MusicEffectActivity;
import cn.calrorix.hh.mt.activity.MusicManagerActivity;
import cn.calrorix.hh.mt.activity.MyMusicActivity;
import x.lib.toast.XToast;

import com.android.huayinyin.R;

/**
 * The room's music panel: play, pause and stop the accompaniment and set its volume through the
 * room's player, and open the user's songs to add or manage them. Music plays only while the user's
 * mic is open.
 */
public class MusicDialogFragment extends DialogFragment {
    private static final int REQUEST_EFFECT = 7;
    /**
     * Fixed at construction; the play button checks it on every tap and shows a toast instead of
     * playing while it is false.
     */
    private boolean mMicOpen;
    private VoicePlayer mPlayer;
    /**
     * Local toggle mirrored in the play button's label; it starts false whatever the player is
     * doing.
     */
    private boolean mPlaying;
    /**
     * Last effect value chosen, sent to MusicEffectActivity as musicEffect; it stays 0 until an
     * effect is picked in this instance.
     */
    private int mEffect;

    /** The panel as the fragment manager re-creates it: without the room's player it closes. */
    public MusicDialogFragment() {
    }

    public MusicDialogFragment(Context context, boolean micOpen) {
        mMicOpen = micOpen;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setMusicListener therefore has to run before the fragment is added, otherwise the
        // fragment dismisses itself here.
        if (mPlayer == null) dismiss();
    }

    public MusicDialogFragment setMusicListener(VoicePlayer player) {
        mPlayer = player;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_music, container, false);
        TextView play = view.findViewById(R.id.music_play);
        play.setOnClickListener(v -> {
            if (!mMicOpen) {
                XToast.showToast(R.string.room_music_mic_closed);
                return;
            }
            // mPlaying flips only after a real toggle, so a tap refused for a closed mic changes
            // nothing. From the start, one tap resumes and shows pause, and a second tap pauses
            // and shows play.
            if (mPlaying) {
                mPlayer.pause();
                play.setText(R.string.room_music_play);
            } else {
                mPlayer.resume();
                play.setText(R.string.room_music_pause);
            }
            mPlaying = !mPlaying;
        });
        view.findViewById(R.id.music_stop).setOnClickListener(v -> {
            mPlayer.stop();
            // Stop resets the toggle, so the next play tap calls resume on the player.
            mPlaying = false;
            play.setText(R.string.room_music_play);
        });
        // the voice effect: picked in MusicEffectActivity, applied through the room's player
        view.findViewById(R.id.music_effect).setOnClickListener(v -> startActivityForResult(
                new Intent(getContext(), MusicEffectActivity.class).putExtra("musicEffect", mEffect), REQUEST_EFFECT));
        // the user's songs (我的音乐: uploads and downloads) and the songs kept on the device (音乐管理)
        view.findViewById(R.id.music_mine).setOnClickListener(v -> startActivity(new Intent(getContext(), MyMusicActivity.class)));
        view.findViewById(R.id.music_manage).setOnClickListener(v -> startActivity(new Intent(getContext(), MusicManagerActivity.class)));
        SeekBar volume = view.findViewById(R.id.music_volume);
        volume.setProgress(mPlayer.getVolume());
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The listener is attached after setProgress, and fromUser is checked as well, so
                // only the user's own drags reach setVolume.
                if (fromUser) mPlayer.setVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EFFECT && resultCode == Activity.RESULT_OK && data != null) {
            // The returned extra is cast to MusicEffectEntity; its value is kept for the next
            // launch of the picker and applied to the player at once.
            mEffect = ((MusicEffectEntity) data.getSerializableExtra("effect")).getValue();
            mPlayer.setVoicePreset(mEffect);
        }
    }
}
