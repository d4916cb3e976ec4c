/*
 * Runs a voice speed-dating screen: it loads recent successful matches into a scrolling switcher,
 * shows nearby users as tappable balls filtered by sex, labels the match button from the voice
 * chat config, and checks the profile completeness score. Tapping the match button asks for
 * RECORD_AUDIO, then either starts a match or cancels the current one, based on the shared
 * matching flag and mHisId. Pushed XEvents then drive the outcome: fail or reject resets the
 * button, and success shows both avatars. After a success, any open room screens are closed and
 * VoiceChatActivity opens one second later. Returning from VoiceChatActivity reloads the config.
 */
package cn.calrorix.hh.mt.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.msg.VoiceMatchSuccessMsg;
import cn.calrorix.hh.base.msg.VoiceRejectMsg;
import cn.calrorix.hh.base.msg.VoiceWaitMsg;
import cn.calrorix.hh.base.net.model.BallUserEntity;
import cn.calrorix.hh.base.net.model.HisEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.MatchUserEntity;
import cn.calrorix.hh.base.net.model.VoiceConfig;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.audio.AuctionRoomActivity;
import cn.calrorix.hh.mt.audio.AudioRoomActivity;
import cn.calrorix.hh.mt.audio.LoveRoomActivity;
import cn.calrorix.hh.mt.audio.MarriageRoomActivity;
import cn.calrorix.hh.mt.audio.PersonalRoomActivity;
import cn.calrorix.hh.mt.audio.RtcRoomActivity;
import cn.calrorix.hh.mt.service.RtcRoomService;
import cn.calrorix.hh.mt.widget.CustomViewSwitcher;
import cn.calrorix.hh.mt.widget.dialog.CompleteMaterialDialog;
import cn.calrorix.hh.mt.widget.pop.MatchFilter2Pop;
import cn.calrorix.hh.mt.widget.rolling.BallViewGroup;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.Permission;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;
import api.VoiceChatApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XAppManager;
import x.lib.utils.XBitmapUtil;
import x.lib.utils.XLog;
import x.lib.utils.XOnClickListener;
import x.lib.utils.XPermissionUtil;
import x.lib.view.image.round.RoundedImageView;
import x.lib.viewtext.XTextViewSetSpan;

/**
 * Screen that starts, cancels and reacts to voice matches; the matching flag and mHisId together
 * decide whether a button tap starts or cancels a match.
 */
public class SpeedDatingActivity extends BaseActivity {


    /*** 转盘控件 */
    @BindView(R.id.friend_second_ball)
    BallViewGroup mBallViewGroup;

    /*** 匹配按钮 */
    @BindView(R.id.friend_second_matching)
    TextView mMatching;

    /**
     * Overlay with the two matched avatars; it is visible only between a match success and the
     * delayed launch of the chat screen.
     */
    @BindView(R.id.match_result_view)
    View mResultView;

    @BindView(R.id.match_result_1)
    ImageView mResultAvatar1;

    @BindView(R.id.match_result_2)
    ImageView mResultAvatar2;

    /*** 二级切换器 */
    @BindView(R.id.friend_second_switcher)
    CustomViewSwitcher mCustomViewSwitcher;

    /*** 二级筛选器 */
    @BindView(R.id.friend_second_filter)
    TextView mSecondFilterView;

    /*** 用户选择的性别 */
    private int mSexFilter = 0;


    /**
     * Receives a blurred capture of the window, produced in initViews.
     */
    @BindView(R.id.match_cover)
    ImageView mCover;

