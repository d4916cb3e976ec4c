package cn.calrorix.hh.mt.audio;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.msg.RtcGiftSettleMsg;
import cn.calrorix.hh.base.net.model.ConfigInfo;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.RoomInfo;
import cn.calrorix.hh.base.net.model.SeatInfo;
import cn.calrorix.hh.base.net.model.SeatMenuInfo;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.base.utils.SpUtils;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.GuardActivity;
import cn.calrorix.hh.mt.activity.LoversHomeActivity;
import cn.calrorix.hh.mt.activity.ReportActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.activity.VowCenterActivity;
import cn.calrorix.hh.mt.widget.animation.AnimationInfo;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftPavilionDialog;
import cn.calrorix.hh.mt.widget.dialog.AudioUserDialog;
import cn.calrorix.hh.mt.widget.dialog.FameWallDialog;
import cn.calrorix.hh.mt.widget.dialog.OnlineDisOrderDialog;
import cn.calrorix.hh.mt.widget.dialog.OptionsDialog;
import cn.calrorix.hh.mt.widget.dialog.RoomHostFragment;
import cn.calrorix.hh.mt.widget.dialog.ServeWheatDialog;
import cn.calrorix.hh.mt.widget.dialog.TodayWishDialog;
import com.google.gson.reflect.TypeToken;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import presenter.AudioPresenter;
import presenter.RoomView;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;

/**
 * Abstract base for room screens. It keeps the room id, room info, seat list and the current and
 * host user ids that the dialogs below read when they open and when an option is picked.
 */
