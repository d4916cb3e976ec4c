package cn.calrorix.hh.mt.audio;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.SparseLongArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.msg.RaceNoticeMsg;
import cn.calrorix.hh.base.msg.RtcActivityRankMsg;
import cn.calrorix.hh.base.msg.RtcBattleRoomCrossCmdMsg;
import cn.calrorix.hh.base.net.model.ActivityData;
import cn.calrorix.hh.base.net.model.ActivityEntity;
import cn.calrorix.hh.base.net.model.BannerEntity;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.DiamondMvpEntity;
import cn.calrorix.hh.base.net.model.GrabHeadLineModel;
import cn.calrorix.hh.base.net.model.HourRankEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.base.weight.HeadlineNoticeLayout;
import cn.calrorix.hh.game.GameFragment;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.fragment.LuckyFragment;
import cn.calrorix.hh.mt.helper.SwipeToHideHelper;
import cn.calrorix.hh.mt.helper.PkDialogHelper;
import cn.calrorix.hh.mt.im.RepeatChatMsg;
import cn.calrorix.hh.mt.task.HeartValueTask;
import cn.calrorix.hh.mt.widget.ComboLayout;
import cn.calrorix.hh.mt.widget.CustomTextSwitcher;
import cn.calrorix.hh.mt.widget.DoubleClickNoticeLayout;
import cn.calrorix.hh.mt.widget.EnterLayout;
import cn.calrorix.hh.mt.widget.LiveNoticeLayout;
import cn.calrorix.hh.mt.widget.LoadingView;
import cn.calrorix.hh.mt.widget.LoveRoomNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueeNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueePagLayout;
import cn.calrorix.hh.mt.widget.PagView;
import cn.calrorix.hh.mt.widget.PkSettlementDialog;
import cn.calrorix.hh.mt.widget.RaceNoticeLayout;
import cn.calrorix.hh.mt.widget.RankHoursLayout;
import cn.calrorix.hh.mt.widget.RoomBottomLayout;
import cn.calrorix.hh.mt.widget.RoomControlButton;
import cn.calrorix.hh.mt.widget.RoomNoticeLayout;
import cn.calrorix.hh.mt.widget.RoomTopLayout;
import cn.calrorix.hh.mt.widget.animation.AnimationView;
import cn.calrorix.hh.mt.widget.animation.FlyAnimationView;
import cn.calrorix.hh.mt.widget.animation.VapAnimView;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.AudioMenuDialog;
import cn.calrorix.hh.mt.widget.dialog.AudioMoreDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.AudioUserDialog;
import cn.calrorix.hh.mt.widget.dialog.FirstChargeDialog;
import cn.calrorix.hh.mt.widget.dialog.OnlineDialog;
import cn.calrorix.hh.mt.widget.dialog.PkTabDialog;
import cn.calrorix.hh.mt.widget.dialog.RoomRuleDialog;
import cn.calrorix.hh.mt.widget.dialog.SendRedPacketDialog;
import cn.calrorix.hh.mt.widget.dialog.TextMsgInputDialog;
import cn.calrorix.hh.mt.widget.gift.GiftPagLayout;
import cn.calrorix.hh.mt.widget.red.RedPacketView;

import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.privobex.chat.fragment.PubScreenMsgFragment;
import com.privobex.chat.weight.RoomGrabHeadView;
import com.opensource.svgaplayer.SVGAImageView;
import api.GiftTagApi;
import api.ApiFactory;
import api.RequestHelper;
import api.GrabHeadLineApi;
import config.AppConfig2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import presenter.AudioPresenter;
import presenter.RoomView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XLog;
import x.lib.utils.XPermissionUtil;

/**
 * Base screen for an audio room. It is abstract, so subclasses supply the room-specific parts;
 * this class binds the shared views and holds the room state, dialogs and runnables they use.
 */
public abstract class RtcRoomActivity extends BaseActivity implements RoomView {
    SparseLongArray mScoreMap;
    /**
     * Wheat size
     */
    protected int mWheatSize;
    /**
     * 房间内的用户角色
     */
    protected int mRole;
    Map<String, Integer> mSeatMap;
    @BindView(R.id.room_bottom)
    protected RoomBottomLayout mRoomBottomLayout;
    protected List<SeatInfo> mSeatList;
    /**
     * Heart value task
     */
    protected HeartValueTask mHeartValueTask;
    @BindView(R.id.love_room_notice)
    LoveRoomNoticeLayout mLoveRoomNoticeLayout;
    @BindView(R.id.room_col_view)
    View mRoomColView;
    @BindView(R.id.room_col_seat)
    RoomControlButton mLeaveSeatButton;
    @BindView(R.id.room_col_stage)
    RoomControlButton mLoveStageButton;
    @BindView(R.id.room_col_queue)
    RoomControlButton mRequestQueueButton;
    @BindView(R.id.room_activity_pager)
    ConvenientBanner mActivityPager;
    @BindView(R.id.room_activity_notice)
    VapAnimView mNoticeVapAnimView;

