package cn.calrorix.hh.mt.audio;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;

import butterknife.BindView;
import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg;
import cn.calrorix.hh.base.net.model.BattleRoomCross;
import cn.calrorix.hh.base.net.model.BattleRoomIn;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.UserInRoomStatus;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.helper.LiveMessageHelper;
import cn.calrorix.hh.mt.widget.BattleRoomCrossLayout;
import cn.calrorix.hh.mt.widget.DoubleClickNoticeLayout;
import cn.calrorix.hh.mt.widget.LoveRoomNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueeNoticeLayout;
import cn.calrorix.hh.mt.widget.PkSettlementDialog;
import com.android.huayinyin.R;
import com.privobex.chat.weight.RoomGrabHeadView;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import presenter.AudioPresenter;
import presenter.RoomView;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;

/**
 * rtc 房间 基类
 */
public abstract class RtcRoomActivity extends BaseActivity implements RoomView {

    protected String mRoomId;
    public AudioPresenter mAudioPresenter;
    RoomInfoEntity roomInfo;

    PkSettlementDialog mPkSettlementDialog;
    /**
     * This is set only while a cross-room PK with status 201 is being laid out.
     */
    protected boolean isBattleSponsor;
    RoomInfo mRoomInfo;
    @BindView(R.id.ivClearChat)
    ImageView mClearChat;
    @BindView(R.id.tv_onLine_player)
    TextView mOnLinePlayer;
    @BindView(R.id.tv_out_game)
    TextView mOutGame;
    @BindView(R.id.tv_close_game)
    TextView mCloseGame;
    @BindView(R.id.ivLayerBtn)
    ImageView mLayerBtn;
    @BindView(R.id.flRace)
    public FrameLayout mflRace;
    @BindView(R.id.grab_head_view)
    RoomGrabHeadView mRoomGrabHeadView;
    @BindView(R.id.room_marquee_notice)
    MarqueeNoticeLayout mMarqueeNoticeLayout;
    @BindView(R.id.love_room_notice)
    LoveRoomNoticeLayout mLoveRoomNoticeLayout;
    @BindView(R.id.room_combo_notice)
    DoubleClickNoticeLayout mDoubleClickNoticeLayout;

    @Override
    public void initClicks() {
        mflRace.setOnClickListener(view -> onRaceClick(view));
        mLayerBtn.setOnClickListener(view -> onLayerBtnClick(view));
        mOnLinePlayer.setOnClickListener(view -> onOnLinePlayerClick(view));
        mOutGame.setOnClickListener(view -> onOutGameClick(view));
        mCloseGame.setOnClickListener(view -> onCloseGameClick(view));
        mClearChat.setOnClickListener(view -> onClearChatClick(view));
        mRoomGrabHeadView.setOnGrabActionClickListener(new RoomGrabHeadView.OnGrabActionClickListener() {
            @Override
            public void onGrabRoom(@Nullable String userId, @Nullable String roomId, @Nullable Integer inRoom) {
                RequestHelper.request(
                        mContext,
                        ApiFactory.create(UserApi.class).getInRoomStatus())
                        .subscribe(new ProgressSubscriber<>(new HttpOnNextListener<ResultEntity<UserInRoomStatus>>() {
                            @Override
                            public void onNext(ResultEntity<UserInRoomStatus> resultEntity) {
                                if (resultEntity.isSuccess()) {
                                    // An in-room status of 1 joins the grabbed room. Any other
                                    // status opens the user's profile instead, and only if a user
                                    // id was given.
                                    if (resultEntity.getData().getInRoomStatus() == 1) {
                                        mAudioPresenter.joinRoom(roomId, null, false);
                                    } else {
                                        if (!TextUtils.isEmpty(userId)) {
                                            Intent intent = new Intent(mContext, UserActivity.class);
                                            intent.putExtra("USER_ID", userId);
                                            startActivity(intent);
                                        }
                                    }
                                } else {
                                    // A failed result shows the server's message. Transport errors
                                    // reach error(), which does nothing.
                                    XToast.showToast(resultEntity.getMsg());
                                }
                            }

                            @Override
                            public void error(Throwable e) {

                            }
                        }));
            }

            @Override
            public void onGrabAction() {
                invokeShowGrabHeadDialog(RtcRoomActivity.this);
            }
        });
        mLoveRoomNoticeLayout.setOnViewClickListener(view -> onLoveRoomNoticeClick(view));
        mMarqueeNoticeLayout.setOnClickListener(view -> onMarqueeNoticeClick(view));
        mDoubleClickNoticeLayout.setOnClickListener(view -> onDoubleClickNoticeClick(view));
        setBattleRoomCrossLayoutListener(new BattleRoomCrossLayout.OnClickListener() {
            @Override
            public void onSeat(int seat) {
                RtcRoomActivity.this.showSeat(seat);
            }

            @Override
            public void onClickType(int mode, int type) {
                // Only type 1, a red bag, is handled; other types are ignored.
                if (type == 1) {
                    RtcRoomActivity.this.receiveRedBag(mode);
                }
            }

            @Override
            public void onUser(String userId) {
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("USER_ID", userId);
                startActivity(intent);
            }

            @Override
            public void onRoom(String roomId) {
                // Clicking the room we are already in does not trigger a rejoin.
                if (!roomId.equals(mRoomId)) {
                    mAudioPresenter.joinRoom(roomId, null, false);
                }
            }

            @Override
            public void onPkEnd(RtcBattleRoomInStatusMsg msg) {
                hideBattleRoomCrossLayout();
                // The dialog opens 400 ms after the cross layout is hidden. By then the activity
                // may be closing, so it is rechecked. No dialog is shown when the message or its
                // MVP user is null.
                BackgroundTasks.getInstance().postDelayed(() -> {
                    if (!RtcRoomActivity.this.isFinishing() && !RtcRoomActivity.this.isDestroyed() && msg != null && msg.getMvpUser() != null) {
                        mPkSettlementDialog = new PkSettlementDialog(mContext, true);
                        mPkSettlementDialog.setBattleInfo(msg.getMvpUser(), msg.getLeftCampVip(), msg.getRightCampVip());
                        mPkSettlementDialog.setOnPkSettleListener(useVip -> {
                            if (null != useVip && null != useVip.getUserCardVO()) {
                                Intent intent = new Intent(mContext, UserActivity.class);
                                // The numeric user id is turned into a string to match the USER_ID
                                // extra used elsewhere.
                                intent.putExtra("USER_ID", String.valueOf(useVip.getUserCardVO().getUserId()));
                                startActivity(intent);
                            }

                        });
                        mPkSettlementDialog.show();
                    }
                }, 400L);

            }

            @Override
            public void muteVoice(boolean mute) {
                // The presenter takes 0 for muted and 1 for unmuted.
                mAudioPresenter.setMicState(RtcRoomActivity.this.mRoomId, mute ? 0 : 1);
            }
        });
    }


