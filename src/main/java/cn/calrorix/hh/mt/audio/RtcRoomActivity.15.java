package cn.calrorix.hh.mt.audio;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.manager.GiftDataManager;
import cn.calrorix.hh.base.msg.AllRoomLotteryMsg;
import cn.calrorix.hh.base.msg.GiftListChangeMsg;
import cn.calrorix.hh.base.msg.GiftListFinishMsg;
import cn.calrorix.hh.base.msg.HonorLightMsg;
import cn.calrorix.hh.base.msg.MarryNoticeMsg;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.msg.RtcActivityRankMsg;
import cn.calrorix.hh.base.msg.RtcBattleRoomCrossCmdMsg;
import cn.calrorix.hh.base.msg.RtcChatEnabledChangedMsg;
import cn.calrorix.hh.base.msg.RtcLoveChoseMsg;
import cn.calrorix.hh.base.msg.RtcMicFreeChangedMsg;
import cn.calrorix.hh.base.msg.RtcScoreEnabledChangedMsg;
import cn.calrorix.hh.base.msg.WishChangeMessage;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.HeadlineEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomNoticeInfo;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.game.GameFragment;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.HeadlineActivity;
import cn.calrorix.hh.mt.activity.LoversHomeActivity;
import cn.calrorix.hh.mt.fragment.LuckyFragment;
import cn.calrorix.hh.mt.helper.PkDialogHelper;
import cn.calrorix.hh.mt.widget.LoveRoomNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueeNoticeLayout;
import cn.calrorix.hh.mt.widget.RoomTopLayout;
import cn.calrorix.hh.mt.widget.animation.AnimationInfo;
import cn.calrorix.hh.mt.widget.animation.AnimationView;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.OnlineDialog;
import cn.calrorix.hh.mt.widget.dialog.SendRedPacketDialog;
import cn.calrorix.hh.mt.widget.dialog.ServeWheatDialog;
import com.android.huayinyin.R;
import com.privobex.chat.dialog.RoomTopMsgRuleDialog;
import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import presenter.AudioPresenter;
import presenter.RoomView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XLog;

public abstract class RtcRoomActivity extends BaseActivity implements RoomView {

    private String mComboTargetUserIds;
    protected String mRoomId;
    protected boolean isBattleSponsor;

    public String mHostUserId;
    RoomInfo mRoomInfo;
    public AudioPresenter mAudioPresenter;

    @BindView(R.id.room_animation)
    AnimationView mAnimationView;
    @BindView(R.id.room_top)
    RoomTopLayout mRoomTopLayout;

    @BindView(R.id.room_marquee_notice)
    MarqueeNoticeLayout mMarqueeNoticeLayout;
    @BindView(R.id.love_room_notice)
    LoveRoomNoticeLayout mLoveRoomNoticeLayout;
    @BindView(R.id.iv_gift_list)
    ImageView mIvGiftList;


    /**
     * Null until the gift dialog is first created; it is checked before showing another one.
     */
    AudioGiftDialogFragment mGiftFragment;//礼物

    /**
     * Read when a love choice message arrives.
     */
    int mLoveStage;//告白阶段

    public void showGift(String userIds, String userId, String userName, Integer seatNo, String seatSelName, boolean isLove) {
        // A second tap while the gift dialog is visible returns here, before the loading dialog is
        // shown.
        if (mGiftFragment != null && mGiftFragment.isVisible()) return;
        showLoadingDialog();

        // The dialog opens only after every gift list has loaded; the arguments are captured now
        // and used in the callback.
        GiftDataManager.getInstance().loadAll(this.mContext, () -> showGiftDialog(isLove, seatNo, userIds, userId, userName, seatSelName));
    }


    private GameFragment mGameFragment;

    private GameHelper mGameHelper;

    private LuckyFragment mLuckyFragment;

    private OnlineDialog mOnlineDialog;

    private SendRedPacketDialog mSendRedPacketDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityRankChanged(Event.RtcActivityRankEvent pEvent) {
        // Events that arrive while the activity is in the background are logged and dropped, not
        // queued, so they never show later.
        if (!inForeground) {
            XLog.w("App不在前台");
            return;
        }
        // The value compared is the message's gift rank, despite the local name.
        long lSendTime = pEvent.getActivityRankMsg().getGiftRank();
        //弹出通知的最低值
        long lEndSendTime = 188000;
        if (lSendTime < lEndSendTime) {
            return;
        }

        // The list is created on the first event that passes the floor; each one is appended
        // before showActivityNotice runs.
        if (mRtcActivityRankMsgs == null) {
            mRtcActivityRankMsgs = new ArrayList<>();
        }
        mRtcActivityRankMsgs.add(pEvent.getActivityRankMsg());
        showActivityNotice();
    }


