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
import androidx.fragment.app.DialogFragment;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

import cn.calrorix.hh.base.net.model.SeatInfo;

/**
 * The blind-date room's seat queue: the seats and who sits on them, or, opened for one seat,
 * that seat and whether the user already has a seat.
 */
public class BlindWheatDialog extends DialogFragment {
    private List<SeatInfo> mSeats = new ArrayList<>();
    private int mSeat = -1;
    private boolean mOnSeat;

    public BlindWheatDialog(Context context, String roomId, int wheatSize, List<SeatInfo> seats) {
        if (seats != null) mSeats = seats;
    }

    public BlindWheatDialog(Context context, String roomId, int seat, boolean onSeat) {
        mSeat = seat;
        mOnSeat = onSeat;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_plain, container, false);
        ((TextView) view.findViewById(R.id.room_plain_title)).setText(R.string.room_blind_wheat);
        LinearLayout list = view.findViewById(R.id.room_plain_list);
        if (mSeat >= 0) {
            TextView content = view.findViewById(R.id.room_plain_content);
            content.setVisibility(View.VISIBLE);
            content.setText(getString(mOnSeat ? R.string.room_blind_on_seat : R.string.room_blind_seat, mSeat));
        }
        for (SeatInfo seat : mSeats) {
            TextView row = (TextView) inflater.inflate(R.layout.item_room_plain_row, list, false);
            row.setText(getString(R.string.room_host_row, seat.getSeatNo(), seat.getUser() == null ? "" : seat.getUser().getUserName(), seat.getSeatScore()));
            list.addView(row);
        }
        view.findViewById(R.id.room_plain_ok).setOnClickListener(v -> dismiss());
        return view;
    }
}
