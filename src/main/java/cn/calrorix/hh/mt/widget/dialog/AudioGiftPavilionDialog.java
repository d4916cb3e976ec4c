package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

/** A user's gift pavilion (the gifts the user has lit), opened from the user's card. */
public class AudioGiftPavilionDialog extends Dialog {
    public AudioGiftPavilionDialog(Context context, String userName, String userId, String userAvatar) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        ((TextView) findViewById(R.id.room_plain_title)).setText(context.getString(R.string.room_gift_pavilion, userName));
        TextView content = findViewById(R.id.room_plain_content);
        content.setText(R.string.room_no_data);
        content.setVisibility(View.VISIBLE);
        findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
    }
}
