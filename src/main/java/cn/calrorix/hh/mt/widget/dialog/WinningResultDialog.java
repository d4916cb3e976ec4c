/*
 * Reuses the shared room_plain layout under the room_winning title. setData puts the win count in
 * the content text and adds one inflated row per gift name. Each call clears the old rows first,
 * so calling it again replaces the list instead of appending to it.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.util.List;

import cn.calrorix.hh.base.net.model.GiftEntity;

/** What the user won in a room draw: the number of wins and each gift won. */
public class WinningResultDialog extends Dialog {
    public WinningResultDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        ((TextView) findViewById(R.id.room_plain_title)).setText(R.string.room_winning);
        findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
    }

    public void setData(int winCount, List<GiftEntity> gifts) {
        TextView content = findViewById(R.id.room_plain_content);
        content.setVisibility(View.VISIBLE);
        content.setText(getContext().getString(R.string.room_winning_count, winCount));
        LinearLayout list = findViewById(R.id.room_plain_list);
        list.removeAllViews();
        // A null list still shows the count, with no rows; an empty list ends the same way.
        if (gifts == null) return;
        for (GiftEntity gift : gifts) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_room_plain_row, list, false);
            row.setText(gift.getGiftName());
            list.addView(row);
        }
    }
}
