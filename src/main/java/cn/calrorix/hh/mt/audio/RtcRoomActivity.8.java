package cn.calrorix.hh.mt.audio;
import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import callback.DataCallback;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.msg.ActivityMedalLevelUpMsg;
import cn.calrorix.hh.base.msg.AnnivFinishMsg;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.EmojiEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.weight.HeadlineNoticeLayout;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.widget.RoomBottomLayout;
import cn.calrorix.hh.mt.widget.RoomControlButton;
import cn.calrorix.hh.mt.widget.RoomNoticeLayout;
import cn.calrorix.hh.mt.widget.RoomTopLayout;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.OnlineDialog;
import cn.calrorix.hh.mt.widget.dialog.PeakFamilDialog;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;
import cn.calrorix.hh.mt.widget.dialog.RoomEmojiDialog;
import cn.calrorix.hh.mt.widget.dialog.RoomRuleDialog;
import cn.calrorix.hh.mt.widget.gift.GiftPagLayout;
import cn.calrorix.hh.mt.widget.reward.GiftIdentify;

import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gyf.immersionbar.ImmersionBar;

import config.AppConfig2;
import io.reactivex.functions.Consumer;
import io.agora.rtc2.IRtcEngineEventHandler;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.jeremyliao.liveeventbus.LiveEventBus;

import me.jessyan.autosize.utils.AutoSizeUtils;

import presenter.AudioPresenter;
import presenter.RoomView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGFile;
import org.libpag.PAGView;

import com.tbruyelle.rxpermissions2.Permission;

import state.ActivityStateManager;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.utils.XAppUtils;
import x.lib.utils.XLog;
import x.lib.utils.XPermissionUtil;

/**
 * 房间 基类
 */
public abstract class RtcRoomActivity extends BaseActivity implements RoomView {

    AudioGiftDialogFragment mGiftFragment;
    String mUserId;
    protected String mRoomId;
    protected int mRole;
    /**
     * Indexed by the presenter's seat index, so it must hold every seat position, including empty
     * ones.
     */
    protected List<SeatInfo> mSeatList;
    public String mHostUserId;
    /**
     * Maps a seated user's channel name to that user's position in mSeatList. The volume callback
     * depends on it to place remote speakers.
     */
    Map<String, Integer> mSeatMap;
    /**
     * mRoomInfo is the room itself, and roomInfo wraps it together with the profile and favourite
     * flag. The edit result replaces both together so they stay the same object.
     */
    RoomInfo mRoomInfo;
    RoomInfoEntity roomInfo;

    @BindView(R.id.room_top)
    RoomTopLayout mRoomTopLayout;
    @BindView(R.id.room_bottom)
    protected RoomBottomLayout mRoomBottomLayout;
    @BindView(R.id.room_activity_pager)
    ConvenientBanner mActivityPager;
    @BindView(R.id.room_game_pager)
    ConvenientBanner mGamePager;
    @BindView(R.id.room_col_seat)
    RoomControlButton mLeaveSeatButton;
    @BindView(R.id.room_col_stage)
    RoomControlButton mLoveStageButton;
    @BindView(R.id.room_more_fl)
    FrameLayout mRoomFrame;

    @BindView(R.id.room_more_gf)
    FrameLayout mRoomGfFrame;

    public AudioPresenter mAudioPresenter;

    /**
     * 房间公告
     */
    @BindView(R.id.room_notice)
    RoomNoticeLayout mNoticeLayout;
    /**
     * 滚动公告
     */
    @BindView(R.id.room_marquee_headline_notice)
    HeadlineNoticeLayout mHeadlineNoticeLayout;
    @BindView(R.id.room_gift_combo)
    GiftPagLayout mGiftComboLayout;

    @BindView(R.id.view_flipper_wish)
    ViewFlipper mWishFillpper;

