package cn.calrorix.hh.mt.audio;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import cn.calrorix.hh.base.manager.APIHelper;
import cn.calrorix.hh.base.manager.AdminActionManager;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.msg.RtcActivityRankMsg;
import cn.calrorix.hh.base.msg.RtcGiftNoticeMsg;
import cn.calrorix.hh.base.msg.RtcGiftSettleMsg;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.IntKeyValueEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomNoticeInfo;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.widget.ComboLayout;
import cn.calrorix.hh.mt.widget.LoadingView;
import cn.calrorix.hh.mt.widget.MarqueeNoticeLayout;
import cn.calrorix.hh.mt.widget.RoomBottomLayout;
import cn.calrorix.hh.mt.widget.RoomTopLayout;
import cn.calrorix.hh.mt.widget.animation.VapAnimView;
import cn.calrorix.hh.mt.widget.dialog.OptionsDialog;
import cn.calrorix.hh.mt.widget.gift.GiftPagLayout;
import cn.calrorix.hh.mt.widget.reward.SendGiftBean;
import com.android.huayinyin.R;
import com.privobex.chat.dialog.RoomTopMsgDialog;
import com.tencent.qgame.animplayer.mix.Resource;

import java.util.ArrayList;
import java.util.List;

import config.AppConfig2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import presenter.AudioPresenter;
import presenter.RoomView;
import org.jetbrains.annotations.NotNull;
import x.lib.task.BackgroundTasks;
import x.lib.utils.XLog;

/**
 * Base room screen. It holds the room, user and role state shared by the gift, notice and admin
 * handlers below.
 */
public abstract class RtcRoomActivity extends BaseActivity implements RoomView {

    protected String mRoomId;
    String mUserId;
    public String mHostUserId;
    protected int mRole;

    @BindView(R.id.room_bottom)
    protected RoomBottomLayout mRoomBottomLayout;
    @BindView(R.id.room_combo_view)
    ComboLayout mComboLayout;
    @BindView(R.id.room_gift_combo)
    GiftPagLayout mGiftComboLayout;
    @BindView(R.id.room_marquee_notice)
    MarqueeNoticeLayout mMarqueeNoticeLayout;
    @BindView(R.id.room_more_fl)
    FrameLayout mRoomFrame;
    @BindView(R.id.room_top)
    RoomTopLayout mRoomTopLayout;
    @BindView(R.id.room_seat_content)
    public FrameLayout mSeatFrame;
    public AudioPresenter mAudioPresenter;
    private boolean isLoading;

    @BindView(R.id.room_activity_notice)
    VapAnimView mNoticeVapAnimView;
    private boolean inForeground = true;
    private List<RtcActivityRankMsg> mRtcActivityRankMsgs;
    RoomInfo mRoomInfo;

