package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.GiftListConfigEntity;

/**
 * The room's gift list (the gifts the host has put on the list): how many are on it, and the way
 * to join it (send one of its gifts to a seat user) or read its record.
 */
public class AudioGiftListDialog extends Dialog {
    public AudioGiftListDialog(Context context, String roomId, GiftListConfigEntity config) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_audio_gift_list);
        ((TextView) findViewById(R.id.gift_list_count)).setText(context.getString(R.string.room_gift_list_count, config.getRoomHostPresentListCount()));
        findViewById(R.id.gift_list_join).setOnClickListener(v -> {
            dismiss();
            new GiftListSendDialog(context, roomId).show();
        });
        findViewById(R.id.gift_list_record).setOnClickListener(v -> {
            dismiss();
            new GiftListRecordDialog(context, roomId).show();
        });
        findViewById(R.id.gift_list_close).setOnClickListener(v -> dismiss());
    }
}
