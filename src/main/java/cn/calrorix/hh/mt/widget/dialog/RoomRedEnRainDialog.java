/*
 * Shows the room's red-envelope-rain notice in the plain room layout, with a title, a content line
 * and an OK button that closes it.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

import cn.calrorix.hh.base.net.model.LotteryGameEntity;

/** Tells the user that the room's red-envelope rain is still to come (the remaining rain). */
public class RoomRedEnRainDialog extends Dialog {
    private final TextView mContent;

    public RoomRedEnRainDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        ((TextView) findViewById(R.id.room_plain_title)).setText(R.string.room_red_rain);
        mContent = findViewById(R.id.room_plain_content);
        mContent.setVisibility(View.VISIBLE);
        findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
    }

    /**
     * The content line is visible but empty from construction; this fills it with the coming-rain
     * text.
     */
    public void setData(LotteryGameEntity game) {
        mContent.setText(R.string.room_red_rain_coming);
    }
}
