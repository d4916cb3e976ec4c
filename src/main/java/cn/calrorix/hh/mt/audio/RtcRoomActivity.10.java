package cn.calrorix.hh.mt.audio;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseLongArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.msg.DispatchMsg;
import cn.calrorix.hh.base.msg.RtcBattleRoomCrossCmdMsg;
import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg;
import cn.calrorix.hh.base.net.model.BattleRoomCross;
import cn.calrorix.hh.base.net.model.BattleRoomIn;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.weight.HeadlineNoticeLayout;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.helper.PkDialogHelper;
import cn.calrorix.hh.mt.helper.LiveMessageHelper;
import cn.calrorix.hh.mt.service.RtcRoomService;
import cn.calrorix.hh.mt.widget.LiveNoticeLayout;
import cn.calrorix.hh.mt.widget.LoveRoomNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueeNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueePagLayout;
import cn.calrorix.hh.mt.widget.PkSettlementDialog;
import cn.calrorix.hh.mt.widget.RoomBottomLayout;
import cn.calrorix.hh.mt.widget.RoomControlButton;
import cn.calrorix.hh.mt.widget.RoomNoticeLayout;
import cn.calrorix.hh.mt.widget.animation.AnimationView;
import cn.calrorix.hh.mt.widget.dialog.PkTabDialog;
import cn.calrorix.hh.mt.widget.gift.GiftPagLayout;

import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import java.util.List;

import config.AppConfig2;
import presenter.AudioPresenter;
import presenter.RoomView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import x.lib.task.BackgroundTasks;
import x.lib.utils.XLog;

/**
 * Base screen for a voice room. Handles PK start and end messages, seat changes, live status,
 * room-wide notices and resumes the room's animation and notice views.
 */
public abstract class RtcRoomActivity extends BaseActivity implements RoomView {


    String mUserId;
    protected String mRoomId;


    public String mHostUserId;
    public String mHostUserName;
    /**
     * 音频Presenter
     */
    public AudioPresenter mAudioPresenter;

    protected boolean isBattleSponsor;


    /**
     * PK比赛主题，非空时表示房间正在PK
     */
    String mPkTopic;

    /**
     * PK结算弹窗
     */
    PkSettlementDialog mPkSettlementDialog;

    /**
     * PK选择弹窗
     */
    private PkTabDialog mPkTabDialog;

    /**
     * PK状态弹窗的协助类
     */
    private PkDialogHelper mPkDialogHelper;

    @BindView(R.id.room_notice)
    RoomNoticeLayout mNoticeLayout;

    
    @BindView(R.id.love_room_notice)
    LoveRoomNoticeLayout mLoveRoomNoticeLayout;

    /**
     * 滚动字幕通知
     */
    @BindView(R.id.room_marquee_notice)
    MarqueeNoticeLayout mMarqueeNoticeLayout;
    /**
     * 滚动字幕进场通知
     */
    @BindView(R.id.room_marquee_page_notice)
    MarqueePagLayout mMarqueePagLayout;
    /**
     * 头条贵族通知
     */
    @BindView(R.id.room_marquee_headline_notice)
    HeadlineNoticeLayout mHeadlineNoticeLayout;
    /**
     * 贵族通知
     */
    @BindView(R.id.room_noble_notice)
    LiveNoticeLayout mNobleNoticeLayout;


    @BindView(R.id.room_bottom)
    protected RoomBottomLayout mRoomBottomLayout;

    @BindView(R.id.room_activity_pager)
    ConvenientBanner mActivityPager;

    @BindView(R.id.room_game_pager)
    ConvenientBanner mGamePager;

    /**
     * 全屏礼物连击动画展示
     */
    @BindView(R.id.room_gift_combo)
    GiftPagLayout mGiftComboLayout;
    /**
     * 动画展示页面
     */
    @BindView(R.id.room_animation)
    AnimationView mAnimationView;
    /**
     * 坐骑动画展示页面
     */
    @BindView(R.id.room_animation_mount)
    AnimationView mMountAnimationView;

    RoomInfo mRoomInfo;

    protected List<SeatInfo> mSeatList;

    /**
     * Seat scores keyed by seat number.
     */
    SparseLongArray mScoreMap;

