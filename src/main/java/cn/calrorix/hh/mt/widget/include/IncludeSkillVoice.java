package cn.calrorix.hh.mt.widget.include;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.io.File;

import x.lib.base.include.XBaseInclude;
import x.lib.toast.XToast;

/**
 * Step 2 of a skill application (layout include_skill_voice): a voice sample recorded with the
 * microphone. A tap starts recording, the next stops it; a sample of at least a second is reported
 * through {@link #result} with its file and length in seconds.
 */
public abstract class IncludeSkillVoice extends XBaseInclude {
    private final TextView mRecord;
    private final TextView mTime;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartedAt;

    public IncludeSkillVoice(Activity activity, int layout) {
        super(activity, layout);
        mRecord = mView.findViewById(R.id.skill_voice_record);
        mTime = mView.findViewById(R.id.skill_voice_time);
        mRecord.setOnClickListener(v -> {
            if (mRecorder == null) start();
            else stop();
        });
    }

    /** The recorded sample: its local file and its length in seconds. */
    public abstract void result(String voice, Integer voiceDuration);

    private void start() {
        try {
            mFile = new File(mContext.getCacheDir(), "skill_voice_" + System.currentTimeMillis() + ".aac");
            mFile.createNewFile();
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getPath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            if (mRecorder != null) mRecorder.release();
            mRecorder = null;
            XToast.showToast(R.string.please_authorize_relevant_permissions_and_try_again);
            return;
        }
        mStartedAt = SystemClock.elapsedRealtime();
        mRecord.setText(R.string.skill_voice_stop);
    }

    private void stop() {
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException ignored) {
            // nothing usable was recorded
            recorded = false;
        }
        mRecorder.release();
        mRecorder = null;
        mRecord.setText(R.string.skill_voice_record);
        if (!recorded) return;
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartedAt) / 1000);
        if (seconds < 1) {
            XToast.showToast(R.string.skill_voice_short);
            return;
        }
        mTime.setText(seconds + "s");
        result(mFile.getPath(), seconds);
    }
}
