/*
 * Builds a read-only ranking of a room's occupied seats. The constructor sets up the shared
 * plain-room layout, and OK only dismisses. It then requests the seat list. When the response
 * arrives it keeps only seats with a user, sorts them by seat score, formats one text row per seat
 * and hands the rows to RoomPlainRows.show for the list view.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import cn.calrorix.hh.base.net.model.SeatInfo;

/** The heart-rate (heart value) list of a room's seats, the highest first, opened from the room menu. */
public class HeartRateListDialog extends Dialog {
    public HeartRateListDialog(Context context, String roomId) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_room_plain);
        ((TextView) findViewById(R.id.room_plain_title)).setText(R.string.room_heart_rate_list);
        findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
        RequestHelper.request(context, ApiFactory.create(ApiService.class).getSeatList(roomId), seats -> {
            List<SeatInfo> seated = new ArrayList<>();
            if (seats != null && seats.getList() != null) {
                // Seats without a user are dropped here because each row reads the user's name.
                for (SeatInfo seat : seats.getList()) if (seat.getUser() != null) seated.add(seat);
            }
            // Descending order: b is compared with a, so scores 30, 120 and 75 come out as 120,
            // 75, 30; Long.compare avoids the overflow a subtraction of two longs could hit.
            seated.sort((a, b) -> Long.compare(b.getSeatScore(), a.getSeatScore()));
            List<String> rows = new ArrayList<>();
            for (SeatInfo seat : seated) {
                rows.add(context.getString(R.string.room_host_row, seat.getSeatNo(), seat.getUser().getUserName(), seat.getSeatScore()));
            }
            RoomPlainRows.show(findViewById(R.id.room_plain_list), rows);
        });
    }
}