    public void initPkLayout() {
        // A finishing activity must not start PK views or register the room.
        if (isFinishing()) {
            return;
        }
        // The in-room and cross-room checks are independent, so if both report status 201 both PK
        // views are started. Each one registers the room with LiveMessageHelper.
        if (null != roomInfo && null != roomInfo.getBattleRoomIn()) {
            // The remaining in-room PK time is the configured duration minus the time since the PK
            // was created, in the milliseconds of System.currentTimeMillis(); e.g. 300000 -
            // (1060000 - 1000000) = 240000. If the local clock is already past the end, the value
            // is negative and is passed on unchanged.
            BattleRoomIn battleRoomIn = roomInfo.getBattleRoomIn();
            //房间内PK
            if (201 == battleRoomIn.getBattleStatus()) {
                //PK时长
                long duration = battleRoomIn.getDuration() - (System.currentTimeMillis() - battleRoomIn.getCreateTime());
                LiveMessageHelper.getInstance().registerRoom(mRoomId);
                onPkStart(battleRoomIn.getTopic(), duration);
            }
        }
        if (null != roomInfo && null != roomInfo.getBattleRoomCross()) {
            BattleRoomCross battleRoomCross = roomInfo.getBattleRoomCross();
            if (201 == battleRoomCross.getBattleStatus()) {
                // This room is the sponsor only when the cross PK's own room id equals ours. The
                // presenter's target room is then always the other side: the target room for the
                // sponsor, the sponsoring room otherwise.
                isBattleSponsor = battleRoomCross.getRoomId().equals(mRoomId);
                mAudioPresenter.setTargetRoom(isBattleSponsor ? battleRoomCross.getTargetRoomId() : battleRoomCross.getRoomId());
                //PK时长
                long duration = battleRoomCross.getDuration() - (System.currentTimeMillis() - battleRoomCross.getCreateTime());
                // Both branches swap the two sides so that the current room always fills the
                // home-team slot and the other room the away-team slot. Room type 302 shows user
                // names instead of room names.
                if (isBattleSponsor) {
                    onCrossRoomPkStart(battleRoomCross.getPunish(),
                            //主队
                            302 == mRoomInfo.getRoomType() ?
                                    battleRoomCross.getRoomUserName() : battleRoomCross.getRoomName(),
                            battleRoomCross.getRoomCover(),
                            //客队
                            battleRoomCross.getTargetRoomId(),
                            302 == mRoomInfo.getRoomType() ?
                                    battleRoomCross.getTargetRoomUserName() : battleRoomCross.getTargetRoomName(),
                            battleRoomCross.getTargetRoomCover(),
                            duration,
                            isBattleSponsor,
                            mAudioPresenter.getListenStatus() == null ? false :
                                    mAudioPresenter.getListenStatus() == 0
                    );
                } else {
                    onCrossRoomPkStart(battleRoomCross.getPunish(),
                            //主队
                            302 == mRoomInfo.getRoomType() ?
                                    battleRoomCross.getTargetRoomUserName() : battleRoomCross.getTargetRoomName(),
                            battleRoomCross.getTargetRoomCover(),
                            //客队
                            battleRoomCross.getRoomId(),
                            302 == mRoomInfo.getRoomType() ?
                                    battleRoomCross.getRoomUserName() : battleRoomCross.getRoomName(),
                            battleRoomCross.getRoomCover(),
                            duration,
                            isBattleSponsor,
                            mAudioPresenter.getListenStatus() == null ? false :
                                    mAudioPresenter.getListenStatus() == 0);

                    // The server's enableListen flag is applied only on the non-sponsor side. Both
                    // the default mute and the presenter's listen switch are true exactly when it
                    // is 0.
                    setCrossRoomPkDefaultMuteVoice(battleRoomCross.getEnableListen() == 0);
                    mAudioPresenter.setListenEnabled(battleRoomCross.getEnableListen() == 0);
                }
                LiveMessageHelper.getInstance().registerRoom(mRoomId);
            }
        }
    }


}
