package cn.calrorix.hh.mt.audio;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.msg.HeadlineLotteryStatusMsg;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.net.model.BottomRechargeEntity;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.HourRankEntity;
import cn.calrorix.hh.base.net.model.ReportEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.RoomNoticeInfo;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.weight.HeadlineNoticeLayout;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.fragment.OnlineDisTabFragment;
import cn.calrorix.hh.mt.helper.LiveMessageHelper;
import cn.calrorix.hh.mt.service.RtcRoomService;
import cn.calrorix.hh.mt.widget.CustomTextSwitcher;
import cn.calrorix.hh.mt.widget.MarqueeNoticeLayout;
import cn.calrorix.hh.mt.widget.RankHoursLayout;
import cn.calrorix.hh.mt.widget.RoomBottomLayout;
import cn.calrorix.hh.mt.widget.RoomControlButton;
import cn.calrorix.hh.mt.widget.RoomTopLayout;
import cn.calrorix.hh.mt.widget.dialog.AudioMenuDialog;
import cn.calrorix.hh.mt.widget.dialog.GiftListSendDialog;
import cn.calrorix.hh.mt.widget.dialog.OptionsDialog;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;
import cn.calrorix.hh.mt.widget.dialog.SetRoomQuickWordDialog;
import cn.calrorix.hh.mt.widget.red.RedPacketView;
import com.android.huayinyin.R;
import com.privobex.chat.fragment.PubScreenMsgFragment;
import io.rong.imlib.model.BlockedMessageInfo;
import io.rong.imlib.model.Message;
import java.util.List;

import presenter.AudioPresenter;
import presenter.RoomView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import x.lib.eventbus.XEvent;
import x.lib.utils.XLog;

/**
 * Abstract base for room screens; it routes clicks and app events to mAudioPresenter and the room
 * widgets. The handlers assume mAudioPresenter, mRoomId, mSeatList and a two-entry
 * mPubScreenMsgFragmentList are already set.
 */
public abstract class RtcRoomActivity extends BaseActivity implements RoomView {

    public AudioPresenter mAudioPresenter;
    public boolean mIsRequested = false;
    protected int mWheatSize;

    @BindView(R.id.room_marquee_notice)
    MarqueeNoticeLayout mMarqueeNoticeLayout;

    RoomInfo mRoomInfo;
    String mUserId;

    @BindView(R.id.room_rank_hours)
    CustomTextSwitcher mRankHours;
    @BindView(R.id.room_marquee_headline_notice)
    HeadlineNoticeLayout mHeadlineNoticeLayout;

    @BindView(R.id.iv_cake)
    ImageView mIvCake;

    @BindView(R.id.room_bottom)
    protected RoomBottomLayout mRoomBottomLayout;


    @BindView(R.id.red_view)
    RedPacketView mRedPacketView;

    @BindView(R.id.room_top)
    RoomTopLayout mRoomTopLayout;
    @BindView(R.id.room_custom)
    FrameLayout mCustomView;
    private RankHoursLayout mRankHoursLayout;
    private String mHourRankUrl;
    private List<HourRankEntity> mRankList;

    private List<PubScreenMsgFragment> mPubScreenMsgFragmentList;//公屏和来电等消息

    protected List<SeatInfo> mSeatList;


    private GameHelper mGameHelper;
    @BindView(R.id.room_col_queue)
    RoomControlButton mRequestQueueButton;

    AudioMenuDialog mMenuDialog;

    protected String mRoomId;

    RoomInfoEntity roomInfo;
    private String mSnapId;

