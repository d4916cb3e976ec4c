package cn.calrorix.hh.mt.audio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseLongArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.msg.AnnivFinishMsg;
import cn.calrorix.hh.base.net.model.FirstReConfigEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.GiftListConfigEntity;
import cn.calrorix.hh.base.net.model.GiftPavilionEntity;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.LotteryGameEntity;
import cn.calrorix.hh.base.net.model.LuckyDrawEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.ScoreEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.BigTurntableActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.helper.LiveMessageHelper;
import cn.calrorix.hh.mt.widget.CircleProgressbar;
import cn.calrorix.hh.mt.widget.ComboLayout;
import cn.calrorix.hh.mt.widget.CustomTextSwitcher;
import cn.calrorix.hh.mt.widget.RoomBottomLayout;
import cn.calrorix.hh.mt.widget.RoomControlButton;
import cn.calrorix.hh.mt.widget.RoomTopLayout;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftListDialog;
import cn.calrorix.hh.mt.widget.dialog.AudioMenuDialog;
import cn.calrorix.hh.mt.widget.dialog.AudioUserDialog;
import cn.calrorix.hh.mt.widget.dialog.FirstChargeDialog;
import cn.calrorix.hh.mt.widget.dialog.FlowerRoomRankDialog;
import cn.calrorix.hh.mt.widget.dialog.GiftListSetDialog;
import cn.calrorix.hh.mt.widget.dialog.OnlineDialog;
import cn.calrorix.hh.mt.widget.dialog.RoomScoreDialog;
import cn.calrorix.hh.mt.widget.red.RedPacketView;
import com.android.huayinyin.R;
import java.util.List;
import java.util.Map;

import config.AppConfig2;
import callback.DataCallback;
import presenter.AudioPresenter;
import presenter.RoomView;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XSecondOnClickListener;

public abstract class RtcRoomActivity extends BaseActivity implements RoomView {

    @BindView(R.id.room_dispatch_iv)
    ImageView mIvRoomDispatchIv;
    @BindView(R.id.tv_dispatch_order_num)
    TextView mTvDispatchOrderNum;
    @BindView(R.id.room_top)
    RoomTopLayout mRoomTopLayout;
    @BindView(R.id.room_bottom)
    protected RoomBottomLayout mRoomBottomLayout;
    @BindView(R.id.room_col_queue)
    RoomControlButton mRequestQueueButton;

    @BindView(R.id.room_col_seat)
    RoomControlButton mLeaveSeatButton;
    @BindView(R.id.red_view)
    RedPacketView mRedPacketView;

    /**
     * 心愿
     */
    @BindView(R.id.ll_wish)
    View mViewLlWish;
    @BindView(R.id.view_flipper_wish)
    ViewFlipper mWishFillpper;

    @BindView(R.id.iv_cake)
    ImageView mIvCake;

    /**
     * 连击控件
     */
    @BindView(R.id.room_combo_view)
    ComboLayout mComboLayout;
    /**
     * 送礼目标位id
     */
    private String mComboTargetUserIds;

    public AudioPresenter mAudioPresenter;

    // 上麦,占麦位
    protected List<SeatInfo> mSeatList;

    private String mSnapId;

    // 占麦位,用户
    Map<String, Integer> mSeatMap;
    // user role
    protected int mRole;

    String mUserId;

    public List<WishEntity> mWishEntityList;

    private boolean isLoading;

    private OnlineDialog mOnlineDialog;
    private FirstChargeDialog mFirstChargeDialog;

    SparseLongArray mScoreMap;

    protected String mRoomId;

    @BindView(R.id.room_rank_hours)
    CustomTextSwitcher mRankHours;

    RoomInfoEntity roomInfo;

    RoomInfo mRoomInfo;
    AudioMenuDialog mMenuDialog;
    AudioUserDialog mAudioUserDialog;
    AudioGiftDialogFragment mGiftFragment;

