package cn.calrorix.hh.mt.audio;

import android.animation.Animator;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseLongArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.SeatUserEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.MyAudioActivity;
import cn.calrorix.hh.mt.activity.ReportActivity;
import cn.calrorix.hh.mt.activity.RoomShareActivity;
import cn.calrorix.hh.mt.helper.SwipeToHideHelper;
import cn.calrorix.hh.mt.service.RtcRoomService;
import cn.calrorix.hh.mt.widget.ComboLayout;
import cn.calrorix.hh.mt.widget.CustomTextSwitcher;
import cn.calrorix.hh.mt.widget.animation.LottieAnimation;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.BlindWheatDialog;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;
import cn.calrorix.hh.mt.widget.dialog.ServeWheatDialog;
import cn.calrorix.hh.mt.widget.dialog.ShareDialog;
import cn.calrorix.hh.mt.widget.red.RedPacket;
import cn.calrorix.hh.mt.widget.red.RedPacketView;

import com.android.huayinyin.R;

import config.AppConfig2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import presenter.AudioPresenter;
import presenter.RoomView;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.task.BackgroundTasks;
import x.lib.utils.XAppManager;
import x.lib.utils.XAppUtils;
import x.lib.utils.XDateUtils;

public abstract class RtcRoomActivity extends BaseActivity implements RoomView {

    private CountDownTimer mTimer;
    @BindView(R.id.room_custom)
    FrameLayout mCustomView;
    /* 语音房*/
    protected int mRole;
    protected String mRoomId;
    public String mHostUserId;
    protected List<SeatInfo> mSeatList;
    protected int mWheatSize;
    @BindView(R.id.dragView)
    public FrameLayout mDragView;
    String mUserId;
    int mScreenWidth;
    int mScreenHeight;
    private Disposable mDisposable;

    RoomInfoEntity roomInfo;
    AudioGiftDialogFragment mGiftFragment;
    Map<String, Integer> mSeatMap;
    SparseLongArray mScoreMap;

    private Fragment mFragment;

    private SwipeToHideHelper mSwipeToHideHelper;  //滑动

    private GameHelper mGameHelper;

    public AudioPresenter mAudioPresenter;

    private String mComboTargetUserIds;

    @BindView(R.id.ivLayerBtn)
    ImageView mLayerBtn;
    @BindView(R.id.room_more_fl)
    FrameLayout mRoomFrame;
    @BindView(R.id.tv_onLine_player)
    TextView mOnLinePlayer;
    @BindView(R.id.tv_close_game)
    TextView mCloseGame;
    @BindView(R.id.tv_out_game)
    TextView mOutGame;



    RoomInfo mRoomInfo;

    @BindView(R.id.cl_red_time)
    ConstraintLayout mClRedTime;
    @BindView(R.id.tv_red_count_time)
    TextView mTvRedCountTime;
    @BindView(R.id.red_view)
    RedPacketView mRedPacketView;
    @BindView(R.id.room_combo_view)
    ComboLayout mComboLayout;
    @BindView(R.id.room_rank_hours)
    CustomTextSwitcher mRankHours;
    @BindView(R.id.cl_parent)
    ConstraintLayout mClParent;

    private String mTurntableResult;