    /**
     * Kept so that onDestroy can remove the pending chat launch posted by setMatchResult.
     */
    private Runnable mRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dating);
        // Binding must come before initViews and init, because both use the bound views.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init();
        initViews();
        init();

    }

    @Override
    public void init() {
        // The four requests below run independently and their callbacks touch different views, so
        // their order does not matter.
        super.init();

        // 加载匹配成功的列表
        getMatchSuccessList();

        // 加载匹配圈子用户
        getMatchUserList(mSexFilter);

        // 语音匹配配置
        getVoiceChatConfig();


        //获取资料信息获取
        getDataScore();
    }


    @Override
    public void initViews() {
        mCustomViewSwitcher.setInAnimation(R.anim.animation_down_up_in_animation).setOutAnimation(R.anim.animation_down_up_out_animation);
        // The 200 ms delay lets the window draw before it is captured; a null capture skips the
        // blur, and the cover keeps whatever image it had.
        BackgroundTasks.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap resource = XBitmapUtil.getBitmapFromWindow(mActivity);
                if (resource == null) {
                    return;
                }
                // Blurring runs on the io scheduler and the result is set on the main thread,
                // because only the main thread may touch mCover.
                Observable.just(resource).subscribeOn(Schedulers.io()).map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(Bitmap bitmap) throws Exception {
                        return XBitmapUtil.vagueImage(mContext, resource);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        mCover.setImageBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
            }
        }, 200);

    }


    /**
     * 加载匹配圈子用户
     *
     * @param gender 性别筛选
     */
    private void getMatchUserList(Integer gender) {
        RequestHelper.request(mContext,
                        ApiFactory.create(VoiceChatApi.class).getMatchUserList(gender))
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<BallUserEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BallUserEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BallUserEntity>> result) {
                        // A failed result leaves the balls already on screen unchanged.
                        if (result.isSuccess()) {
                            setBallUser(result.getData().getList());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }


    /**
     * 加载匹配成功的列表
     */
    private void getMatchSuccessList() {
        RequestHelper.request(mContext,
                        ApiFactory.create(VoiceChatApi.class).getMatchSuccessList())
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<MatchUserEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<MatchUserEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<MatchUserEntity>> result) {
                        if (result.isSuccess()) {
                            // Data is bound and switching starts even for an empty list; the
                            // visibility check below then hides the switcher with INVISIBLE, so it
                            // still keeps its layout space.
                            mCustomViewSwitcher.bindData(result.getData().getList()).startSwitch();
                            if (result.getData().getList() == null || result.getData().getList().isEmpty()) {
                                mCustomViewSwitcher.setVisibility(View.INVISIBLE);
                            } else {
                                mCustomViewSwitcher.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }


    /**
     * 开启语音匹配
     *
     * @param sex 性别筛选
     */
    private void voiceMatch(int sex) {
        RequestHelper.request(mContext,
                        ApiFactory.create(VoiceChatApi.class).voiceMatch(sex))
                .subscribe(new ProgressSubscriber<ResultEntity<HisEntity>>(mContext, new HttpOnNextListener<ResultEntity<HisEntity>>() {
                    @Override
                    public void onNext(ResultEntity<HisEntity> result) {
                        if (result.isSuccess()) {
                            // The history id is what cancelVoiceChat later sends, and a non-empty
                            // value lets a second tap cancel instead of starting a new match.
                            mHisId = result.getData().getHisId();
                            setMatchingView();
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }


    /**
     * 取消聊天匹配
     */
    private void cancelVoiceChat(String hisId) {
        // Subscribes directly, not through RequestHelper, and its success path can arrive after
        // the activity has finished on the back paths; setMatchFailed guards against that.
        ApiFactory
                .create(VoiceChatApi.class)
                .cancelVoiceChat(hisId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ResultEntity>(new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity result) {
                        if (result.isSuccess()) {
                            setMatchFailed();
                        }
                    }

                    @Override
                    public void error(Throwable e) {


                    }
                }));
    }

    /**
     * 获取语音匹配配置
     */
    private void getVoiceChatConfig() {
        RequestHelper.request(mContext, ApiFactory.create(VoiceChatApi.class).getVoiceChatConfig()).subscribe(new ProgressSubscriber<ResultEntity<VoiceConfig>>(mContext, new HttpOnNextListener<ResultEntity<VoiceConfig>>() {
            @Override
            public void onNext(ResultEntity<VoiceConfig> result) {
                if (result.isSuccess()) {
                    // For example, with a free time of 3 the button shows the hint, a line break,
                    // then the free-time string formatted with "3"; only the hint part is sized to
                    // 14 and made bold.
                    String matchHintText = getString(R.string.voice_chat_matching);
                    // A free time of zero shows the bare hint with no second line.
                    if (result.getData().getFreeTime() != 0) {
                        String fullText = matchHintText + "\n" + String.format(getString(R.string.voice_chat_free), String.valueOf(result.getData().getFreeTime()));
                        new XTextViewSetSpan(mMatching, fullText).setSizeSpan(0, matchHintText.length(), 14).setStyleSpanBold(0, matchHintText.length()).show();
                    } else {
                        new XTextViewSetSpan(mMatching, matchHintText).setSizeSpan(0, matchHintText.length(), 14).setStyleSpanBold(0, matchHintText.length()).show();
                    }
                } else {
                    XToast.showToast(result.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
            }
        }));
    }

    /**
     * 显示获取的用户信息
     *
     * @param list 用户数据集合
     */
    private void setBallUser(List<BallUserEntity> list) {
        // A null list returns early and keeps the current balls; an empty list clears the group.
        if (list == null) {
            return;
        }
        // An 11 dp inner padding lets the ball_light background show as a ring around each avatar.
        int padding = AutoSizeUtils.dp2px(BaseApp.getInstance(), 11);
        mBallViewGroup.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            if (i < 4) {
                // 设置头像
                RoundedImageView avatarView = new RoundedImageView(mContext);
                avatarView.setOval(true);
                ImageLoader.load(list.get(i).getUserAvatar(), avatarView, ImageLoader.placeholder(R.mipmap.ic_logo));
                LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(AutoSizeUtils.dp2px(BaseApp.getInstance(), 24), AutoSizeUtils.dp2px(BaseApp.getInstance(), 24));
                avatarParams.leftMargin = -AutoSizeUtils.dp2px(BaseApp.getInstance(), i == 0 ? 0 : 4);
                avatarView.setLayoutParams(avatarParams);
                avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // 设置按钮
            RoundedImageView ballImage = new RoundedImageView(mContext);
            ballImage.setOval(true);
            ImageLoader.load(list.get(i).getUserAvatar(), ballImage, ImageLoader.placeholder(R.mipmap.ic_logo));
            ballImage.setBackgroundResource(R.drawable.ball_light);
            ballImage.setPadding(padding, padding, padding, padding);
            ballImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AutoSizeUtils.dp2px(BaseApp.getInstance(), 74), AutoSizeUtils.dp2px(BaseApp.getInstance(), 74));
            ballImage.setLayoutParams(params);
            // Copied into a final local so the click listener can read the position; the listener
            // reads the list when tapped, not when built.
            final int finalI = i;
            ballImage.setOnClickListener(new XOnClickListener() {
                @Override
                public void onXClick(View v) {
                    BallUserEntity ballUserEntity = list.get(finalI);
                    // A room id takes precedence, opening that room through getRoomInfo; without
                    // one, the user profile opens; if both are empty, the tap does nothing.
                    if (!TextUtils.isEmpty(ballUserEntity.getRoomId())) {
                        getRoomInfo(ballUserEntity.getRoomId(), null, false);
                    } else if (!TextUtils.isEmpty(ballUserEntity.getUserId())) {
                        Intent intent = new Intent(mContext, UserActivity.class);
                        intent.putExtra("USER_ID", ballUserEntity.getUserId());
                        startActivity(intent);
                    }
                }
            });

            mBallViewGroup.addView(ballImage);
        }
        // Auto-scroll is turned on only after all balls are added.
        mBallViewGroup.setAutoScroll(true);
    }


    /**
     * 切换为匹配中的界面显示
     */
    private void setMatchingView() {
        // The faster ball spin and the matching flag mark the searching state; the flag makes the
        // next tap on the button cancel.
        mBallViewGroup.setSpeed(true);
        matching = true;
        mMatching.setBackgroundResource(R.drawable.shape_white_c20_t10);
        mMatching.setTextColor(ResourceUtils.getColor(R.color.white));
        mMatching.setText(getString(R.string.headline_searching));
        mMatching.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        mResultView.setVisibility(View.GONE);
    }


    /**
     * 匹配结果
     *
     * @param usercard       自己的头像
     * @param targetusercard 对方的头像
     */

    private void setMatchResult(final String hisId, final String token, final String channelName, String usercard, String targetusercard) {
        // Slows the balls and clears the flag before the result shows, so a tap during the
        // one-second wait starts a new match instead of cancelling.
        mBallViewGroup.setSpeed(false);
        matching = false;
        ImageLoader.load(usercard, mResultAvatar1, ImageLoader.placeholder(R.mipmap.ic_logo));
        ImageLoader.load(targetusercard, mResultAvatar2, ImageLoader.placeholder(R.mipmap.ic_logo));
        mResultView.setVisibility(View.VISIBLE);
        // If any of these six room screens is in the stack, a FINISH_BEFORE event is posted first,
        // then each screen is finished and RtcRoomService stopped, so the voice chat does not run
        // beside an open room.
        if (XAppManager.getAppManager().isActivityInStack(LoveRoomActivity.class)
                || XAppManager.getAppManager().isActivityInStack(AudioRoomActivity.class)
                || XAppManager.getAppManager().isActivityInStack(AuctionRoomActivity.class)
                || XAppManager.getAppManager().isActivityInStack(PersonalRoomActivity.class)
                || XAppManager.getAppManager().isActivityInStack(MarriageRoomActivity.class)
                || XAppManager.getAppManager().isActivityInStack(RtcRoomActivity.class)
        ) {
            EventBus.getDefault().post(new XEvent("FINISH_BEFORE", null));
            XAppManager.getAppManager().finishActivity(LoveRoomActivity.class);
            XAppManager.getAppManager().finishActivity(AudioRoomActivity.class);
            XAppManager.getAppManager().finishActivity(AuctionRoomActivity.class);
            XAppManager.getAppManager().finishActivity(PersonalRoomActivity.class);
            XAppManager.getAppManager().finishActivity(MarriageRoomActivity.class);
            XAppManager.getAppManager().finishActivity(RtcRoomActivity.class);
            BaseApp.getInstance().stopService(new Intent(mContext, RtcRoomService.class));
        }
        // The history id, RTC token and channel name from the success message are passed through
        // unchanged to VoiceChatActivity.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mResultView.setVisibility(View.GONE);
                Intent intent = new Intent(mContext, VoiceChatActivity.class);
                intent.putExtra("HIS_ID", hisId);
                intent.putExtra("RTC_TOKEN", token);
                intent.putExtra("RTC_CHANNEL_NAME", channelName);
                // Request code 1 is what onActivityResult checks to reload the config after the
                // chat screen closes.
                startActivityForResult(intent, 1);
                mMatching.setBackgroundResource(R.drawable.shape_friend_match);
            }
        };
        // The one-second delay keeps the result overlay on screen before the chat opens.
        BackgroundTasks.getInstance().postDelayed(mRunnable, 1000);


    }

    /**
     * 匹配失败
     */
    private void setMatchFailed() {
        // Views are nulled in onDestroy, so a late cancel response or event arriving after
        // destruction returns here without touching them.
        if (mBallViewGroup == null || mMatching == null || mResultView == null) {
            return;
        }
        mBallViewGroup.setSpeed(false);
        matching = false;
        mMatching.setBackgroundResource(R.drawable.shape_friend_match);
        mMatching.setTextColor(ResourceUtils.getColor(R.color.white));
        mMatching.setText(getString(R.string.headline_keep_searching));
        mMatching.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        mResultView.setVisibility(View.GONE);


    }

    /**
     * 语音匹配
     */
    @SuppressLint("CheckResult")
    @OnClick(R.id.friend_second_matching)
    public void matching() {
        // Repeated fast taps are dropped before the permission request, so one tap cannot start or
        // cancel twice.
        if (XOnClickListener.isFastDoubleClick()) return;
        XPermissionUtil.getRxPermission(mActivity)
                .requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission t) {
                        if (t.granted) {// 如果为true：同意用户权限申请
                            XLog.d(this, "同意：" + t.name);
                            // Cancels only when a match is running and an id exists; if the flag
                            // is set but the id is empty, a new match starts with the current sex
                            // filter.
                            if (matching && !TextUtils.isEmpty(mHisId)) {
                                cancelVoiceChat(mHisId);
                            } else {
                                voiceMatch(mSexFilter);
                            }
                        } else {
                            XLog.d(this, "拒绝：" + t.name);
                            // A denied permission only shows a toast; no match request is sent.
                            XToast.showToast(getString(R.string.please_open_permissions));
                        }
                    }
                });
    }

    /**
     * Set by setMatchingView and cleared by setMatchResult and setMatchFailed; it is read only by
     * the button handler.
     */
    private boolean matching;
    /**
     * Holds the history id of the latest started match; it is sent to cancelVoiceChat from the
     * button, back arrow and back key when non-empty.
     */
    private String mHisId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chat screen launched with code 1 triggers the reload, which refreshes the
        // free-time text on the button.
        if (requestCode == 1) {
            getVoiceChatConfig();
        }
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // Event types are compared as exact strings; any other type falls through with no effect
        // here.
        if (event.eventType.equals("voice:chat:match:fail")) {
            setMatchFailed();
            XToast.showToast(R.string.match_failed);
        } else if (event.eventType.equals("voice:chat:match:wait")) {
            // The wait event is only logged; the screen stays in the searching state.
            VoiceWaitMsg mVoiceWaitMsg = (VoiceWaitMsg) event.eventObject;
            XLog.e("匹配到：" + mVoiceWaitMsg.getTargetUserName());
        } else if (event.eventType.equals("voice:chat:reject")) {
            VoiceRejectMsg msg = (VoiceRejectMsg) event.eventObject;
            XToast.showToast(msg.getMsg());
            setMatchFailed();
        } else if (event.eventType.equals("voice:chat:match:success")) {
            // 匹配成功
            VoiceMatchSuccessMsg voiceSuccess = (VoiceMatchSuccessMsg) event.eventObject;
            XLog.v("SpeedDating", "对方同意了匹配");
            // The success message must carry both user cards, because their avatars are read
            // directly for the result overlay.
            setMatchResult(voiceSuccess.getHisId(), voiceSuccess.getUserToken(), voiceSuccess.getChannelName(), voiceSuccess.getUserCard().getUserAvatar(), voiceSuccess.getTargetUserCard().getUserAvatar());
        } else if (event.eventType.equals("MAIN_SWITCH_TAB")) {
            // The event object is cast to int; only menu type 7 reloads the balls, using the
            // current sex filter.
            int menuType = (int) event.eventObject;
            // 刷新匹配圈子用户
            if (menuType == 7) {
                getMatchUserList(mSexFilter);
            }
        }
    }


    @OnClick({R.id.friend_second_filter, R.id.user_back})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.friend_second_filter:
                // 二级筛选器
                MatchFilter2Pop.newInstance(mContext, mSecondFilterView).setIndex(mSexFilter).setPopListener(new MatchFilter2Pop.POPListener() {
                    @Override
                    public void onSex(int sexFilter) {
                        // Choosing the same sex again makes no request; a new value is stored
                        // first, so later matches and reloads use it.
                        if (mSexFilter != sexFilter) {
                            mSexFilter = sexFilter;
                            // 加载匹配圈子用户
                            getMatchUserList(sexFilter);
                        }

                    }
                }).show();
                break;
            case R.id.user_back:
                // The cancel is sent before finish, and its success callback may run after
                // destruction, when the null guard in setMatchFailed applies.
                if (!TextUtils.isEmpty(mHisId)) {
                    cancelVoiceChat(mHisId);
                }
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // super finishes the screen first; the cancel request is still sent afterwards when an id
        // is held.
        super.onBackPressed();
        // 调取取消匹配接口
        if (!TextUtils.isEmpty(mHisId)) {
            cancelVoiceChat(mHisId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Switching is started and stopped with visibility, so it does not animate while paused.
        if (mCustomViewSwitcher != null)
            mCustomViewSwitcher.startSwitch();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCustomViewSwitcher != null)
            mCustomViewSwitcher.stopSwitch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XLog.v("Speed", "onDestroy执行了>>>" + mHisId);
        // Removing the pending runnable stops VoiceChatActivity from launching after this screen
        // is gone.
        if (mRunnable != null) {
            BackgroundTasks.getInstance().removeCallbacks(mRunnable);
        }
        if (mCustomViewSwitcher != null)
            mCustomViewSwitcher.stopSwitch();
        // Nulling these views makes setMatchFailed return early for responses that arrive after
        // destruction.
        mBallViewGroup = null;
        mMatching = null;
        mResultView = null;

    }

    private void getDataScore() {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getDataScore(null)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Integer>>() {
            @Override
            public void onNext(ResultEntity<Integer> result) {
                if (result.isSuccess()) {
                    Integer integer = result.getData();
                    // Scores below 50 open the completion dialog; for example, 42 shows it and 50
                    // does not.
                    if (50 > integer) {
                        showCompleteMateDialog(integer);
                    }
                } else {
                    XToast.showToast(result.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
            }
        }, false));
    }

    public void showCompleteMateDialog(Integer integer) {
        CompleteMaterialDialog completeDialog = CompleteMaterialDialog.getInstance(this);

        // The dialog is shown first, then the score text and the click listener are set on it.
        completeDialog.showDialog();
        completeDialog.setScore(integer + "");
        completeDialog.setCompleteClickListener(new CompleteMaterialDialog.OnMitClickListener() {
            @Override
            public void onClick() {
                // The click dismisses the dialog before opening UserSetActivity, so the dialog is
                // not left over this screen.
                completeDialog.dismiss();
                startActivity(new Intent(mContext, UserSetActivity.class));
            }
        });
    }

}
