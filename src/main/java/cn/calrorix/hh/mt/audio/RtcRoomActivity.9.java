package cn.calrorix.hh.mt.audio;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import cn.calrorix.hh.base.event.Event;
import cn.calrorix.hh.base.msg.GrabHeadALLMsg;
import cn.calrorix.hh.base.msg.MarryCoupleJoinMsg;
import cn.calrorix.hh.base.msg.MarryNoticeMsg;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.net.model.ChatEntity;
import cn.calrorix.hh.base.net.model.HourRankEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.weight.HeadlineNoticeLayout;
import cn.calrorix.hh.mt.activity.BaseActivity;
import cn.calrorix.hh.mt.activity.MyAudioActivity;
import cn.calrorix.hh.mt.widget.CustomTextSwitcher;
import cn.calrorix.hh.mt.widget.LiveNoticeLayout;
import cn.calrorix.hh.mt.widget.LoveRoomNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueeNoticeLayout;
import cn.calrorix.hh.mt.widget.MarqueePagLayout;
import cn.calrorix.hh.mt.widget.PagView;
import cn.calrorix.hh.mt.widget.RoomNoticeLayout;
import cn.calrorix.hh.mt.widget.animation.AnimationInfo;
import cn.calrorix.hh.mt.widget.animation.AnimationView;
import cn.calrorix.hh.mt.widget.dialog.AudioGiftDialogFragment;
import cn.calrorix.hh.mt.widget.gift.GiftPagLayout;
import cn.calrorix.hh.mt.widget.red.RedPacketView;

import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import java.util.List;
import java.util.concurrent.TimeUnit;

import presenter.AudioPresenter;
import presenter.RoomView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.libpag.PAGView;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.task.BackgroundTasks;
import x.lib.utils.XAppManager;
import x.lib.utils.XLog;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Base for the room screens. It reacts to room-wide broadcasts delivered on the main thread and,
 * on pause, stops every overlay animation layer.
 */
public abstract class RtcRoomActivity extends BaseActivity implements RoomView {
    protected String mRoomId;
    public AudioPresenter mAudioPresenter;
    private boolean inForeground = true;

