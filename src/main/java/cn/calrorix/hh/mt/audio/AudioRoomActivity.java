package cn.calrorix.hh.mt.audio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.mt.widget.BattleRoomCrossLayout;
import cn.calrorix.hh.mt.widget.SeatItemLayout;

import com.android.huayinyin.R;

/**
 * The plain voice room (every room type without a screen of its own): the host's seat and eight more
 * in a grid. A tap on a seat takes it, or shows who sits there; a tap on a seat's heart value shows
 * who gave it. The room's messages reach the seats through the base's hooks.
 */
@Route(path = "/room/RoomActivity")
public class AudioRoomActivity extends RtcRoomActivity {
    protected final List<SeatItemLayout> mSeatViews = new ArrayList<>();
    private BattleRoomCrossLayout mCrossLayout;
    private BattleRoomCrossLayout.OnClickListener mCrossListener;

    /** The layout of this room type's seats (SeatItemLayouts, in seat order). */
    protected int seatLayout() {
        return R.layout.layout_audio_room_seats;
    }

    @Override
    public void initViews() {
        super.initViews();
        ViewGroup seats = (ViewGroup) LayoutInflater.from(this).inflate(seatLayout(), mSeatFrame, false);
        mSeatFrame.addView(seats);
        mCrossLayout = new BattleRoomCrossLayout(this, null);
        mCrossLayout.setBoardListener(mCrossListener);
        mSeatFrame.addView(mCrossLayout);
        collectSeats(seats);
        for (int i = 0; i < mSeatViews.size(); i++) {
            final int index = i;
            mSeatViews.get(i).setOnClickListener(v -> showSeat(index));
            mSeatViews.get(i).setSeatCardiacClickListener(v -> showSeatScore(index));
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

    /** The seat's view, null for a seat this room type doesn't show. */
    protected SeatItemLayout seatView(Integer seatNo) {
        return seatNo != null && seatNo >= 0 && seatNo < mSeatViews.size() ? mSeatViews.get(seatNo) : null;
    }

    /** Who gave the seat's user their heart values (RoomScoreDialog). */
    private void showSeatScore(int seatNo) {
        SeatInfo seat = getSeatInfo(seatNo);
        if (seat.getUser() != null) {
            mAudioPresenter.loadSeatScore(mRoomId, seatNo, seat.getUser().getUserName());
        }
    }

    @Override
    public void onSetSeatUser(SeatInfo seatInfo) {
        super.onSetSeatUser(seatInfo);
        drawSeat(seatInfo);
    }

    /** Draws the seat as the server has it (user, lock, mic, boss, score, the love stage's status). */
    protected void drawSeat(SeatInfo seatInfo) {
        SeatItemLayout view = seatView(seatInfo.getSeatNo());
        if (view != null) {
            view.setSeatConfig(mRoomInfo.getRoomType(), seatInfo.getSeatNo() == 0 ? 1 : 0).setSeatInfo(seatInfo, mLoveStage);
        }
    }

    @Override
    public void setSeatInfo(SeatInfo seatInfo) {
        drawSeat(seatInfo);
    }

    @Override
    public void showEmoji(int seatIndex, String url, int type, Integer level) {
        SeatItemLayout view = seatView(seatIndex);
        if (view != null) view.setEmoji(url, type, level);
    }

    @Override
    public void onSeatTimer(int seatIndex, int number) {
        SeatItemLayout view = seatView(seatIndex);
        if (view != null) view.startTimer(seatIndex, number);
    }

    /** A seat user's heart value changed (the message names the user). */
    @Override
    public void onSeatScoreChanged(long userId, long score) {
        SeatInfo seat = findSeatInfoBy(String.valueOf(userId));
        if (seat == null) return;
        seat.setSeatScore(score);
        mScoreMap.put(seat.getSeatNo(), score);
        SeatItemLayout view = seatView(seat.getSeatNo());
        if (view != null) view.setScoreValue(score);
    }

    @Override
    public void showFlyAnimation(Boolean isMineGift, Integer fromSeatNum, Integer toSeatNum, String url) {
        SeatItemLayout to = seatView(toSeatNum), from = seatView(fromSeatNum);
        if (to != null) {
            mFlyAnimationView.fly(url, from != null ? from.getSeatPosition() : getComboPosition(), to.getSeatPosition());
        }
    }

    @Override
    public void onSeatGiftAnimoShow(int seatIndex, String animationId) {
        SeatItemLayout view = seatView(seatIndex);
        GiftAnimationEntity animation = GiftManager.getInstance().getAnimationById(animationId);
        if (view != null && animation != null) view.putGiftAnim(animation);
    }

    @Override
    public void onSeatGiftAnimoStop() {
        for (SeatItemLayout view : mSeatViews) view.stopFunGiftAnim();
    }

    /** The gift panel's choice of receivers: a seat (or all, 999) marked or not. */
    @Override
    public void onSeatGiftTag(int seatIndex, boolean isShow) {
        for (SeatItemLayout view : mSeatViews) {
            if (seatIndex == 999 || view == seatView(seatIndex)) view.setSeatChecked(isShow);
        }
    }

    @Override
    public void playingVolume(int seatNum, String soundAnimationId) {
        SeatItemLayout view = seatView(seatNum);
        if (view != null) view.playingAnim(soundAnimationId);
    }

    /** The room's PK: the first half of the guests' seats against the second. */
    @Override
    public void onPkStart(String pkRoomId, long countDown) {
        for (int i = 1; i < mSeatViews.size(); i++) mSeatViews.get(i).startPk(i > mSeatViews.size() / 2);
    }

    @Override
    public void onPkResult(RtcBattleRoomInStatusMsg msg) {
        for (int i = 1; i < mSeatViews.size(); i++) mSeatViews.get(i).stopPk();
    }

    /** The base hands the cross-room board's listener over while it sets up, before the board is made. */
    @Override
    public void setBattleRoomCrossLayoutListener(BattleRoomCrossLayout.OnClickListener listener) {
        mCrossListener = listener;
        if (mCrossLayout != null) mCrossLayout.setBoardListener(listener);
    }

    /** A PK with another room: the board shows this room against the other and the time left. */
    @Override
    public void onCrossRoomPkStart(String punish, String myName, String myHead, String otherId, String otherName,
                                   String otherHead, long countDown, boolean isInvite, boolean isMultiAnchor) {
        mCrossLayout.start(myName, otherId, otherName, countDown);
    }

    @Override
    public void onCrossRoomPkResult(boolean isWin, RtcBattleRoomInStatusMsg msg) {
        mCrossLayout.end(msg);
    }

    @Override
    public boolean isCrossRoomPkViewVisible() {
        return mCrossLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideBattleRoomCrossLayout() {
        mCrossLayout.setVisibility(View.GONE);
    }
}