    @BindView(R.id.room_dispatch_iv)
    ImageView mIvRoomDispatchIv;

    @BindView(R.id.tv_dispatch_order_num)
    TextView mTvDispatchOrderNum;

    @BindView(R.id.room_activity_view)
    View mActivityView;
    @BindView(R.id.room_rank_hours)
    CustomTextSwitcher mRankHours;
    private RankHoursLayout mRankHoursLayout;
    private String mHourRankUrl;
    @BindView(R.id.room_top)
    RoomTopLayout mRoomTopLayout;
    @BindView(R.id.room_marquee_pag)
    PagView mLoverNoticeLayout;
    @BindView(R.id.room_combo_view)
    ComboLayout mComboLayout;
    @BindView(R.id.room_lover_enter)
    PagView mLoverEnterView;
    @BindView(R.id.room_enter)
    EnterLayout mEnterLayout;
    @BindView(R.id.room_combo_notice)
    DoubleClickNoticeLayout mDoubleClickNoticeLayout;
    @BindView(R.id.room_gift_combo)
    GiftPagLayout mGiftComboLayout;
    @BindView(R.id.room_noble_notice)
    LiveNoticeLayout mNobleNoticeLayout;
    @BindView(R.id.room_marquee_notice)
    MarqueeNoticeLayout mMarqueeNoticeLayout;
    @BindView(R.id.room_marquee_headline_notice)
    HeadlineNoticeLayout mHeadlineNoticeLayout;
    @BindView(R.id.room_custom)
    FrameLayout mCustomView;
    @BindView(R.id.room_more_fl)
    FrameLayout mRoomFrame;
    @BindView(R.id.room_more_gf)
    FrameLayout mRoomGfFrame;
    @BindView(R.id.room_marquee_page_notice)
    MarqueePagLayout mMarqueePagLayout;
    @BindView(R.id.room_notice)
    RoomNoticeLayout mNoticeLayout;
    @BindView(R.id.room_animation)
    AnimationView mAnimationView;
    @BindView(R.id.room_animation_mount)
    AnimationView mMountAnimationView;
    int mLoveStage;
    List<ActivityEntity> mActivityList;
    RoomInfo mRoomInfo;
    protected String mRoomId;
    public String mHostUserId;
    public String mHostUserName;
    @BindView(R.id.fly_animation)
    public FlyAnimationView mFlyAnimationView;
    /*房间背景布局*/
    @BindView(R.id.room_background)
    public FrameLayout mBackgroundFrame;

    AudioUserDialog mAudioUserDialog;
    public AudioPresenter mAudioPresenter;
    AudioMoreDialogFragment mDialogMoreFragment;
    AudioGiftDialogFragment mGiftFragment;
    TextMsgInputDialog mInputDialog;
    public boolean mIsRequested;

    String mUserId;
    String mPkTopic;
    protected DiamondMvpEntity mDiamondMvpInfo;
    PkSettlementDialog mPkSettlementDialog;
    private PkTabDialog mPkTabDialog;
    private FirstChargeDialog mFirstChargeDialog;
    AudioMenuDialog mMenuDialog;
    @BindView(R.id.room_game_pager)
    ConvenientBanner mGamePager;
    /*游戏界面*/
    private GameFragment mGameFragment;
    /*抢头条*/
    @BindView(R.id.grab_head_view)
    RoomGrabHeadView mRoomGrabHeadView;

    @BindView(R.id.view_pager_chat)
    ViewPager mViewPagerChat;
    @BindView(R.id.chat_indicator)
    MagicIndicator mChatIndicator;
    @BindView(R.id.ivClearChat)
    ImageView mClearChat;

    private List<HourRankEntity> mRankList;
    /**
     * 游戏帮助类
     */
    private GameHelper mGameHelper;
    //game
    @BindView(R.id.tv_close_game)
    TextView mCloseGame;

    @BindView(R.id.tv_out_game)
    TextView mOutGame;

