package cn.calrorix.hh.mt.audio;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.net.model.AnniversarEntity;
import cn.calrorix.hh.base.net.model.BigadventureConfigEntity;
import cn.calrorix.hh.base.net.model.LotteryGameEntity;
import cn.calrorix.hh.base.net.model.LuckyDrawEntity;
import cn.calrorix.hh.base.net.model.RewardResultEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.fragment.LuckyFragment;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.AudioMoreDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.PeakFamilDialog;
import cn.calrorix.hh.mt.widget.dialog.RoomRedEnRainDialog;
import cn.calrorix.hh.mt.widget.dialog.TextMsgInputDialog;
import cn.calrorix.hh.mt.widget.dialog.WinningResultDialog;
import cn.calrorix.hh.mt.widget.red.RedPacketView;
import com.android.huayinyin.R;
import java.util.List;
import java.util.concurrent.TimeUnit;

import presenter.AudioPresenter;
import presenter.RoomView;
import x.lib.toast.XToast;
import x.lib.utils.XKeyboardUtil;
import x.lib.utils.XOnClickListener;

public abstract class RtcRoomActivity extends BaseActivity implements RoomView {

    //礼物弹框
    AudioGiftDialogFragment mGiftFragment;

    //更多弹框
    AudioMoreDialogFragment mDialogMoreFragment;

    //蛋糕图标
    @BindView(R.id.iv_cake)
    ImageView mIvCake;

    private Disposable mDisposable;

    //天降红包倒计时
    @BindView(R.id.cl_red_time)
    ConstraintLayout mClRedTime;

    private String mSnapId;

    //红包雨 雨控制层
    @BindView(R.id.red_view)
    RedPacketView mRedPacketView;

    // 聊天输入框
    TextMsgInputDialog mInputDialog;

    public AudioPresenter mAudioPresenter;

    protected String mRoomId;

    private boolean mIsWholeStation = false;


    /**
     * @Title: showInputMsgDialog
     * @Description: 显示聊天信息输入框
     */
    public void showInputMsgDialog(String targetId, String targetUserName, String content, boolean isDigitalKeyboard, boolean isFromGiftNum) {
        mInputDialog = new TextMsgInputDialog(mContext) {
            @Override
            public void onClickSendMessage(String content, String fontColor) {

                // 若关闭公屏,则return
                if (mRoomInfo != null && mRoomInfo.getRoomChatEnabled() != 1 && !isFromGiftNum) {
                    XToast.showToast(getString(R.string.close_chat));
                    return;
                }
                // Close and clear first, so the text is not kept when the send is made below.
                dismiss();
                mEditText.setText("");

                // 直接发送点击的时候把输入的软键盘隐藏不等网络返回消息
                XKeyboardUtil.hideKeyboard(mActivity);

                // The number keyboard only sets the gift count, and only while the gift panel is
                // visible; nothing is sent as chat.
                if (isDigitalKeyboard) {
                    if (mGiftFragment != null && mGiftFragment.isVisible()) {
                        // Nine digits at most (see setMaxLength(9)), so the value stays below
                        // Integer.MAX_VALUE, e.g. 999999999 < 2147483647; an empty entry falls
                        // back to a count of 1.
                        mGiftFragment.setNumber(!TextUtils.isEmpty(content) ? Integer.valueOf(content) : 1);
                    }
                } else {

                    User userDao = GreenDaoManager.getInstance().getUserDao();

                    roomInfo.getProfile().setFontColor(!TextUtils.isEmpty(fontColor) ? fontColor : null);
                    // The font name is set only together with a colour, as "n" plus the noble
                    // level, e.g. level 3 gives "n3"; an empty colour clears both.
                    roomInfo.getProfile().setFontName(!TextUtils.isEmpty(fontColor) ? "n" + userDao.getNobleLevel() : null);
                    // Room type 302 sends 1, every other type sends 0.
                    mAudioPresenter.sendMessage(mTargetId, mTargetUserName, roomInfo.getProfile(), content, mRoomInfo.getRoomType() == 302 ? 1 : 0, roomInfo.getSingleRtcHisId());
                }
            }
        };

        // Open the soft keyboard together with the dialog.
        mInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        mInputDialog.setOnTopMessageListener(this::onTopMessage);

        mInputDialog.setInputType(isDigitalKeyboard);

        //@指定用户
        mInputDialog.setTargetUser(targetId, targetUserName);

        //保存上次输入内容
        mInputDialog.setEditText(content);

        if (isDigitalKeyboard) {
            mInputDialog.setMaxLength(9);
        } else {
            // Role 1 is limited to 30 characters; other roles pass null instead of a limit.
            mInputDialog.setMaxLength(mRole == 1 ? 30 : null);
        }

        // 显示聊天输入框
        mInputDialog.show();
    }

