package cn.calrorix.hh.mt.widget.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.util.List;

/** Fills a plain room panel's list (dialog_room_plain) with one row per text, or 暂无数据 for none. */
final class RoomPlainRows {
    private RoomPlainRows() {
    }

    /** The rows shown, in order; each can be tapped by the caller. */
    static TextView[] show(ViewGroup list, List<String> texts) {
        list.removeAllViews();
        TextView[] rows = new TextView[texts.size()];
        for (int i = 0; i < texts.size(); i++) {
            rows[i] = (TextView) LayoutInflater.from(list.getContext()).inflate(R.layout.item_room_plain_row, list, false);
            rows[i].setText(texts.get(i));
            list.addView(rows[i]);
        }
        if (texts.isEmpty()) {
            TextView empty = (TextView) LayoutInflater.from(list.getContext()).inflate(R.layout.item_room_plain_row, list, false);
            empty.setText(R.string.room_no_data);
            list.addView(empty);
        }
        return rows;
    }
}