    @BindView(R.id.tv_onLine_player)
    TextView mOnLinePlayer;

    private OnlineDialog mOnlineDialog;
    @BindView(R.id.iv_gift_list)
    ImageView mIvGiftList;
    @BindView(R.id.iv_cake)
    ImageView mIvCake;
    @BindView(R.id.ll_wish)
    View mViewLlWish;
    @BindView(R.id.flRace)
    public FrameLayout mflRace;
    @BindView(R.id.lyRaceNotice)
    public RaceNoticeLayout mRaceNoticeLayout;
    /*上下麦*/
    @BindView(R.id.room_seat_content)
    public FrameLayout mSeatFrame;
    @BindView(R.id.cl_red_time)
    ConstraintLayout mClRedTime;
    @BindView(R.id.tv_red_count_time)
    TextView mTvRedCountTime;
    @BindView(R.id.ivLayerBtn)
    ImageView mLayerBtn;
    @BindView(R.id.view_flipper_wish)
    ViewFlipper mWishFillpper;
    @BindView(R.id.cl_parent)
    ConstraintLayout mClParent;
    @BindView(R.id.dragView)
    public FrameLayout mDragView;
    @BindView(R.id.tvRaceTxt)
    public TextView mTvRaceTxt;
    @BindView(R.id.red_view)
    RedPacketView mRedPacketView;
    public List<WishEntity> mWishEntityList;
    RoomInfoEntity roomInfo;
    private PkDialogHelper mPkDialogHelper;
    private boolean isLoading;
    /**
     * 公屏消息容器fragment
     */
    private List<PubScreenMsgFragment> mPubScreenMsgFragmentList;
    public List<ActivityEntity> mRightActivityList;
    private List<RtcActivityRankMsg> mRtcActivityRankMsgs;
    int mScreenWidth;
    int mScreenHeight;
    private RepeatChatMsg mJoinMsg;
    private LuckyFragment mLuckyFragment;
    private Fragment mFragment;
    private SendRedPacketDialog mSendRedPacketDialog;
    private RtcBattleRoomCrossCmdMsg.Room mTargetBattleRoomInfo;
    private CountDownTimer mTimer;
    private boolean mIsWholeStation = false;
    private boolean mIsGetWish = false;
    private boolean mEnableSpeakerphone = true;
    private String raceUrl = "";
    private String mSnapId;
    private Disposable mDisposable;


    //清除图片、svga、vap内存
    private void clearBackground() {
        if (mBackgroundFrame.getChildCount() > 0) {
            View backgroundView = mBackgroundFrame.getChildAt(0);
            // The release call depends on the view type: an SVGA view is cleared, an image view
            // drops its drawable, and a VAP view stops playing. Any other type is only detached.
            if (backgroundView instanceof SVGAImageView) {
                ((SVGAImageView) backgroundView).clear();
            } else if (backgroundView instanceof ImageView) {
                ((ImageView) backgroundView).setImageDrawable(null);
            } else if (backgroundView instanceof VapAnimView) {
                ((VapAnimView) backgroundView).stopPlay();
            }
        }
        // Child 0 is released before this call because afterwards getChildAt(0) could no longer
        // reach it. Only that first child gets a release call, and any further children are just
        // detached. An empty frame skips the release step.
        mBackgroundFrame.removeAllViews();
    }

    private SwipeToHideHelper mSwipeToHideHelper;

    boolean scrolled;
    boolean secondScroll;


    @SuppressLint("CheckResult")
    private void checkPermission(final int index) {
        // A user who is not logged in returns here before any permission prompt or seat request.
        if (!((BaseActivity) mContext).checkLogin()) {
            return;
        }
        // Only RECORD_AUDIO is requested before a seat request.
        XPermissionUtil.getRxPermission(this).requestEach("android.permission.RECORD_AUDIO").subscribe(new io.reactivex.functions.Consumer<com.tbruyelle.rxpermissions2.Permission>() {
            @Override
            public void accept(com.tbruyelle.rxpermissions2.Permission permission) {
                // On this branch the seat request goes out for the index passed to
                // checkPermission. Otherwise no request is made and only a toast asks the user to
                // grant the permission and retry.
                if (permission.granted) {
                    XLog.d(this, "同意：" + permission.name);
                    mAudioPresenter.requestSeat(mRoomId, index);
                } else {
                    //只要有一个权限被拒绝，就会执行
                    XLog.d(this, "拒绝：" + permission.name);
                    XToast.showToast(R.string.please_authorize_relevant_permissions_and_try_again);
                }
            }
        });
    }


