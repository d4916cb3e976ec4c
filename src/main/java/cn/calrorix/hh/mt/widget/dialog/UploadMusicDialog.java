package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.android.huayinyin.R;

/** Tells the user how to upload music (the text setTitle gives); its button closes it. */
public class UploadMusicDialog extends Dialog {

    public UploadMusicDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_upload_music);
        findViewById(R.id.upload_music_ok).setOnClickListener(v -> dismiss());
    }

    public UploadMusicDialog setTitle(String title) {
        ((TextView) findViewById(R.id.upload_music_hint)).setText(title);
        return this;
    }
}
