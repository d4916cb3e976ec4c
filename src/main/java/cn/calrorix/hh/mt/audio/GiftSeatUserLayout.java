package cn.calrorix.hh.mt.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

import callback.DataCallback;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.mt.widget.include.IncludeGiftSeat;

/**
 * The gift panel's row of recipients: one entry for each seat with a user; a tap chooses or
 * drops that user and tells the callback. The auction room offers only the host seat and the
 * auction seat, the personal room only the host.
 */
public class GiftSeatUserLayout extends LinearLayout {
    private DataCallback<IncludeGiftSeat.SeatInfo> mCallback;
    private List<SeatInfo> mSeats;
    private boolean mAuction;
    private boolean mPersonal;

    public GiftSeatUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCallback(DataCallback<IncludeGiftSeat.SeatInfo> callback) {
        mCallback = callback;
    }

    public void setSeatUsers(List<SeatInfo> seats) {
        mSeats = seats;
        removeAllViews();
        if (seats == null) return;
        for (SeatInfo seat : seats) {
            if (seat.getUser() == null) continue;
            if (mPersonal && seat.getSeatNo() != 0) continue;
            if (mAuction && seat.getSeatNo() != 0 && seat.getSeatNo() != 1) continue;
            IncludeGiftSeat item = new IncludeGiftSeat(getContext(), new IncludeGiftSeat.SeatInfo(seat.getSeatNo(), seat.getUser()));
            item.setOnClickListener(v -> {
                item.setCheck(!item.getSeat().isCheck());
                if (mCallback != null) mCallback.data(item.getSeat());
            });
            addView(item);
        }
    }

    /** Chooses or drops every seat but the one numbered except (-1: none excepted). */
    public void setSeatAllCheck(boolean check, int except) {
        for (int i = 0; i < getChildCount(); i++) {
            IncludeGiftSeat item = (IncludeGiftSeat) getChildAt(i);
            if (item.getSeat().getSeatNo() != except) item.setCheck(check);
        }
    }

    public void setSeatCheck(Integer seatNo, boolean check) {
        for (int i = 0; i < getChildCount(); i++) {
            IncludeGiftSeat item = (IncludeGiftSeat) getChildAt(i);
            if (seatNo != null && item.getSeat().getSeatNo() == seatNo) item.setCheck(check);
        }
    }

    public void setAuctionMode() {
        mAuction = true;
        setSeatUsers(mSeats);
    }

    public void setPersonalMode() {
        mPersonal = true;
        setSeatUsers(mSeats);
    }
}