    Runnable firstRechargeDialogRunnable = new Runnable() {
        @Override
        public void run() {
            // Any exception from the first-charge check is printed and swallowed, so it cannot
            // escape run().
            try {
                mAudioPresenter.checkFirstCharge();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private boolean inForeground = true;

    private Runnable ruleRunnable = new Runnable() {
        @Override
        public void run() {
            // If the activity is finishing when this runs, no dialog is shown and the flag below
            // is not written.
            if (mActivity.isFinishing()) {
                return;
            }
            new RoomRuleDialog(mContext).setContentText(mRoomInfo.getRoomRule()).show();
            // The flag is stored per room: for room id "1001" the key is "ROOM_RULE1001". It is
            // written only after the dialog has been shown.
            SpUtils.put(mContext, "ROOM_RULE" + mRoomId, true);
        }
    };

    private List<String> interceptIdList = new ArrayList<>();


    private void closeGameView() {
        if (mGameFragment != null) {
            mGameFragment.closeGame();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mGameFragment != null && mGameFragment.isVisible()) {
                // commitAllowingStateLoss lets the removal go through even after the activity
                // state has been saved, at the cost that the change may not survive a restore.
                // Only a visible fragment is removed, while closeGame() runs either way.
                transaction.hide(mGameFragment).remove(mGameFragment).commitAllowingStateLoss();
            }
        }
        // The reference is dropped and the swipe-hidden views are shown again even when no game
        // was open, so calling this with no game still restores the views.
        mGameFragment = null;
        mSwipeToHideHelper.showView();
    }

    private void dismissFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null && fragment.isVisible()) {
            transaction.hide(fragment).remove(fragment).commitAllowingStateLoss();
        }
        // The frame is hidden whether or not a fragment was removed, so a null or hidden fragment
        // still closes the container.
        mRoomFrame.setVisibility(View.GONE);
    }

    private void dismissLoading() {
        // Cleared before the views are shown again, so the loading state ends even if the overlay
        // frame holds no LoadingView.
        isLoading = false;
        mRoomTopLayout.setVisibility(View.VISIBLE);
        mRoomBottomLayout.setVisibility(View.VISIBLE);
        mSeatFrame.setVisibility(View.VISIBLE);
        // Only a LoadingView at index 0 is cleared and removed. Any other child stays in place,
        // although the frame is hidden either way.
        if (mRoomFrame.getChildCount() > 0 && mRoomFrame.getChildAt(0) instanceof LoadingView) {
            ((LoadingView) mRoomFrame.getChildAt(0)).clear();
            mRoomFrame.removeViewAt(0);
        }
        mRoomFrame.setVisibility(View.GONE);
        // The frame is reset to gone and transparent, so the next use of it starts with no
        // leftover background.
        mRoomFrame.setBackgroundColor(Color.TRANSPARENT);
    }

    protected boolean isBattleSponsor;

    private String mComboTargetUserIds;

    private String mPkPunish;