    @Override
    public void initViews(){
        iniRoomPubMessage();

        EventBus.getDefault().post(new XEvent("SMALL_ROOM_DISMISS", null));

        mLeaveSeatButton.setVisibility(View.GONE);
        mLoveStageButton.setVisibility(View.GONE);
        mWishFillpper.setInAnimation(this, R.anim.animation_down_up_in_animation);
        mWishFillpper.setOutAnimation(this, R.anim.animation_down_up_out_animation);
        // Wish items flip every 3000 ms.
        mWishFillpper.setFlipInterval(3000);

        mRoomTopLayout.setOnClickListener(new RoomTopLayout.OnClickListener() {
            @Override
            public void onCollect(boolean collect) {
                if (!((BaseActivity) mContext).checkLogin()) return;
                // roomInfo must already be loaded before the collect button is used.
                collectRoom(collect, roomInfo.getRoom().getRoomId());
            }

            @Override
            public void onUser() {
                setOnlineDialog(RtcRoomActivity.this, OnlineDialog.getInstance(
                        mRoomId,
                        mRole,
                        mAudioPresenter.getSeatIndex() == null ? -1 : mAudioPresenter.getSeatIndex(),
                        mSeatList, roomInfo)
                );
                getOnlineDialog(RtcRoomActivity.this).show(getSupportFragmentManager(), "ONLINE");
            }

            @Override
            public void onRule() {
                // mRoomInfo must already be loaded before the rule button is used.
                new RoomRuleDialog(mContext)
                        .setContentText(mRoomInfo.getRoomRule())
                        .show();
            }

            @Override
            public void onRank() {
                goWeekRank();
            }

            @Override
            public void onMore() {
                showMoreDialog();
            }
        });

        mRoomBottomLayout.setOnClickListener(new RoomBottomLayout.OnClickListener() {
            @Override
            public void onMsg() {
                invokeShowMessageFragment(RtcRoomActivity.this);
            }

            @Override
            public void onMenu() {
                invokeShowMenuDialog(RtcRoomActivity.this);
            }

            @Override
            public void onChat() {
                if (!((BaseActivity) mContext).checkLogin()) return;
                // Chat is open only when the flag is exactly 1. Any other value shows the
                // closed-chat toast.
                if (mRoomInfo.getRoomChatEnabled() != 1) {
                    XToast.showToast(getString(R.string.close_chat));
                    return;
                }
                showInputMsgDialog(null, null, null, false,false);
            }

            @Override
            public void onCustom(int id, String url) {
                // Only ids 0 and 101 are handled. Any other id is ignored.
                switch (id) {
                    case 0:
                        mAudioPresenter.requestCustomAction();
                        break;
                    case 101:
                        PigWebDialog.getInstance(url).show(getSupportFragmentManager(), "firstCharge");
                        break;
                }
            }

            @Override
            public void onEmoji() {
                mAudioPresenter.getEmojiList(mRoomId, new DataCallback<HashMap<String, List<EmojiEntity>>>() {

                    @Override
                    public void data(HashMap<String, List<EmojiEntity>> data) {
                        RoomEmojiDialog.newInstance(data).setCallback(new DataCallback<EmojiEntity>() {
                            @Override
                            public void data(EmojiEntity data) {
                                // Login is checked when an emoji is picked, not when the list
                                // opens, so guests can still browse.
                                if (!((BaseActivity) mContext).checkLogin()) return;
                                mAudioPresenter.sendEmoji(mRoomId, data.getExpId());
                            }
                        }).show(getSupportFragmentManager(), "emoji");
                    }
                });

            }

            @Override
            public void onGift() {
                if (!((BaseActivity) mContext).checkLogin()) return;
                // 302 类型房间，默认对房主送礼
                if (mRoomInfo.getRoomType() == 302
                        && !TextUtils.isEmpty(mHostUserId)
                        && !mHostUserId.equals(mUserId)) {
                    showGift(mHostUserId, null, null, 0, null,false);
                } else {
                    showGift();
                }
            }

            @Override
            public void onMac() {
                // A user on a seat whose mic is disabled cannot toggle the mic. A user with no
                // seat skips this check.
                if (mAudioPresenter.getSeatIndex() != null && mSeatList.get(mAudioPresenter.getSeatIndex()).getMicDisabled() == 1) {
                    XToast.showToast(R.string.seat_mic_closed);
                    return;
                }
                XPermissionUtil.getRxPermission(RtcRoomActivity.this)
                        .requestEach(Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    // The toggle runs first, and both the presenter and the server
                                    // then read the new state from the layout. A selected mic is
                                    // sent as 1 and an unselected one as 0.
                                    mRoomBottomLayout.setMacSelectChanged();
                                    onMacSelected();
                                    mAudioPresenter.setMicSelected(mRoomBottomLayout.getMacSelected());
                                    mAudioPresenter.updateMicStatus(mRoomId, mRoomBottomLayout.getMacSelected() ? 1 : 0);
                                } else {
                                    XLog.d(this, "拒绝：" + permission.name);
                                    XToast.showToast(R.string.please_authorize_relevant_permissions_and_try_again);
                                }
                            }
                        });
            }

