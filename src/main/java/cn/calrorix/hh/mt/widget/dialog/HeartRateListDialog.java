package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

/** The heart-rate (heart value) list of a room's seats, opened from the room menu. */
public class HeartRateListDialog extends Dialog {
    public HeartRateListDialog(Context context, String roomId) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        ((TextView) findViewById(R.id.room_plain_title)).setText(R.string.room_heart_rate_list);
        TextView content = findViewById(R.id.room_plain_content);
        content.setText(R.string.room_no_data);
        content.setVisibility(View.VISIBLE);
        findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
    }
}