    /**
     * 跨房PK的对手房间数据信息
     */
    private RtcBattleRoomCrossCmdMsg.Room mTargetBattleRoomInfo;
    private String mPkPunish;

    @BindView(R.id.room_col_seat)
    RoomControlButton mLeaveSeatButton;

    @BindView(R.id.tv_dispatch_order_num)
    TextView mTvDispatchOrderNum;

    @BindView(R.id.room_dispatch_iv)
    ImageView mIvRoomDispatchIv;

    private boolean mIsGetWish = false;

    /**
     * Exceptions are caught here so a failed first-recharge request never propagates out of the
     * posted task.
     */
    Runnable firstRechargeDialogRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                mAudioPresenter.requestFirstRecharge();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkBattleStatusChanged(Event.PkBattleStatusEvent event) {

        RtcBattleRoomInStatusMsg rtcBattleRoomInStatusMsg = event.getRtcBattleRoomInStatusMsg();
        // Status 201 opens a PK round; every other status is handled as its end. Open PK dialogs
        // and the message helper are cleared first so nothing from the previous round stays on
        // screen.
        if (rtcBattleRoomInStatusMsg.getBattleStatus() == 201) {

            //关闭结算弹窗
            if (mPkSettlementDialog != null && mPkSettlementDialog.isShowing()) {
                mPkSettlementDialog.dismiss();
            }
            if (mPkTabDialog != null && mPkTabDialog.isVisible()) {
                mPkTabDialog.dismiss();
            }
            if (mPkDialogHelper != null) {
                mPkDialogHelper.dismissAll();
            }
            LiveMessageHelper.getInstance().reset();
            if (rtcBattleRoomInStatusMsg.getType().equals("rtc:battle:roomcross:status")) {
                mRoomInfo.setRoomPkIsOpen(2);
                mPkTopic = rtcBattleRoomInStatusMsg.getTopic();
                // Without opponent room data the round is marked open (2) but no animation starts
                // and no BattleRoomCross is cached in roomInfo.
                if (mTargetBattleRoomInfo != null) {
                    startPkLoading();
                    //延迟3秒再执行玩法动画
                    BackgroundTasks.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may close during the 3 second delay; without this check
                            // the callback would touch views and the presenter of a finishing
                            // room.
                            if (isFinishing()) return;
                            // The opponent room is read when the callback runs, not when it is
                            // posted, so it reflects any change made during the delay.
                            mAudioPresenter.startCrossRoomPk(getTargetBattleRoomInfo(RtcRoomActivity.this).getRoomId());
                            String pkPunish = getPkPunish(RtcRoomActivity.this);
                            String sponsorName = mRoomInfo.getRoomType() == 302 ? rtcBattleRoomInStatusMsg.getRoomUserName() : mRoomInfo.getRoomName();
                            String sponsorCover = mRoomInfo.getRoomCover();
                            String sponsorRoomId = getTargetBattleRoomInfo(RtcRoomActivity.this).getRoomId();
                            String targetName = mRoomInfo.getRoomType() == 302 ? rtcBattleRoomInStatusMsg.getTargetRoomUserName() : getTargetBattleRoomInfo(RtcRoomActivity.this).getRoomName();
                            String targetCover = getTargetBattleRoomInfo(RtcRoomActivity.this).getRoomCover();
                            // The start animation is delayed by 3000 ms, so the same amount is
                            // taken off the round length to keep the countdown ending with the
                            // server: a 60000 ms round shows 57000 ms.
                            long duration = rtcBattleRoomInStatusMsg.getDuration() - 3000;
                            boolean isSponsor = isBattleSponsor;
                            // True only when the user currently holds seat 0; false when not
                            // seated at all.
                            boolean isMuted =  mAudioPresenter.getCurrentSeat()!=null && mAudioPresenter.getCurrentSeat() ==0;
                            onCrossRoomPkStart(pkPunish, sponsorName, sponsorCover, sponsorRoomId, targetName, targetCover,
                                    duration, isSponsor, isMuted);
                            // An enableListen of 0 mutes the opponent room; the local default and
                            // the presenter are set together so the toggle state matches the
                            // audio.
                            setCrossRoomPkDefaultMuteVoice(rtcBattleRoomInStatusMsg.getEnableListen() == 0);
                            mAudioPresenter.muteCrossRoomVoice(rtcBattleRoomInStatusMsg.getEnableListen() == 0);
                        }
                    }, 3000);

                    final BattleRoomCross battleRoomCross = new BattleRoomCross();
                    battleRoomCross.setTopic(rtcBattleRoomInStatusMsg.getTopic());
                    battleRoomCross.setBattleId(rtcBattleRoomInStatusMsg.getBattleId());
                    battleRoomCross.setBattleStatus(rtcBattleRoomInStatusMsg.getBattleStatus());
                    battleRoomCross.setDuration(rtcBattleRoomInStatusMsg.getDuration());
                    battleRoomCross.setCreateTime(rtcBattleRoomInStatusMsg.getTimestamp());
                    // BattleRoomCross always lists the sponsor room first, so the two rooms swap
                    // places when this room is not the sponsor.
                    battleRoomCross.setRoomId(isBattleSponsor ? mRoomInfo.getRoomId() : mTargetBattleRoomInfo.getRoomId());
                    battleRoomCross.setRoomName(isBattleSponsor ? mRoomInfo.getRoomName() : mTargetBattleRoomInfo.getRoomName());
                    battleRoomCross.setRoomCover(isBattleSponsor ? mRoomInfo.getRoomCover() : mTargetBattleRoomInfo.getRoomCover());
                    battleRoomCross.setTargetRoomId(isBattleSponsor ? mTargetBattleRoomInfo.getRoomId() : mRoomInfo.getRoomId());
                    battleRoomCross.setTargetRoomName(isBattleSponsor ? mTargetBattleRoomInfo.getRoomName() : mRoomInfo.getRoomName());
                    battleRoomCross.setTargetRoomCover(isBattleSponsor ? mTargetBattleRoomInfo.getRoomCover() : mRoomInfo.getRoomCover());
                    battleRoomCross.setPunish(mPkPunish);
                    roomInfo.setBattleRoomCross(battleRoomCross);
                }
            } else {
                // roomPkIsOpen is 1 for an in-room PK, 2 for a cross-room PK and 0 when none is
                // running.
                mRoomInfo.setRoomPkIsOpen(1);
                mPkTopic = rtcBattleRoomInStatusMsg.getTopic();
                startPkLoading();

                //延迟3秒再执行玩法动画
                BackgroundTasks.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        onPkStart(rtcBattleRoomInStatusMsg.getTopic(), rtcBattleRoomInStatusMsg.getDuration() - 3000);
                    }
                }, 3000);

                final BattleRoomIn battleRoomIn = new BattleRoomIn();
                battleRoomIn.setTopic(rtcBattleRoomInStatusMsg.getTopic());
                battleRoomIn.setBattleId(rtcBattleRoomInStatusMsg.getBattleId());
                battleRoomIn.setBattleStatus(rtcBattleRoomInStatusMsg.getBattleStatus());
                battleRoomIn.setDuration(rtcBattleRoomInStatusMsg.getDuration());
                battleRoomIn.setCreateTime(rtcBattleRoomInStatusMsg.getTimestamp());
                roomInfo.setBattleRoomIn(battleRoomIn);
            }
        } else {
            // Clearing the topic marks the room as no longer in PK.
            mPkTopic = null;

            mRoomInfo.setRoomPkIsOpen(0);

            if (rtcBattleRoomInStatusMsg.getType().equals("rtc:battle:roomcross:status")) {
                mAudioPresenter.stopCrossRoomPk();
                //kill cross room topic
                roomInfo.setBattleRoomCross(null);
                //结算 -1-左边胜利 0-平局 1-右边胜利
                onCrossRoomPkResult(isBattleSponsor, rtcBattleRoomInStatusMsg);
                ChatEntity msg = new ChatEntity();
                int title = R.string.pk_result_draw;
                // -1 maps to the left side, 0 to a draw, and any other value to the right side.
                if (rtcBattleRoomInStatusMsg.getBattleResult() != 0) {
                    if (rtcBattleRoomInStatusMsg.getBattleResult() == -1) {
                        title = R.string.pk_cross_result_left;
                    } else {
                        title = R.string.pk_cross_result_right;
                    }
                }
                String result = getString(title);


                msg.setType("rtc:battle:roomcross:status");
                msg.setMessage(ResourceUtils.getString(R.string.pk_cross_result, result));
                addMessage(msg);
            } else {
                //去掉绑定的 pk topic
                roomInfo.setBattleRoomIn(null);
                onPkResult(rtcBattleRoomInStatusMsg);
                ChatEntity msg = new ChatEntity();
                int title = R.string.pk_result_draw;
                if (rtcBattleRoomInStatusMsg.getBattleResult() != 0) {
                    if (rtcBattleRoomInStatusMsg.getBattleResult() == -1) {
                        title = R.string.pk_result_left;
                    } else {
                        title = R.string.pk_result_right;
                    }
                }
                String result = getString(title);

                msg.setType("rtc:battle:roomin:status");
                msg.setMessage(ResourceUtils.getString(R.string.pk_result, result));
                addMessage(msg);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDispatchMessage(Event.DispatchCountMessageEvent event) {
        DispatchMsg dispatchMsg = event.getDispatchMsg();
        if (dispatchMsg != null) {
            // The badge shows unread messages plus dispatch orders together: 3 unread and 2 orders
            // show "5".
            AppConfig2.dispatchOrderCount = Long.valueOf(dispatchMsg.getOrderCount());
            long sum = AppConfig2.unreadMessageCount + AppConfig2.dispatchOrderCount;
            mRoomBottomLayout.setMsgTextView(String.valueOf(sum));
        }
    }


    /**
     * Only seat 0 is handled; it holds the host. An empty seat 0 clears the host id and name.
     */
    public void onSetSeatUser(SeatInfo seatInfo) {
        if (seatInfo.getSeatNo() == 0) {
            mHostUserId = seatInfo.getUser() == null ? null : seatInfo.getUser().getUserId();
            mHostUserName = seatInfo.getUser() == null ? null : seatInfo.getUser().getUserName();
            // The dispatch order views appear only when the current user is the host of a type 201
            // room; the order count is then fetched for this room.
            if (mHostUserId != null && mHostUserId.equals(mUserId) && mRoomInfo != null && mRoomInfo.getRoomType() == 201) {
                mTvDispatchOrderNum.setVisibility(View.VISIBLE);
                mIvRoomDispatchIv.setVisibility(View.VISIBLE);
                mAudioPresenter.requestDispatchOrderCount(mRoomId);
            } else {
                mTvDispatchOrderNum.setVisibility(View.GONE);
                mIvRoomDispatchIv.setVisibility(View.GONE);
            }
            //judge whether is open wish room or not
            if(mAudioPresenter!=null&&mRoomInfo.getRoomType() == 302){
                // The wish is requested at most once per activity, for whoever is host at that
                // moment; a later host change does not request it again.
                if(!mIsGetWish){
                    mIsGetWish = true;
                    mAudioPresenter.requestWish(mHostUserId);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcAllRoomNotice(Event.RtcRoomAllNoticeEvent event) {
        if (event.getRtcAllRoomNoticeImMsg() != null) {
            ChatEntity msg = new ChatEntity();
            msg.setMessage(event.getRtcAllRoomNoticeImMsg().getNotice());
            msg.setType("rtc:all:room:notice");

            addMessage(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcAllRoomSys(Event.RtcRoomAllSysEvent event) {
        if (event.getRtcAllSysImMsg() != null) {
            ChatEntity msg = new ChatEntity();
            msg.setMessage(getString(R.string.all_room_sys_format, event.getRtcAllSysImMsg().getTitle(), event.getRtcAllSysImMsg().getContent()));
            msg.setType("rtc:all:room:notice:v2");

            addMessage(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcBattleRoomCrossCmd(Event.RtcLiveStatusEvent event) {
        if (event.getSingleRtcLiveStatusMsg() == null) {
            return;
        }
        // Live status messages for other rooms are ignored.
        if (event.getSingleRtcLiveStatusMsg().getRoomId() == null || !event.getSingleRtcLiveStatusMsg().getRoomId().equals(mRoomId)) {
            return;
        }
        // Status 1 marks the room live; status 0 also shows a tip whose button closes the room and
        // stops the room service. Other values mark the room not live without a tip.
        roomInfo.setLive(event.getSingleRtcLiveStatusMsg().getStatus() == 1);
        if (event.getSingleRtcLiveStatusMsg().getStatus() == 0) {
            DialogManager.showTipDialog(mContext, ResourceUtils.getString(R.string.stop_live_tips), false, new MainDialog.ButtonClickListener() {
                @Override
                public void onClick(MainDialog dialog) {
                    dialog.dismiss();
                    finish();
                    // 关闭房间服务
                    BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));

                }
            });
        }
    }

    /**
     * Room data that caches the running in-room or cross-room PK; cleared when that PK ends.
     */
    RoomInfoEntity roomInfo;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        XLog.e("onSaveInstanceState ----> " + roomInfo);
        // Drops the pending first-recharge request so it does not fire while the activity is being
        // saved or torn down.
        BackgroundTasks.getInstance().removeCallbacks(firstRechargeDialogRunnable);
    }

    /**
     * 下麦
     *
     * @param seatNo 麦位序号
     */
    public void onSeatLeave(int seatNo) {
        if (mRoomInfo == null) {
            return;
        }
        if (mAudioPresenter != null && mAudioPresenter.getCurrentSeat() != null) {
            // The presenter forgets the current seat only when the seat being left is the user's
            // own.
            if (seatNo == mAudioPresenter.getCurrentSeat()) {
                mAudioPresenter.setCurrentSeat(null);
            }
        }
        // The score of the vacated seat is reset to 0 so it no longer counts in the cap displays
        // refreshed next.
        mScoreMap.put(seatNo, 0L);
        onHeadCapShow();
        onCapShow();
        // The mic control is shown only while the user holds a seat.
        mRoomBottomLayout.setMacVisibility(mAudioPresenter != null && mAudioPresenter.getCurrentSeat() != null ? View.VISIBLE : View.GONE);
        // The leave-seat button is hidden when the user is not seated, and also on seat 9 in rooms
        // that are not type 302, or on seat 0 in type 302 rooms.
        if (mRoomInfo.getRoomType() != 302) {
            mLeaveSeatButton.setVisibility(mAudioPresenter == null || mAudioPresenter.getCurrentSeat() == null
                    || mAudioPresenter.getCurrentSeat() == 9 ? View.GONE : View.VISIBLE);
        } else {
            mLeaveSeatButton.setVisibility(mAudioPresenter == null || mAudioPresenter.getCurrentSeat() == null || mAudioPresenter.getCurrentSeat() == 0 ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * seatIndex is a position in mSeatList and must be within its bounds.
     */
    public void onSeatTimerFinish(int seatIndex) {
        mSeatList.get(seatIndex).setCountDownSeconds(0);
    }


    private boolean inForeground = true;

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the message runnable on the UI thread and the banner rotation (5 s for
        // activities, 6 s for games) after returning to the foreground.
        inForeground = true;
        BackgroundTasks.getInstance().runOnUiThread(this.mMessageRunnable);
        if (mActivityPager != null) {
            mActivityPager.startTurning(5000L);
        }
        if (mGamePager != null) {
            mGamePager.startTurning(6000L);
        }
        mAnimationView.setVisibility(AppConfig2.animationEnabled ? View.VISIBLE : View.GONE);
        // The main animation view resumes only when animations are enabled in the app config.
        if (mAnimationView != null && AppConfig2.animationEnabled) {
            mAnimationView.onResume();
        }
        if (mMountAnimationView != null) {
            mMountAnimationView.onResume();
        }
        if (mNoticeLayout != null) {
            mNoticeLayout.onResume();
        }
        if (mLoveRoomNoticeLayout != null) {
            mLoveRoomNoticeLayout.onResume();
        }
        if (mMarqueeNoticeLayout != null) {
            mMarqueeNoticeLayout.onResume();
        }
        if (mMarqueePagLayout != null) {
            mMarqueePagLayout.onResume();
        }
        if (mHeadlineNoticeLayout != null) {
            mHeadlineNoticeLayout.resume();
        }
        if(mNobleNoticeLayout!=null){
            mNobleNoticeLayout.onResume();
        }

        if (mAudioPresenter != null) {
            mAudioPresenter.resume();
            mAudioPresenter.resumeSeat();
        }
        if (mGiftComboLayout != null) {
            mGiftComboLayout.onResume();
        }
        // Race data is fetched again on every resume.
        getRaceData();
    }

    @Override
    public void onTrimMemory(int level) {
        XLog.w(" >>>>>> onTrimMemory <" + level + "> <<<<<< ");
        super.onTrimMemory(level);
    }

}
