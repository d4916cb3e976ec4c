package cn.calrorix.hh.mt.audio;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.mt.widget.SeatItemLayout;
import cn.calrorix.hh.mt.widget.SmallSeatItemLayout;

import com.android.huayinyin.R;

/**
 * The blind-date room (type 101): the host and eight guests, each seat with its heart value, and the
 * VIP seat (9) when the room shows it. The host moves the date on stage by stage with the stage
 * button; from stage 4 the guests' seats show whom they chose.
 */
@Route(path = "/loveRoom/LoveRoomActivity")
public class LoveRoomActivity extends AudioRoomActivity {
    private static final int VIP_SEAT = 9;
    private SmallSeatItemLayout mVipSeat;
    private boolean mVipVisible;

    @Override
    protected int seatLayout() {
        return R.layout.layout_love_room_seats;
    }

    @Override
    public void initViews() {
        super.initViews();
        mVipSeat = mSeatFrame.findViewById(R.id.room_seat_vip);
        mVipSeat.setSeatConfig(101, 2);
        mVipSeat.setOnClickListener(v -> showSeat(VIP_SEAT));
        showStage();
    }

    @Override
    protected void drawSeat(SeatInfo seatInfo) {
        if (seatInfo.getSeatNo() != VIP_SEAT) {
            super.drawSeat(seatInfo);
            // the host's seat decides whether the stage button is the user's
            if (seatInfo.getSeatNo() == 0) showStage();
            return;
        }
        mVipSeat.setSeatInfo(seatInfo);
        mVipSeat.setVisibility(mVipVisible || seatInfo.getUser() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmoji(int seatIndex, String url, int type, Integer level) {
        if (seatIndex == VIP_SEAT) mVipSeat.setEmoji(url, type, level);
        else super.showEmoji(seatIndex, url, type, level);
    }

    @Override
    public void onVipSeatVisible(boolean isShow) {
        runOnUiThread(() -> {
            mVipVisible = isShow;
            if (mSeatList != null && mSeatList.size() > VIP_SEAT) drawSeat(mSeatList.get(VIP_SEAT));
            else mVipSeat.setVisibility(isShow ? View.VISIBLE : View.GONE);
        });
    }

    /** The host's stage button: the date moves on to its next stage (after the last, it starts again). */
    @Override
    public void setLoveStage() {
        mAudioPresenter.setLoveStage(mRoomId, (mLoveStage + 1) % getResources().getStringArray(R.array.love_stages).length);
    }

    @Override
    public void onLoveStage(int stage) {
        mLoveStage = stage;
        showStage();
        if (mSeatList != null) {
            for (SeatInfo seat : mSeatList) drawSeat(seat);
        }
    }

    /** A guest chose (the message names their seat): their seat says so while the choosing lasts. */
    @Override
    public void onLoveChose(int stage, int seatNo) {
        SeatItemLayout view = seatView(seatNo);
        if (view != null) view.setLoveChoseStatus(stage, 1, null);
    }

    /** The stage button shows the date's stage; it is there for the room's hosts. */
    private void showStage() {
        String[] stages = getResources().getStringArray(R.array.love_stages);
        mLoveStageButton.setColText(stages[mLoveStage % stages.length]);
        mLoveStageButton.setVisibility(mRole > 1 ? View.VISIBLE : View.GONE);
    }
}
