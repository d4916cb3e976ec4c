package cn.calrorix.hh.mt.audio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.manager.KeyboardObserver;
import cn.calrorix.hh.base.manager.SvgaParserManager;
import cn.calrorix.hh.base.msg.RedPackGetMsg;
import cn.calrorix.hh.base.msg.RtcActivityRankMsg;
import cn.calrorix.hh.base.msg.RtcBattleRoomCrossCmdMsg;
import cn.calrorix.hh.base.msg.RtcBattleRoomInStatusMsg;
import cn.calrorix.hh.base.net.model.ActivityEntity;
import cn.calrorix.hh.base.net.model.AudioRankEntity;
import cn.calrorix.hh.base.net.model.BalanceEntity;
import cn.calrorix.hh.base.net.model.DiamondMvpEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftListConfigEntity;
import cn.calrorix.hh.base.net.model.LoveMathInfo;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.SeatUserEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.RechargeActivity;
import cn.calrorix.hh.mt.fragment.LuckyFragment;
import cn.calrorix.hh.mt.helper.PkDialogHelper;
import cn.calrorix.hh.mt.helper.SwipeToHideHelper;
import cn.calrorix.hh.mt.widget.BattleRoomCrossLayout;
import cn.calrorix.hh.mt.widget.ComboLayout;
import cn.calrorix.hh.mt.widget.RoomBottomLayout;
import cn.calrorix.hh.mt.widget.RoomTopLayout;
import cn.calrorix.hh.mt.widget.animation.VapAnimView;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.AudioMoreDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.AudioUserDialog;
import cn.calrorix.hh.mt.widget.dialog.OnlineDialog;
import cn.calrorix.hh.mt.widget.dialog.RedPackGetDialog;
import cn.calrorix.hh.mt.widget.dialog.SendRedPacketDialog;
import cn.calrorix.hh.mt.widget.dialog.TextMsgInputDialog;
import com.android.huayinyin.R;
import com.privobex.chat.fragment.PubScreenMsgFragment;
import com.privobex.chat.weight.RoomGrabHeadView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import java.util.List;

import presenter.AudioPresenter;
import presenter.RoomView;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XLog;

/**
 * Abstract base for the voice room screens that receives the RoomView callbacks. The many empty
 * methods are hooks that subclasses override when their layout needs them.
 */
public abstract class RtcRoomActivity extends BaseActivity implements RoomView {
    private PkDialogHelper mPkDialogHelper;
    RoomInfoEntity roomInfo;
    public boolean          mIsRequested;
    protected List<SeatInfo> mSeatList;
    AudioUserDialog mAudioUserDialog;
    AudioGiftDialogFragment mGiftFragment;
    AudioMoreDialogFragment mDialogMoreFragment;
    @BindView(R.id.room_top)
    RoomTopLayout mRoomTopLayout;
    @BindView(R.id.room_bottom)
    protected RoomBottomLayout mRoomBottomLayout;
    @BindView(R.id.iv_gift_list)
    ImageView mIvGiftList;
    @BindView(R.id.room_combo_view)
    ComboLayout mComboLayout;
    public AudioPresenter mAudioPresenter;
    String mUserId;
    List<ActivityEntity> mActivityList;
    public List<ActivityEntity>   mRightActivityList;
    @BindView(R.id.grab_head_view)
    RoomGrabHeadView mRoomGrabHeadView;
    private OnlineDialog               mOnlineDialog;
    private SendRedPacketDialog        mSendRedPacketDialog;
    private List<PubScreenMsgFragment> mPubScreenMsgFragmentList;
    private List<RtcActivityRankMsg>   mRtcActivityRankMsgs;
    private LuckyFragment              mLuckyFragment;
    private SwipeToHideHelper mSwipeToHideHelper;
    private GameHelper mGameHelper;

    protected String mRoomId;
    private String            mSnapId;
    TextMsgInputDialog mInputDialog;
    protected DiamondMvpEntity mDiamondMvpInfo;
    @BindView(R.id.room_background)
    public FrameLayout mBackgroundFrame;
    private RtcBattleRoomCrossCmdMsg.Room mTargetBattleRoomInfo;
    private String                        mPkPunish;
    private String                        mTurntableResult;

    private void openGameView(Long gameId, String title) {
        // gameId and title are captured so the callback can report which game was opened.
        mGameHelper.openGame(roomInfo, gameId, opened -> onGameViewOpened(gameId, title, opened));
    }

