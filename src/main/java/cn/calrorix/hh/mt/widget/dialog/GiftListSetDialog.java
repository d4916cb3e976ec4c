package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.GiftListConfigEntity;

/**
 * Shown when the room's gift list has no gifts yet: says so and leads to the record of the list.
 */
public class GiftListSetDialog extends Dialog {
    public GiftListSetDialog(Context context, String roomId, String giftId, GiftListConfigEntity config) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        ((TextView) findViewById(R.id.room_plain_title)).setText(R.string.room_gift_list);
        TextView content = findViewById(R.id.room_plain_content);
        content.setText(R.string.room_gift_list_empty);
        content.setVisibility(View.VISIBLE);
        TextView record = findViewById(R.id.room_plain_cancel);
        record.setText(R.string.room_gift_list_record);
        record.setVisibility(View.VISIBLE);
        record.setOnClickListener(v -> {
            dismiss();
            new GiftListRecordDialog(context, roomId).show();
        });
        findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
    }
}