    public void setRoomData() {
        // Everything below also reads mRoomInfo and roomInfo.getRoom() without null checks. Both
        // must be set whenever roomInfo is.
        if (roomInfo == null) {
            return;
        }
        mAudioPresenter.setRoomId(mRoomId);

        // The helper is reset before this room's timestamp is set and long before joinRoom at the
        // end, so the new room starts from its own timestamp.
        LiveMessageHelper.getInstance().reset();
        LiveMessageHelper.getInstance().setTimestamp(roomInfo.getTimestamp());

        if (mRoomInfo.getRoomType() == 201) {
            // In room type 201 the dispatch count views show only for role 2. Other room types
            // keep their current visibility.
            mTvDispatchOrderNum.setVisibility(mRole == 2 ? View.VISIBLE : View.GONE);
            mIvRoomDispatchIv.setVisibility(mRole == 2 ? View.VISIBLE : View.GONE);
        }
        mRankHours.setVisibility(roomInfo.getHourRankEnabled() == 1 ? View.VISIBLE : View.GONE);
        // set background
        if (!TextUtils.isEmpty(roomInfo.getRoom().getDynamicFile()) &&
                (roomInfo.getRoom().getDynamicFile().endsWith("mp4") || roomInfo.getRoom().getDynamicFile().endsWith("MP4"))) {
            setBackground(roomInfo.getRoom().getDynamicFile(), 4);
        } else if (roomInfo.getRoom().getBackgroundIsDynamic() == 1 && !TextUtils.isEmpty(roomInfo.getRoom().getDynamicFile())) {
            setBackground(roomInfo.getRoom().getDynamicFile(), 1);
        } else {
            // Used when there is no mp4 and the room is not flagged dynamic, or the dynamic file
            // is empty.
            setBackground(roomInfo.getRoom().getBackgroundUrl(), -1);
        }

        mRoomBottomLayout.setMsgViewVisible(View.VISIBLE);
        // 未读 包含 好友私信
        if(config.AppConfig.isDispatchMsgOn) {
            mRoomBottomLayout.setMsgTextView(String.valueOf(AppConfig2.unreadMessageCount + AppConfig2.dispatchOrderCount));
            mRoomBottomLayout.setMsgTextViewVisible((AppConfig2.unreadMessageCount + AppConfig2.dispatchOrderCount) > 0 ? View.VISIBLE : View.GONE);
        }else{
            mRoomBottomLayout.setMsgTextView(String.valueOf(AppConfig2.unreadMessageCount));
            mRoomBottomLayout.setMsgTextViewVisible(AppConfig2.unreadMessageCount > 0 ? View.VISIBLE : View.GONE);
        }

        // 8 is View.GONE and 0 is View.VISIBLE. Free-mic rooms (value 1) have no request queue,
        // matching the skipped loadMicList below.
        mRequestQueueButton.setVisibility(mRoomInfo.getRoomMicFree() == 1 ? 8 : 0);

        mRoomTopLayout
                .setTitle(mRoomInfo.getRoomName())
                .setId(mRoomInfo.getRoomNo()).setTag(mRoomInfo.getCategoryName())
                .setLockVisibility(mRoomInfo.getNeedPass() == 1).setCollect(roomInfo.isFav())
                .setHotValue(mRoomInfo.getRoomHeat() + "")
                .setRule(!TextUtils.isEmpty(mRoomInfo.getRoomRule()) && mRoomInfo.getRoomType() != 303);

        // runSetRoomDataTask runs on the background work handler, not the UI thread.
        BackgroundTasks.getInstance().getWorkHandler().post(this::runSetRoomDataTask);

        startFirstRechargeDialogTask();
        softKeyboardListener();

        // initPkLayout runs about one second after room data is applied.
        BackgroundTasks.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                initPkLayout();
            }
        } ,1000);

        mAudioPresenter.loadInitialData();
        mAudioPresenter.loadUserList(mRoomId);
        mAudioPresenter.loadWishList(mRoomId);
        mAudioPresenter.loadRoomTheme(mRoomId);
        mAudioPresenter.setLoading(false);
        if (roomInfo.getRoom().getRoomMicFree() != 1) {
            mAudioPresenter.loadMicList(mRoomId);
        }
        mAudioPresenter.loadActivityList(mRoomId);
        mAudioPresenter.loadRoomScore();
        //加载榜单数据
        mAudioPresenter.loadRank(mRoomId, 0);
        //加载头条房数据
        getHeadLineDetail();

        LiveMessageHelper.getInstance().joinRoom(mRoomId);

        // mRoomId must be a decimal number here, or Long.valueOf throws NumberFormatException.
        mAudioPresenter.loadHeadLine(Long.valueOf(mRoomId));
    }

    @Override
    public void setRoomDisOrderCount(int todayDispatchNum) {
        mTvDispatchOrderNum.setVisibility(View.VISIBLE);
        mIvRoomDispatchIv.setVisibility(View.VISIBLE);
        mTvDispatchOrderNum.setText(String.valueOf(todayDispatchNum));
    }

    @Override
    public void setRoomFav(boolean fav) {
        // roomInfo must already be set, or this throws.
        roomInfo.setFav(fav);
        mRoomTopLayout.setCollect(fav);
        if (mOnlineDialog != null) {
            mOnlineDialog.setFav(fav);
        }
    }

    @Override
    public void setRoomLocked(boolean needPass) {
        mRoomInfo.setNeedPass(needPass ? 1 : 0);
        if (mMenuDialog != null) {
            mMenuDialog.setLockRoomState(needPass);
        }
    }

    @Override
    public void setScoreEnabled(int scoreEnabled) {
        mRoomInfo.setRoomScoreEnabled(scoreEnabled);
        if (mMenuDialog != null) {
            mMenuDialog.setHeartValueState(scoreEnabled == 1);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void setSeatInfo(List<SeatInfo> seatList) {
        mSeatList = seatList;

        //更新礼物配置界面
        if (mGiftFragment != null && mGiftFragment.isVisible()) {
            mGiftFragment.setSeatUser(mSeatList);
        }

        // The seat map and own seat index are reset before the loop, so a user who has left no
        // longer keeps a stale position. mScoreMap is only overwritten per seat number, so a seat
        // missing from this list keeps its previous score.
        mSeatMap.clear();
        mAudioPresenter.setSeatIndex(null);
        for (SeatInfo info : seatList) {
            // Scores are keyed by seat number and written for every seat, empty ones included.
            mScoreMap.put(info.getSeatNo(), info.getSeatScore());

            if (info.getUser() != null) {
                // Seat map
                mSeatMap.put(info.getUser().getChannelName(), info.getSeatNo());

                //判断该用户是否占麦
                if (info.getUser().getUserId().equals(mUserId)) {
                    // 记录占麦位置
                    mAudioPresenter.setSeatIndex(mSeatList.indexOf(info));
                    // 麦克风是否开启 0：不是 1：是
                    mRoomBottomLayout.setMacSelected(info.getMicDisabled() == 1 || info.getMicSilenced() == 1);
                    // 占麦,主播禁麦
                    mAudioPresenter.setMicMuted(info.getMicDisabled() == 1 || info.getMicSilenced() == 1);
                }
            }
            // This is called for every seat, occupied or empty, after the maps above are updated
            // for it.
            onSetSeatUser(info);//子类重写
        }

        // 显示占麦用户
        onHeadCapShow();
        onCapShow();

        // The event is posted only after the seat map and own seat index are rebuilt, so listeners
        // see the new state.
        EventBus.getDefault().post(new XEvent("SEAT_CHANGE", mSeatList));

        // The mic button is shown only while the current user holds a seat.
        mRoomBottomLayout.setMacVisibility(mAudioPresenter.getSeatIndex() != null ? View.VISIBLE : View.GONE);

        // The leave-seat button is hidden at seat index 9 outside room type 302, and at index 0
        // inside it. The index is the list position, not getSeatNo(), so reordering seats changes
        // which one hides the button.
        if (mRoomInfo.getRoomType() != 302) {
            mLeaveSeatButton.setVisibility(mAudioPresenter == null ||
                    mAudioPresenter.getSeatIndex() == null ||
                    mAudioPresenter.getSeatIndex() == 9 ? View.GONE : View.VISIBLE);
        } else {
            mLeaveSeatButton.setVisibility(mAudioPresenter == null ?
                    View.GONE : mAudioPresenter.getSeatIndex() == null ? View.GONE : mAudioPresenter.getSeatIndex() == 0 ? View.GONE : View.VISIBLE);
        }
        if (isLoading) {
            dismissLoading();
        }
    }

    @Override
    public void setSeatScore(String username, List<ScoreEntity> giftList) {
        RoomScoreDialog.getInstance(mContext, giftList)
                .setTitle(String.format(getString(R.string.user_score_title), username))
                .setCallback(new DataCallback<ScoreEntity>() {
                    @Override
                    public void data(ScoreEntity data) {
                        //头像点击跳转用户主页
                        Intent intent = new Intent(mContext, UserActivity.class);
                        intent.putExtra("USER_ID", data.getUserId());
                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    public void setTodayWishLayout(List<WishEntity> wishList) {
        this.mWishEntityList = wishList;
        // Both null and an empty list fall to the placeholder branch below. The list is stored
        // either way.
        if (wishList != null && !wishList.isEmpty()) {
            mViewLlWish.setVisibility(View.VISIBLE);
            mWishFillpper.removeAllViews();
            for (WishEntity wishEntity : wishList) {
                View view = View.inflate(mContext, R.layout.item_wish_fillpper, null);
                mWishFillpper.addView(view);
                TextView tvProgress = view.findViewById(R.id.tv_progress);
                ImageView ivGift = view.findViewById(R.id.iv_gift);
                ProgressBar progressBar = view.findViewById(R.id.progress_bar);
                progressBar.setVisibility(View.VISIBLE);
                // The bar's range is the wished gift count. For example, 3 received of 10 gives a
                // bar at 3 of 10 and the text "3/10", unless status is 2.
                progressBar.setMax(wishEntity.getGiftNum());
                progressBar.setProgress(wishEntity.getCurrentNum());
                tvProgress.setText(wishEntity.getStatus() == 2 ? getString(R.string.wish_set_rtc_has) :
                        getString(R.string.wish_set_rtc_format, wishEntity.getGiftName(),
                                wishEntity.getCurrentNum() + "/" + wishEntity.getGiftNum()));
                ImageLoader.load(wishEntity.getGiftIcon(), ivGift, ImageLoader.defaultOptions());
            }
            // Flipping starts only with two or more wishes. A single wish stays static.
            if (wishList.size() > 1) {
                mWishFillpper.startFlipping();
            }
        }

        // 无心愿
        if (wishList == null || wishList.size() == 0) {
            mViewLlWish.setVisibility(View.VISIBLE);
            mWishFillpper.removeAllViews();
            View view = View.inflate(mContext, R.layout.item_wish_fillpper, null);
            TextView tvProgress = view.findViewById(R.id.tv_progress);
            ImageView ivGift = view.findViewById(R.id.iv_gift);
            tvProgress.setText(getString(R.string.wish_not_set));
            ivGift.setImageResource(R.drawable.icon_wish_not_set);
            mWishFillpper.addView(view);
        }
    }

    /**
     * These setters pass data to the user dialog only while it is showing. A response arriving
     * after it closes is dropped.
     */
    @Override
    public void setUserFame(List<String> wealthFame) {
        //如果身份弹窗处于显示状态则向其发放勋章信息
        if (mAudioUserDialog != null && mAudioUserDialog.isShowing()) {
            mAudioUserDialog.setUserFame(wealthFame);
        }
    }

    @Override
    public void setUserGiftPavilion(int giftNum, GiftPavilionEntity  userGiftPavilion) {
        //如果身份弹窗处于显示状态则将给用户的设置礼物展馆信息
        if (mAudioUserDialog != null && mAudioUserDialog.isShowing()) {
                mAudioUserDialog.setUserGiftWall(giftNum, userGiftPavilion);
        }
    }

    @Override
    public void setUserGiftPavilionDetail(GiftPavilionEntity gift) {
        //如果身份弹窗处于显示状态则将给用户的设置礼物展馆的礼物详细信息
        if (mAudioUserDialog != null && mAudioUserDialog.isShowing()) {
            mAudioUserDialog.setGiftUserWallDetail(gift);
        }
    }

    @Override
    public void setUserWatchRelation(int relationStatus, List<GuardEntity> guardList) {
        //如果处于展示状态则将用户守护关系数据进行展示
        if (mAudioUserDialog != null && mAudioUserDialog.isShowing()) {
            mAudioUserDialog.setUserUserWatchRelation(relationStatus, guardList);
        }
    }

    @Override
    public void setWishOpenedDetail(List<WishEntity> wishList) {
        //如果用户弹窗处于显示状态，则将用户已开通心愿详细信息数据传给用户身份弹窗组建
        if (mAudioUserDialog != null && mAudioUserDialog.isShowing()) {
            mAudioUserDialog.setWishOpenedDetail(wishList);
        }
    }

    @Override
    public void shoWinTips() {
        //设置红包非第一次点
        mRedPacketView.setFiristClick(true);

        XToast.showToast(getString(R.string.red_win_tips));
    }

    @Override
    public void showCakeActivityDialog(LotteryGameEntity lotteryGameEntity) {
        // The parameters start with '?', so getH5Url() must not already carry a query. Values are
        // concatenated as they are. Example: roomId 12 gives "?roomId=12&snapId=...&itemName=...".
        String params = "?roomId=" + mRoomId + "&snapId=" + lotteryGameEntity.getSnapId()
                + "&itemName=" + lotteryGameEntity.getItemName();
        showPigDialog(lotteryGameEntity.getH5Url() + params);
    }

    @Override
    public void showCakeIcon(LuckyDrawEntity luckyDrawEntity) {
        mSnapId = luckyDrawEntity.getSnapId();
        //显示蛋糕按钮
        mIvCake.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCompleteBigAdventureConfigDialog() {
        //未配置大冒险游戏,提示是否进行配置
        DialogManager.showConfirm(mContext, getString(R.string.hint)
                , getString(R.string.complete_big_adventure_tips)
                , getString(R.string.go_to_configure)
                ,  new MainDialog.ButtonClickListener() {
                    @Override
                    public void onClick(MainDialog dialog) {
                        dialog.dismiss();
                        //跳转到配置界面
                        Intent intent = new Intent(RtcRoomActivity.this, BigTurntableActivity.class);
                        intent.putExtra("roomId", mRoomId);
                        startActivity(intent);
                    }
                },getString(R.string.cancel), new MainDialog.ButtonClickListener() {
                    @Override
                    public void onClick(MainDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public void showDispatchActionDialog(AnnivFinishMsg data) {
        if (mAudioPresenter == null) return;
        // Only 901 and 902 are handled. Any other activity type is ignored.
        switch (data.getActivityType()) {
            case 901://获得奖励弹窗
                mAudioPresenter.showActivityDialog(data.getTitle(), data.getActivityType()
                        , data.getActivityId());
                break;
            case 902://开始时间弹窗
                // For 902 the activity list is reloaded before the start dialog is shown.
                mAudioPresenter.loadActivityList(mRoomId);//刷新活动列表
                //弹出开始弹窗
                mAudioPresenter.showActivity(data.getTitle(), data.getActivityType(), data.getActivityId()
                        , data.getSubActivityId());
                break;
        }
    }

    /**
     * 礼物连击入口
     */
    public void showDoubleHitCirBar(boolean isTargetInSeat, GiftEntity giftEntity, String targetUserIds
            , int giftCount, boolean isBagGift) {
        // An empty or null target keeps the previous combo target, so repeated combos go to the
        // same users.
        if (!TextUtils.isEmpty(targetUserIds)) {
            //记录本次所送礼目标用户
            mComboTargetUserIds = targetUserIds;
        }
        mComboLayout.setVisibility(View.VISIBLE);
        //重置连击view
        mComboLayout.reStart();

        //监听连击进度，动画
        mComboLayout.setCountdownProgressListener(1, new CircleProgressbar.OnCountdownProgressListener() {
            @Override
            public void onProgress(int what, int progress) {
                if (progress <= 0) {
                    mComboLayout.stop();
                    mComboLayout.setVisibility(View.GONE);
                    setComboTargetUserIds(RtcRoomActivity.this, null);
                }
            }
        });
        //连击点击事件
        mComboLayout.setOnClickListener(new XSecondOnClickListener() {
            @Override
            public void onXClick(View v) {
                //隐藏礼物视图
                if (mGiftFragment != null && mGiftFragment.isVisible()) {
                    // The gift panel is closed before sending so the combo send does not overlap
                    // it.
                    dismissGift();
                }
                if (isTargetInSeat) {
                    //送礼
                    invokeSendGift(RtcRoomActivity.this, AppConfig2.selectedGift, getComboTargetUserIds(RtcRoomActivity.this)
                            , isBagGift, giftCount);
                }
            }
        });
    }

    // 显示礼物弹窗
    public void showGift() {
        // All arguments are null and the flag is false, so the panel opens without a preset gift
        // or target.
        showGift(null, null, null, null,null, false);
    }


    /**
     * 首冲弹窗
     */
    @Override
    public void showFirstRechargeDialog(List<FirstReConfigEntity> configs) {
        if (mFirstChargeDialog == null) {
            mFirstChargeDialog = new FirstChargeDialog(mContext);
        }
        // The dialog is created once and reused. setData runs after show, and new configs are
        // ignored while it is already open.
        if (!mFirstChargeDialog.isShowing()) {
            mFirstChargeDialog.show();
            mFirstChargeDialog.setData(configs);
        }
    }

    /**
     * 显示花房送礼榜
     */
    public void showFlowerRoomRankDialog() {
        new FlowerRoomRankDialog(mContext).show();
    }

    @Override
    public void showGiftListDialog(GiftListConfigEntity list) {
        //没有已添加的礼物则弹出设置弹窗
        if (list.getRoomHostPresentListCount() <= 0) {
            new GiftListSetDialog(mContext, mRoomId, null, list).show();
        } else {
            //跳转礼物榜
            new AudioGiftListDialog(mContext, mRoomId, list).show();
        }
    }
}
