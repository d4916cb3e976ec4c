package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

/** Asks to place an order with a user from the room (dispatch): names the user and confirms. */
public class OnlineDisOrderDialog extends Dialog {
    public OnlineDisOrderDialog(Context context, String userId, String userAvatar, String userName, String roomId) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        ((TextView) findViewById(R.id.room_plain_title)).setText(R.string.room_dis_order);
        TextView content = findViewById(R.id.room_plain_content);
        content.setText(userName);
        content.setVisibility(View.VISIBLE);
        findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
    }
}