    /**
     * Shows the fragment `to` in room_more_fl. A null isQueueFragment means no custom animation;
     * -1 uses the more_dialog animations and any other value uses the translate ones.
     * commitAllowingStateLoss keeps the commit from throwing after the activity state has been
     * saved.
     */
    private void switchContent(Fragment from, Fragment to,
                                 Integer isQueueFragment) {
        mFragment = to;
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        if (isQueueFragment != null) {
            if (isQueueFragment == -1) {
                transaction.setCustomAnimations(x.lib.R.anim.more_dialog_in,
                        x.lib.R.anim.more_dialog_out);
            } else {
                transaction.setCustomAnimations(x.lib.R.anim.translate_dialog_in,
                        x.lib.R.anim.translate_dialog_out);
            }
        }

        mRoomFrame.setVisibility(View.VISIBLE);
        if (from == null) {
            transaction.add(R.id.room_more_fl, to).commitAllowingStateLoss();
        } else {
            // If `to` is not showing yet it is added and `from` is only hidden and stays attached.
            // If `to` is already visible, `from` is removed.
            if (!to.isVisible()) {
                transaction.hide(from).add(R.id.room_more_fl, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).remove(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    public void DialogPrompt() {
        if (!(((BaseActivity) mContext).checkLogin()))
            return;
        Intent intent = new Intent(mContext, ReportActivity.class);
        intent.putExtra("ROOM_ID", mRoomId);
        startActivity(intent);
        dismissMoreDialog();
    }

    public void DialogQuit() {
        //单人连麦的房间管理员直接关闭房间或者离开房间
        if (mRoomInfo.getRoomType() == 302 && mHostUserId != null && mHostUserId.equals(mUserId)) {
            if (roomInfo.getIsSingleRtcAnchorOnline() == 1) {
                new ServeWheatDialog(mContext)
                        .setConfirmClickListener(dialog -> confirmQuitRoomFromServeWheat(dialog))
                        .setContentText(ResourceUtils.getString(R.string.quit_room_hint))
                        .setCancelText(ResourceUtils.getString(R.string.think_about_again))
                        .setConfirmText(ResourceUtils.getString(R.string.quit)).show();
            } else {
                //关闭房间
                mAudioPresenter.closeRoom(mRoomInfo.getRoomName(), mRoomInfo.getCategoryId(), mRoomInfo.getRoomCover(), mRoomInfo.getRoomHorizontalCover(), null);
            }
            dismissMoreDialog();
            return;
        }
        // Once destroy() has run the presenter is null, so the activity just finishes and stops
        // the room service.
        if (mAudioPresenter == null) {
            finish();
            BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));
            return;
        }
        // A user who holds a seat must confirm before leaving.
        if (mAudioPresenter.getMySeat() != null) {
            new ServeWheatDialog(mContext)
                    .setConfirmClickListener(dialog -> confirmQuitRoom(dialog))
                    .setContentText(ResourceUtils.getString(R.string.quit_room_hint))
                    .setCancelText(ResourceUtils.getString(R.string.think_about_again))
                    .setConfirmText(ResourceUtils.getString(R.string.quit)).show();
        } else {
            mAudioPresenter.onDestroy();

            // Counts how many times the user left an audio room without holding a seat. It starts
            // at 0 when nothing is stored.
            int num = (Integer) SpUtils.get(mContext, "OUT_AUDIO_ROOM_NUMBER", 0);
            SpUtils.put(mContext, "OUT_AUDIO_ROOM_NUMBER", num + 1);
            finish();
            BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));
        }
    }

    public void DialogShare() {
        // Without share parameters no dialog is shown.
        if (roomInfo.getShareParam() == null)
            return;
        new ShareDialog(mContext, R.drawable.anchor_info_bg) {
            @Override
            public void onClick(int which) {
                // Option 5 also opens RoomShareActivity, and the share call below still runs with
                // the same option.
                if (which == 5) {
                    if (mRoomInfo != null) {
                        RoomShareActivity.start(RtcRoomActivity.this, mRoomInfo);
                    }
                }
                ((BaseActivity) mContext).share(which, roomInfo.getShareParam().getShareTitle(),
                        roomInfo.getShareParam().getShareSubTitle(),
                        roomInfo.getShareParam().getSharePic(),
                        roomInfo.getShareParam().getShareUrl());
            }
        }.show();
        dismissMoreDialog();
    }

    public void DialogZoom() {
        // The SMALL_ROOM event carries roomInfo to its listeners before this activity and
        // MyAudioActivity are finished.
        EventBus.getDefault().post(new XEvent("SMALL_ROOM", roomInfo));
        dismissMoreDialog();
        XAppManager.getAppManager().finishActivity(MyAudioActivity.class);
        finish();
    }


    /**
     * Returns the first seat whose user has this id, or null. Empty seats are skipped, and a null
     * userId never matches.
     */
    public SeatInfo findSeatInfoBy(String userId) {
        for (int i = 0; i < mSeatList.size(); i++) {
            SeatInfo seat = mSeatList.get(i);
            SeatUserEntity user = seat.getUser();
            if (null == user) {
                continue;
            }
            if (user.getUserId().equals(userId)) {
                return seat;
            }
        }

        return null;
    }

    public void QueueClick(int seat) {
        // Roles above 1 get the dialog that manages all seats, tagged SEAT_MAIN. Others get a
        // request dialog for one seat, which is told whether the user already holds a seat.
        if (mRole > 1) {
            BlindWheatDialog wheatDialog = new BlindWheatDialog(mContext, mRoomId, mWheatSize, mSeatList);
            wheatDialog.show(getSupportFragmentManager(), "SEAT_MAIN");
        } else {
            BlindWheatDialog wheatDialog = new BlindWheatDialog(mContext, mRoomId, seat, mAudioPresenter.getMySeat() != null);
            wheatDialog.show(getSupportFragmentManager(), "SEAT");
        }
    }