    private void getHeadLineDetail() {
        RequestHelper.request(mContext, ApiFactory.create(GrabHeadLineApi.class).getGrabHeadLine())
                .subscribe(new ProgressSubscriber<ResultEntity<GrabHeadLineModel>>(new HttpOnNextListener<ResultEntity<GrabHeadLineModel>>() {
                    @Override
                    public void onNext(ResultEntity<GrabHeadLineModel> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            // Only a grab status of 1 shows the headline view. An unsuccessful
                            // result or any other status leaves the view unchanged, and request
                            // errors are ignored.
                            if (resultEntity.getData().getGrabStatus() == 1) {
                                invokeShowGrabHeadInfo(RtcRoomActivity.this,resultEntity.getData().getUserId(), resultEntity.getData().getRoomId(), resultEntity.getData().getRoomType(), resultEntity.getData().getUserName(), resultEntity.getData().getUserAvatar(), resultEntity.getData().getContent(), resultEntity.getData().getExpireTime());
                            }
                        }
                    }

                    @Override
                    public void error(Throwable t) {

                    }
                }));
    }

    private void getRaceData() {
        RequestHelper.request(mContext, ApiFactory.create(GrabHeadLineApi.class).getRaceNotice())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RaceNoticeMsg>>() {
                    @Override
                    public void onNext(ResultEntity<RaceNoticeMsg> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            // Status 1 shows the countdown notice, and status 2 sets the race link
                            // and shows the race frame. The two checks are independent, and any
                            // other status changes nothing.
                            if (resultEntity.getData().getStatus() == 1) {
                                mRaceNoticeLayout.show(resultEntity.getData().getActivity().getLotteryName(),
                                        resultEntity.getData().getTimer());
                            }
                            if (resultEntity.getData().getStatus() == 2) {
                                invokeSetRaceUrl(RtcRoomActivity.this, resultEntity.getData().getUrl());
                                mTvRaceTxt.setText(resultEntity.getData().getContent());
                                mflRace.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void error(Throwable t) {

                    }
                }, false));
    }

    private void getStarOfTheWeek() {
        RequestHelper.request(mContext, ApiFactory.create(GiftTagApi.class).getBannerList(102, "-2"))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BannerEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BannerEntity>> resultEntity) {
                        if (resultEntity.isSuccess()) {
                            List<BannerEntity> list = resultEntity.getData().getList();
                            // An empty banner list leaves the right-side activities untouched.
                            if (list.size() > 0) {
                                // only the first banner is shown as a right-side activity entry
                                List<ActivityData> activityList = new ArrayList<>();
                                activityList.add(new ActivityData(list.get(0).getBannerPic(), list.get(0).getBannerUrl()));
                                invokeSetRightActivities(RtcRoomActivity.this, activityList);
                            }
                        }
                    }

                    @Override
                    public void error(Throwable t) {

                    }
                }, false));
    }

    private void goGame() {
        // Any value other than 1 shows the verification prompt instead of opening the game-coin
        // page. Confirm and cancel are handed to onVerifyConfirm and onVerifyCancel.
        if (GreenDaoManager.getInstance().getUserDao().getIsAuth() != 1) {
            RtcRoomActivity activity = this;
            DialogManager.showConfirmDialog(mContext, "提示",
                    "使用该功能，需要实名认证",
                    "去认证", dialog -> activity.onVerifyConfirm(dialog), "取消", dialog -> onVerifyCancel(dialog)).show();
        } else {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", AppConfig2.Urls.gameCoinExchangeUrl);
            intent.putExtra("title", "兑换游戏币");
            startActivity(intent);
        }
    }
    private String mTurntableResult;
    private Runnable turntableRunnable = new Runnable() {
        @Override
        public void run() {
            // The event carries whatever result is stored when this runs, not the value at the
            // time it was posted.
            EventBus.getDefault().post(new XEvent("TURNTABLE_LOTTERY_COMPLETE",getTurntableResult(RtcRoomActivity.this)));
            // Afterwards any remaining posts of this same runnable are removed from
            // BackgroundTasks.
            BackgroundTasks.getInstance().removeCallbacks(getTurntableRunnable(RtcRoomActivity.this));
        }
    };

    private Runnable mMessageRunnable = new Runnable() {
        @Override
        public void run() {
            ((PubScreenMsgFragment) getPubScreenMsgFragmentList(RtcRoomActivity.this).get(0)).notifyMessage();
            ((PubScreenMsgFragment) getPubScreenMsgFragmentList(RtcRoomActivity.this).get(1)).notifyMessage();
            // Reposts itself every 500 ms, so once started both public-screen lists are refreshed
            // twice a second until the runnable is removed from BackgroundTasks. It reads indexes
            // 0 and 1, so the fragment list must already hold at least two entries before the
            // first run.
            BackgroundTasks.getInstance().postDelayed(getMessageRunnable(RtcRoomActivity.this), 500);
        }
    };

    // the first list receives every message, the second only joins, chat text, expressions and room-local gifts
    private void addMessage(ChatEntity chatEntity) {
        // Every message lands in the first list before any type check. Types not matched below
        // never reach the second list.
        mPubScreenMsgFragmentList.get(0).addMessage(chatEntity);
        if (chatEntity.getType().equals("live:user:join")) {
            mPubScreenMsgFragmentList.get(1).addMessage(chatEntity);
        } else if (chatEntity.getType().equals("live:msg:text") || chatEntity.getType().equals("rtc:facial:expression")) {
            mPubScreenMsgFragmentList.get(1).addMessage(chatEntity);
        } else if (chatEntity.getType().equals("rtc:gift:settle")) {
            // Whole-room gift settlements return here after the first list has already taken them,
            // so they show only in the full list. Room-local settlements reach both lists.
            if (chatEntity.isAllRoom()) {
                return;
            }
            //过滤单独显示型
            mPubScreenMsgFragmentList.get(1).addMessage(chatEntity);
        }
    }

}