    @OnClick({R.id.room_col_seat, R.id.room_col_queue, R.id.room_col_stage, R.id.iv_gift_list, R.id.room_rank_hours, R.id.room_dispatch_iv, R.id.cl_red_time, R.id.iv_cake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.room_col_seat:
                mAudioPresenter.showSeatList(mRoomId);
                break;
            case R.id.room_col_queue:
                if (!((BaseActivity) mContext).checkLogin()) {
                    return;
                }

                QueueClick(-1);
                break;
            case R.id.room_col_stage:
                setLoveStage();
                break;
            case R.id.cl_red_time:
            case R.id.iv_cake:
                // Concatenation always passes a String, so a null mSnapId is sent as "null".
                mAudioPresenter.grabSnap(mSnapId + "", mRoomId);
                break;
            case R.id.iv_gift_list:
                new GiftListSendDialog(mContext, mRoomId).show();
                break;
            case R.id.room_rank_hours:
                // If ranks aren't loaded yet, the first tap only requests them with show=true, and
                // setHourRank opens the panel when the data arrives.
                if (mRankList == null) {
                    mAudioPresenter.getHourRank(true);
                    return;
                }
                // This builds the same panel as setHourRank, so keep both in step. mCustomView is
                // cleared first so only one panel is ever attached.
                mRankHoursLayout = new RankHoursLayout(mContext);
                mRankHoursLayout.setData(mRankList);
                mRankHoursLayout.showCurRank(!TextUtils.isEmpty(mHourRankUrl));
                mRankHoursLayout.setCallback(new RankHoursLayout.Callback() {
                    @Override
                    public void dismiss() {
                        mCustomView.removeAllViews();
                        mCustomView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onItemClick(HourRankEntity entity) {
                        // Tapping this room's own entry does nothing; any other entry switches
                        // rooms.
                        if (!entity.getRoomId().equals(mRoomId)) {
                            mAudioPresenter.enterRoom(entity.getRoomId(), null, false);
                        }
                    }

                    @Override
                    public void onCurRankClick() {
                        PigWebDialog.getInstance(getHourRankUrl(RtcRoomActivity.this)).show(RtcRoomActivity.this.getSupportFragmentManager(), "hourRank");
                    }
                });
                mCustomView.removeAllViews();
                mCustomView.addView(mRankHoursLayout);
                mCustomView.setVisibility(View.VISIBLE);
                mRankHoursLayout.show();
                break;
            case R.id.room_dispatch_iv:
                OnlineDisTabFragment.newInstance(mRoomId).show(getSupportFragmentManager(), "online");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWinResultEvent(Event.WinResultEvent findAwardMsg) {
        if (101 == findAwardMsg.getWinResultMsg().getPlayType().intValue()) {//红包雨
            if (null != mAudioPresenter) {
                mAudioPresenter.getRedPacketResult(String.valueOf(findAwardMsg.getWinResultMsg().getSnapId()));
                // Only the red-packet branch checks mAudioPresenter; the rain is stopped and
                // hidden only when a presenter exists.
                mRedPacketView.stopRainNow();
                mRedPacketView.setVisibility(View.GONE);
            }
        } else if (102 == findAwardMsg.getWinResultMsg().getPlayType().intValue()) {//蛋糕
            mIvCake.setVisibility(View.GONE);
        }
    }

    @Override
    public void onXEventAsync(XEvent event) {
        super.onXEventAsync(event);
        XLog.e("eventType", event.eventType);
        if (event.eventType.equals("LIVE_MESSAGE")) {
            // Each branch catches all exceptions, so a payload of the wrong type or with null
            // content is logged and dropped rather than thrown.
            try {
                if (event instanceof LiveMessageHelper.LiveMessageEvent) {
                    onReceiveMessage((String) event.eventObject, ((LiveMessageHelper.LiveMessageEvent) event).isOffline());
                } else {
                    onReceiveMessage((String) event.eventObject, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.eventType.equals("LIVE_MESSAGE_SEND")) {
            try {
                if (event instanceof LiveMessageHelper.LiveMessageEvent) {
                    // For sent messages the text is taken from the Message extra and its UId is
                    // passed along. A plain XEvent is treated as not offline.
                    Message message = (Message) event.eventObject;
                    onReceiveMessage(message.getContent().getExtra(), ((LiveMessageHelper.LiveMessageEvent) event).isOffline(), message.getUId());
                } else {
                    Message message = (Message) event.eventObject;
                    onReceiveMessage(message.getContent().getExtra(), false, message.getUId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.eventType.equals("LIVE_MESSAGE_FAKE_SEND")) {
            try {
                onReceiveMessage((String) event.eventObject, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        if (event.eventType.equals("event_repeat_login")) {
            // On a repeated login the presenter is torn down and the room service stopped.
            mAudioPresenter.onDestroy();
            BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));
        } else if (event.eventType.equals("event_net_ok")) {
            if (mAudioPresenter != null) {
                mAudioPresenter.refreshRoomInfo(mRoomId);
            }
        } else if (event.eventType.equals("APP_LIFECYCLE")) {
            // Only a true payload refreshes room and seat info; false is ignored.
            if (((boolean) event.eventObject)) {
                mAudioPresenter.refreshRoomInfo(mRoomId);
                mAudioPresenter.refreshSeatInfo(mRoomId);
            }
        } else if (event.eventType.equals("headline:lottery:period:status")) {
            MsgPacket msgPacket = (MsgPacket) event.eventObject;
            // Status 1 queues a marquee notice with an empty avatar. Any other status shows the
            // winner banner, but only if a winner is present.
            if (((HeadlineLotteryStatusMsg) msgPacket.getMsg()).getPeriodStatus() == 1) {
                RoomNoticeInfo info = new RoomNoticeInfo("headline:lottery:period:status");
                info.setUserAvatar("");
                mMarqueeNoticeLayout.put(info);
            } else {
                if (((HeadlineLotteryStatusMsg) msgPacket.getMsg()).getWinner() != null) {
                    mHeadlineNoticeLayout.showWinner((HeadlineLotteryStatusMsg) msgPacket.getMsg());
                }
            }
        } else if (event.eventType.equals("live:heat:change")) {
            // mRoomInfo must be non-null here; the same heat value goes to the model and the top
            // bar.
            mRoomInfo.setRoomHeat((Long) event.eventObject);
            mRoomTopLayout.setHot((Long) event.eventObject);
        } else if (event.eventType.equals("PIG_OVER")) {
            // Without a login nothing is reloaded.
            if (!((BaseActivity) mContext).checkLogin()) {
                return;
            }
            mAudioPresenter.loadPigGame();
            mAudioPresenter.loadUserAccount();
        } else if (event.eventType.equals("AUDIO_GO_SEAT")) {
            int position = (int) event.eventObject;
            // -1 means no specific seat, so the user joins the queue instead; QueueClick(-1) uses
            // the same value.
            if (position != -1) {
                checkPermission(position);
            } else {
                mAudioPresenter.requestQueue(mRoomId, 1);
            }
        } else if (event.eventType.equals("NEW_MESSAGE")) {
            // The badge is capped, so 150 shows "99+" and 42 shows "42". Zero or a negative count
            // hides it on the next line.
            mRoomBottomLayout.setMsgTextView(((long) event.eventObject) > 99 ? "99+" : String.valueOf(((long) event.eventObject)));
            mRoomBottomLayout.setMsgTextViewVisible(Long.valueOf(String.valueOf(((long) event.eventObject))) <= 0 ? View.GONE : View.VISIBLE);
        } else if (event.eventType.equals("MUSIC_STOP")) {
            // nothing to do here
        } else if (event.eventType.equals("REMOVE_ROOM")) {
            showKickDialog((String) event.eventObject);
        } else if (event.eventType.equals("FINISH_BEFORE")) {
            destroy();
        } else if (event.eventType.equals("OPEN_LUCKY_AGAIN")) {
            mAudioPresenter.openLucky(mRoomId, 1);
        } else if (event.eventType.equals("TURNTABLE_LOTTERY_COMPLETE")) {
            //转盘游戏：中奖信息通知
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setType("rtc:turntable:lottery");
            chatEntity.setMessage((String) event.eventObject);
            addMessage(chatEntity);
        } else if (event.eventType.equals("BATTLE_CROSS_MATCH_ENABLED")) {
            //跨房pk开关状态
            mRoomInfo.setBattleMatchEnabled((int) event.eventObject);
        } else if (event.eventType.equals("SEAT_TIMER_FINISH")) {
            //坐席倒计时结束
            onSeatTimerFinish((int) event.eventObject);
        } else if (event.eventType.equals("user:medal:shiny:status:changed")) {
            // If any link in the chain is missing, the event is skipped. Otherwise the shiny
            // wealth level is copied from the local user DAO.
            if (roomInfo == null || roomInfo.getProfile() == null || roomInfo.getProfile().getMedalShinyStatus() == null) {
                return;
            }
            roomInfo.getProfile().getMedalShinyStatus().setWealthLevel(GreenDaoManager.getInstance().getUserDao().getWealthLevelShiny());
        } else if (event.eventType.equals("RTC_GAME_TEXT")) {
            // runOnUiThread runs the block at once when already on the UI thread and otherwise
            // posts it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChatEntity chatEntity = new ChatEntity();
                    chatEntity.setMessage((String) event.eventObject);
                    chatEntity.setType("rtc:game:public:message");
                    addMessage(chatEntity);
                }
            });
        } else if (event.eventType.equals("MESSAGE_INTERCEPT")) {
            BlockedMessageInfo blockedMessageInfo = (BlockedMessageInfo) event.eventObject;
            // A null blocked-message payload is ignored.
            if (blockedMessageInfo == null) {
                return;
            }
            // mPubScreenMsgFragmentList must hold at least two fragments: index 0 marks the
            // blocked message as changed and index 1 records its id for interception.
            mPubScreenMsgFragmentList.get(0).notifyBlockMsgChanged(blockedMessageInfo.getBlockMsgUId());
            mPubScreenMsgFragmentList.get(1).addisInterceptList(blockedMessageInfo.getBlockMsgUId());
        }
    }


    /**
     * Claims the red bag only when the current user sits in seatNo; otherwise the seat is opened
     * so they can take it. Nothing happens without a user id. seatNo and mSeatList must be
     * non-null, and mRoomId must parse as a long, or Long.valueOf throws.
     */
    public void receiveRedBag(Integer seatNo) {

        if (TextUtils.isEmpty(mUserId)) {
            return;
        }
        boolean isInSeat = false;
        for (SeatInfo i : mSeatList) {
            if (i.getSeatNo() == seatNo.intValue() && i.getUser() != null && mUserId.equals(i.getUser().getUserId())) {
                isInSeat = true;
                break;
            }
        }
        if (isInSeat) {
            mAudioPresenter.receiveRedBag(Long.valueOf(mRoomId));
        } else {
            showSeat(seatNo);
        }


    }

    public void report(String userId, List<ReportEntity> list) {
        new OptionsDialog<ReportEntity>(mContext) {
            @Override
            public void option(int position) {
                // The position indexes the same list given to setData, so options and reasons line
                // up.
                mAudioPresenter.report(userId, list.get(position).getReasonId());
            }
        }.setData(list).show();
    }

    @Override
    public void sendWelcomeMessage(String content, String userId, String nickName) {
        // Empty content opens the quick-word setup instead of sending. Otherwise the text becomes
        // "@Ann hi" for nickname Ann and content "hi", and both roomInfo and mRoomInfo must be
        // non-null.
        if (TextUtils.isEmpty(content)) {
            new SetRoomQuickWordDialog(mContext).show();
        } else {
            mAudioPresenter.sendWelcomeMessage(userId, nickName, roomInfo.getProfile(), "@" + nickName + " " + content, mRoomInfo.getRoomType() == 302 ? 1 : 0, roomInfo.getSingleRtcHisId());
        }
    }

    @Override
    public void setBottomRecharge(List<BottomRechargeEntity> data) {
        // Only the first entry is used, and an empty list throws. A null first entry leaves the
        // bottom custom slot unchanged.
        BottomRechargeEntity entity = data.get(0);
        if (entity != null) {
            mRoomBottomLayout.setCustomVisibility(View.VISIBLE);
            mRoomBottomLayout.setCustomIcon(entity.getAction(), entity.getImg(), entity.getPath());
        }
    }

    @Override
    public void setHourRank(boolean show, String hourRankUrl, List<HourRankEntity> list) {
        // The URL is stored even when the list is null, and a null list keeps the earlier ranks.
        // The current-rank button shows only for a non-empty URL.
        mHourRankUrl = hourRankUrl;
        if (list == null) {
            return;
        }
        mRankList = list;
        String rankNo = null;
        // Finds this room's rank, so rank 3 gives "No.3". If the room is absent, the switcher
        // shows only the title.
        for (HourRankEntity entity : mRankList) {
            if (entity.getRoomId().equals(mRoomId)) {
                rankNo = "No." + entity.getRankNo();
                break;
            }
        }
        // The switcher is updated only while visible, cycling every 2000 ms.
        if (mRankHours.getVisibility() == View.VISIBLE) {
            mRankHours.setInAnimation(R.anim.animation_down_up_in_animation).setOutAnimation(R.anim.animation_down_up_out_animation);
            if (!TextUtils.isEmpty(rankNo)) {
                mRankHours.bindData(new String[]{getString(R.string.rank_hours), rankNo}, null, new int[]{10});
            } else {
                mRankHours.bindData(new String[]{getString(R.string.rank_hours)}, null, new int[]{10});
            }
            mRankHours.startSwitch(2000);
        }

        // With show false this call only refreshes cached data and the switcher.
        if (!show) {
            return;
        }
        mRankHoursLayout = new RankHoursLayout(mContext);
        mRankHoursLayout.setData(mRankList);
        mRankHoursLayout.showCurRank(!TextUtils.isEmpty(mHourRankUrl));
        mRankHoursLayout.setCallback(new RankHoursLayout.Callback() {
            @Override
            public void dismiss() {
                mCustomView.removeAllViews();
                mCustomView.setVisibility(View.GONE);
            }

            @Override
            public void onItemClick(HourRankEntity entity) {
                if (!entity.getRoomId().equals(mRoomId)) {
                    mAudioPresenter.enterRoom(entity.getRoomId(), null, false);
                }
            }

            @Override
            public void onCurRankClick() {
                PigWebDialog.getInstance(getHourRankUrl(RtcRoomActivity.this)).show(RtcRoomActivity.this.getSupportFragmentManager(), "hourRank");
            }
        });
        mCustomView.removeAllViews();
        mCustomView.addView(mRankHoursLayout);
        mCustomView.setVisibility(View.VISIBLE);
        mRankHoursLayout.show();
    }

    @Override
    public void setMicFree(int status) {
        // Room value 1 hides the request-queue button and any other value shows it. The menu is
        // updated even when mRoomInfo is null.
        if (mRoomInfo != null) {
            mRoomInfo.setRoomMicFree(status);
            mRequestQueueButton.setVisibility(mRoomInfo.getRoomMicFree() == 1 ? View.GONE : View.VISIBLE);
        }
        //更改菜单里的免费上麦按钮
        if (mMenuDialog != null) {
            mMenuDialog.setFreeMicState(status == 1);
        }
    }

    @Override
    public void setOffLineMode(int offLineMode) {
        if (mRoomInfo != null) {
            // The menu's offline toggle is on only for mode 1.
            mRoomInfo.setMode(offLineMode);
        }
        //更改菜单里的离线模式状态
        if (mMenuDialog != null) {
            mMenuDialog.setOffLineState(offLineMode == 1);
        }
    }


    @Override
    public void setQueue(int wheatSize) {
        // A count of 0 shows the join prompt. With 3 waiting and no request sent, it shows "3"
        // plus the waiting text. Once mIsRequested is true, it shows the seat-waiting text
        // whatever the count.
        mRequestQueueButton.setColText(wheatSize == 0 ? getString(R.string.want_to_wheat) : (!mIsRequested ? (wheatSize + getString(R.string.wheat_waiting)) : getString(R.string.seat_waiting)));
        mRequestQueueButton.setColNumber(wheatSize);
        this.mWheatSize = wheatSize;

    }

    @Override
    public void setOfflineMessage(List<ChatEntity> data) {
        mPubScreenMsgFragmentList.get(0).setOfflineMessage(data);
        // After history loads, a game-status notice is appended if a name resolves for the room's
        // outer id. This needs roomInfo non-null and mGameHelper set.
        if (mGameHelper.getGameList() != null && roomInfo.getOuterId() != null) {
            String gameName = mGameHelper.getGameName(roomInfo.getOuterId());
            if (!TextUtils.isEmpty(gameName)) {
                ChatEntity entity = new ChatEntity("rtc:all:room:notice");
                entity.setMessage(ResourceUtils.getString(R.string.audio_game_status_1, gameName));
                addMessage(entity);
            }
        }
    }

    public void setChatEnabled(int roomChatEnabled) {
        if (roomChatEnabled == 0) {
            // Value 0 empties both message lists (indexes 0 and 1); the menu's lock-notice toggle
            // is on only for 1.
            mPubScreenMsgFragmentList.get(0).setNewDataNull();
            mPubScreenMsgFragmentList.get(1).setNewDataNull();
        }
        if (mRoomInfo != null) {
            mRoomInfo.setRoomChatEnabled(roomChatEnabled);
        }
        if (mMenuDialog != null) {
            mMenuDialog.setLockNoticeState(roomChatEnabled == 1);
        }
    }
}
