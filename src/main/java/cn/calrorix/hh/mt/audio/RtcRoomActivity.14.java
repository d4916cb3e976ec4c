package cn.calrorix.hh.mt.audio;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import callback.DataCallback;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.manager.APIHelper;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.msg.AdventureChangeMsg;
import cn.calrorix.hh.base.msg.BaseImMsg;
import cn.calrorix.hh.base.msg.GameOutPlyerData;
import cn.calrorix.hh.base.msg.GameStatus;
import cn.calrorix.hh.base.msg.LiveHeatChangeMsg;
import cn.calrorix.hh.base.msg.LiveLotteryCommentMsg;
import cn.calrorix.hh.base.msg.LiveLotteryGameMsg;
import cn.calrorix.hh.base.msg.LiveNobleNoticeMsg;
import cn.calrorix.hh.base.msg.LiveTextMsg;
import cn.calrorix.hh.base.msg.LiveUserJoinMsg;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.msg.RedBagRainMsg;
import cn.calrorix.hh.base.msg.RoomDispatchMessage;
import cn.calrorix.hh.base.msg.RtcBackgroundChangedMsg;
import cn.calrorix.hh.base.msg.RtcChatEnabledChangedMsg;
import cn.calrorix.hh.base.msg.RtcCountDownMsg;
import cn.calrorix.hh.base.msg.RtcExitSeatMsg;
import cn.calrorix.hh.base.msg.RtcFacialMsg;
import cn.calrorix.hh.base.msg.RtcGiftNoticeMsg;
import cn.calrorix.hh.base.msg.RtcGiftSettleMsg;
import cn.calrorix.hh.base.msg.RtcLeaveSeatMsg;
import cn.calrorix.hh.base.msg.RtcLoveChoseMsg;
import cn.calrorix.hh.base.msg.RtcLoveNoticeMsg;
import cn.calrorix.hh.base.msg.RtcLoveStageChangedMsg;
import cn.calrorix.hh.base.msg.RtcMicDisabledMsg;
import cn.calrorix.hh.base.msg.RtcMicFreeChangedMsg;
import cn.calrorix.hh.base.msg.RtcMicSilencedMsg;
import cn.calrorix.hh.base.msg.RtcQueueJoinMsg;
import cn.calrorix.hh.base.msg.RtcQueueLeaveMsg;
import cn.calrorix.hh.base.msg.RtcRaceMsg;
import cn.calrorix.hh.base.msg.RtcRaceTimerMsg;
import cn.calrorix.hh.base.msg.RtcRoleChangedMsg;
import cn.calrorix.hh.base.msg.RtcRoomLockedMsg;
import cn.calrorix.hh.base.msg.RtcRoomWishMsg;
import cn.calrorix.hh.base.msg.RtcScoreChangedMsg;
import cn.calrorix.hh.base.msg.RtcScoreEnabledChangedMsg;
import cn.calrorix.hh.base.msg.RtcSeatLockMsg;
import cn.calrorix.hh.base.msg.RtcSitSeatMsg;
import cn.calrorix.hh.base.msg.RtcVipSeatMsg;
import cn.calrorix.hh.base.msg.TurntableLotteryMsg;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.LiveNoticeInfo;
import cn.calrorix.hh.base.net.model.LiveUserBlackMsg;
import cn.calrorix.hh.base.net.model.LoveAnimInfo;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.RoomNoticeInfo;
import cn.calrorix.hh.base.net.model.RtcBossSeatMsg;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.utils.LoveAnimManager;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.fragment.LuckyFragment;
import cn.calrorix.hh.mt.im.RepeatChatMsg;
import cn.calrorix.hh.mt.service.RtcRoomService;
import cn.calrorix.hh.mt.task.HeartValueTask;
import cn.calrorix.hh.mt.widget.DoubleClickNoticeLayout;
import cn.calrorix.hh.mt.widget.EnterLayout;
import cn.calrorix.hh.mt.widget.LiveNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueeNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueePagLayout;
import cn.calrorix.hh.mt.widget.RaceNoticeLayout;
import cn.calrorix.hh.mt.widget.RoomBottomLayout;
import cn.calrorix.hh.mt.widget.RoomTopLayout;
import cn.calrorix.hh.mt.widget.animation.AnimationInfo;
import cn.calrorix.hh.mt.widget.animation.AnimationView;
import com.android.huayinyin.R;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import java.util.Objects;

import presenter.AudioPresenter;
import presenter.RoomView;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XLog;

/**
 * 说明 房间
 */
public abstract class RtcRoomActivity extends BaseActivity implements RoomView {
    @BindView(R.id.lyRaceNotice)
    public RaceNoticeLayout mRaceNoticeLayout;
    @BindView(R.id.tvRaceTxt)
    public TextView mTvRaceTxt;
    @BindView(R.id.flRace)
    public FrameLayout mflRace;


    //头部布局
    @BindView(R.id.room_top)
    RoomTopLayout mRoomTopLayout;
    //礼物通知
    @BindView(R.id.room_combo_notice)
    DoubleClickNoticeLayout mDoubleClickNoticeLayout;
    //进入房间
    @BindView(R.id.room_enter)
    EnterLayout mEnterLayout;
    //贵族小通知
    @BindView(R.id.room_noble_notice)
    LiveNoticeLayout mNobleNoticeLayout;
    @BindView(R.id.room_bottom)
    protected RoomBottomLayout mRoomBottomLayout;
    //座驾动画
    @BindView(R.id.room_animation_mount)
    AnimationView mMountAnimationView;
    //跑马灯
    @BindView(R.id.room_marquee_notice)
    MarqueeNoticeLayout mMarqueeNoticeLayout;
    //跑马灯Pag
    @BindView(R.id.room_marquee_page_notice)
    MarqueePagLayout mMarqueePagLayout;
    //调度
    @BindView(R.id.room_dispatch_iv)
    ImageView mIvRoomDispatchIv;
    @BindView(R.id.tv_dispatch_order_num)
    TextView mTvDispatchOrderNum;


    public AudioPresenter mAudioPresenter;
    protected HeartValueTask mHeartValueTask;
    protected List<SeatInfo> mSeatList;
    private GameHelper mGameHelper;
    private LuckyFragment mLuckyFragment;
    RoomInfo mRoomInfo;
    RoomInfoEntity roomInfo;
    private String mTurntableResult;

    protected String mRoomId;
    String mUserId;
    public String mHostUserId;
    public boolean mIsRequested;
    protected int mRole;

    private RepeatChatMsg mJoinMsg;

    /**
     * Seat numbers index mSeatList directly, so seat 0 is the first entry. Returns null for a
     * missing list, a null number, a negative number or one past the end. With 9 seats, seatNo 9
     * gives null, and every caller then drops the message.
     */
    private SeatInfo seatAt(Integer seatNo) {
        if (mSeatList == null || seatNo == null || seatNo < 0 || seatNo >= mSeatList.size()) {
            return null;
        }
        return mSeatList.get(seatNo);
    }