    @Override
    public void setMarryStatus(boolean isMarry) {
    }

    public void setUserToSeat(String userId, Integer seatIndex) {
        mAudioPresenter.userToSeat(mRoomId, userId, seatIndex);
    }

    public void setSeatInfo(SeatInfo seatInfo) {

    }

    public SeatInfo getSeatInfo(int index) {
        // The index must lie within mSeatList; otherwise List.get throws
        // IndexOutOfBoundsException.
        return mSeatList.get(index);
    }
    public void setLoveStage() {

    }

    public void onVipSeatVisible(boolean isShow) {

    }

    public void onLoveChose(int seatNum, int status) {

    }

    public void onLoveStage(int stage) {
    }

    @Override
    public void followUser(boolean actionFollow) {
        mAudioUserDialog.setFocus(actionFollow);
    }

    @Override
    public void setVoiceMute(boolean isMute) {
        mRoomBottomLayout.setSoundSelected(isMute);
    }

    @Override
    public void showRoomGiftListView(GiftListConfigEntity entity) {
        //判断是否有礼物盒子
        int listCount = entity.getRoomHostPresentListCount();
        // The gift-list icon is shown only when the host present count is nonzero. For example, 0
        // hides it and 2 shows it.
        mIvGiftList.setVisibility(listCount == 0 ? View.GONE : View.VISIBLE);
    }

    public int[] getComboPosition() {
        return mComboLayout.getComBoPosition();
    }

    public void showAuctionGift(String giftId) {
        // Only the gift id is supplied; every other argument is null apart from the final flag.
        showGift(giftId, null, null,
                null, null, true);
    }