    private void showActivityNotice() {
        // Returns without playing when the queue is empty, a notice is already playing, or the app
        // is in the background. In each case the queue is left as it is.
        if (mRtcActivityRankMsgs.isEmpty()) {
            return;
        }
        if (mNoticeVapAnimView.isRunning()) {
            return;
        }
        if (!inForeground) {
            return;
        }

        RtcActivityRankMsg activityRankMsg = mRtcActivityRankMsgs.get(0);


        mNoticeVapAnimView.setVapAnimListener(new VapAnimView.VapAnimListener() {
            @Override
            public void onVideoComplete() {
                // The head of the queue is removed only here, after its video finishes. While it
                // plays it stays at index 0, which is what the isEmpty and isRunning guards rely
                // on.
                if (!RtcRoomActivity.getRtcActivityRankMsgs(RtcRoomActivity.this).isEmpty()) {
                    RtcRoomActivity.getRtcActivityRankMsgs(RtcRoomActivity.this).remove(0);
                }
                // The next notice starts 200 ms later, and only if the activity is still alive and
                // in the foreground. Otherwise the queue waits until showActivityNotice is called
                // again.
                BackgroundTasks.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || !isInForeground(RtcRoomActivity.this)) return;
                        invokeShowActivityNotice(RtcRoomActivity.this);
                    }
                }, 200);
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoFailed() {

            }
        });
        mNoticeVapAnimView.setVapFetchResource(new VapAnimView.VapFetchResource() {
            @Override
            public void fetchText(@NotNull Resource resource, @NotNull Function1<? super String, Unit> function1) {
                String tag = resource.getTag();
                if ("[text1]".equals(tag)) {
                    // Names longer than 6 characters become their first 5 plus "...". For example,
                    // "ABCDEFGH" becomes "ABCDE...". A name of exactly 6 is kept whole.
                    function1.invoke(getString(R.string.notice_activity_title,
                            activityRankMsg.getSendUserName().length() > 6 ? activityRankMsg.getSendUserName().substring(0, 5) + "..." : activityRankMsg.getSendUserName(),
                            activityRankMsg.getReceiveUserName().length() > 6 ? activityRankMsg.getReceiveUserName().substring(0, 5) + "..." : activityRankMsg.getReceiveUserName())
                    );
                } else if ("[text2]".equals(tag)) {
                    function1.invoke(getString(R.string.notice_activity_text,
                            activityRankMsg.getGiftRank() >= 520000L ? "520000" : activityRankMsg.getGiftRank() >= 334400L ? "334400" : "188000")
                    );
                }
            }

            @Override
            public void fetchImage(@NotNull Resource resource, @NotNull Function1<? super Bitmap, Unit> function1) {
            }
        });
        // Tiers: 520000 and above plays lv3, 334400 to 519999 plays lv2, and anything lower plays
        // lv1.
        mNoticeVapAnimView.startPlay(getAssets(), activityRankMsg.getGiftRank() >= 520000L ? "vap/notice_activity_lv3.mp4" : activityRankMsg.getGiftRank() >= 334400L ? "vap/notice_activity_lv2.mp4" : "vap/notice_activity_lv1.mp4");
    }

    /**
     * Builds the chat entry for a settled gift, then runs the combo or seat animations and the
     * header animation.
     */
    private void showGiftAnim(MsgPacket<RtcGiftSettleMsg> giftSettle, GiftEntity gift, boolean isGift, boolean isAllRoom) {
        String targetStr = "";
        ChatEntity gifMsg = new ChatEntity();
        if (giftSettle.getMsg().getAllSeat() == 1) {
            targetStr = getString(R.string.all_wheat);
        } else {
            // Receiver names are joined with commas in the map's key order. When all seats are
            // targeted, one label replaces the list.
            for (String s : giftSettle.getMsg().getTargetUsers().keySet()) {
                if (TextUtils.isEmpty(targetStr)) {
                    targetStr = giftSettle.getMsg().getTargetUsers().get(s);
                } else {
                    targetStr += "," + giftSettle.getMsg().getTargetUsers().get(s);
                }
            }
        }
        gifMsg.setType("rtc:gift:settle");
        gifMsg.setUserProfile(giftSettle.getSenderProfile());
        gifMsg.setGiftId(giftSettle.getMsg().getGiftId());
        gifMsg.setGiftName(gift.getGiftName());
        gifMsg.setGiftIcon(gift.getGiftIcon());
        gifMsg.setGiftPrice(gift.getGiftPrice());
        gifMsg.setQuantity(giftSettle.getMsg().getQuantity());
        gifMsg.setTarget(giftSettle.getMsg().getTargetUsers());
        gifMsg.setTargetCount(giftSettle.getMsg().getTargetUsers().size());
        gifMsg.setAllSeat(giftSettle.getMsg().getAllSeat());
        gifMsg.setUserId(String.valueOf(giftSettle.getSenderId()));
        gifMsg.setCombo(giftSettle.getMsg().getCombo());
        gifMsg.setComboKeyHash(giftSettle.getMsg().getComboKeyHash());
        gifMsg.setShowInComment(giftSettle.getMsg().isShowInComment());
        gifMsg.setComboTimeout(giftSettle.getMsg().isComboTimeout());
        gifMsg.setIsCombo(giftSettle.getMsg().isCombo());
        gifMsg.setPriceType(giftSettle.getMsg().getGiftPriceType());

        gifMsg.setAllRoom(isAllRoom);

        gifMsg.setLuckyGiftAmount(giftSettle.getMsg().getLuckyGiftAmount());
        gifMsg.setGiftType(giftSettle.getMsg().getGiftType());
        // The chat line is added when the gift is marked for the comment feed or when the combo
        // has timed out. This happens before the all-room early return, so whole-room gifts still
        // show in chat.
        if (gifMsg.isShowInComment() || gifMsg.isComboTimeout()) {
            addMessage(gifMsg);//通知聊天框谁送了礼物
        }

        // Gifts sent to the whole room stop after the chat entry. They get no combo, seat or
        // header animation.
        if (isAllRoom) {
            return;
        }
        // This is the combo path. It runs only when the combo count is at least 1 and isCombo is
        // set; every other case falls to the branch below.
        if (!(gifMsg.getCombo() < 1 || !gifMsg.isCombo())) {//连击
            String giftId = gift.getGiftId();
            long giftCombo = giftSettle.getMsg().getCombo();
            String giftIcon = gift.getGiftIcon();
            String userIcon = giftSettle.getSenderProfile().getUserAvatar();
            String giftName = gift.getGiftName();
            boolean isAll = giftSettle.getMsg().isComboTimeout();
            String comboHash = giftSettle.getMsg().getComboKeyHash();
            // The sender name is cut at 4 characters. The target text is cut after joining, so
            // "Alice,Bob" becomes "Alic...".
            String comboHead = getString(R.string.combo_user, giftSettle.getSenderProfile().getUserName().length() > 4 ? giftSettle.getSenderProfile().getUserName().substring(0, 4) + "..." : giftSettle.getSenderProfile().getUserName());
            String comboText = getString(R.string.combo_content,
                    (targetStr.length() > 4 ? targetStr.substring(0, 4) + "..." : targetStr) + " " + gift.getGiftName()
                    , String.valueOf(giftSettle.getMsg().getQuantity()));
            SendGiftBean sendGiftBean = new SendGiftBean(giftId, giftCombo, giftIcon, userIcon, giftName, isAll, comboHash, comboHead, comboText);
            sendGiftBean.setUserId(giftSettle.getSenderId());
            sendGiftBean.setStayTime(3000);
            sendGiftBean.setComboAnimationId(giftSettle.getMsg().getComboAnimationId());
            sendGiftBean.setComboAnimationLevel(giftSettle.getMsg().getComboAnimationLevel());
            sendGiftBean.setTargetUserAvatar(giftSettle.getMsg().getRandomTargetUserAvatar());
            // The combo layout and seat views are updated only inside runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XLog.d("Commbo", "origin " + giftSettle.getMsg().getCombo() + " gift " + sendGiftBean.getGiftCombo());
                    mGiftComboLayout.put(sendGiftBean);
                    boolean isSender = false;
                    // Long.valueOf throws if mUserId is null or not numeric, so mUserId must hold
                    // a numeric id here. Only the user's own gifts drive the local combo counter.
                    if (giftSettle.getSenderId() == Long.valueOf(mUserId)) {
                        //如果是自己赠送的礼物
                        mComboLayout.comboChanged(giftSettle.getMsg().getCombo());
                        isSender = true;
                    }
                    if (giftSettle.getMsg().getTargetSeats() != null && !giftSettle.getMsg().getTargetSeats().isEmpty()) {
                        for (Integer seatNo : giftSettle.getMsg().getTargetSeats()) {
                            showFlyAnimation(isSender, giftSettle.getMsg().getSenderSeatNo(), seatNo, gift.getGiftIcon());
                            //麦位飘动画
                            if (gift.getIsFunAnimation() == 1 && AppConfig2.giftEffectEnabled) {
                                onSeatGiftAnimoShow(seatNo, gift.getFunAnimationId());
                            }

                        }

                    }

                }
            });

        } else if (giftSettle.getMsg().getTargetSeats() != null && !giftSettle.getMsg().getTargetSeats().isEmpty()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Integer seatNo : giftSettle.getMsg().getTargetSeats()) {
                        //麦位飘动画
                        if (gift.getIsFunAnimation() == 1 && AppConfig2.giftEffectEnabled) {
                            onSeatGiftAnimoShow(seatNo, gift.getFunAnimationId());
                        }
                    }

                }
            });
        }

        //连击和单次都需要弹出头顶大额礼物
        if (!AppConfig2.giftEffectEnabled) return;
        // Lucky gifts (type 8) below 5000 skip the header animation and any sub-gift display.
        if (giftSettle.getMsg().getGiftType() == 8 && giftSettle.getMsg().getLuckyGiftAmount() < 5000) {
            return;
        }
        showTotalGiftAnim(giftSettle, gift);

        //有子礼物时逐个展示
        if (giftSettle.getMsg().getGiftType() == 6 && giftSettle.getMsg().getSubGiftIds() != null && giftSettle.getMsg().getSubGiftIds().size() != 0) {
            for (String subGiftId : giftSettle.getMsg().getSubGiftIds()) {
                if (TextUtils.isEmpty(subGiftId)) {
                    continue;
                }
                GiftEntity subGiftEntity = GiftManager.getInstance().getGift(subGiftId);
                if (subGiftEntity == null) {
                    APIHelper.createBuilder(mContext).setListener(new APIHelper.ApiCallback2<GiftEntity>() {
                        @Override
                        public void onNext(GiftEntity giftEntity) {
                            invokeShowTotalGiftAnim(RtcRoomActivity.this, giftSettle, giftEntity);
                        }

                        @Override
                        public void error(Throwable e) {
                        }
                    }).setShowLoading(false).build().requestGiftInfo(subGiftId);
                    // Only the sub-gifts before the first one missing from GiftManager are shown
                    // right away. That one is fetched and shown when the request returns, and the
                    // loop stops, so any sub-gifts after it are not shown. Fetch errors are
                    // ignored.
                    break;
                } else {
                    showTotalGiftAnim(giftSettle, subGiftEntity);
                }
            }
        }
    }


    /**
     * Adds an optional chat line for a gift notice, then always queues a marquee entry.
     */
    private void showGiftNotice(MsgPacket<RtcGiftNoticeMsg> giftNotice, GiftEntity giftEntity, boolean isGift) {
        boolean isFilter = (boolean) SpUtils.get(mContext, "IS_FILLTER_MESSAGE", false);
        // A chat line is added only for notice style 101, and only when the user has not turned on
        // the message filter. The marquee entry below is queued either way.
        if (giftNotice.getMsg().getNoticeStyle() == 101 && isFilter == false) {
            ChatEntity gifMsg = new ChatEntity("rtc:gift:notice");
            gifMsg.setUserProfile(giftNotice.getSenderProfile());
            gifMsg.setUserName(giftNotice.getMsg().getSenderUserName());
            gifMsg.setQuantity(giftNotice.getMsg().getQuantity());
            gifMsg.setRewardName(giftNotice.getMsg().getGiftName());
            if (giftEntity != null) {
                gifMsg.setGiftPrice(Long.valueOf(giftEntity.getGiftPrice()));
                gifMsg.setPriceType(giftEntity.getGiftPriceType());
            }
            gifMsg.setNoticeStyle(giftNotice.getMsg().getNoticeStyle());
            gifMsg.setReceiveUserName(giftNotice.getMsg().getReceiveUserName());
            if (!TextUtils.isEmpty(giftNotice.getMsg().getReceiveUserId())) {
                gifMsg.setReceiveUserId(giftNotice.getMsg().getReceiveUserId());
            }
            gifMsg.setUserId(String.valueOf(giftNotice.getSenderId()));
            addMessage(gifMsg);
        }
        //添加到通知队列中
        giftNotice.getMsg().set_giftIcon(giftEntity.getGiftIcon());
        RoomNoticeInfo noticeInfo = new RoomNoticeInfo("rtc:gift:notice", giftNotice.getMsg().getContent());
        noticeInfo.setRoomId(giftNotice.getMsg().getRoomId());
        noticeInfo.setRoomName(giftNotice.getMsg().getRoomName());
        noticeInfo.setSenderUserName(giftNotice.getSenderProfile().getUserName());
        noticeInfo.setGiftName(giftNotice.getMsg().getGiftName());
        // The marquee count is quantity times combo, and a null combo counts as 1. For example, a
        // quantity of 10 with a combo of 5 shows 50.
        noticeInfo.setGiftQuantity((int) (giftNotice.getMsg().getQuantity() * (giftNotice.getMsg().getCombo() == null ? 1 : giftNotice.getMsg().getCombo())));
        noticeInfo.setGiftIcon(giftNotice.getMsg().get_giftIcon());
        noticeInfo.setUserAvatar(giftNotice.getMsg().getSenderUserAvatar());
        noticeInfo.setReceiveUserName(giftNotice.getMsg().getReceiveUserName());
        noticeInfo.setAnimationId(giftNotice.getMsg().getValueAnimationId());
        noticeInfo.setReceiveUserAvatar(giftNotice.getMsg().getReceiverAvatar());
        noticeInfo.setStayTime(giftNotice.getMsg().getFloatScreenStayTime());
        noticeInfo.setLuckyGiftAmount(giftNotice.getMsg().getLuckyGiftAmount());
        noticeInfo.setConfessionGift(giftNotice.getMsg().getConfessionGift());
        noticeInfo.setAddTime(giftNotice.getMsg().getAddTime());
        noticeInfo.setGiftValue(Long.valueOf(giftEntity.getGiftPrice()));
        noticeInfo.setPriceType(giftEntity.getGiftPriceType());
        GiftAnimationEntity giftAnimation = GiftManager.getInstance().getGiftAnimation(String.valueOf(giftNotice.getMsg().getValueAnimationId()));
        // The animation file is attached only when GiftManager already holds the animation for
        // this id. Otherwise the notice has no animation file.
        if (giftAnimation != null) {
            noticeInfo.setAnimationFile(giftAnimation.getAnimationFile());
            noticeInfo.setAnimationType(giftAnimation.getAnimationFormat());
        }
        mMarqueeNoticeLayout.put(noticeInfo);
    }


    private void showGrabHeadDialog() {
        new RoomTopMsgDialog(mContext, mRoomId, () -> onGrabHeadCallback()).show();
    }

    private void showKickDialog(String userId) {
        OptionsDialog optionsDialog = new OptionsDialog<String>(mContext, R.drawable.bg_white_c8) {
            @Override
            public void option(int position) {
                // Positions follow the setData order below. 0 passes "300000" and 1 passes "-1",
                // matching the timed and permanent labels.
                if (position == 0) {
                    RtcRoomActivity.this.mAudioPresenter.kickUser(mRoomId, userId, "300000", null);
                } else if (position == 1) {
                    RtcRoomActivity.this.mAudioPresenter.kickUser(mRoomId, userId, "-1", null);
                }

            }
        };
        optionsDialog.setTitleVisibility(false);
        optionsDialog.setData(getString(R.string.kick_for_minutes), getString(R.string.forever_kick_out));
        optionsDialog.show();
    }

    private void showLoading() {
        isLoading = true;
        // The room UI stays hidden while the loading overlay covers the frame.
        mRoomTopLayout.setVisibility(View.GONE);
        mRoomBottomLayout.setVisibility(View.GONE);
        mSeatFrame.setVisibility(View.GONE);
        LoadingView loadingView = new LoadingView(this);
        // Tapping the loading overlay leaves the room screen.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView.loading(new VapAnimView.VapAnimListener() {
            @Override
            public void onVideoComplete() {
            }

            // Joining the room starts when the loading video starts, or right away if it fails. A
            // broken animation never blocks the join.
            @Override
            public void onVideoStart() {
                invokeOnJoinRoom(RtcRoomActivity.this);
            }

            @Override
            public void onVideoFailed() {
                invokeOnJoinRoom(RtcRoomActivity.this);
            }
        });
        mRoomFrame.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRoomFrame.setVisibility(View.VISIBLE);
        mRoomFrame.setBackgroundColor(Color.BLACK);
    }

    /**
     * The options depend on the viewer's role (mRole) and on mRoomInfo, which must be set before
     * this dialog opens.
     */
    private void showManagerControlDialog(int role, String userId, String useName, String avatar) {
        final List<IntKeyValueEntity> temp = new ArrayList<>();
        // Role 99 adds the account actions (keys 1 to 4) on top of the room actions.
        if (mRole == 99) {
            temp.add(new IntKeyValueEntity(1, getString(R.string.user_banned)));
            temp.add(new IntKeyValueEntity(2, getString(R.string.reset_user)));
            temp.add(new IntKeyValueEntity(3, getString(R.string.reset_avatar)));
            temp.add(new IntKeyValueEntity(4, getString(R.string.reset_sign)));
        }
        // In room type 302, only the room host sees the admin toggle. In other rooms, roles of 4
        // and above get both host and admin toggles, and lower roles get only the host toggle.
        if (mRoomInfo.getRoomType() == 302) {
            if (mHostUserId != null && mHostUserId.equals(mUserId)) {
                temp.add(new IntKeyValueEntity(5, getString(role == 3 ? R.string.cancel_administrator : R.string.set_as_administrator)));
            }
        } else {
            if (mRole >= 4) {
                temp.add(new IntKeyValueEntity(6, getString(role == 2 ? R.string.cancel_the_host : R.string.set_as_host)));
                temp.add(new IntKeyValueEntity(5, getString(role == 3 ? R.string.cancel_administrator : R.string.set_as_administrator)));
            } else {
                temp.add(new IntKeyValueEntity(6, getString(role == 2 ? R.string.cancel_the_host : R.string.set_as_host)));
            }
        }
        OptionsDialog optionsDialog = new OptionsDialog<IntKeyValueEntity>(mContext, R.drawable.bg_white_c8) {
            @Override
            public void option(int position) {
                // Actions are chosen by key, not by position, because the list's contents change
                // with the viewer's role and the room type.
                switch (temp.get(position).getKey()) {
                    case 1:
                        AdminActionManager.create(mContext).showBanDialog(userId, avatar, useName);
                        break;
                    case 2:
                        AdminActionManager.create(mContext).showResetUserConfirm(userId, useName);
                        break;
                    case 3:
                        AdminActionManager.create(mContext).showResetAvatarConfirm(userId, useName);
                        break;
                    case 4:
                        AdminActionManager.create(mContext).showResetSignConfirm(userId,useName);
                        break;
                    case 5:
                        // role is the target's current role. 3 opens the removal dialog and
                        // anything else grants admin.
                        if (role == 3) {
                            invokeRemoveRoomHostDialog(RtcRoomActivity.this, userId, 3);
                        } else {
                            RtcRoomActivity.this.mAudioPresenter.setRoomAdmin(RtcRoomActivity.this.mRoomId, userId);
                        }
                        break;
                    case 6:
                        // A target with role 2 gets the removal dialog, and anything else is made
                        // host.
                        if (role == 2) {
                            invokeRemoveRoomHostDialog(RtcRoomActivity.this, userId, 2);
                        } else {
                            RtcRoomActivity.this.mAudioPresenter.setRoomHost(RtcRoomActivity.this.mRoomId, userId);
                        }
                        break;
                }
            }
        };
        optionsDialog.setTitleVisibility(false);
        optionsDialog.setData(temp);
        optionsDialog.show();
    }

}
