package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.android.huayinyin.R;

/** A user's hall of fame in a room (the titles won on the fame wall), opened from the user's card. */
public class FameWallDialog extends Dialog {
    public FameWallDialog(Context context, String userId) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        ((TextView) findViewById(R.id.room_plain_title)).setText(R.string.room_fame_wall);
        TextView content = findViewById(R.id.room_plain_content);
        content.setText(R.string.room_no_data);
        content.setVisibility(android.view.View.VISIBLE);
        findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
    }
}
