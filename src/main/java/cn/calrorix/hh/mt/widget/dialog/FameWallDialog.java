package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.util.ArrayList;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import cn.calrorix.hh.mt.activity.FameWallActivity;

/**
 * A user's hall of fame in a room (the gifts that made the user's fame), opened from the user's
 * card; its button opens the user's whole fame wall (FameWallActivity).
 */
public class FameWallDialog extends Dialog {
    public FameWallDialog(Context context, String userId) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        ((TextView) findViewById(R.id.room_plain_title)).setText(R.string.room_fame_wall);
        TextView wall = findViewById(R.id.room_plain_ok);
        wall.setText(R.string.room_fame_wall_all);
        wall.setOnClickListener(v -> {
            dismiss();
            context.startActivity(new Intent(context, FameWallActivity.class).putExtra("userId", userId));
        });
        RequestHelper.request(context, ApiFactory.create(ApiService.class).getUserFame(userId, 1, 20),
                fame -> RoomPlainRows.show(findViewById(R.id.room_plain_list), fame == null ? new ArrayList<>() : fame));
    }
}