    /**
     * A null gift sends nothing. A reply with null data returns early in either branch, leaving
     * the combo and local counts untouched.
     */
    private void sendGift(GiftEntity entity, String userId, boolean isAward, int count) {
        if (entity == null) {
            return;
        }
        // When the gift has a positive quantity, the reply carries the remaining stock of that
        // gift. Otherwise the reply carries the wallet balance after the coin purchase. The
        // isAward flag is passed through unchanged.
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).sendGift(mRoomId, userId, entity.getGiftId(), count, isAward, false)).
                subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BalanceEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BalanceEntity> entity1) {
                        if (entity1.isSuccess()) {
                            if (entity.getQuantity() > 0) {
                                if (entity1.getData() == null) {//todo 数据异常
                                    return;
                                }
                                // A negative remaining quantity means the stock could not cover
                                // the send, so only a toast is shown and the local count is left
                                // as it was.
                                if (entity1.getData().getQuantity() < 0) {
                                    XToast.showToast(getString(R.string.gift_number));
                                } else {
                                    mComboLayout.reStart();
                                    // The server's count replaces the local one rather than being
                                    // subtracted. For example, local 3 with a reply of 2 becomes
                                    // 2, and a reply of 0 removes the entry from the shared
                                    // GiftManager list.
                                    entity.setQuantity(entity1.getData().getQuantity());
                                    if (entity.getQuantity() <= 0) {
                                        GiftManager.getInstance().getGiftList().remove(entity);
                                    }
                                    // Only a visible gift panel is refreshed, since a hidden one
                                    // has nothing on screen to redraw.
                                    if (mGiftFragment != null && mGiftFragment.isVisible()) {
                                        mGiftFragment.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                if (entity1.getData() == null) {//todo 数据异常
                                    return;
                                }
                                // A negative balance means the wallet could not pay. The wallet's
                                // name is formatted into the prompt, and confirming opens a
                                // destination chosen by wallet type.
                                if (entity1.getData().getBalance() < 0) {
                                    String wallet = WalletTypeEnum.toEnum(entity1.getData().getWalletType()).getName();
                                    DialogManager.showConfirm(mContext, getString(R.string.hint),
                                            String.format("%s\u4e0d\u8db3\uff0c\u8bf7\u5145\u503c", wallet),
                                            getString(R.string.ok), dialog -> {
                                                dialog.dismiss();
                                                // Game-coin wallets are sent to the game entry, and
                                                // every other wallet type goes to the recharge
                                                // screen.
                                                if (entity1.getData().getWalletType() == WalletTypeEnum.GOLD_COINS_GAME.getValue()) {
                                                    invokeGoGame(RtcRoomActivity.this);
                                                } else {
                                                    startActivity(new Intent(mContext, RechargeActivity.class));
                                                }
                                            }, getString(R.string.cancel), dialog -> dialog.dismiss()).show();
                                } else {
                                    mComboLayout.reStart();
                                   // On success the new balance is written to the stored user, so
                                   // later reads of the coin count see the server value.
                                   User userDao = GreenDaoManager.getInstance().getUserDao();
                                   userDao.setCoin(entity1.getData().getBalance());
                                   GreenDaoManager.getInstance().updateUser(userDao);
                                }
                            }
                        } else {
                            XToast.showToast(entity1.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                    }
                }, false));
    }

    @Override
    public void redPackReaps(RedPackGetMsg redPackGetMsg) {
        RedPackGetDialog redPackGetDialog = new RedPackGetDialog(this, redPackGetMsg);
        redPackGetDialog.show();
    }

    @Override
    public void resumeRedPack(Long countDown, Long redBgTime, Long redId) {
        startRedCountDown(countDown, redBgTime, redId);
    }


    public SeatInfo findMineSeatInfo() {
        // The lookup uses the current user's id, so the result is only as current as mUserId.
        return findSeatInfoBy(mUserId);
    }


    private void setBackground(final String url, int type) {
        // The background views are built and attached on the UI thread, so callers may invoke this
        // from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The clear step runs before any new view is created, so the new background is
                // added after it.
                invokeClearBackground(RtcRoomActivity.this);
                switch (type) {
                    // Type 1 is an SVGA animation. Its view is attached only when parsing
                    // completes, so the frame stays empty while loading.
                    case 1: {
                        SVGAImageView svgaImageView = new SVGAImageView(mContext);
                        // Both -1 values are MATCH_PARENT, so the animation fills the frame.
                        svgaImageView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
                        SvgaParserManager.instance.loadFromUrl(url, new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                svgaImageView.setImageDrawable(new SVGADrawable(videoItem));
                                svgaImageView.startAnimation();
                                mBackgroundFrame.addView(svgaImageView);
                            }

                            @Override
                            public void onError() {
                                // Parse failure hands back an empty url with type -1, which
                                // matches no case here.
                                invokeSetBackground(RtcRoomActivity.this, "", -1);
                            }
                        });
                    }

                    break;

                    // Type 4 plays through VapAnimView, and a playback failure reports back the
                    // same way as a failed SVGA parse.
                    case 4: {
                        VapAnimView svgaImageView = new VapAnimView(mContext);
                        svgaImageView.setVapAnimListener(new VapAnimView.VapAnimListener() {
                            @Override
                            public void onVideoStart() {

                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onVideoFailed() {
                                invokeSetBackground(RtcRoomActivity.this, "", -1);

                            }
                        });
                        // A loop count of Integer.MAX_VALUE keeps the background repeating for the
                        // life of the view.
                        svgaImageView.setLoop(Integer.MAX_VALUE);
                        svgaImageView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
                        svgaImageView.startInternetAnimatoin(mContext, url);
                        mBackgroundFrame.addView(svgaImageView);
                    }
                    break;

                    // Every type other than 1 and 4, including -1, loads as a center-cropped
                    // static image.
                    default: {
                        ImageView imageView = new ImageView(RtcRoomActivity.this.mContext);
                        imageView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Room type 303 uses a different placeholder image from all other rooms.
                        // This line needs roomInfo and its room to be non-null.
                        ImageLoader.load(url, imageView, ImageLoader.placeholder(roomInfo.getRoom().getRoomType() == 303 ? R.drawable.bg_marriage_room : R.drawable.icon_audio_bg));
                        mBackgroundFrame.addView(imageView);
                        break;
                    }
                }
            }
        });

    }


    private void showGrabHeadInfo(String ownerNickName, String ownerIcon, int mic, String ownerId, String snapId,
                                  String roomTitle, Long expire) {
        mRoomGrabHeadView.setGrabHeadInfo(ownerNickName, ownerIcon, mic, ownerId, snapId, roomTitle, expire).show();
    }

    private void softKeyboardListener() {
        KeyboardObserver.observe(mActivity, new KeyboardObserver.KeyboardListener() {
            @Override
            public void keyBoardShow(int height) {
                XLog.v("height: " + height);
            }

            // When the keyboard hides, any open text input dialog is dismissed as well.
            @Override
            public void keyBoardHide(int height) {
                if (mInputDialog != null && mInputDialog.isShowing()) {
                    mInputDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void setLiveBottomActivities(List<ActivityEntity> list) {
        mActivityList = list;
    }

    @Override
    public void setLiveRightActivities(List<ActivityEntity> activities) {
        mRightActivityList = activities;
    }


    @Override
    public void setDiamondRankWeek(List<AudioRankEntity> week) {
        //设置房间顶部消耗榜弹框信息
        mRoomTopLayout.setRankWeek(week);
    }

    /**
     * 设置昨日魅力之星
     */
    @Override
    public void setYesterdayMvp(DiamondMvpEntity mvpEntity) {
        mDiamondMvpInfo = mvpEntity;
    }

    //设置礼物自定义状态
    public void onSeatGiftTag(int seatIndex, boolean isShow) {

    }

    //设置礼物显示
    public void onSeatGiftShow(int seatIndex, String giftUrl) {

    }

    //设置背后的礼物动画
    public void onSeatGiftAnimoShow(int seatIndex, String giftUrl) {

    }

    public void onSeatGiftAnimoStop() {

    }

    //显示语音动画
    public void playingVolume(int seatNum, String nick) {

    }

    //座位计时器
    public void onSeatTimer(int seatIndex, int number) {

    }

    //座位积分改变
    public void onSeatScoreChanged(long seatIndex, long nick) {

    }


    public void onPkStart(String pkRoomId, long countDown) {
    }


    public void onPkResult(RtcBattleRoomInStatusMsg msg) {
    }


    //交叉pk开始
    public void onCrossRoomPkStart(String myId, String myName, String myHead, String otherId, String otherName,
                                   String otherHead, long countDown, boolean isInvite, boolean isMultiAnchor) {

    }

    //交叉pk结果
    public void onCrossRoomPkResult(boolean isWin, RtcBattleRoomInStatusMsg msg) {

    }

    public boolean isCrossRoomPkViewVisible() {
        return false;
    }


    @Override
    public boolean isRegisterEventbus() {
        // Reports that this activity does not register for the event bus.
        return false;
    }


    public void onHeadCapShow() {
    }

    @SuppressLint("CheckResult")
    public void onCapShow() {
    }

    public void onLoveMath(List<LoveMathInfo> list) {

    }


    public void onSeatSit(int seatIndex, SeatUserEntity seatUserEntity) {

    }

    public void showFlyAnimation(Boolean isMineGift, Integer fromSeatNum, Integer toSeatNum, String url) {

    }

    public void showEmoji(int seatIndex, String url, int type, Integer level) {

    }

    //更新麦位
    public void onMicSelect(int seatNum, boolean isClose) {

    }

    public void onMacSelected() {

    }

    public void dismissMoreDialog() {
        dismissFragment(mDialogMoreFragment);
    }

    public void dismissLucky() {
        dismissFragment(mLuckyFragment);
    }

    public void setCrossRoomPkDefaultMuteVoice(boolean muteVoice) {

    }

    public void setCrossRoomPkHostSeat(boolean hostSeat) {

    }

    public void hideBattleRoomCrossLayout() {

    }
    public void setBattleRoomCrossLayoutListener( BattleRoomCrossLayout.OnClickListener listener){

    }

    @Override
    public void seatWaiting() {
        // Marks that a seat request is outstanding.
        mIsRequested = true;
    }

    /**
     * The static accessors below return private fields of the given instance and may return null
     * when a field was never set.
     */
    public static OnlineDialog getOnlineDialog(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mOnlineDialog;
    }

    public static PkDialogHelper getPkDialogHelper(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mPkDialogHelper;
    }

    public static String getPkPunish(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mPkPunish;
    }

    /**
     * Returns a raw List, so callers receive no element type checking.
     */
    public static List getPubScreenMsgFragmentList(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mPubScreenMsgFragmentList;
    }

    public static List getRtcActivityRankMsgs(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mRtcActivityRankMsgs;
    }

    public static SendRedPacketDialog getSendRedPacketDialog(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mSendRedPacketDialog;
    }

    public static String getSnapId2(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mSnapId;
    }

    public static SwipeToHideHelper getSwipeToHideHelper(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mSwipeToHideHelper;
    }

    public static RtcBattleRoomCrossCmdMsg.Room getTargetBattleRoomInfo(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mTargetBattleRoomInfo;
    }

    public static String getTurntableResult(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.mTurntableResult;
    }

    public static Runnable getTurntableRunnable(RtcRoomActivity audioRoomActivity) {
        return audioRoomActivity.turntableRunnable;
    }

}