    @SuppressLint("CheckResult")
    private void onReceiveMessage(String message, boolean offline, String sign) throws Exception {
        // Messages that arrive before the room info is loaded are dropped, not queued. Later
        // branches read mRoomInfo fields such as room type, free-mic mode, PK flag and background.
        if (mRoomInfo == null) return;

        MsgPacket<BaseImMsg> packet =
                XJSONUtils.fromJson(message, new TypeToken<MsgPacket<BaseImMsg>>() {
                }.getType());
        // A packet that does not parse into the base shape is ignored.
        if (packet == null) {
            return;
        }

        XLog.d("onReceiveMessage >>>", packet.getMsg().getType());

        if (packet.getSenderProfile()!=null){
            packet.getSenderProfile().setProfileString(packet.getSenderProfile().getProfileString());
        }

        //防重机制：防止同一用户多次进房记录
        if (packet.getSenderProfile()!=null && !TextUtils.isEmpty(packet.getSenderProfile().getUserId())&&Objects.equals(packet.getMsg().getType(), "live:user:join")) {
            // Only one join record is kept. When repeat() does not match, the record is
            // overwritten with this join, so only a duplicate of the last recorded join is caught.
            // Joins with no sender profile or an empty user id skip the check.
            if (mJoinMsg == null) {
                mJoinMsg = new RepeatChatMsg(packet.getMsg().getTimestamp(), packet.getSenderProfile().getUserId());
            } else if (!mJoinMsg.repeat(packet.getMsg().getTimestamp(), packet.getSenderProfile().getUserId())) {
                mJoinMsg.setId(packet.getSenderProfile().getUserId());
                mJoinMsg.setTime(packet.getMsg().getTimestamp());
            } else {
                XLog.e("RepeatChatMsg", "处理一条重复");
                return;
            }
        }
        // Text chat is the only type handled for offline packets as well.
        if (packet.getMsg().getType().equals("live:msg:text")) {
            MsgPacket<LiveTextMsg> packet1 =
                    XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveTextMsg>>() {
                    }.getType());
            // An empty target id is accepted. A non-empty one must equal this room or the text is
            // dropped.
            if (!TextUtils.isEmpty(packet1.getTargetId()) && !packet1.getTargetId().equals(mRoomId)) {
                return;
            }
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setUid(sign);
            chatEntity.setType("live:msg:text");
            chatEntity.setMessage(packet1.getMsg().getText());
            chatEntity.setUserProfile(packet.getSenderProfile());
            chatEntity.setMentionUserId(packet1.getMsg().getMentionUserId());
            chatEntity.setMentionProfile(packet.getMentionProfile());

            // A sender id of 0 means the numeric id is absent, so the profile's string id is used
            // instead. With no profile, the entry gets "0".
            if (packet.getSenderId() == 0 && packet.getSenderProfile() != null) {
                chatEntity.setUserId(packet.getSenderProfile().getUserId());
            } else {
                chatEntity.setUserId(String.valueOf(packet.getSenderId()));
            }
            chatEntity.setRtc(true);
            addMessage(chatEntity);

        } else {
            // Every non-text packet replayed offline ends here, so history does not re-run seat,
            // mic, role, queue or animation side effects. In all branches below, offline is
            // therefore false.
            if (offline) {
                return;
            }
            switch (packet.getMsg().getType()) {
                case "activity:compete:start:msg":
                    XLog.e("竞抢开始");
                    MsgPacket<RtcRaceMsg> rtcRaceMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcRaceMsg>>() {
                            }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Status 1 shows the race panel with its link and text and closes the
                            // countdown notice. Any other status only hides the panel.
                            if (rtcRaceMsg.getMsg().getStatus() == 1) {
                                setRaceUrl(RtcRoomActivity.this, rtcRaceMsg.getMsg().getUrl());
                                mTvRaceTxt.setText(rtcRaceMsg.getMsg().getContent());
                                mflRace.setVisibility(View.VISIBLE);
                                mRaceNoticeLayout.close();
                            } else {
                                mflRace.setVisibility(View.GONE);
                            }
                        }
                    });
                    break;
                case "activity:compete:timer:msg":
                    XLog.e("竞抢倒计时");
                    MsgPacket<RtcRaceTimerMsg> rtcRaceTimerMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcRaceTimerMsg>>() {
                            }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRaceNoticeLayout.show(rtcRaceTimerMsg.getMsg().getLotteryName(), rtcRaceTimerMsg.getMsg().getTimer());
                        }
                    });
                    break;
                case "rtc:gift:settle":
                    XLog.e("礼物结算");
                    XLog.e(message);
                    MsgPacket<RtcGiftSettleMsg> giftSettleMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcGiftSettleMsg>>() {
                            }.getType());

                    // The gift is taken from the local cache when present. Otherwise it is fetched
                    // and animated when the reply arrives.
                    GiftEntity giftEntity =
                            GiftManager.getInstance().getGift(giftSettleMsg.getMsg().getGiftId());
                    giftSettleMsg.getMsg().getOneClickGift();

                    if (giftEntity != null) {
                        // The last argument is true when the gift was settled in a room other than
                        // this one.
                        showGiftAnim(giftSettleMsg, giftEntity,
                                offline, !(giftSettleMsg.getMsg().getRoomId().equals(mRoomId)));

                    } else {
                        APIHelper.createBuilder(mContext).setCallback(new APIHelper.ApiCallback2<GiftEntity>() {
                            @Override
                            public void onNext(GiftEntity giftEntity) {
                                invokeShowGiftAnim(RtcRoomActivity.this, giftSettleMsg,
                                        giftEntity, offline, !(giftSettleMsg.getMsg().getRoomId().equals(mRoomId)));
                            }

                            // A failed gift lookup is ignored, so that settle shows no animation.
                            @Override
                            public void error(Throwable e) {

                            }
                        }).setShowLoading(false).build().getGiftInfo(giftSettleMsg.getMsg().getGiftId());

                    }
                    break;
                case "rtc:sit:seat":
                    // Seat messages for another group are ignored.
                    if (!packet.getGroupId().equals(mRoomId)) {
                        return;
                    }

                    MsgPacket<RtcSitSeatMsg> sitSeatMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcSitSeatMsg>>() {
                            }.getType());
                    ChatEntity sit_seat_chat = new ChatEntity();
                    sit_seat_chat.setType("rtc:sit:seat");
                    // Room type 303 uses the single-seat wording, which takes no boss-seat flag.
                    // Every other type passes the boss flag for that seat.
                    if (mRoomInfo.getRoomType() == 303) {
                        sit_seat_chat.setMessage(seat.SeatMessageUtils.getSeatLabel(sitSeatMsg.getMsg().getSeatNo()));
                    } else {
                        sit_seat_chat.setMessage(
                                seat.SeatMessageUtils.getBossSeatLabel(sitSeatMsg.getMsg().getSeatNo(), isBossSeat(sitSeatMsg.getMsg().getSeatNo())));
                    }
                    sit_seat_chat.setUserProfile(packet.getSenderProfile());
                    sit_seat_chat.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(sit_seat_chat);

                    // The seat list is reloaded from the server first. My own seat state is set
                    // only in the callback, after the fresh list exists.
                    mAudioPresenter.loadSeatList(mRoomId, new DataCallback<List<SeatInfo>>() {
                        @Override
                        public void data(List<SeatInfo> data) {
                            checkMarryStatus(sitSeatMsg.getMsg().getSeatNo(), data);

                            if (sitSeatMsg.getMsg().getUser().getUserId().equals(mUserId)) {
                                // Seat 0 becomes the PK host seat only while the cross-room PK
                                // view is visible.
                                if (sitSeatMsg.getMsg().getSeatNo() == 0) {
                                    if (isCrossRoomPkViewVisible()) {
                                        setCrossRoomPkHostSeat(true);
                                    }
                                }
                                mAudioPresenter.setMySeatNo(sitSeatMsg.getMsg().getSeatNo());
                                mAudioPresenter.setOnSeat(true);
                                // A user who has just sat down starts with local audio muted and
                                // reports mic status 1.
                                mAudioPresenter.muteLocalAudio(true);
                                mAudioPresenter.updateMicStatus(mRoomId, 1);
                                EventBus.getDefault().post(new XEvent("SHEET_CLOSE", null));
                            }
                        }
                    });

                    // The request queue is reloaded only when the room is not in free-mic mode
                    // (roomMicFree != 1).
                    if (mRoomInfo.getRoomMicFree() != 1) {
                        mAudioPresenter.loadQueueList(mRoomId);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSeatSit(sitSeatMsg.getMsg().getSeatNo(), sitSeatMsg.getMsg().getUser());
                        }
                    });
                    break;
                case "rtc:mic:silenced":
                    MsgPacket<RtcMicSilencedMsg> micSilencedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcMicSilencedMsg>>() {
                            }.getType());
                    // A seat number outside the list drops the message. The seat object is changed
                    // here, before the view is refreshed on the UI thread.
                    SeatInfo seatInfo = seatAt(micSilencedMsg.getMsg().getSeatNo());
                    if (seatInfo == null) {
                        break;
                    }
                    seatInfo.setMicSilenced(micSilencedMsg.getMsg().getSilenced());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the holder of the seat has the mic button and local audio
                            // follow the new silenced flag, where 1 means muted.
                            if (seatInfo.getUser() != null && seatInfo.getUser().getUserId().equals(mUserId)) {
                                mRoomBottomLayout.setMacSelected(micSilencedMsg.getMsg().getSilenced() == 1);
                                mAudioPresenter.muteLocalAudio(micSilencedMsg.getMsg().getSilenced()==1);
                            }
                            setSeatInfo(seatInfo);
                        }
                    });
                    break;
                case "live:user:join":
                    // Join messages for another group are ignored, after the duplicate check above
                    // has already recorded them.
                    if (!packet.getGroupId().equals(mRoomId)) {
                        return;
                    }

                    MsgPacket<LiveUserJoinMsg> userJoinMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveUserJoinMsg>>() {
                            }.getType());

                    if (packet.getSenderProfile().getUserName() == null) {
                        return;
                    }
                    if (packet.getSenderProfile() != null) {
                        packet.getSenderProfile().setWelcome(userJoinMsg.getMsg().getWelcome());
                        packet.getSenderProfile().setNobleGrade(userJoinMsg.getMsg().getNobleGrade());
                        packet.getSenderProfile().setRelation(userJoinMsg.getMsg().getRelation());
                    }
                    ChatEntity chatEntity = new ChatEntity();
                    chatEntity.setType("live:user:join");
                    chatEntity.setUserProfile(packet.getSenderProfile());
                    chatEntity.setShowWelcome(mAudioPresenter.getMySeatNo() != null && !TextUtils.equals(mUserId, String.valueOf(packet.getSenderId())));
                    chatEntity.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(chatEntity);
                    // The fans plate is cleared before each new entry is put into the enter
                    // banner.
                    mEnterLayout.setFansPlate(null);
                    if (mAudioPresenter != null) {
                        packet.getSenderProfile().setShowWelcome(mAudioPresenter.getMySeatNo() != null && !TextUtils.equals(mUserId, String.valueOf(packet.getSenderId())));
                        if (mAudioPresenter.getMySeatNo() != null) {
                            // One listener is kept for the whole layout, so each join replaces it
                            // with a welcome aimed at the latest joiner.
                            mEnterLayout.setOnWelcomClickListener(new EnterLayout.onWelComeClickListener() {
                                @Override
                                public void onWelcomeClick() {
                                    mAudioPresenter.sendWelcome(2, String.valueOf(packet.getSenderId()), packet.getSenderProfile().getUserName());
                                }
                            });
                        }
                    }
                    mEnterLayout.put(packet.getSenderProfile());
                    //座驾动画
                    if (userJoinMsg.getMsg().getMounts() != null &&
                            !TextUtils.isEmpty(String.valueOf(userJoinMsg.getMsg().getMounts().getAnimationId()))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mMountAnimationView.putAnimation(new AnimationInfo(String.valueOf(userJoinMsg.getMsg().getMounts().getAnimationId())));
                            }
                        });
                    }
                    break;
                case "rtc:score:changed":
                    // Score changes are ignored while room PK is open (roomPkIsOpen == 1).
                    if (mRoomInfo.getRoomPkIsOpen() == 1) {
                        return;
                    }
                    MsgPacket<RtcScoreChangedMsg> scoreChangedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcScoreChangedMsg>>() {
                            }.getType());
                    // Created on first use. When repeat() reports that the update matches what the
                    // seat list already holds, the update is dropped.
                    if (mHeartValueTask == null) {
                        mHeartValueTask = new HeartValueTask();
                    }
                    if (mHeartValueTask.repeat(mSeatList, scoreChangedMsg)) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSeatScoreChanged(scoreChangedMsg.getMsg().getUserId(), scoreChangedMsg.getMsg().getScoreValue());
                            onHeadCapShow();
                            onCapShow();
                        }
                    });
                    break;
                case "live:battle:royale:game:reward":
                    MsgPacket<LiveLotteryGameMsg> packet1 =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveLotteryGameMsg>>() {
                            }.getType());
                    // Battle royale rewards go only to the marquee and never to chat.
                    RoomNoticeInfo gameNotice = new RoomNoticeInfo("live:battle:royale:game:reward", "");
                    gameNotice.setAnimateType(packet1.getMsg().getGameType());
                    gameNotice.setGiftName(packet1.getMsg().getGameName());
                    gameNotice.setRoomName(packet1.getMsg().getRoomName());
                    gameNotice.setSenderUserName(packet1.getMsg().getUserName());
                    gameNotice.setGiftValue(packet1.getMsg().getRewardValue());
                    gameNotice.setPriceType(packet1.getMsg().getPriceType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMarqueeNoticeLayout.put(gameNotice);
                        }
                    });
                    break;
                case "live:heat:change":
                    MsgPacket<LiveHeatChangeMsg> liveHeatChangeMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveHeatChangeMsg>>() {
                            }.getType());
                    // The heat value is kept in the room model as well as shown in the top bar.
                    mRoomInfo.setRoomHeat(liveHeatChangeMsg.getMsg().getHeatValue());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRoomTopLayout.setHot(liveHeatChangeMsg.getMsg().getHeatValue());
                        }
                    });
                    break;
                case "live:lottery:comment":
                    MsgPacket<LiveLotteryCommentMsg> packet1Send =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveLotteryCommentMsg>>() {
                            }.getType());
                    // On the restricted channel, lottery comments are dropped entirely, from both
                    // marquee and chat.
                    if (config.ChannelConfig.currentChannel.equals(config.ChannelConfig.restrictedChannel)) {
                        return;
                    }
                    int noticeType = packet1Send.getMsg().getNoticeType();
                    // Notice type 1 is for the current room only. Types 2 and 3 are accepted from
                    // any room and also go to the marquee.
                    if (noticeType == 1 && !packet.getGroupId().equals(mRoomId)) {
                        XLog.e("RtcRoom", "不在本房间");
                        return;
                    }
                    if (noticeType == 2 || noticeType == 3) {
                        RoomNoticeInfo boxNotice = new RoomNoticeInfo("live:lottery:comment", packet1Send.getMsg().getContent());
                        boxNotice.setUrl(packet1Send.getMsg().getActivityUrl());
                        boxNotice.setSenderUserName(packet1Send.getMsg().getUserName());
                        boxNotice.setUserAvatar(packet1Send.getMsg().getUserAvatar());
                        boxNotice.setGiftName(packet1Send.getMsg().getRewardName());
                        boxNotice.setGiftValue(packet1Send.getMsg().getRewardValue());
                        boxNotice.setGiftQuantity(packet1Send.getMsg().getQuantity());
                        boxNotice.setPriceType(packet1Send.getMsg().getPriceType());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mMarqueeNoticeLayout.put(boxNotice);
                            }
                        });
                    }
                    //本地过滤跑马灯信息
                    boolean isFilterMsg = (boolean) SpUtils.get(mContext, "IS_FILLTER_MESSAGE", false);
                    if (isFilterMsg) return;

                    ChatEntity chatEntityBox = new ChatEntity("live:lottery:comment");
                    chatEntityBox.setUserProfile(packet.getSenderProfile());
                    chatEntityBox.setNoticeType(packet1Send.getMsg().getNoticeType());
                    chatEntityBox.setUserName(packet1Send.getMsg().getUserName());
                    chatEntityBox.setActivityName(packet1Send.getMsg().getActivityName());
                    chatEntityBox.setActivityIcon(packet1Send.getMsg().getActivityIcon());
                    chatEntityBox.setActivityUrl(packet1Send.getMsg().getActivityUrl());
                    chatEntityBox.setQuantity(packet1Send.getMsg().getQuantity());
                    chatEntityBox.setRewardName(packet1Send.getMsg().getRewardName());
                    chatEntityBox.setRewardValue(packet1Send.getMsg().getRewardValue());
                    chatEntityBox.setPriceType(packet1Send.getMsg().getPriceType());
                    chatEntityBox.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(chatEntityBox);
                    break;

                //跑马灯
                case "live:lottery:comment:integrate":
                    MsgPacket<LiveLotteryCommentMsg> packet1Send1 =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveLotteryCommentMsg>>() {
                            }.getType());
                    if (config.ChannelConfig.currentChannel.equals(config.ChannelConfig.restrictedChannel)) {
                        return;
                    }
                    int noticeType1 = packet1Send1.getMsg().getNoticeType();
                    // Same room rule as "live:lottery:comment", but here types 1, 2 and 3 all
                    // reach the marquee. The gift name slot carries the activity name.
                    if (noticeType1 == 1 && !packet.getGroupId().equals(mRoomId)) {
                        XLog.e("RtcRoom", "不在本房间");
                        return;
                    }
                    if (noticeType1 == 2 || noticeType1 == 3 || noticeType1 == 1) {
                        RoomNoticeInfo boxNotice2 = new RoomNoticeInfo("live:lottery:comment:integrate", packet1Send1.getMsg().getContent());
                        boxNotice2.setUrl(packet1Send1.getMsg().getActivityUrl());
                        boxNotice2.setSenderUserName(packet1Send1.getMsg().getUserName());
                        boxNotice2.setUserAvatar(packet1Send1.getMsg().getUserAvatar());
                        boxNotice2.setGiftName(packet1Send1.getMsg().getActivityName());
                        boxNotice2.setGiftValue(packet1Send1.getMsg().getRewardValue());
                        boxNotice2.setGiftQuantity(packet1Send1.getMsg().getQuantity());//数量
                        boxNotice2.setPriceType(packet1Send1.getMsg().getPriceType());
                        boxNotice2.setMessage(packet1Send1.getMsg().getGiftInfo());
                        boxNotice2.setTriggerBigWinGame(packet1Send1.getMsg().getTriggerBigWinGame());
                        boxNotice2.setBigWinName(packet1Send1.getMsg().getBigWinName());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mMarqueeNoticeLayout.put(boxNotice2);
                            }
                        });
                    }
                    //本地过滤跑马灯信息
                    boolean isFilterMsg2 = (boolean) SpUtils.get(mContext, "IS_FILLTER_MESSAGE", false);
                    if (isFilterMsg2) return;
                    ChatEntity chatEntityBox2 = new ChatEntity("live:lottery:comment:integrate");
                    chatEntityBox2.setUserProfile(packet.getSenderProfile());
                    chatEntityBox2.setNoticeType(packet1Send1.getMsg().getNoticeType());
                    chatEntityBox2.setUserName(packet1Send1.getMsg().getUserName());
                    chatEntityBox2.setActivityName(packet1Send1.getMsg().getActivityName());
                    chatEntityBox2.setActivityIcon(packet1Send1.getMsg().getActivityIcon());
                    chatEntityBox2.setActivityUrl(packet1Send1.getMsg().getActivityUrl());
                    chatEntityBox2.setQuantity(packet1Send1.getMsg().getQuantity());
                    chatEntityBox2.setRewardName(packet1Send1.getMsg().getRewardName());
                    chatEntityBox2.setRewardValue(packet1Send1.getMsg().getRewardValue());
                    chatEntityBox2.setPriceType(packet1Send1.getMsg().getPriceType());
                    chatEntityBox2.setUserId(String.valueOf(packet.getSenderId()));
                    chatEntityBox2.setMessage(packet1Send1.getMsg().getGiftInfo());
                    chatEntityBox2.setTriggerBigWinGame(packet1Send1.getMsg().getTriggerBigWinGame());
                    chatEntityBox2.setBigWinName(packet1Send1.getMsg().getBigWinName());
                    addMessage(chatEntityBox2);
                    break;
                case "live:noble:notice":
                    MsgPacket<LiveNobleNoticeMsg> liveNobleNoticeMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveNobleNoticeMsg>>() {
                            }.getType());
                    // A packet with no message body is ignored.
                    if (liveNobleNoticeMsg.getMsg() == null) {
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mNobleNoticeLayout.put(new LiveNoticeInfo("live:noble:notice", liveNobleNoticeMsg.getMsg().getNoticeContent(), liveNobleNoticeMsg.getMsg().getNobleLevel()));
                        }
                    });

                    break;
                case "live:nobility:notice":
                    MsgPacket<LiveNobleNoticeMsg> NoticeMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveNobleNoticeMsg>>() {
                            }.getType());
                    XLog.e("LIVE_NOBILITY_NOTICE msg = " + message);
                    // This callback fires before the null check, so it runs even for a packet with
                    // no body.
                    runOnUiThread(() -> onNobilityNoticeReceived());

                    if (NoticeMsg.getMsg() == null) {
                        return;
                    }
                    // Only animate type 0 produces a marquee item. Other types get just the
                    // callback above.
                    if (NoticeMsg.getMsg().getAnimateType() == 0) {

                        RoomNoticeInfo liveNoticeInfo = new RoomNoticeInfo("live:nobility:notice", NoticeMsg.getMsg().getNoticeContent());
                        liveNoticeInfo.setUserName(NoticeMsg.getMsg().getUserName());
                        liveNoticeInfo.setUserAvatar(NoticeMsg.getMsg().getUserAvatar());
                        liveNoticeInfo.setAnimationId(NoticeMsg.getMsg().getAnimateId());

                        // An animation file is attached only when GiftManager already holds that
                        // animation. Otherwise the item is shown without one.
                        GiftAnimationEntity animateEntity = GiftManager.getInstance().getAnimation(String.valueOf(NoticeMsg.getMsg().getAnimateId()));
                        if (animateEntity != null) {
                            XLog.e("animateEntity.getAnimationFile() = " + animateEntity.getAnimationFile());
                            liveNoticeInfo.setAnimationFile(animateEntity.getAnimationFile());
                            liveNoticeInfo.setAnimationType(animateEntity.getAnimationFormat());
                        }
                        runOnUiThread(() -> mMarqueeNoticeLayout.put(liveNoticeInfo));
                    }

                    break;
                case "rtc:mic:disabled":
                    MsgPacket<RtcMicDisabledMsg> micDisabledMsgMsgPacket =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcMicDisabledMsg>>() {
                            }.getType());
                    // A seat number outside the list drops the message. Past this point the seat
                    // number is non-null, because seatAt returns null for null, so intValue()
                    // below has a value.
                    SeatInfo dSeatInfo = seatAt(micDisabledMsgMsgPacket.getMsg().getSeatNo());
                    if (dSeatInfo == null) {
                        break;
                    }
                    dSeatInfo.setMicDisabled(micDisabledMsgMsgPacket.getMsg().getDisabled());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setSeatInfo(dSeatInfo);
                        }
                    });
                    if (mAudioPresenter.getMySeatNo() != null && micDisabledMsgMsgPacket.getMsg().getSeatNo().intValue() == mAudioPresenter.getMySeatNo().intValue()) {
                        // On my own seat, audio is muted when either the disabled or the silenced
                        // flag is 1. For example, disabled 0 with silenced 1 still mutes.
                        boolean mute = dSeatInfo.getMicDisabled() == 1 || dSeatInfo.getMicSilenced() == 1;
                        mAudioPresenter.muteLocalAudio(mute);
                        // The mic button is set to selected when muting and is left as it is when
                        // the mute is lifted.
                        if (mute) {
                            mRoomBottomLayout.setMacSelected(true);
                        }
                    }
                    break;
                case "rtc:background:changed":
                    MsgPacket<RtcBackgroundChangedMsg> bgChangedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcBackgroundChangedMsg>>() {
                            }.getType());
                    mRoomInfo.setBackgroundId(bgChangedMsg.getMsg().getBackgroundId());
                    mRoomInfo.setBackgroundName(bgChangedMsg.getMsg().getBackgroundName());
                    mRoomInfo.setBackgroundUrl(bgChangedMsg.getMsg().getBackgroundUrl());
                    mRoomInfo.setBackgroundIsDynamic(bgChangedMsg.getMsg().getBackgroundIsDynamic());
                    mRoomInfo.setDynamicFile(bgChangedMsg.getMsg().getDynamicFile());
                    // Background choice goes in this order: a dynamic file ending "mp4" or "MP4"
                    // uses mode 4; otherwise a dynamic flag of 1 with a file uses mode 1;
                    // otherwise the static URL uses -1. A suffix such as "Mp4" does not match the
                    // first test.
                    if (!TextUtils.isEmpty(roomInfo.getRoom().getDynamicFile()) && (roomInfo.getRoom().getDynamicFile().endsWith("mp4") || roomInfo.getRoom().getDynamicFile().endsWith("MP4"))) {
                        setBackground(roomInfo.getRoom().getDynamicFile(), 4);
                    } else {
                        if (mRoomInfo.getBackgroundIsDynamic() == 1 && !TextUtils.isEmpty(roomInfo.getRoom().getDynamicFile())) {
                            setBackground(roomInfo.getRoom().getDynamicFile(), 1);
                        } else {
                            setBackground(roomInfo.getRoom().getBackgroundUrl(), -1);
                        }

                    }
                    break;
                case "rtc:change:ce":
                    MsgPacket<RtcChatEnabledChangedMsg> ceChangedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcChatEnabledChangedMsg>>() {
                            }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The same chat-enabled flag is pushed to the enter, combo and marquee
                            // layouts.
                            RtcRoomActivity.this.mEnterLayout.setChatEnable(ceChangedMsg.getMsg().getChatEnabled());
                            RtcRoomActivity.this.mDoubleClickNoticeLayout.setChatEnable(ceChangedMsg.getMsg().getChatEnabled());
                            RtcRoomActivity.this.mMarqueeNoticeLayout.setChatEnable(ceChangedMsg.getMsg().getChatEnabled());
                            // The bottom bar's message switch is set once for each seat held by
                            // another user, so it changes only when at least one such seat exists.
                            for (int i = 0; i < mSeatList.size(); i++) {
                                SeatInfo seatInfo = mSeatList.get(i);
                                if (seatInfo.getUser()!=null&&!seatInfo.getUser().getUserId().equals(mUserId)) {
                                    mRoomBottomLayout.setIsOpenMsg(ceChangedMsg.getMsg().getChatEnabled()==1);
                                }
                            }
                        }
                    });
                    // A system chat line states whether chat was opened or closed, where 1 means
                    // open.
                    ChatEntity chat_enabled_chat = new ChatEntity();
                    chat_enabled_chat.setType("rtc:change:ce");
                    chat_enabled_chat.setMessage(
                            ResourceUtils.getString(
                                    ceChangedMsg.getMsg().getChatEnabled() == 1
                                            ? R.string.open_chat
                                            : R.string.close_chat));
                    chat_enabled_chat.setUserProfile(packet.getSenderProfile());
                    chat_enabled_chat.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(chat_enabled_chat);
                    break;
                case "rtc:change:mf":
                    MsgPacket<RtcMicFreeChangedMsg> micFreeMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcMicFreeChangedMsg>>() {
                            }.getType());
                    // A system chat line states whether free mic was turned on or off, where 1
                    // means on.
                    ChatEntity mic_free_chat = new ChatEntity();
                    mic_free_chat.setType("rtc:change:mf");
                    mic_free_chat.setMessage(
                            ResourceUtils.getString(
                                    micFreeMsg.getMsg().getMicFree() == 1
                                            ? R.string.open_free_mic
                                            : R.string.close_free_mic));
                    mic_free_chat.setUserProfile(packet.getSenderProfile());
                    mic_free_chat.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(mic_free_chat);
                    runOnUiThread(() -> onMicFreeChanged(micFreeMsg));
                    break;
                case "rtc:change:se":
                    MsgPacket<RtcScoreEnabledChangedMsg> seChangedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcScoreEnabledChangedMsg>>() {
                            }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RtcRoomActivity.this.mDoubleClickNoticeLayout.setScoreEnable(seChangedMsg.getMsg().getScoreEnabled());
                            RtcRoomActivity.this.mNobleNoticeLayout.setScoreEnable(seChangedMsg.getMsg().getScoreEnabled());
                            RtcRoomActivity.this.mMarqueeNoticeLayout.setScoreEnable(seChangedMsg.getMsg().getScoreEnabled());
                            RtcRoomActivity.this.mEnterLayout.setScoreEnable(seChangedMsg.getMsg().getScoreEnabled());
                        }
                    });

                    break;
                case "room:game:status":
                    MsgPacket<GameStatus> gameStatusMsg = XJSONUtils.fromJson(message, new TypeToken<MsgPacket<GameStatus>>() {
                    }.getType());
                    String gameName = mGameHelper.getGameName(gameStatusMsg.getMsg().getOuterId());
                    // The chat line appears only when the game helper knows a name for this outer
                    // id. Status 0 picks the first string and any other status the second.
                    if (!TextUtils.isEmpty(gameName)) {
                        ChatEntity chatEntityGame = new ChatEntity("rtc:all:room:notice");
                        chatEntityGame.setMessage(ResourceUtils.getString(gameStatusMsg.getMsg().getStatus() == 0 ? R.string.audio_game_status_0 : R.string.audio_game_status_1, gameName));
                        addMessage(chatEntityGame);
                    }
                    // A status of 0 ends the game: the outer id is cleared and the game view
                    // closed. Any other status stores the game's outer id.
                    roomInfo.setOuterId(gameStatusMsg.getMsg().getStatus() != 0 ? gameStatusMsg.getMsg().getOuterId() : null);
                    if (gameStatusMsg.getMsg().getStatus() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                invokeCloseGameView(RtcRoomActivity.this);
                            }
                        });
                    }
                    break;
                case "rtc:seat:lock":
                    MsgPacket<RtcSeatLockMsg> seatLockMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcSeatLockMsg>>() {
                            }.getType());
                    // A seat number outside the list drops the message.
                    SeatInfo seatInfo1 = seatAt(seatLockMsg.getMsg().getSeatNo());
                    if (seatInfo1 == null) {
                        break;
                    }
                    seatInfo1.setSeatLocked(seatLockMsg.getMsg().getLocked());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setSeatInfo(seatInfo1);
                            //在麦上被封麦了，主播可以用于开关麦
                            if (seatInfo1.isOwner() && seatInfo1.getMicDisabled() == 1) {
                                mRoomBottomLayout.setMacSelected(false);
                            }
                        }
                    });
                    break;
                case "rtc:exit:seat":
                    MsgPacket<RtcExitSeatMsg> exitSeatMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcExitSeatMsg>>() {
                            }.getType());
                    // An empty room id is accepted. Only a non-empty id for another room is
                    // ignored.
                    if (!TextUtils.isEmpty(exitSeatMsg.getMsg().getRoomId()) && !exitSeatMsg.getMsg().getRoomId().equals(mRoomId)) {
                        return;
                    }
                    // My seat number is cleared on the receiving thread without checking a user
                    // id, before the UI runnable runs.
                    mAudioPresenter.setMySeatNo(null);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSeatLeave(exitSeatMsg.getMsg().getSeatNo());
                            leaveSeat();
                        }
                    });
                    break;
                case "live:user:forbidden":
                    ChatEntity chatEntity1 = new ChatEntity("live:user:forbidden");
                    chatEntity1.setUserProfile(packet.getSenderProfile());
                    chatEntity1.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(chatEntity1);
                    if (packet.getSenderProfile().getUserId().equals(mUserId)) {
                        SeatInfo info = findMineSeatInfo();
                        if (info != null && info.getMuteMic()) {
                            mRoomBottomLayout.setMacSelected(true);
                        }
                    }
                    break;
                case "live:word:forbidden":
                    ChatEntity wordForbiddenChat = new ChatEntity("live:word:forbidden");
                    wordForbiddenChat.setUserProfile(packet.getSenderProfile());
                    wordForbiddenChat.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(wordForbiddenChat);
                    break;
                case "rtc:queue:join":
                    // The event is broadcast before the packet is parsed.
                    EventBus.getDefault().post(new XEvent("rtc:queue:join", null));
                    MsgPacket<RtcQueueJoinMsg> queueJoinMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcQueueJoinMsg>>() {
                            }.getType());
                    // mIsRequested follows only my own queue entry, but the queue list is reloaded
                    // for any user's change.
                    if (queueJoinMsg.getMsg().getUserId().equals(mUserId)) {
                        mIsRequested = true;
                    }
                    mAudioPresenter.loadQueueList(mRoomId);
                    break;
                case "rtc:queue:leave":
                    EventBus.getDefault().post(new XEvent("rtc:queue:leave", null));
                    MsgPacket<RtcQueueLeaveMsg> queueLeaveMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcQueueLeaveMsg>>() {
                            }.getType());
                    if (queueLeaveMsg.getMsg().getUserId().equals(mUserId)) {
                        mIsRequested = false;
                    }
                    mAudioPresenter.loadQueueList(mRoomId);
                    break;
                case "rtc:queue:clear":
                    EventBus.getDefault().post(new XEvent("rtc:queue:clear", null));
                    mAudioPresenter.loadQueueList(mRoomId);
                    break;
                case "rtc:love:stage:changed":
                    // Room info is refreshed before the stage is applied on the UI thread.
                    mAudioPresenter.refreshRoomInfo(mRoomId);
                    MsgPacket<RtcLoveStageChangedMsg> loveStageChangedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcLoveStageChangedMsg>>() {
                            }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLoveStage(loveStageChangedMsg.getMsg().getStage());

                            // The match list is shown only at stage 5, and only when the message
                            // carries one.
                            if (loveStageChangedMsg.getMsg().getStage() == 5 && loveStageChangedMsg.getMsg().getLoveMatchList() != null) {
                                onLoveMath(loveStageChangedMsg.getMsg().getLoveMatchList());
                            }
                        }
                    });
                    break;
                case "rtc:role:changed":
                    MsgPacket<RtcRoleChangedMsg> roleChangedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcRoleChangedMsg>>() {
                            }.getType());

                    // Only a change to my own user id alters mRole. Action 1 takes the new room
                    // role, and any other action resets it to 1.
                    if (roleChangedMsg.getMsg().getUserId().equals(mUserId)) {
                        if (roleChangedMsg.getMsg().getAction() == 1) {
                            mRole = roleChangedMsg.getMsg().getRoomRole();
                        } else {
                            mRole = 1;
                        }
                    }
                    // This runs for every user's role change, so for another user it just writes
                    // my current role back.
                    roomInfo.setRole(mRole);
                    roomInfo.getProfile().setUserRole(mRole);

                    // A chat line is added only for grants of role 2 (host text) or 3 (manager
                    // text).
                    if (roleChangedMsg.getMsg().getAction() == 1 && (roleChangedMsg.getMsg().getRoomRole() == 2 || roleChangedMsg.getMsg().getRoomRole() == 3)) {
                        ChatEntity c = new ChatEntity("rtc:role:changed");
                        c.setMessage(getString(roleChangedMsg.getMsg().getRoomRole() == 2 ? R.string.to_be_host : R.string.to_be_manager));
                        c.setUserProfile(packet.getSenderProfile());
                        c.setUserId(String.valueOf(packet.getSenderId()));
                        addMessage(c);
                    }
                    break;
                case "rtc:room:locked":
                    MsgPacket<RtcRoomLockedMsg> lockedMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcRoomLockedMsg>>() {
                            }.getType());
                    ChatEntity lockedRoom = new ChatEntity();
                    lockedRoom.setType("rtc:room:locked");
                    lockedRoom.setMessage(
                            ResourceUtils.getString(
                                    lockedMsg.getMsg().getLocked() == 1
                                            ? R.string.locked_room
                                            : R.string.unlock_room));
                    lockedRoom.setUserProfile(packet.getSenderProfile());
                    lockedRoom.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(lockedRoom);
                    // The lock flag becomes the room's need-pass value, where 1 means locked.
                    mRoomInfo.setNeedPass(lockedMsg.getMsg().getLocked());
                    runOnUiThread(() -> onRoomLockChanged());
                    break;
                case "rtc:facial:expression":
                    // Expressions for another group are ignored.
                    if (!packet.getGroupId().equals(mRoomId)) {
                        return;
                    }

                    // With effects turned off, both the seat animation and the chat line are
                    // skipped.
                    if (effect.EffectSwitch.isDisabled()) {
                        return;
                    }

                    MsgPacket<RtcFacialMsg> facialMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcFacialMsg>>() {
                            }.getType());
                    // A negative seat number skips the seat animation, but the chat line below is
                    // still added.
                    if (facialMsg.getMsg().getSeatNo() >= 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showEmoji(facialMsg.getMsg().getSeatNo(),
                                        facialMsg.getMsg().getExpUrl(),
                                        facialMsg.getMsg().getPlayTimes(),
                                        facialMsg.getMsg().getFinalFrame());
                            }
                        });
                    }
                    ChatEntity facial_chat = new ChatEntity("rtc:facial:expression");
                    facial_chat.setAnimUrl(facialMsg.getMsg().getExpUrl());
                    facial_chat.setAnimFinalFrame(facialMsg.getMsg().getFinalFrame());
                    facial_chat.setPlayTimes(facialMsg.getMsg().getPlayTimes());
                    facial_chat.setUserProfile(packet.getSenderProfile());
                    facial_chat.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(facial_chat);
                    break;
                case "rtc:turntable:lottery":
                    MsgPacket<TurntableLotteryMsg> tlMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<TurntableLotteryMsg>>() {
                            }.getType());
                    // The result is held and shown after the animation delay only while the lucky
                    // panel is not visible. mTurntableResult is a single field, so a second draw
                    // inside that delay overwrites the first result.
                    if (mLuckyFragment == null || !mLuckyFragment.isVisible()) {
                        mTurntableResult = tlMsg.getMsg().getLotteryReward();
                        BackgroundTasks.getInstance().postDelayed(turntableRunnable, tlMsg.getMsg().getAnimationDuration());
                    }
                    // The result event is broadcast whether or not the panel is visible.
                    EventBus.getDefault().post(new XEvent("TURNTABLE_LOTTERY_RESULT", tlMsg.getMsg().getLotteryResult()));

                    break;
                case "rtc:winner:exhibition:notice":
                    MsgPacket<RtcRoomWishMsg> wishRoomMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcRoomWishMsg>>() {
                            }.getType());
                    RtcRoomWishMsg rtcRoomMsg = wishRoomMsg.getMsg();
                    if (rtcRoomMsg == null) return;
                    // A missing notice type is treated as 3, which sends the notice to both the
                    // marquee and the chat.
                    if (rtcRoomMsg.getNoticeType() == null) {
                        rtcRoomMsg.setNoticeType(3);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //跑马灯通知
                            if (wishRoomMsg != null && !offline) {
                                // Types 2 and 3 go to the marquee. This is posted before the room
                                // check below, so winners in other rooms also appear there.
                                if (rtcRoomMsg.getNoticeType() == 3 || rtcRoomMsg.getNoticeType() == 2) {
                                    mMarqueePagLayout.put(wishRoomMsg.getMsg());
                                }
                            }
                        }
                    });
                    // Chat entries are added only for this room. Type 1 means chat only and type 2
                    // means marquee only.
                    if (!TextUtils.equals(mRoomId, rtcRoomMsg.getRoomId())) return;
                    if (rtcRoomMsg.getNoticeType() == 1 || rtcRoomMsg.getNoticeType() == 3) {
                        ChatEntity rtcRoomEntity = new ChatEntity();
                        rtcRoomEntity.setType("rtc:winner:exhibition:notice");
                        rtcRoomEntity.setReceiveUserName(rtcRoomMsg.getReceiveUserName());
                        rtcRoomEntity.setSendUserName(rtcRoomMsg.getSendUserName());
                        rtcRoomEntity.setGiftName(rtcRoomMsg.getGiftName());
                        rtcRoomEntity.setGiftIcon(rtcRoomMsg.getGiftIcon());
                        addMessage(rtcRoomEntity);
                    }
                    break;
                case "rtc:love:chose":
                    MsgPacket<RtcLoveChoseMsg> loveChoseMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcLoveChoseMsg>>() {
                            }.getType());
                    runOnUiThread(() -> onLoveChose(loveChoseMsg));
                    break;
                case "rtc:boss:seat":
                    MsgPacket<RtcBossSeatMsg> bossSeatMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcBossSeatMsg>>() {
                            }.getType());
                    // A seat number outside the list drops the message.
                    SeatInfo bossSeatInfo = seatAt(bossSeatMsg.getMsg().getSeatNo());
                    if (bossSeatInfo == null) {
                        break;
                    }
                    bossSeatInfo.setBossSeat(bossSeatMsg.getMsg().getAction());
                    runOnUiThread(() -> setSeatInfo(bossSeatInfo));
                    break;

                case "rtc:count:down":
                    MsgPacket<RtcCountDownMsg> countDownMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcCountDownMsg>>() {
                            }.getType());
                    // The seat is looked up again inside the UI runnable, so the list as it stands
                    // when the runnable runs is used.
                    if (countDownMsg.getMsg() != null && mSeatList != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SeatInfo countDownSeat = seatAt(countDownMsg.getMsg().getSeatNo());
                                if (countDownSeat == null) {
                                    return;
                                }
                                countDownSeat.setCountDownSeconds(countDownMsg.getMsg().getSeconds());
                                onSeatTimer(countDownMsg.getMsg().getSeatNo(), countDownMsg.getMsg().getSeconds());
                            }
                        });
                    }
                    break;

                case "live:user:black":
                    MsgPacket<LiveUserBlackMsg> liveUserBlackMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<LiveUserBlackMsg>>() {
                            }.getType());
                    ChatEntity bFChat = new ChatEntity("live:user:black");
                    bFChat.setUserProfile(packet.getSenderProfile());
                    bFChat.setUserId(String.valueOf(packet.getSenderId()));
                    if (liveUserBlackMsg.getMsg() != null) {
                        bFChat.setMasterUserId(liveUserBlackMsg.getMsg().getMasterUserId());
                        bFChat.setMasterUserName(liveUserBlackMsg.getMsg().getMasterUserName());
                    }
                    addMessage(bFChat);
                    // The removal event is broadcast for every user, not only for me.
                    EventBus.getDefault().post(new XEvent("REMOVE_ROOM_SUCCESS", String.valueOf(packet.getSenderId())));
                    if (String.valueOf(packet.getSenderId()).equals(mUserId)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAudioPresenter.onDestroy();
                                BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));
                                DialogManager.showMessageDialog(mContext,
                                        getString(R.string.live_black_word_self, liveUserBlackMsg.getMsg() == null ? "" : liveUserBlackMsg.getMsg().getMasterUserName()), false, dialog -> {
                                            dialog.dismiss();
                                            RtcRoomActivity.this.finish();
                                        });
                            }
                        });
                    }
                    break;
                case "room:game:kick":
                    MsgPacket<GameOutPlyerData> gameOutPlyerDataMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<GameOutPlyerData>>() {
                            }.getType());
                    // Only the kicked user closes the game view and sees the toast.
                    if (mUserId.equals(gameOutPlyerDataMsg.getMsg().getUserId())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                invokeCloseGameView(RtcRoomActivity.this);
                                XToast.showToast(ResourceUtils.getString(R.string.audio_game_out));
                            }
                        });
                    }
                    break;
                case "rtc:skill:order:room:change":
                    MsgPacket<RoomDispatchMessage> roomDispatchMessageMsgPacket =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RoomDispatchMessage>>() {
                            }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (roomDispatchMessageMsgPacket.getMsg() != null) {
                                // 显示调度
                                mIvRoomDispatchIv.setVisibility(View.VISIBLE);
                                // The order badge is hidden when the count is 0. The dispatch icon
                                // is shown for any non-null body.
                                mTvDispatchOrderNum.setVisibility(roomDispatchMessageMsgPacket.getMsg().getOrderCount() == 0 ? View.GONE : View.VISIBLE);
                                mTvDispatchOrderNum.setText(String.valueOf(roomDispatchMessageMsgPacket.getMsg().getOrderCount()));
                            }
                        }
                    });

                    break;
                case "rtc:change:big:adventure":
                    MsgPacket<AdventureChangeMsg> adventureChangeMsg = XJSONUtils.fromJson(message, new TypeToken<MsgPacket<AdventureChangeMsg>>() {
                    }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When enabled, the host does nothing here. Any other user closes a
                            // visible lucky panel first and then loads the adventure. When
                            // disabled, the panel is dismissed for everyone.
                            if (adventureChangeMsg.getMsg().getBigAdventureEnabled() == 1) {
                                if (mHostUserId != null && !mHostUserId.equals(mUserId)) {
                                    if (getLuckyFragment(RtcRoomActivity.this) != null && getLuckyFragment(RtcRoomActivity.this).isVisible()) {
                                        dismissLucky();
                                    }

                                    mAudioPresenter.loadBigAdventure(mRoomId);
                                }
                            } else {
                                dismissLucky();
                            }
                        }
                    });
                    break;

                case "rtc:love:notice":
                    MsgPacket<RtcLoveNoticeMsg> loveNoticeMsg = XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcLoveNoticeMsg>>() {
                    }.getType());
                    RoomNoticeInfo loveNoticeInfo = new RoomNoticeInfo("rtc:love:notice", String.format(getString(R.string.love_math),
                            loveNoticeMsg.getMsg().getRtcLoveMatch().getRedUserName(),
                            loveNoticeMsg.getMsg().getRtcLoveMatch().getBlueUserName(),
                            loveNoticeMsg.getMsg().getRoomName()));
                    loveNoticeInfo.setRoomId(loveNoticeMsg.getMsg().getRoomId());
                    loveNoticeInfo.setRoomName(loveNoticeMsg.getMsg().getRoomName());
                    loveNoticeInfo.setRedUserName(loveNoticeMsg.getMsg().getRtcLoveMatch().getRedUserName());
                    loveNoticeInfo.setBlueUserName(loveNoticeMsg.getMsg().getRtcLoveMatch().getBlueUserName());
                    loveNoticeInfo.setUserAvatar(loveNoticeMsg.getMsg().getRtcLoveMatch().getRedUserAvatar());
                    loveNoticeInfo.setReceiveUserAvatar(loveNoticeMsg.getMsg().getRtcLoveMatch().getBlueUserAvatar());

                    // The love notice reaches the marquee only when LoveAnimManager has an
                    // animation for the pair's total score. Otherwise nothing is shown.
                    LoveAnimInfo loveAnimInfo = LoveAnimManager.getInstance().getAnimInfo(loveNoticeMsg.getMsg().getRtcLoveMatch().getTotalScore());
                    if (loveAnimInfo != null) {
                        loveNoticeInfo.setAnimationFile(loveAnimInfo.getAnimationFile());
                        loveNoticeInfo.setAnimationType(loveAnimInfo.getAnimationFormat());
                        runOnUiThread(() -> mMarqueeNoticeLayout.put(loveNoticeInfo));
                    }
                    break;
                case "rtc:mvp:change":
                    mAudioPresenter.loadMvpInfo(mRoomId);
                    EventBus.getDefault().post(new XEvent("rtc:mvp:change", null));
                    break;
                case "user:send:red:bag:msg":
                    // Both red bag messages only refresh the room info.
                    mAudioPresenter.refreshRoomInfo(mRoomId);
                    break;
                case "user:receive:red:bag:msg":
                    mAudioPresenter.refreshRoomInfo(mRoomId);
                    break;

                case "rtc:vip:seat":
                    MsgPacket<RtcVipSeatMsg> seatMsgMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcVipSeatMsg>>() {
                            }.getType());
                    onVipSeatVisible(seatMsgMsg.getMsg().getVisible() == 1);
                    break;

                case "user:send:red:bag:rain:msg":
                    MsgPacket<RedBagRainMsg> redBagRainMsgMsgPacket =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RedBagRainMsg>>() {
                            }.getType());
                    packet.getSenderProfile().setRedBag(true);
                    packet.getSenderProfile().setRoomName(redBagRainMsgMsgPacket.getMsg().getRoomName());
                    packet.getSenderProfile().setRedBagType(redBagRainMsgMsgPacket.getMsg().getRedType());
                    Long outTime = redBagRainMsgMsgPacket.getMsg().getCountDownTime();
                    // A missing or short countdown is raised to 1000 for the enter banner. For
                    // example, 300 becomes 1000. The marquee value and the countdown started below
                    // still use the raw countdown time.
                    if (outTime == null || outTime.longValue() < 1000) {
                        outTime = 1000L;
                    }
                    packet.getSenderProfile().setOutTime(outTime);
                    // Red type 1 also posts a marquee item.
                    if (redBagRainMsgMsgPacket.getMsg().getRedType() == 1) {
                        RoomNoticeInfo boxNotice2 = new RoomNoticeInfo("user:send:red:bag:rain:msg", "");
                        boxNotice2.setSenderUserName(redBagRainMsgMsgPacket.getMsg().getSendUserName());
                        boxNotice2.setGiftValue(redBagRainMsgMsgPacket.getMsg().getCountDownTime());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mMarqueeNoticeLayout.put(boxNotice2);
                            }
                        });
                    }

                    mEnterLayout.setFansPlate(null);
                    mEnterLayout.put(packet.getSenderProfile());

                    String groupId = redBagRainMsgMsgPacket.getMsg().getRoomId();
                    // A null room id becomes "", so the comparison below treats it as another room
                    // and does not throw.
                    if (TextUtils.isEmpty(groupId)) {
                        groupId = "";
                    }
                    // Red type 2 starts its countdown only in its own room. Every other type
                    // starts a countdown in any room.
                    if (redBagRainMsgMsgPacket.getMsg().getRedType() == 2 && !groupId.equals(mRoomId)) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The run time is converted to milliseconds here. For example, 30
                            // becomes 30000.
                            invokeStartRedCountDown(RtcRoomActivity.this, redBagRainMsgMsgPacket.getMsg().getCountDownTime(), redBagRainMsgMsgPacket.getMsg().getRunTime() * 1000L, redBagRainMsgMsgPacket.getMsg().getRedBagId());
                        }
                    });
                    break;

                case "rtc:gift:notice":
                    XLog.e("语聊房礼物通知");
                    MsgPacket<RtcGiftNoticeMsg> noticeMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcGiftNoticeMsg>>() {
                            }.getType());

                    // On the restricted channel, gift notices are dropped before any lookup.
                    if (config.ChannelConfig.currentChannel.equals(config.ChannelConfig.restrictedChannel)) {
                        return;
                    }

                    GiftEntity giftEntity2 =
                            GiftManager.getInstance().getGift(noticeMsg.getMsg().getGiftId());

                    if (giftEntity2 != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A float-screen animation id above 0 routes the notice to the
                                // combo layout. Anything else goes to the standard gift notice.
                                if (noticeMsg.getMsg().getFloatScreenAnimationId() != null && noticeMsg.getMsg().getFloatScreenAnimationId() > 0 && !offline) {
                                    mDoubleClickNoticeLayout.put(noticeMsg.getMsg());
                                } else {
                                    invokeShowGiftNotice(RtcRoomActivity.this, noticeMsg, giftEntity2, offline);
                                }
                            }
                        });
                    } else {
                        APIHelper.createBuilder(mContext).setCallback(new APIHelper.ApiCallback2<GiftEntity>() {
                            @Override
                            public void onNext(GiftEntity o) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // When the gift is fetched, its icon is copied onto the
                                        // message. If the fetch returns null, the icon is "".
                                        noticeMsg.getMsg().set_giftIcon(o == null ? "" : o.getGiftIcon());

                                        if (noticeMsg.getMsg().getFloatScreenAnimationId() != null && noticeMsg.getMsg().getFloatScreenAnimationId() > 0 && !offline) {
                                            mDoubleClickNoticeLayout.put(noticeMsg.getMsg());
                                        } else {
                                            invokeShowGiftNotice(RtcRoomActivity.this, noticeMsg, o, offline);
                                        }
                                    }
                                });

                            }

                            // A failed lookup is ignored, so that notice is not shown.
                            @Override
                            public void error(Throwable e) {

                            }
                        }).setShowLoading(false).build().getGiftInfo(noticeMsg.getMsg().getGiftId());
                    }
                    break;

                case "rtc:leave:seat":
                    // Leave messages for another group are ignored. The seat wording rules match
                    // "rtc:sit:seat".
                    if (!packet.getGroupId().equals(mRoomId)) {
                        return;
                    }
                    MsgPacket<RtcLeaveSeatMsg> leaveSeatMsg =
                            XJSONUtils.fromJson(message, new TypeToken<MsgPacket<RtcLeaveSeatMsg>>() {
                            }.getType());
                    ChatEntity leave_seat_chat = new ChatEntity();
                    leave_seat_chat.setType("rtc:leave:seat");
                    if (mRoomInfo.getRoomType() == 303) {
                        leave_seat_chat.setMessage(seat.SeatMessageUtils.getSeatLabel(leaveSeatMsg.getMsg().getSeatNo()));
                    } else {
                        leave_seat_chat.setMessage(
                                seat.SeatMessageUtils.getBossSeatLabel(leaveSeatMsg.getMsg().getSeatNo(), isBossSeat(leaveSeatMsg.getMsg().getSeatNo())));
                    }
                    leave_seat_chat.setUserProfile(packet.getSenderProfile());
                    leave_seat_chat.setUserId(String.valueOf(packet.getSenderId()));
                    addMessage(leave_seat_chat);
                    if (mAudioPresenter.getMySeatNo() != null && mAudioPresenter.getMySeatNo() == leaveSeatMsg.getMsg().getSeatNo()) {
                        mAudioPresenter.setMySeatNo(null);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (leaveSeatMsg.getMsg().getUserId().equals(mUserId)) {
                                setCrossRoomPkHostSeat(false);
                            }
                            onSeatLeave(leaveSeatMsg.getMsg().getSeatNo());
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}