    /**
     * @Title: showMoreDialog
     * @Description: 展示更多弹出框
     */
    public void showMoreDialog() {

        // While the gift panel is open, the more button only closes it.
        if (mGiftFragment != null && mGiftFragment.isVisible()) {
            dismissGift();
            return;
        }
        mDialogMoreFragment = AudioMoreDialogFragment.newInstance(mRoomInfo.getRoomType(), roomInfo.getIsSingleRtcAnchorOnline() == 1, TextUtils.equals(mHostUserId, mUserId));
        mDialogMoreFragment.setOnMoreItemClicklistner(new AudioMoreDialogFragment.OnMoreItemClicklistener() {
            @Override
            public void onMoreClicklistener(String rommId) {
                // Choosing the current room does nothing and leaves the dialog open.
                if (!TextUtils.equals(rommId, mRoomId)) {
                    mDialogMoreFragment.dismiss();

                    mAudioPresenter.switchRoom(rommId, null, false);

                }
            }
        });

        switchContent(mFragment, mDialogMoreFragment, null);
    }

    /**
     * 巅峰家族弹框
     *
     * @param title
     * @param state
     * @param list
     */
    @Override
    public void showPeakFamilDialog(String title, int state, List<AnniversarEntity> list) {
        PeakFamilDialog dialog = new PeakFamilDialog(mContext);
        dialog.show();
        dialog.setData(title, state, list);
    }

    /**
     * 语音房活动 倒计时
     *
     * @param luckyDrawEntity
     */
    @Override
    public void showRedBgActivityUI(LuckyDrawEntity luckyDrawEntity) {
        // Only a future start shows the countdown; an activity that has already begun shows
        // nothing here.
        if (System.currentTimeMillis() < luckyDrawEntity.getStartTime()) {
            mClRedTime.setVisibility(View.VISIBLE);
            mSnapId = luckyDrawEntity.getSnapId();
            // Passes the delay until the start and then the activity length, e.g. a start 30 s
            // away lasting 60 s gives 30000 and 60000 ms.
            startRedCountDown(luckyDrawEntity.getStartTime() - System.currentTimeMillis(), luckyDrawEntity.getEndTime() - luckyDrawEntity.getStartTime(), -1);
        }
    }

    /**
     * 语音房活动  红包雨
     *
     * @param luckyDrawEntity
     */
    @Override
    public void startRedBgRain(LuckyDrawEntity luckyDrawEntity) {
        // The rain runs only for the time still left before the end time; after the end nothing is
        // shown.
        if (System.currentTimeMillis() < luckyDrawEntity.getEndTime()) {
            mRedPacketView.setVisibility(View.VISIBLE);
            mRedPacketView.startRain(luckyDrawEntity.getEndTime() - System.currentTimeMillis());
        }
    }

    /**
     * 红包雨弹框
     *
     * @param lotteryGameEntity
     */
    @Override
    public void showRedRemainDialog(LotteryGameEntity lotteryGameEntity) {
        RoomRedEnRainDialog roomRedEnRainDialog = new RoomRedEnRainDialog(mContext);
        roomRedEnRainDialog.show();
        roomRedEnRainDialog.setData(lotteryGameEntity);
    }

    /**
     * 中奖结果弹框
     *
     * @param rewardResultEntity
     */
    @Override
    public void showWinResultDialog(RewardResultEntity rewardResultEntity) {
        if (rewardResultEntity == null) return;
        WinningResultDialog winningResultDialog = new WinningResultDialog(mContext);
        winningResultDialog.show();
        winningResultDialog.setData(rewardResultEntity.getWinCount(), rewardResultEntity.getList());
    }