public abstract class RtcRoomActivity extends BaseActivity implements RoomView {
    private boolean mIsWholeStation = false;
    public AudioPresenter mAudioPresenter;
    public            String mHostUserId;
    protected int mRole;
    protected String                     mRoomId;
    RoomInfo                   mRoomInfo;
    protected List<SeatInfo>             mSeatList;
    String mUserId;
    AudioUserDialog mAudioUserDialog;
    /**
     * The exception is caught so a failure in the recharge check ends quietly instead of escaping
     * from a delayed background task.
     */
    Runnable firstRechargeDialogRunnable=new Runnable() {
        @Override
        public void run() {
            try {
                mAudioPresenter.checkFirstRecharge();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Menu entries are added conditionally, so actions are chosen by the entry id, not by its
     * position. Ids 1 and 3 to 7 are added here; the id 2 branch is never offered by this menu.
     */
    private void showSeatControlDialog(int seatNo, final boolean userOnSeat, final SeatInfo seatInfo) {
        List<String> titls = Arrays.asList(getResources().getStringArray(mRoomInfo.getRoomType() == 303 ? com.android.huayinyin.R.array.seat_marry : com.android.huayinyin.R.array.seat));
        final List<SeatMenuInfo> options = new ArrayList<>();
        OptionsDialog optionsDialog = new OptionsDialog<SeatMenuInfo>(mContext, com.android.huayinyin.R.drawable.bg_white_c8) {
            @Override
            public void option(int position) {
                // Position indexes the same options list passed to setData, so items must be added
                // to options before the dialog is shown.
                SeatMenuInfo info = options.get(position);
                if (info.getId() == 1) {
                    invokeCheckPermission(RtcRoomActivity.this, seatNo);
                } else if (info.getId() == 2) {
                    if (null != seatInfo.getUser()) {
                        mAudioPresenter.kickUserOffSeat(mRoomId, seatInfo.getUser().getUserId());
                    }
                } else if (info.getId() == 3) {
                    new RoomHostFragment(mContext, mRoomId).setSeatList(mSeatList)
                            .setSeatPosition(seatNo)
                            .setRoomType(mRoomInfo.getRoomType()).show(getSupportFragmentManager(), "SHNANG_MAI");
                } else if (info.getId() == 4) {// 取消锁/上锁座位
                    if (seatInfo.getSeatLocked() == 1) {
                        mAudioPresenter.unlockSeat(mRoomId, seatNo);
                    } else {
                        mAudioPresenter.lockSeat(mRoomId, seatNo);
                    }
                } else if (info.getId() == 5) {// 禁麦
                    if (seatInfo.getMicDisabled() == 1) {
                        mAudioPresenter.enableSeatMic(mRoomId, seatNo);
                    } else {
                        mAudioPresenter.disableSeatMic(mRoomId, seatNo);
                    }
                } else if (info.getId() == 6) {// boss位
                    if (seatInfo.getBossSeat() == 1) {
                        mAudioPresenter.removeBossSeat(mRoomId, seatNo);
                    } else {
                        mAudioPresenter.setBossSeat(mRoomId, seatNo);
                    }
                } else if (info.getId() == 7) {// 倒计时
                    // A positive countdown is cleared by sending 0; otherwise a duration is picked
                    // first.
                    if (seatInfo.getCountDownSeconds() > 0) {
                        mAudioPresenter.setSeatCountdown(mRoomId, seatNo, 0);
                    } else {
                        invokeShowTimeDialog(RtcRoomActivity.this, seatNo);
                    }
                }

            }
        };

        // Seat numbers start at 1 and title arrays at 0, so seat 1 uses title index 0. A seat
        // number beyond the array length throws.
        optionsDialog.setTitle(titls.get(seatNo - 1));
        // Only an empty seat offers id 1, so every later entry shifts up by one when the seat is
        // taken.
        if (!userOnSeat) {//没人就显示可以上麦
            options.add(new SeatMenuInfo(1, getString(com.android.huayinyin.R.string.on_wheat)));
        }
        options.add(new SeatMenuInfo(3, getString(com.android.huayinyin.R.string.put_user_on_wheat)));
        options.add(new SeatMenuInfo(4, getString(seatInfo.getSeatLocked() == 1 ? com.android.huayinyin.R.string.seat_unlock : com.android.huayinyin.R.string.seat_lock)));
        options.add(new SeatMenuInfo(5, getString(seatInfo.getMicDisabled() == 1 ? com.android.huayinyin.R.string.seat_able : com.android.huayinyin.R.string.seat_disable)));
        // Ids 6 and 7 are only for the room host. Id 6 is left out in room type 301 and id 7 is
        // left out for seat 9.
        if(null!=mHostUserId && mHostUserId.equals(mUserId)){
            if(mRoomInfo.getRoomType()!=301){
            options.add(new SeatMenuInfo(6, getString(seatInfo.getBossSeat() == 1 ? com.android.huayinyin.R.string.remove_boss_seat : com.android.huayinyin.R.string.set_boss_seat)));
            }
            if (seatInfo.getSeatNo() != 9) {
                options.add(new SeatMenuInfo(7, getString(seatInfo.getCountDownSeconds() > 0 ? com.android.huayinyin.R.string.remove_time_seat : com.android.huayinyin.R.string.set_time_seat)));
            }
        }
        optionsDialog.setData(options);
        optionsDialog.show();
    }

    private void showSilenceDialog(final String userId) {
        String forbiddenJson = (String) SpUtils.get(mContext, "FORBIDDEN", "");
        // The dialog rows and the duration lookup both use mBannedList, so position i always
        // matches entry i.
        final List<ConfigInfo.Forbidden> mBannedList = XJSONUtils.fromJson(forbiddenJson, new TypeToken<List<ConfigInfo.Forbidden>>() {}.getType());
        OptionsDialog optionsDialog = new OptionsDialog<String>(mContext, com.android.huayinyin.R.drawable.bg_white_c8) {
            @Override
            public void option(int position) {
                mAudioPresenter.silenceUser(mRoomId, userId, mBannedList.get(position).getOptionDuration(),null);
            }
        };
        optionsDialog.setTitleVisibility(false);
        optionsDialog.setData(mBannedList);
        optionsDialog.show();
    }

    private void showTimeDialog(int seatNo) {
        List<String> times = Arrays.asList(getResources().getStringArray(com.android.huayinyin.R.array.countdown));
        OptionsDialog optionsDialog = new OptionsDialog<SeatMenuInfo>(mContext, com.android.huayinyin.R.drawable.bg_white_c8) {
            @Override
            public void option(int position) {
                // Position 0 and any position above 3 send 30. The order of R.array.countdown must
                // match 30, 60, 120, 300.
                int n;
                if (position == 1) n = 60;
                else if (position == 2) n = 120;
                else if (position == 3) n = 300;
                else n = 30;
                mAudioPresenter.setSeatCountdown(mRoomId, seatNo, n);
            }
        };
        optionsDialog.setTitleVisibility(false);
        optionsDialog.setData(times);
        optionsDialog.show();
    }

    private void showTotalGiftAnim(MsgPacket<RtcGiftSettleMsg> msgPacket, GiftEntity giftEntity) {
        // One-click gifts and unknown gifts play no total animation.
        if (msgPacket.getMsg().getOneClickGift()) {
            return;
        }
        if(giftEntity==null){
            return;
        }
        // This changes the passed gift entity itself. The AnimationInfo built below reads it after
        // the quantity and animation id are set.
        giftEntity.set_quantity(msgPacket.getMsg().getQuantity());
        Map<String, String> mQuantityAnimations = null;
        if (!TextUtils.isEmpty(giftEntity.getQuantityAnimations())) {//个数动态
            mQuantityAnimations = XJSONUtils.fromJson(giftEntity.getQuantityAnimations(),
                    new TypeToken<Map<String, String>>() {}.getType());
        }

        // Keys are quantities as text, so a quantity of 10 looks up "10". A quantity-specific
        // animation takes priority over the gift's default one, which plays only when
        // getIsAnimate() is 1.
        if (mQuantityAnimations != null  && mQuantityAnimations.containsKey(String.valueOf(msgPacket.getMsg().getQuantity()))) {//个数对应动态
            giftEntity.setAnimationId(mQuantityAnimations.get(String.valueOf(msgPacket.getMsg().getQuantity())));
            final AnimationInfo animInfo = new AnimationInfo(giftEntity);
            // Playback goes through runOnUiThread, so this method can be called from any thread.
            runOnUiThread(() -> playMappedAnimation(animInfo));
        }else if(giftEntity.getIsAnimate()==1){//普通礼物播放
            final AnimationInfo animInfo = new AnimationInfo(giftEntity);
            runOnUiThread(() -> playDefaultAnimation(animInfo));
        }
    }


    private void showUser(Integer seatNo, final UserEntity userInfo, final Integer redSeatNo) {
        SeatInfo seatInfo = null;
        boolean isCurrentSeatUser = false;

        // With a seat number, a seat with that number counts as the user's seat without checking
        // who sits there.
        if (seatNo != null) {
            boolean isBreak=false;
            for (SeatInfo seatItem : mSeatList) {
                if (seatItem.getSeatNo() == (int) seatNo) {
                    seatInfo = seatItem;
                    isCurrentSeatUser = true;
                    isBreak=true;
                    break;
                }
            }
            if(!isBreak){
                seatInfo = null;
                isCurrentSeatUser = false;
            }
        } else {
            boolean isBreak=false;
            for (SeatInfo seatItem : mSeatList) {
                seatInfo = seatItem;
                if (seatInfo.getUser() != null&&seatInfo.getUser().getUserId().equals(userInfo.getUserId())) {
                    isCurrentSeatUser = true;
                    seatNo = seatInfo.getSeatNo();
                    isBreak=true;
                    break;
                }
            }
            if(!isBreak){
                seatInfo = null;
                isCurrentSeatUser = false;
            }
        }
        // Final copies so the dialog's anonymous class can capture them.
        final boolean finalIsCurrentSeatUser = isCurrentSeatUser;
        final Integer finalSeatNo = seatNo;
        mAudioUserDialog = new AudioUserDialog(mContext) {
            @Override
            public void onClick(int position) {
                if (position == 1) {//礼物
                    dismiss();
                    if (!((BaseActivity) RtcRoomActivity.this.mContext).checkLogin()) return;
                    // Name and avatar are passed only when the user is not on a seat; a seated
                    // user gets null for both.
                    showGift(userInfo.getUserId(), finalIsCurrentSeatUser ? null : userInfo.getUserName(), finalIsCurrentSeatUser ? null : userInfo.getUserAvatar(), finalSeatNo,null,false);
                } else if (position == 2) {//个人信息
                    dismiss();
                    startActivity(new Intent(RtcRoomActivity.this.mContext, UserActivity.class).putExtra("USER_ID", userInfo.getUserId()));
                } else if (position == 3) {//私信
                    dismiss();
                    if (!((BaseActivity) RtcRoomActivity.this.mContext).checkLogin()) return;
                    RongIM.getInstance().startConversation(RtcRoomActivity.this.mContext, Conversation.ConversationType.PRIVATE, userInfo.getUserId(), userInfo.getUserName(), 0);
                } else if (position == 4) {//关注
                    // Following and unfollowing leave the dialog open, unlike most actions.
                    if (!((BaseActivity) RtcRoomActivity.this.mContext).checkLogin()) return;
                    if (mFocus) {
                        mAudioPresenter.unfollowUser(userInfo.getUserId());
                    } else {
                        mAudioPresenter.followUser(userInfo.getUserId());
                    }
                } else if (position == 5) {//上下麦
                    dismiss();
                    // With a known seat this takes the user off it; otherwise it puts the user on
                    // a seat.
                    if (mSeatInfo != null && finalSeatNo != null) {
                        mAudioPresenter.leaveSeat(mRoomId, finalSeatNo);
                    } else {
                        setUserToSeat(userInfo.getUserId(), null);
                    }

                } else if (position == 6) {//禁言
                    dismiss();
                    invokeShowSilenceDialog(RtcRoomActivity.this, userInfo.getUserId());
                } else if (position == 7) {
                    dismiss();
                    mAudioPresenter.kickUserOffSeat(mRoomId, userInfo.getUserId());
                } else if (position == 8) {//踢出房间
                    invokeShowKickDialog(RtcRoomActivity.this, userInfo.getUserId());
                    dismiss();
                } else if (position == 9) {//离开房间
                    dismiss();
                    mAudioPresenter.leaveRoom(mRoomId);
                } else if (position == 10) {//开关麦
                    if (mSeatInfo != null && null != finalSeatNo) {
                        if (mSeatInfo.getMicDisabled() == 1) {
                            mAudioPresenter.enableSeatMic(mRoomId, finalSeatNo);
                        } else {
                            mAudioPresenter.disableSeatMic(mRoomId, finalSeatNo);
                        }
                    }
                } else if (position == 11) {//举报
                    dismiss();
                    if (!((BaseActivity) RtcRoomActivity.this.mContext).checkLogin()) return;
                    startActivity(new Intent(RtcRoomActivity.this.mContext, ReportActivity.class).putExtra("USER_ID", userInfo.getUserId()));
                } else if (position == 12) {//@
                    dismiss();
                    if (!((BaseActivity) RtcRoomActivity.this.mContext).checkLogin()) return;
                    showInputMsgDialog(userInfo.getUserId(), userInfo.getUserName(), "@" + userInfo.getUserName() + " ", false, false);
                } else if (position == 13) {//倒计时
                    dismiss();
                    if (null != mSeatInfo && null != finalSeatNo) {
                        if (mSeatInfo.getCountDownSeconds() > 0) {
                            mAudioPresenter.setSeatCountdown(mRoomId, finalSeatNo, 0);
                        } else {
                            invokeShowTimeDialog(RtcRoomActivity.this, finalSeatNo);
                        }
                    }
                } else if (position == 14) {
                    dismiss();
                    new AudioGiftPavilionDialog(RtcRoomActivity.this.mContext, userInfo.getUserName(),
                            userInfo.getUserId(), userInfo.getUserAvatar()).show();
                } else if (position == 15) {//守护
                    Intent intent = new Intent(RtcRoomActivity.this.mContext, GuardActivity.class);
                    intent.putExtra("userId", userInfo.getUserId());
                    intent.putExtra("USER_NAME", userInfo.getUserName());
                    startActivity(intent);
                } else if (position == 16) {
                    dismiss();
                    new OnlineDisOrderDialog(RtcRoomActivity.this.mContext, userInfo.getUserId(),
                            userInfo.getUserAvatar(), userInfo.getUserName(),mRoomId).show();
                }else if (position == 22) {//设管操作
                    dismiss();
                    invokeShowManagerControlDialog(RtcRoomActivity.this, null!=mSeatInfo&&null!=mSeatInfo.getUser()?mSeatInfo.getUser().getRoomRole():1, userInfo.getUserId(), userInfo.getUserName(), userInfo.getUserAvatar());
                } else if (position == 17) {//心愿
                    // Room type 302 sends wishes through TodayWishDialog. Other room types open
                    // the vow center for oneself or send a gift toward another user's wish.
                    if(mRoomInfo.getRoomType() ==302){
                        // With no wishes, a toast is shown and the dialog stays open, because the
                        // return skips the dismiss below.
                        if (mAudioUserDialog.getWishInfo() == null || mAudioUserDialog.getWishInfo().size() == 0) {
                            XToast.showToast(com.android.huayinyin.R.string.vow_is_not_setting);
                            return;
                        }
                        TodayWishDialog mTodayWishDialog = new TodayWishDialog(RtcRoomActivity.this.mContext,RtcRoomActivity.this.mHostUserId,TextUtils.equals(RtcRoomActivity.this.mUserId,userInfo.getUserId()));
                        mTodayWishDialog.show();
                        mTodayWishDialog.setOnSendClickListener(new TodayWishDialog.onSendClickListener() {
                            @Override
                            public void onSendClickListener(WishEntity giftBean) {
                                // The wish list is checked again at send time, and the gift id is
                                // passed only if it is still non-empty.
                                showGift(userInfo.getUserId(), finalIsCurrentSeatUser ? null : userInfo.getUserName(), finalIsCurrentSeatUser ? null : userInfo.getUserAvatar(), finalSeatNo,
                                        mAudioUserDialog.getWishInfo() ==null||mAudioUserDialog.getWishInfo().size()==0? null : giftBean.getGiftId(),false);
                            }
                        });
                    }else{
                        if (userInfo.getUserId().equals(RtcRoomActivity.this.mUserId)){//自己则进入心愿中心
                            startActivity(new Intent(RtcRoomActivity.this.mContext, VowCenterActivity.class));
                        }else{
                            if (mAudioUserDialog.getWishInfo() == null || mAudioUserDialog.getWishInfo().size() == 0) {
                                XToast.showToast(com.android.huayinyin.R.string.vow_is_not_setting);
                                return;
                            }
                            showGift(userInfo.getUserId(), finalIsCurrentSeatUser ? null : userInfo.getUserName(), finalIsCurrentSeatUser ? null : userInfo.getUserAvatar(), finalSeatNo,null,false);
                        }
                    }
                    dismiss();
                } else if (position == 18) {
                    dismiss();
                    new AudioGiftPavilionDialog(RtcRoomActivity.this.mContext, userInfo.getUserName(),
                            userInfo.getUserId(), userInfo.getUserAvatar()).show();
                } else if (position == 19) {//情侣空间
                    dismiss();
                    if(null!=userInfo.getCoupleUserInfoVO()){
                       // The marriage sender's id always goes first: the user when
                       // getIsMarrySender() is 1, otherwise the couple partner.
                       LoversHomeActivity.start(RtcRoomActivity.this.mContext,userInfo.getCoupleUserInfoVO().getIsMarrySender()==1?userInfo.getUserId():userInfo.getCoupleUserInfoVO().getCoupleUserId(),userInfo.getCoupleUserInfoVO().getIsMarrySender()==1?userInfo.getCoupleUserInfoVO().getCoupleUserId():userInfo.getUserId());
                    }
                } else if (position == 20) {//名人堂
                    dismiss();
                    new FameWallDialog(RtcRoomActivity.this.mContext, userInfo.getUserId()).show();
                }
            }
        };
        mAudioUserDialog.setUserInfo(seatInfo, userInfo, mRole, mAudioPresenter.getMySeatNo() != null, null!=mHostUserId && mHostUserId.equals(mUserId), mAudioPresenter.getMySeatNo() != null && mAudioPresenter.getMySeatNo() == 9, userInfo.getUserId().equals(mUserId), redSeatNo,mRoomInfo.getRoomType());
        mAudioUserDialog.setBottomOperateVisible(mIsWholeStation, userInfo.getUserId().equals(mUserId));
        // Reset after each use, so the whole-station option applies to one dialog only and must be
        // set again before the next.
        mIsWholeStation = false;
        mAudioUserDialog.show();
    }

    private void startFirstRechargeDialogTask() {

        // Removing first keeps at most one pending check. Calling this again restarts the 10 *
        // 1000 delay instead of adding a second run.
        BackgroundTasks.getInstance().removeCallbacks(firstRechargeDialogRunnable);
        BackgroundTasks.getInstance().postDelayed(firstRechargeDialogRunnable, 10 * 1000);
    }

    @SuppressLint("CheckResult")
    private void sitSeat(final int sNo) {
        //情侣房的1、2号位不让坐下
        if (mRoomInfo.getRoomType() == 303 && (sNo == 1 || sNo == 2)) {
            return;
        }
        // Free-mic rooms skip both the login check and the confirmation dialog. Because this
        // return comes first, the seat 2 block for room type 301 below does not apply in free-mic
        // rooms.
        if (mRoomInfo.getRoomMicFree() == 1) {//房间麦为自由麦时直接上麦
            checkPermission(sNo);
            return;
        }
        if (!((BaseActivity) mContext).checkLogin())
            return;
        if (mRoomInfo.getRoomType() == 301 && sNo == 2){
            return;
        }
        // In other rooms, taking a seat needs confirmation; cancelling goes to onCancelSeatDialog
        // and confirming goes to onConfirmSeatDialog with the seat number.
        new ServeWheatDialog(mContext).setCancelClickListener(dialog -> onCancelSeatDialog(dialog))
                .setConfirmClickListener(dialog -> onConfirmSeatDialog(sNo, dialog))
                .setCancelText(ResourceUtils.getString(com.android.huayinyin.R.string.think_about_again))
                .setConfirmText(ResourceUtils.getString(com.android.huayinyin.R.string.ok)).show();
    }
}