    /**
     * Starts true, so events handled before any foreground change are processed.
     */
    private boolean inForeground = true;

    private boolean mEnableSpeakerphone = true;

    /**
     * 持有的挑战房间的信息
     */
    private RtcBattleRoomCrossCmdMsg.Room mTargetBattleRoomInfo;

    private PkDialogHelper mPkDialogHelper;

    private String mPkPunish;
    private List<RtcActivityRankMsg> mRtcActivityRankMsgs;

    private String raceUrl = "";

    private String mHourRankUrl;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcBattleRoomCrossCmd(Event.RtcBattleRoomCrossCmdEvent pEvent) {
        RtcBattleRoomCrossCmdMsg rtcBattleRoomCrossCmdMsg = pEvent.getRtcBattleRoomCrossCmdMsg();
        // Command 101 marks this room as sponsor only when the sender room id equals mRoomId, and
        // stores the other room and the punishment for the commands that follow.
        if (rtcBattleRoomCrossCmdMsg.getCmdType() == 101) {
            isBattleSponsor = rtcBattleRoomCrossCmdMsg.getRoomId().equals(mRoomId);
            mTargetBattleRoomInfo = rtcBattleRoomCrossCmdMsg.getRoom();
            mPkPunish = rtcBattleRoomCrossCmdMsg.getPunish();
            // Only the target room answers the invite, and only while the presenter's PK status is
            // 0; the null check comes first so unboxing the Integer cannot throw.
            if (rtcBattleRoomCrossCmdMsg.getTargetRoomId().equals(mRoomId) && mAudioPresenter.getPkStatus() != null && mAudioPresenter.getPkStatus() == 0) {
                showPkCrossInviteDialog(
                        rtcBattleRoomCrossCmdMsg.getRoom().getRoomName(),
                        mRoomId,
                        rtcBattleRoomCrossCmdMsg.getBattleId(),
                        rtcBattleRoomCrossCmdMsg.getPunish());
            } else {
                if (mPkDialogHelper != null) {
                    mPkDialogHelper.showInviteWaiting(rtcBattleRoomCrossCmdMsg.getRoom().getRoomName(), rtcBattleRoomCrossCmdMsg.getRoom().getRoomCover());
                }
            }
        } else if (rtcBattleRoomCrossCmdMsg.getCmdType() == 302 ||
                rtcBattleRoomCrossCmdMsg.getCmdType() == 304) {
            if (rtcBattleRoomCrossCmdMsg.getCmdType() == 304) {
                if (isBattleSponsor) {
                    XToast.showToast(R.string.pk_invite_timeout);
                }
            }
            dismissPkCrossInviteChat();
            if (mPkDialogHelper != null) {
                mPkDialogHelper.dismissInviteWaiting();
            }
        } else if (rtcBattleRoomCrossCmdMsg.getCmdType() == 303) {
            if (isBattleSponsor) {
                XToast.showToast(ResourceUtils.getString(R.string.pk_invite_reject_toast, mTargetBattleRoomInfo.getRoomName()));
            }
            dismissPkCrossInviteChat();
            if (mPkDialogHelper != null) {
                mPkDialogHelper.dismissInviteWaiting();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcAllRoomNotice(Event.RtcRoomAllLotteryEvent pEvent) {
        if (pEvent.getAllRoomLotteryMsg() != null) {
            AllRoomLotteryMsg allRoomLotteryMsg = pEvent.getAllRoomLotteryMsg();
            XLog.e("通知类型", allRoomLotteryMsg.getNoticeType() + "");
            // Type 10 goes to the chat area only, 20 to the marquee only, 30 to both; any other
            // type is ignored.
            switch (allRoomLotteryMsg.getNoticeType()){
                case 10:
                    ChatEntity bigChatEntity = new ChatEntity("rtc:all:room:notice:style");
                    bigChatEntity.setReceiverAvatar(allRoomLotteryMsg.getReceiverAvatar());
                    bigChatEntity.setReceiveUserId(allRoomLotteryMsg.getReceiverId());
                    bigChatEntity.setReceiveUserName(allRoomLotteryMsg.getReceiverName());
                    bigChatEntity.setRewardName(allRoomLotteryMsg.getRewardName());
                    bigChatEntity.setRewardValue(allRoomLotteryMsg.getRewardTotal());
                    bigChatEntity.setQuantity(allRoomLotteryMsg.getRewardQuantity() );
                    bigChatEntity.setChartTitle(allRoomLotteryMsg.getChartTitle());
                    addMessage(bigChatEntity);
                break;
                case 20:
                    XLog.e("飘萍","11111111111");
                    RoomNoticeInfo infos = new RoomNoticeInfo("rtc:all:room:notice:style");
                    infos.setReceiveUserName(allRoomLotteryMsg.getReceiverName());
                    infos.setUserAvatar(allRoomLotteryMsg.getReceiverAvatar());
                    infos.setGiftName(allRoomLotteryMsg.getRewardName());
                    infos.setGiftValue(allRoomLotteryMsg.getRewardTotal());
                    infos.setGiftQuantity(allRoomLotteryMsg.getRewardQuantity());
                    mMarqueeNoticeLayout.put(infos);
                break;
                case 30:
                    ChatEntity chatEntity = new ChatEntity("rtc:all:room:notice:style");
                    chatEntity.setReceiverAvatar(allRoomLotteryMsg.getReceiverAvatar());
                    chatEntity.setReceiveUserId(allRoomLotteryMsg.getReceiverId());
                    chatEntity.setReceiveUserName(allRoomLotteryMsg.getReceiverName());
                    chatEntity.setRewardName(allRoomLotteryMsg.getRewardName());
                    chatEntity.setRewardValue(allRoomLotteryMsg.getRewardTotal());
                    chatEntity.setQuantity(allRoomLotteryMsg.getRewardQuantity() );
                    chatEntity.setChartTitle(allRoomLotteryMsg.getChartTitle());

                    RoomNoticeInfo info = new RoomNoticeInfo("rtc:all:room:notice:style");
                    info.setReceiveUserName(allRoomLotteryMsg.getReceiverName());
                    info.setUserAvatar(allRoomLotteryMsg.getReceiverAvatar());
                    info.setGiftName(allRoomLotteryMsg.getRewardName());
                    info.setGiftValue(allRoomLotteryMsg.getRewardTotal());
                    info.setGiftQuantity(allRoomLotteryMsg.getRewardQuantity());
                    // For type 30 the marquee entry is queued before the chat message is added.
                    mMarqueeNoticeLayout.put(info);

                    addMessage(chatEntity);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcAllRoomSys(Event.RtcWishChangeEvent pEvent) {
        WishChangeMessage wishChangeMessage = pEvent.getWishChangeMessage();
        // Wish changes are ignored until the presenter and room info exist, and in any room whose
        // type is not 302.
        if (mAudioPresenter == null || mRoomInfo == null) {
            return;
        }
        if (302 != mRoomInfo.getRoomType()){
            return;
        }
        // Wish info is reloaded on every change; a chat line is added only when the status is 1.
        mAudioPresenter.loadWishInfo(mHostUserId);
        //聊天区通知
        if (wishChangeMessage != null && wishChangeMessage.getStatus() == 1) {
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setType("wish:task:status:change");
            chatEntity.setUserName(wishChangeMessage.getSendMaximumUserName());
            chatEntity.setSendMaximumUserAvatar(wishChangeMessage.getSendMaximumUserAvatar());
            chatEntity.setGiftName(wishChangeMessage.getGiftName());
            // The sender id is turned into a String for the chat entity.
            chatEntity.setUserId(String.valueOf(wishChangeMessage.getSendMaximumUserId()));

            addMessage(chatEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcAllRoomSys(Event.RtcGiftListFinshEvent pEvent) {
        GiftListFinishMsg giftListFinishMsg = pEvent.getGiftListFinishMsg();
        if (giftListFinishMsg != null) {
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setType("live:gift:present");
            chatEntity.setSendUserName(giftListFinishMsg.getSendUserName());
            chatEntity.setReceiveUserName(giftListFinishMsg.getReceiverUserName());
            chatEntity.setContent(giftListFinishMsg.getContent());
            addMessage(chatEntity);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcAllRoomSys(Event.RtcGiftListChangeEvent pEvent) {
        GiftListChangeMsg giftListChangeMsg = pEvent.getGiftListChangeMsg();
        if (giftListChangeMsg != null) {
            // The gift list icon shows only for a positive count; zero or less hides it and frees
            // its layout space.
            mIvGiftList.setVisibility(giftListChangeMsg.getRoomHostPresentListCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcAllRoomSys(Event.RtcHonorLightEvent pEvent) {
        HonorLightMsg honorLightChangeMsg = pEvent.getHonorLightChangeMsg();
        if (honorLightChangeMsg != null) {
            ChatEntity chatEntity = new ChatEntity("honor:wall:light:notice");
            chatEntity.setUserId(honorLightChangeMsg.getUserId());
            chatEntity.setSendUserName(honorLightChangeMsg.getUserName());
            chatEntity.setHonorName(honorLightChangeMsg.getHonorName());
            addMessage(chatEntity);
        }
    }

    private void enterHeadline() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getHeadline())
                .subscribe(new ProgressSubscriber<>(this.mContext, new HttpOnNextListener<ResultEntity<HeadlineEntity>>() {
                    @Override
                    public void onNext(ResultEntity<HeadlineEntity> headlineEntityResultEntity) {
                        // Only a successful result with a non-empty sender id opens the headline
                        // page; success with no sender does nothing, and failure shows the server
                        // message.
                        if (headlineEntityResultEntity.isSuccess()) {
                            if (headlineEntityResultEntity.getData() != null && !TextUtils.isEmpty(headlineEntityResultEntity.getData().getSenderId())) {
                                Intent intent = new Intent(mContext, HeadlineActivity.class);
                                intent.putExtra("HEADLINE_INFO", headlineEntityResultEntity.getData());
                                startActivity(intent);
                            }
                        } else {
                            XToast.showToast(headlineEntityResultEntity.getMsg());
                        }
                    }

                    // Request errors are swallowed here, so no toast or retry follows.
                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }


    private static void dismissGameDialog(MainDialog pDialog) {
        pDialog.dismiss();
    }

    private void onCloseGameClick(View v) {
        closeGameView();
    }


    private void openLoversHome(MsgPacket pT, View v) {
        // The packet's message must be a MarryNoticeMsg; the cast throws for any other type.
        LoversHomeActivity.start(mContext,
                ((MarryNoticeMsg) pT.getMsg()).getSendUserId(),
                ((MarryNoticeMsg) pT.getMsg()).getReceiverUserId());
    }

    private void applyMicFree(MsgPacket pT) {
        setMicFree(((RtcMicFreeChangedMsg) pT.getMsg()).getMicFree());
    }

    private void applyScoreEnabled(MsgPacket pT) {
        setScoreEnabled(((RtcScoreEnabledChangedMsg) pT.getMsg()).getScoreEnabled());
    }

    private void applyChatEnabled(MsgPacket pT) {
        setChatEnabled(((RtcChatEnabledChangedMsg) pT.getMsg()).getChatEnabled());
    }

    private void applySeatInfo(SeatInfo pT) {
        setSeatInfo(pT);
    }


    private void updateLockVisibility() {
        // The lock icon shows only when needPass is exactly 1.
        mRoomTopLayout.setLockVisibility(mRoomInfo.getNeedPass() == 1);
    }

    private void applySeatInfoSecond(SeatInfo pT) {
        setSeatInfo(pT);
    }

    private void applyLoveChose(MsgPacket pT) {
        // The love stage held when the message arrives is passed on, not the stage at send time.
        onLoveChose(mLoveStage, ((RtcLoveChoseMsg) pT.getMsg()).getSeatNo());
    }

    private void putLoveNotice(RoomNoticeInfo pT) {
        mLoveRoomNoticeLayout.put(pT);
    }

    private void putMarqueeNotice(RoomNoticeInfo pT) {
        mMarqueeNoticeLayout.put(pT);
    }

    private static void dismissServeWheatDialog(ServeWheatDialog d) {
        d.dismiss();
    }


    private Unit showRoomTopRuleDialog() {
        final RoomTopMsgRuleDialog roomTopMsgRuleDialog = new RoomTopMsgRuleDialog(mContext);
        roomTopMsgRuleDialog.show();
        return null;
    }

    private void reopenGrabHeadDialog() {
        showGrabHeadDialog();
    }

    private static void dismissServeWheatDialogForSit(ServeWheatDialog d) {
        d.dismiss();
    }


    private void putTotalGiftAnimation(AnimationInfo info) {
        mAnimationView.putAnimation(info);
    }

    private void putTotalGiftAnimationAgain(AnimationInfo info) {
        mAnimationView.putAnimation(info);
    }
}