    public void checkMarryStatus(int roomSign, List<SeatInfo> seatMap) {
        // Only room type 303 with roomSign 1 or 2 is checked; other rooms keep their marry status.
        // It needs at least three seats, with seats 1 and 2 both occupied, before the couple is
        // queried. Otherwise the status is cleared.
        if (mRoomInfo.getRoomType() == 303 && (roomSign == 1 || roomSign == 2)) {
            if (seatMap.size() > 2 && seatMap.get(1).getUser() != null &&
                    seatMap.get(2).getUser() != null) {
                mAudioPresenter.checkCouple(seatMap.get(1).getUser().getUserId(), seatMap.get(2).getUser().getUserId(), null);
            } else {
                setMarryStatus(false);
            }
        }
    }

    public void collectRoom(boolean isCollect, String roomId) {
        // Collecting or uncollecting needs a logged-in user.
        if (!(((BaseActivity)mContext).checkLogin()))
            return;
        if (isCollect) {
            mAudioPresenter.collectRoom(roomId);
        } else {
            mAudioPresenter.cancelCollectRoom(roomId);
        }
    }

    @Override
    public void destroy() {
        mTurntableResult = null;

        // Pending runnables are removed before the presenter is nulled, because they call into it.
        BackgroundTasks.getInstance().removeCallbacks(turntableRunnable);
        BackgroundTasks.getInstance().removeCallbacks(firstRechargeDialogRunnable);
        mRankHours.stopSwitch();

        clearBackground();
        mRoomFrame.removeAllViews();
        BackgroundTasks.getInstance().removeCallbacks(ruleRunnable);
        if (mAudioPresenter != null)
            mAudioPresenter.onDestroy();
        // Nulling the presenter makes later callbacks such as DialogQuit and
        // handleLiveNobleDownNoticeMessage take their null paths.
        mAudioPresenter = null;
        if (null != mTimer) {
            mTimer.cancel();
        }
        mTimer = null;
        if (null != mRedPacketView) {
            mRedPacketView.stopRainNow();
        }
        if (mDisposable != null)
            mDisposable.dispose();
    }

    @Override
    public void handleLiveNobleDownNoticeMessage() {
        // After destroy() a noble-down notice is ignored. Otherwise noble, user info and room info
        // are all reloaded.
        if (mAudioPresenter != null) {
            mAudioPresenter.refreshUserNoble(null);
            mAudioPresenter.refreshUserInfo(null);
            mAudioPresenter.refreshRoomInfo(mRoomId);
        }
    }