    @BindView(R.id.room_custom)
    FrameLayout mCustomView;
    @BindView(R.id.room_gift_combo)
    GiftPagLayout mGiftComboLayout;
    @BindView(R.id.room_animation)
    AnimationView mAnimationView;
    @BindView(R.id.room_animation_mount)
    AnimationView mMountAnimationView;
    @BindView(R.id.room_notice)
    RoomNoticeLayout mNoticeLayout;
    @BindView(R.id.love_room_notice)
    LoveRoomNoticeLayout mLoveRoomNoticeLayout;
    @BindView(R.id.room_marquee_notice)
    MarqueeNoticeLayout mMarqueeNoticeLayout;
    @BindView(R.id.room_marquee_headline_notice)
    HeadlineNoticeLayout mHeadlineNoticeLayout;
    @BindView(R.id.room_marquee_pag)
    PagView mLoverNoticeLayout;
    @BindView(R.id.room_marquee_page_notice)
    MarqueePagLayout mMarqueePagLayout;
    @BindView(R.id.room_lover_enter)
    PagView mLoverEnterView;
    @BindView(R.id.room_game_pager)
    ConvenientBanner mGamePager;
    @BindView(R.id.room_activity_pager)
    ConvenientBanner mActivityPager;
    @BindView(R.id.room_noble_notice)
    LiveNoticeLayout mNobleNoticeLayout;
    @BindView(R.id.red_view)
    RedPacketView mRedPacketView;
    @BindView(R.id.room_rank_hours)
    CustomTextSwitcher mRankHours;
    @BindView(R.id.iv_cake)
    ImageView mIvCake;
    AudioGiftDialogFragment mGiftFragment;
    private String mHourRankUrl;
    private List<HourRankEntity> mRankList;
    RoomInfoEntity roomInfo;
    private String mSnapId;
    @BindView(R.id.cl_red_time)
    ConstraintLayout mClRedTime;
    private Disposable mDisposable;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFieworkNotifyEvent(Event.FireworkNotifyEvent fireworkNotifyEvent) {
        //收到有用户发放烟花 播放烟花动画
        String mFireworkId = fireworkNotifyEvent.getFireworkNoifyMsg().getFireworkId();
        // An empty firework id plays nothing and leaves the animation view as it was.
        if (!TextUtils.isEmpty(mFireworkId)) {
            mAnimationView.setVisibility(View.VISIBLE);
            AnimationInfo animationInfo = new AnimationInfo(mFireworkId);
            mAnimationView.putAnimation(animationInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGrabHeadEvent(GrabHeadALLMsg grabHeadALLMsg) {
        showGrabHeadInfo(grabHeadALLMsg.getUserId(), grabHeadALLMsg.getRoomId(), grabHeadALLMsg.getRoomType(), grabHeadALLMsg.getUserName()
                , grabHeadALLMsg.getUserAvatar(), grabHeadALLMsg.getContent(), grabHeadALLMsg.getExpireTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHourRankStatusChanged(Event.HourRankStatusChangedEvent hourRankStatusChangedEvent) {
        // Status 1 shows the hour rank and any other value hides it. A null list keeps the
        // previous list and skips the refresh.
        mRankHours.setVisibility(hourRankStatusChangedEvent.getStatus() == 1 ? View.VISIBLE : View.GONE);
        if (hourRankStatusChangedEvent.getList() != null) {
            mRankList = hourRankStatusChangedEvent.getList();
            setHourRank(false, mHourRankUrl, hourRankStatusChangedEvent.getList());
        }
    }

    /**
     * 退场
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled, so holding the key does not run the exit path
        // repeatedly.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // While the gift dialog shows, back only closes it and the room stays open.
            if (mGiftFragment!=null&&mGiftFragment.isVisible()){
                dismissGift();
                return true;
            }else {
                // Order matters: the SMALL_ROOM event carries roomInfo and is posted before the
                // presenter is torn down and this screen finishes.
                EventBus.getDefault().post(new XEvent("SMALL_ROOM", roomInfo));
                XAppManager.getAppManager().finishActivity(MyAudioActivity.class);
                if (mAudioPresenter != null) {
                    mAudioPresenter.onDestroy();
                }
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveRedPackComeSoonEvent(Event.LiveRedComeSoonEvent liveRedComeSoonEvent) {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setMessage(liveRedComeSoonEvent.getSingleRtcLiveStatusMsg().getMsg());
        chatEntity.setType("lottery:game:coming:soon");
        addMessage(chatEntity);
        // The play type selects the game. 101 ends the red packet rain at once and hides it. 102
        // hides the cake and tells other screens the cake activity ended. Any other type only adds
        // the chat line.
        if (liveRedComeSoonEvent.getSingleRtcLiveStatusMsg().getPlayType() == 101) {
            mRedPacketView.stopRainNow();
            mRedPacketView.setVisibility(View.GONE);
        } else if (liveRedComeSoonEvent.getSingleRtcLiveStatusMsg().getPlayType() == 102) {
            mIvCake.setVisibility(View.GONE);
            EventBus.getDefault().post(new XEvent("CAKE_ACTIVITY_END", null));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveRedPackCountDownEvent(Event.LiveRedCountDownEvent liveRedCountDownEvent) {
        ChatEntity chatEntity = new ChatEntity();
        // Kept so that a later cake countdown completion can request snap info for the same round.
        mSnapId = String.valueOf(liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getSnapId());
        chatEntity.setMessage(liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getMsg());
        chatEntity.setType("lottery:game:countdown");
        addMessage(chatEntity);
        if (liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getPlayType() == 101) {
            mClRedTime.setVisibility(View.VISIBLE);
            if (mAudioPresenter != null) {
                mAudioPresenter.requestSnapInfo(mSnapId, mRoomId);
            }
            // Delay until start is startTime minus the server timestamp, and the run length is
            // maxEndTime minus startTime. For example, timestamp 1000, startTime 6000 and
            // maxEndTime 36000 pass 5000 and 30000.
            startRedCountDown(
                    liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getStartTime() - liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getTimestamp(),
                    liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getMaxEndTime() - liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getStartTime(),
                    -1L);
        } else if (liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getPlayType() == 102) {
            //开红包蛋糕
            if (mDisposable != null) {
                // Only one cake countdown may run. A repeated 102 countdown cancels the previous
                // timer and starts over, so the cake is not shown twice.
                mDisposable.dispose();
            }
            // The tick count is whole seconds from integer division, so the cake appears slightly
            // early. For example, startTime 10000 and timestamp 4500 give 5500 / 1000 = 5 ticks,
            // not 5.5. Per-tick work is empty; only completion matters.
            mDisposable = Observable.intervalRange(0L, ((liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getStartTime() - liveRedCountDownEvent.getSingleRtcLiveStatusMsg().getTimestamp()) / 1000L), 0L, 1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> {
                    })
                    .doOnComplete(() -> {
                        // Completion runs on the main thread because of observeOn above, which is
                        // required since it touches views. It reads mSnapId at that moment, so a
                        // later countdown event may have replaced it.
                        mIvCake.setVisibility(View.VISIBLE);
                        if (mAudioPresenter != null) {
                            mAudioPresenter.requestSnapInfo(mSnapId, mRoomId);
                        }
                    }).subscribe();
        }
    }

    @Override
    public void onLowMemory() {
        XLog.w(" >>>>>> onLowMemory <<<<<< ");
        super.onLowMemory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryCoupleJoinEvent(Event.MarryCoupleJoinEvent marryCoupleJoinEvent) {

        MsgPacket<MarryCoupleJoinMsg> marryCoupleJoinMsg = marryCoupleJoinEvent.getMarryCoupleJoinMsg();
        String joinUserName;
        // The name shown is the joining user's: the sender's name if the sender joined, otherwise
        // the receiver's.
        if (marryCoupleJoinMsg.getMsg().getSendUserId().equals(marryCoupleJoinMsg.getMsg().getJoinUserId())) {
            joinUserName = marryCoupleJoinMsg.getMsg().getSendUserName();
        } else {
            joinUserName = marryCoupleJoinMsg.getMsg().getReceiverUserName();
        }
        mLoverEnterView.setVisibility(View.VISIBLE);
        mLoverEnterView.load("pag/lover_room_enter.pag");
        // Names over 6 characters become the first 5 plus "...". A 7-character name shows 5
        // characters, while a 6-character name is kept whole.
        mLoverEnterView.replaceText("txt1", joinUserName.length() > 6 ? joinUserName.substring(0, 5) + "..." : joinUserName);
        mLoverEnterView.replaceText("txt2", getString(R.string.marriage_room_enter));
        mLoverEnterView.replaceImage("avatar1", marryCoupleJoinMsg.getMsg().getSenderUserAvatar());
        mLoverEnterView.replaceImage("avatar2", marryCoupleJoinMsg.getMsg().getReceiverUserAvatar());
        mLoverEnterView.replaceImage("icon1", marryCoupleJoinMsg.getMsg().getPropsIcon());
        mLoverEnterView.play();
        mLoverEnterView.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {

            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                // The view is released once the entry animation ends.
                if (mLoverEnterView != null) {
                    mLoverEnterView.onDestory();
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryNoticeEvent(Event.MarryNoticeEvent marryNoticeEvent) {
        MsgPacket marryNoticeMsg = marryNoticeEvent.getMarryNoticeMsg();
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setType(((MarryNoticeMsg) marryNoticeMsg.getMsg()).getType());
        chatEntity.setMessage(getString(R.string.marriage_room_notice_chat,
                ((MarryNoticeMsg) marryNoticeMsg.getMsg()).getSendUserName(), ((MarryNoticeMsg) marryNoticeMsg.getMsg()).getReceiverUserName()));
        chatEntity.setSendUserId(((MarryNoticeMsg) marryNoticeMsg.getMsg()).getSendUserId());
        chatEntity.setSendUserName(((MarryNoticeMsg) marryNoticeMsg.getMsg()).getSendUserName());
        chatEntity.setReceiveUserId(((MarryNoticeMsg) marryNoticeMsg.getMsg()).getReceiverUserId());
        chatEntity.setReceiveUserName(((MarryNoticeMsg) marryNoticeMsg.getMsg()).getReceiverUserName());
        addMessage(chatEntity);
        // The click handler captures this notice's packet, replacing the handler from any earlier
        // notice.
        mLoverNoticeLayout.setOnClickListener(v -> onMarryNoticeClick(marryNoticeMsg, v));
        mLoverNoticeLayout.setVisibility(View.VISIBLE);
        mLoverNoticeLayout.load("pag/lover_room_edge.pag");
        mLoverNoticeLayout.replaceText("txt1", getString(R.string.marriage_room_notice));
        mLoverNoticeLayout.replaceImage("icon1", ((MarryNoticeMsg) marryNoticeMsg.getMsg()).getPropsIcon());
        mLoverNoticeLayout.replaceImage("avatar1", ((MarryNoticeMsg) marryNoticeMsg.getMsg()).getSenderUserAvatar());
        mLoverNoticeLayout.replaceImage("avatar2", ((MarryNoticeMsg) marryNoticeMsg.getMsg()).getReceiverUserAvatar());
        mLoverNoticeLayout.play();
        mLoverNoticeLayout.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {

            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                if (mLoverNoticeLayout != null) {
                    mLoverNoticeLayout.onDestory();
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
    }


    @Override
    public void onPause() {
        super.onPause();
        // Marks the screen as backgrounded. Pending chat message work is dropped so it does not
        // run while paused.
        inForeground = false;
        BackgroundTasks.getInstance().removeCallbacks(mMessageRunnable);
        if (mCustomView.getChildCount() > 0) {
            for (int i = 0; i < mCustomView.getChildCount(); i++) {
                View childAt = mCustomView.getChildAt(i);

                // Each custom animation is stopped before removal so playback ends rather than
                // only being detached.
                if (childAt instanceof SVGAImageView) {
                    ((SVGAImageView) childAt).clear();
                } else if (childAt instanceof AnimView) {
                    ((AnimView) childAt).stopPlay();
                }
            }

            // Views are removed after the loop, because removing inside it would shift the indices
            // being walked.
            mCustomView.removeAllViews();
        }
        if (mActivityPager != null) {
            mActivityPager.stopTurning();
        }

        if (mGamePager != null) {
            mGamePager.stopTurning();
        }

        if (mAnimationView != null) {
            mAnimationView.onPause();
        }

        if (mMountAnimationView != null) {
            mMountAnimationView.onPause();
        }

        if (mNoticeLayout != null) {
            mNoticeLayout.onPause();
        }
        if (mLoveRoomNoticeLayout!=null){
            mLoveRoomNoticeLayout.onPause();
        }
        if (mMarqueeNoticeLayout != null) {
            mMarqueeNoticeLayout.onPause();
        }

        if (mMarqueePagLayout != null) {
            mMarqueePagLayout.onPause();
        }

        if (mHeadlineNoticeLayout != null) {
            mHeadlineNoticeLayout.pause();
        }
        if (mNobleNoticeLayout != null) {
            mNobleNoticeLayout.onPause();
        }
        // The presenter is paused along with the view layers. Each layer is null-checked because
        // binding may not have filled it.
        if (mAudioPresenter != null) {
            mAudioPresenter.pause();
        }
        if (mGiftComboLayout != null) {
            mGiftComboLayout.onPause();
        }
    }


}