    /**
     * 蛋糕活动倒计时，结束后显示蛋糕图标
     *
     * @param luckyDrawEntityList
     */
    @Override
    public void startCakeCountDown(LuckyDrawEntity luckyDrawEntityList) {
        if (System.currentTimeMillis() < luckyDrawEntityList.getStartTime()) {

            mSnapId = luckyDrawEntityList.getSnapId();

            // Drop any earlier countdown so only one timer can reveal the cake.
            if (mDisposable != null) {
                mDisposable.dispose();
            }

            // The count is the whole seconds left before start, truncated, e.g. 5500 ms gives 5
            // ticks; under one second gives 0, which completes at once and shows the cake
            // immediately.
            mDisposable = Observable.intervalRange(0L, (luckyDrawEntityList.getStartTime() - System.currentTimeMillis()) / 1000, 0L, 1L, TimeUnit.SECONDS).
                    observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {

                }
            }).doOnComplete(new Action() {

                @Override
                public void run() throws Exception {
                    mIvCake.setVisibility(View.VISIBLE);
                }
            }).subscribe();
        }
    }

    /**
     * 转盘抽奖
     *
     * @param result
     */
    @Override
    public void turntableLottery(List<BigadventureConfigEntity> result) {
        if (result == null) return;

        // A visible turntable is closed before a new one replaces it.
        if (mLuckyFragment != null && mLuckyFragment.isVisible()) {
            dismissLucky();
        }

        // The host flag is false when no host id is set.
        mLuckyFragment = LuckyFragment.newInstance(mRoomId, result, mHostUserId != null && mHostUserId.equals(mUserId));

        switchContent(mFragment, mLuckyFragment, null);
    }

    /**
     * 更新用户信息
     *
     * @param userEntity
     */
    @Override
    public void updateUserProfile(UserEntity userEntity) {
        if (roomInfo == null || userEntity == null) return;
        // A user without a medal clears the stored medal id rather than keeping the old one.
        if (userEntity.getMedal() != null) {
            roomInfo.getProfile().setMedalId(userEntity.getMedal().getMedalId());
        } else {
            roomInfo.getProfile().setMedalId(null);
        }
        GreenDaoManager.getInstance().updateUser(userEntity);
    }

    /**
     * 更新用户贵族图标
     *
     * @param nobleIcon
     */
    @Override
    public void updateNobilityIcon(String nobleIcon) {
        if (roomInfo != null) {
            roomInfo.getProfile().setNobleIcon(nobleIcon);
        }
    }


    /**
     * 展示用户信息
     *
     * @param index
     * @param userEntity
     * @param roomRole
     */
    @Override
    public void showUserInfo(Integer index, UserEntity userEntity, Integer roomRole) {
        showUser(index, userEntity, roomRole);

        mAudioPresenter.loadUserRecords(userEntity.getUserId(), 1, 4);
        mAudioPresenter.loadUserRelation(userEntity.getUserId());
        mAudioPresenter.loadUserStatus(userEntity.getUserId());
        mAudioPresenter.loadUserDetail(userEntity.getUserId());
        mAudioPresenter.loadUserCount(userEntity.getUserId());
    }

    /**
     * 获取用户信息
     *
     * @param userId
     * @param roomRole
     * @param isWholeStation
     */
    public void showUserProfle(String userId, int roomRole, boolean isWholeStation) {
        // The flag is kept on the activity; the request itself only gets the user id and role.
        mIsWholeStation = isWholeStation;
        mAudioPresenter.getUserInfo(null, userId, roomRole);
    }

    //转盘抽奖
    private LuckyFragment mLuckyFragment;

    //房间信息
    RoomInfo mRoomInfo;

    //当前角色
    protected int mRole;

    //用户id
    String mUserId;

    //主播ID
    public String mHostUserId;

    protected List<SeatInfo> mSeatList;

    //房间信息
    RoomInfoEntity roomInfo;

    /**
     * 展示麦位信息
     *
     * @param index
     */
    public void showSeat(int index) {
        // Ignore rapid repeated taps.
        if (XOnClickListener.isFastDoubleClick()) {
            return;
        }

        // An index past the end of the seat list is ignored.
        if (mSeatList != null && index >= mSeatList.size()) {
            return;
        }

        //获取麦位信息
        SeatInfo seatInfo = mSeatList.get(index);
        // 判断用户是否在麦位上
        if (seatInfo.getUser() == null) {
            // 判断用户是否处于上麦状态,房主,麦位未锁
            if (mAudioPresenter.getMySeatNo() != null || seatInfo.getSeatLocked() == 1) {
                // An occupied-by-me or locked empty seat opens the control dialog only for role 2
                // or above while seated, and never for seat 0.
                if (mAudioPresenter.getMySeatNo() != null && mRole >= 2) {
                    if (index != 0) {
                        showSeatControlDialog(index, mAudioPresenter.getMySeatNo() != null, seatInfo);
                    }
                }
            } else {
                // An unlocked empty seat 0 needs role 2 or above and goes through the permission
                // check; other seats are taken directly.
                if (index == 0) {
                    if (mRole >= 2) {
                        checkPermission(index);
                    }
                } else {
                    sitSeat(index);
                }
            }
        } else {
            // 展示用户信息
            mAudioPresenter.getUserInfo(index, seatInfo.getUser().getUserId(), seatInfo.getUser().getRoomRole());
        }
    }

    private Fragment mFragment;

}