            @Override
            public void onSound() {
                // As with the mic, the layout flips first and the presenter copies its new state.
                mRoomBottomLayout.setSoundSelectChanged();
                mAudioPresenter.setSoundSelected(mRoomBottomLayout.getSoundSelected());
            }
        });

        // 适配刘海屏
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRoomTopLayout.getLayoutParams();
        // Pushes the top bar below the status bar, because the status bar is transparent.
        layoutParams.topMargin = XAppUtils.getStatusBarHeight(mContext);
        mRoomTopLayout.setLayoutParams(layoutParams);

        // The notice gets new WRAP_CONTENT params, which replace any constraints it had from the
        // layout file. Only the status-bar top margin is kept.
        ConstraintLayout.LayoutParams frameLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.topMargin = XAppUtils.getStatusBarHeight(mContext);
        mNoticeLayout.setLayoutParams(frameLayoutParams);

        ConstraintLayout.LayoutParams headlineNoticeLayoutParams = (ConstraintLayout.LayoutParams) mHeadlineNoticeLayout.getLayoutParams();
        // The headline sits 60dp below the status bar, which puts it under the top bar.
        headlineNoticeLayoutParams.topMargin = XAppUtils.getStatusBarHeight(mContext) + AutoSizeUtils.dp2px(BaseApp.getInstance(), 60);

        mGiftComboLayout.setAnimatorListener(new GiftPagLayout.AnimatorListener() {
            @Override
            public void onAnimatorStart(GiftIdentify giftIdentify) {
                // Only combo level 4 gets the full-frame PAG background. Other levels add nothing
                // here.
                if (giftIdentify.getComboAnimationLevel() == 4) {
                    PAGView pagView = new PAGView(mContext);
                    pagView.setScaleMode(3);
                    PAGFile pagFile = PAGFile.Load(getAssets(), "pag/gift_combo_lv4_background.pag");
                    pagView.setComposition(pagFile);
                    // With one repeat, onAnimationEnd fires once and cleans up the view.
                    pagView.setRepeatCount(1);
                    pagView.addListener(new PAGView.PAGViewListener() {
                        @Override
                        public void onAnimationStart(PAGView pagView) {
                        }

                        @Override
                        public void onAnimationEnd(PAGView pagView) {
                            // Removes the level-4 background once it has played once, and hides
                            // the frame that was shown when the view was added.
                            if (mRoomGfFrame.getChildCount()>0){
                                for (int i = 0;i<mRoomGfFrame.getChildCount();i++){
                                    if (mRoomGfFrame.getChildAt(i) instanceof PAGView){
                                        mRoomGfFrame.removeViewAt(i);
                                        try {
                                            if (mRoomGfFrame.getVisibility() == View.VISIBLE){
                                                mRoomGfFrame.setVisibility(View.GONE);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(PAGView pagView) {
                        }

                        @Override
                        public void onAnimationRepeat(PAGView pagView) {
                        }

                        @Override
                        public void onAnimationUpdate(PAGView pagView) {
                        }
                    });
                    pagView.play();
                    mRoomGfFrame.addView(pagView);
                    mRoomGfFrame.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimatorEnd(GiftIdentify giftIdentify) {
            }
        });

        LiveEventBus.get("exit_room").observe(RtcRoomActivity.this, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                XLog.i("@@@@","room.exit-room ------------");
                // Every room activity type is finished, so none of them remain in the stack after
                // exit_room.
                XAppManager.getAppManager().finishActivity(LoveRoomActivity.class);
                XAppManager.getAppManager().finishActivity(AudioRoomActivity.class);
                XAppManager.getAppManager().finishActivity(AuctionRoomActivity.class);
                XAppManager.getAppManager().finishActivity(PersonalRoomActivity.class);
                XAppManager.getAppManager().finishActivity(MarriageRoomActivity.class);
                XAppManager.getAppManager().finishActivity(RtcRoomActivity.class);
                finish();
            }
        });
    }

    @Override
    public void notifyDataSetChangeActivityBanner() {
        // 刷新轮播图
        if (mActivityPager != null) {
            mActivityPager.notifyDataSetChanged();
        }
        if (mGamePager != null) {
            mGamePager.notifyDataSetChanged();
        }
    }

    @Override
    public void leaveSeat() {
        mAudioPresenter.setSoundSelected(mRoomBottomLayout.getSoundSelected());
        // Leaving a seat forces the mic off in the layout and then copies that to the presenter.
        // The sound selection is passed on unchanged.
        mRoomBottomLayout.setMacSelected(false);
        mAudioPresenter.setMicSelected(mRoomBottomLayout.getMacSelected());
    }

    @Override
    public void onActivityMedalLevelUpEvent(Event.ActivityMedalLevelUpEvent event) {
        super.onActivityMedalLevelUpEvent(event);
        ActivityMedalLevelUpMsg levelUpMsg = event.getActivityMedalLevelUpMsg();
        // 本房间的勋章升级消息加入公屏
        if (!TextUtils.isEmpty(levelUpMsg.getRoomId()) && levelUpMsg.getRoomId().equals(mRoomId)) {
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setType("activity:medal:level:up");
            chatEntity.setMessage(levelUpMsg.getMsg());
            addMessage(chatEntity);
        }
        // 自己升级时更新勋章
        if (!TextUtils.isEmpty(levelUpMsg.getUserId()) && levelUpMsg.getUserId().equals(mUserId)) {
            // The own-medal update is skipped while room info or its profile is still unloaded.
            if (roomInfo != null && roomInfo.getProfile() != null) {
                roomInfo.getProfile().setActivitiesMedalIdArr(levelUpMsg.getActivitiesMedalIdArr());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnnRankFinsihEvent(Event.AnnGalaFinishEvent event) {
        AnnivFinishMsg annivFinishMsg = event.getAnnivFinishMsg();
        // msgType 0 shows a reward image and 1 shows the dispatch dialog. Other types are ignored.
        switch (annivFinishMsg.getMsgType()) {
            case 0:
                // Activity type 902 is matched against this room. Every other type is matched
                // against the current user.
                if (annivFinishMsg.getActivityType() == 902) {
                    if (!TextUtils.isEmpty(annivFinishMsg.getRoomId()) && annivFinishMsg.getRoomId().equals(mRoomId)) {
                        if (!TextUtils.isEmpty(annivFinishMsg.getImgUrl())) {
                            PeakFamilDialog peakFamilDialog = new PeakFamilDialog(mContext);
                            peakFamilDialog.show();
                            peakFamilDialog.setIvRewardBg(annivFinishMsg.getImgUrl());
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(annivFinishMsg.getUserId()) && annivFinishMsg.getUserId().equals(mUserId)) {
                        if (!TextUtils.isEmpty(annivFinishMsg.getImgUrl())) {
                            PeakFamilDialog peakFamilDialog = new PeakFamilDialog(mContext);
                            peakFamilDialog.show();
                            peakFamilDialog.setIvRewardBg(annivFinishMsg.getImgUrl());
                        }
                    }
                }
                break;
            case 1:
                showDispatchActionDialog(annivFinishMsg);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityRankChanged(Event.RtcRoomCrossListenStatusEvent activityRankChanged){
        //跨房PK互动收听状态：0不可以,1可以
        setCrossRoomPkDefaultMuteVoice(activityRankChanged.getEnableListen() == 0);
        mAudioPresenter.setCrossRoomMuteVoice(activityRankChanged.getEnableListen() == 0);
    }

    @Override
    public void onAudioVolumeIndication(List<IRtcEngineEventHandler.AudioVolumeInfo> speakers) {
        try {
            for (IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo : speakers) {
                // In the volume callback, uid 0 is the local user and every other uid is a remote
                // speaker, so the local branch uses the presenter's seat index.
                if (audioVolumeInfo.uid == 0) {
                    // 自己说话
                    if (audioVolumeInfo.volume > 0 && mAudioPresenter.getSeatIndex() != null) {
                        final SeatInfo seatInfo = mSeatList.get(mAudioPresenter.getSeatIndex());
                        // Returning here ends the whole callback, so speakers after this one in
                        // the same batch get no animation for this tick.
                        if (seatInfo.getMicDisabled() == 1 || seatInfo.getMicSilenced() == 1) {
                            return;
                        }

                        int position = mAudioPresenter.getSeatIndex();
                        // Uses the user's own sound animation when set, and otherwise passes null.
                        if (mSeatList != null && mSeatList.size() != 0 && position < mSeatList.size() && mSeatList.get(position).getUser() != null && !TextUtils.isEmpty(mSeatList.get(position).getUser().getSoundAnimationId())) {
                            playingVolume(position, mSeatList.get(position).getUser().getSoundAnimationId());
                        } else {
                            playingVolume(position, null);
                        }
                    }
                } else {
                    int index2 = 0;
                    String accountId = "";
                    SeatInfo seatInfo = null;
                    // A remote uid is matched against each seated user's userNo as text. The
                    // matched user's channel name is then used to look up the seat position in
                    // mSeatMap.
                    for (SeatInfo seatInfo1 : mSeatList) {
                        if (seatInfo1.getUser() != null && seatInfo1.getUser().getUserNo().equals(String.valueOf(audioVolumeInfo.uid))) {
                            accountId = seatInfo1.getUser().getChannelName();
                            seatInfo = seatInfo1;
                            break;
                        }
                    }
                    index2 = mSeatMap.get(accountId);
                    if (audioVolumeInfo.volume > 0 && seatInfo != null) {

                        if (seatInfo.getMicDisabled() == 1 || seatInfo.getMicSilenced() == 1) {
                            return;
                        }

                        int position = index2;
                        if (mSeatList != null && mSeatList.size() != 0 && position < mSeatList.size() && mSeatList.get(position).getUser() != null && !TextUtils.isEmpty(mSeatList.get(position).getUser().getSoundAnimationId())) {
                            playingVolume(position, mSeatList.get(position).getUser().getSoundAnimationId());
                        } else {
                            playingVolume(position, null);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open gift panel first and only leaves the room on a second press.
        if (mGiftFragment != null && mGiftFragment.isVisible()) {
            dismissGift();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_room);

        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init();
        // Binding must follow setContentView and come before init and initViews, which use the
        // bound views.
        ButterKnife.bind(this);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Cached room state is cleared so a new room does not start from the previous room's
        // state.
        ActivityStateManager.getInstance().reset();
        AppConfig2.cachedRoomState = null;

        init();
        initViews();
        initClicks();
        // 显示加载动画
        showLoading();
        // 获取周星榜单
        getStarOfTheWeek();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Request code 1 returns from room editing, and data must then carry a RoomInfo extra.
            if (requestCode == 1) { // 房间信息修改后返回
                mRoomInfo = (RoomInfo) data.getSerializableExtra("RoomInfo");
                roomInfo.setRoom(mRoomInfo);
                mRoomTopLayout.setTitle(mRoomInfo.getRoomName())
                        .setId(mRoomInfo.getRoomNo())
                        .setTag(mRoomInfo.getCategoryName())
                        .setLockVisibility(mRoomInfo.getNeedPass() == 1)
                        .setCollect(roomInfo.isFav())
                        .setHot(mRoomInfo.getRoomHeat())
                        .setRule(!(TextUtils.isEmpty(mRoomInfo.getRoomRule()) || mRoomInfo.getRoomType() == 303));
            }
        }
        // The frame is made visible on every return, whatever the request or result.
        mRoomFrame.setVisibility(View.VISIBLE);
    }
}