    Runnable firstRechargeDialogRunnable = new Runnable() {
        @Override
        public void run() {
            // Any exception is caught and printed, including a null presenter if the runnable
            // fires after destroy().
            try {
                mAudioPresenter.getFirstRechargeInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void dismissGift() {
        dismissFragment(mGiftFragment);
        onSeatGiftTag(999,false);
    }

    public void goWeekRank() {
        // With no configured URL the rank page is not opened.
        if (TextUtils.isEmpty(AppConfig2.Urls.weekRankUrl)) {
            return;
        }
        // The room id is appended without escaping as the roomId query parameter.
        String url = AppConfig2.Urls.weekRankUrl + "?roomId=" + mRoomId;
        PigWebDialog.getInstance(url)
                .show(getSupportFragmentManager(), "rank");
    }

    public void hidenDoubleHitCirBar() {
        mComboLayout.reset();
        mComboLayout.setVisibility(View.GONE);
        // Clearing the targets lets the next combo start with a fresh target list.
        mComboTargetUserIds = null;
    }

    @Override
    public void init() {
        EventBus.getDefault().post(new XEvent("REFRESH_GIFT", null));
        mScreenWidth = XAppUtils.getScreenWidth(this);
        mScreenHeight = XAppUtils.getScreenHeigth(this);
        mSeatMap = new HashMap<>();
        mScoreMap = new SparseLongArray();
        mUserId = GreenDaoManager.getInstance().getUserDao().getUserId();
        // The shared room state is reset before a new presenter is created for this room.
        AppConfig2.roomState = 0;
        AppConfig2.roomData = null;
        mAudioPresenter = new AudioPresenter(this, this);
        // Without the roomInfo extra, roomInfo, mRoomInfo and mRole keep their defaults, yet
        // DialogQuit, DialogShare and checkMarryStatus read roomInfo or mRoomInfo.
        if (getIntent().hasExtra("roomInfo")) {
            roomInfo = (RoomInfoEntity) getIntent().getSerializableExtra("roomInfo");
            mRoomId = roomInfo.getRoom().getRoomId();
            mRole = roomInfo.getRole();
            mRoomInfo = roomInfo.getRoom();
        }
        // A ROOM_ID extra overrides the id taken from roomInfo.
        if (getIntent().hasExtra("ROOM_ID")) {
            mRoomId = getIntent().getStringExtra("ROOM_ID");
        }

        List<View> views = new ArrayList<>();
        views.add(mClParent);
        mGameHelper = new GameHelper(this);
        mGameHelper.getRoomGameList(mRoomId, () -> onRoomGameListLoaded());
        mSwipeToHideHelper = new SwipeToHideHelper(mDragView, views, mScreenWidth, new SwipeToHideHelper.OnAnimatorListener() {
            @Override
            public void onShowView(boolean isShow) {
                // While the drag view is shown the game controls are hidden. Touch handling is
                // enabled only if a game fragment exists.
                if (isShow) {
                    mLayerBtn.setVisibility(View.GONE);
                    mOnLinePlayer.setVisibility(View.GONE);
                    mOutGame.setVisibility(View.GONE);
                    mCloseGame.setVisibility(View.GONE);
                    getSwipeToHideHelper(RtcRoomActivity.this).isTouchListener(getGameFragment(RtcRoomActivity.this) != null);
                } else {
                    mLayerBtn.setVisibility(View.VISIBLE);
                    mOutGame.setVisibility(View.VISIBLE);
                    // The close-game and online-player buttons appear only for roles that
                    // gamePermissions allows.
                    mCloseGame.setVisibility(getGameHelper(RtcRoomActivity.this).gamePermissions(mRole) ? View.VISIBLE : View.GONE);
                    mOnLinePlayer.setVisibility(getGameHelper(RtcRoomActivity.this).gamePermissions(mRole) ? View.VISIBLE : View.GONE);

                    getSwipeToHideHelper(RtcRoomActivity.this).isTouchListener(false);
                }
            }
        });
    }

    private void startPkLoading() {
        LottieAnimation animation = new LottieAnimation(this);
        animation.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The animation plays once. On end, cancel or load failure its view is removed and the
        // overlay hidden, so it never stays on screen.
        animation.loop(false);
        mCustomView.addView(animation);
        mCustomView.setVisibility(View.VISIBLE);
        animation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mCustomView.removeView(animation);
                mCustomView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                mCustomView.removeView(animation);
                mCustomView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animation.setFailureListener(new com.airbnb.lottie.LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                mCustomView.removeView(animation);
                mCustomView.setVisibility(View.GONE);
            }
        });
        animation.setImageAssetsFolder("json/pk/start/images");
        animation.setAnimation("json/pk/start/start.json");
        animation.playAnimation();
    }

    private void startRedCountDown(long millisInFuture, long countdown, long redId) {
        // The timer ticks every 1000 ms. For example, millisInFuture 5000 gives about five updates
        // of the remaining time.
        mTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvRedCountTime.setText(XDateUtils.formatSecond(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // When the countdown ends the timer panel is swapped for the rain, which lasts
                // `countdown`.
                mClRedTime.setVisibility(View.GONE);
                mRedPacketView.setVisibility(View.VISIBLE);
                // A redId of -1 starts the rain without a packet id.
                if (redId == -1) {
                    mRedPacketView.startRain(countdown);
                } else {
                    mRedPacketView.startRain(countdown, redId);
                }
                mRedPacketView.setOnRedPacketClickListener(new RedPacketView.OnRedPacketClickListener() {
                    @Override
                    public void onRedPacketClickListener(RedPacket redPacket) {
                        // A packet with redId -1 is grabbed as a free packet. Others are grabbed
                        // by id, which needs mRoomId to be numeric, since Long.valueOf throws
                        // NumberFormatException otherwise.
                        if (redPacket.redId == -1) {
                            mAudioPresenter.grabFreeRedPacket(String.valueOf(getSnapId2(RtcRoomActivity.this)), mRoomId);
                        } else {
                            mAudioPresenter.grabRedPacket(redPacket.redId, Long.valueOf(mRoomId));
                        }

                    }
                });
            }
        }.start();
    }

}
