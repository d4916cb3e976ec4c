package cn.calrorix.hh.mt.audio;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.mt.widget.SeatItemLayout;

import com.android.huayinyin.R;

/**
 * The plain voice room (every room type without a screen of its own): the host's seat and eight more
 * in a grid. A tap on a seat takes it, or shows who sits there.
 */
@Route(path = "/room/RoomActivity")
public class AudioRoomActivity extends RtcRoomActivity {
    protected final List<SeatItemLayout> mSeatViews = new ArrayList<>();

    /** The layout of this room type's seats (SeatItemLayouts, in seat order). */
    protected int seatLayout() {
        return R.layout.layout_audio_room_seats;
    }

    @Override
    public void initViews() {
        super.initViews();
        ViewGroup seats = (ViewGroup) LayoutInflater.from(this).inflate(seatLayout(), mSeatFrame, false);
        mSeatFrame.addView(seats);
        collectSeats(seats);
        for (int i = 0; i < mSeatViews.size(); i++) {
            final int index = i;
            mSeatViews.get(i).setOnClickListener(v -> showSeat(index));
        }
    }

    private void collectSeats(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof SeatItemLayout) {
                mSeatViews.add((SeatItemLayout) group.getChildAt(i));
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                collectSeats((ViewGroup) group.getChildAt(i));
            }
        }
    }

    @Override
    public void onSetSeatUser(SeatInfo seatInfo) {
        super.onSetSeatUser(seatInfo);
        if (seatInfo.getSeatNo() < mSeatViews.size()) {
            mSeatViews.get(seatInfo.getSeatNo()).setSeatConfig(mRoomInfo.getRoomType(), seatInfo.getSeatNo() == 0 ? 1 : 0).setSeatInfo(seatInfo);
        }
    }
}
