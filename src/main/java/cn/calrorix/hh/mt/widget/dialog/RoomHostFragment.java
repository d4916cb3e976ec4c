package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

import cn.calrorix.hh.base.net.model.SeatInfo;

/**
 * The room's seat users with each seat's income (the score the seat has collected). Opened for a
 * seat position, it names that seat.
 */
public class RoomHostFragment extends BottomDialogFragment {
    private final String mRoomId;
    private List<SeatInfo> mSeats = new ArrayList<>();
    private int mSeatPosition = -1;
    private int mRoomType;

    public RoomHostFragment(Context context, String roomId) {
        mRoomId = roomId;
    }

    public RoomHostFragment setSeatList(List<SeatInfo> seats) {
        if (seats != null) mSeats = seats;
        return this;
    }

    public RoomHostFragment setSeatPosition(int seatNo) {
        mSeatPosition = seatNo;
        return this;
    }

    public RoomHostFragment setRoomType(int roomType) {
        mRoomType = roomType;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_plain, container, false);
        ((TextView) view.findViewById(R.id.room_plain_title)).setText(mSeatPosition >= 0
                ? getString(R.string.room_host_seat, mSeatPosition) : getString(R.string.room_host_income));
        LinearLayout list = view.findViewById(R.id.room_plain_list);
        for (SeatInfo seat : mSeats) {
            if (seat.getUser() == null) continue;
            TextView row = (TextView) inflater.inflate(R.layout.item_room_plain_row, list, false);
            row.setText(getString(R.string.room_host_row, seat.getSeatNo(), seat.getUser().getUserName(), seat.getSeatScore()));
            list.addView(row);
        }
        view.findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
