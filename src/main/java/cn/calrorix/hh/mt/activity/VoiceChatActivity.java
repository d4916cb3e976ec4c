/*
 * Runs the screen for a live one-to-one voice call. It reads the call ids from the launching
 * Intent and hands engine setup, channel join, data queries, follow, report, mute and hang-up to a
 * VoiceChatPresenter, which reports back through the VoiceChatView callbacks. Event-bus messages
 * reach onXEventMainThread. Chat JSON goes to onChatMessage, which appends balance reminders, text
 * and gift rows to the chat list and may animate gifts; a stop event goes to over, which stops the
 * timer and shows the settlement dialog. The gift panel is a fragment swapped into chat_frame by
 * switchContent, and mFragment tracks the fragment currently shown there.
 */
package cn.calrorix.hh.mt.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.manager.APIHelper;
import cn.calrorix.hh.base.manager.BagManager;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.manager.KeyboardObserver;
import cn.calrorix.hh.base.msg.BaseImMsg;
import cn.calrorix.hh.base.msg.LiveTextMsg;
import cn.calrorix.hh.base.msg.MsgPacket;
import cn.calrorix.hh.base.msg.VoiceGiftSettleMsg;
import cn.calrorix.hh.base.msg.VoiceStopMsg;
import cn.calrorix.hh.base.net.model.ChatMessage;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.ReportEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.VoiceChatDetailEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.ChatGroupAdapter;
import cn.calrorix.hh.mt.helper.LiveMessageHelper;
import cn.calrorix.hh.mt.widget.InputLayout;
import cn.calrorix.hh.mt.widget.animation.AnimationInfo;
import cn.calrorix.hh.mt.widget.animation.AnimationView;
import cn.calrorix.hh.mt.widget.dialog.OptionsDialog;
import cn.calrorix.hh.mt.widget.dialog.TextMsgInputDialog;
import cn.calrorix.hh.mt.widget.dialog.VoiceChatDialogFragment;
import cn.calrorix.hh.mt.widget.dialog.VoiceOverDialog;
import cn.calrorix.hh.mt.widget.dialog.VoiceUserDialog;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.tbruyelle.rxpermissions2.Permission;

import voicechat.VoiceChatPresenter;
import voicechat.VoiceChatPresenterImpl;
import voicechat.VoiceChatView;

import x.lib.eventbus.XEvent;
import x.lib.utils.XAppUtils;
import x.lib.utils.XDateUtils;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XKeyboardUtil;
import x.lib.utils.XLog;
import x.lib.utils.XPermissionUtil;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * @class: VoiceChatActivity
 * @description: 语音聊天
 */
public class VoiceChatActivity extends BaseActivity implements VoiceChatView {
    /**
     * Plays the gift animations queued by showGiftAnim; onResume and onPause forward the activity
     * lifecycle to it.
     */
    @BindView(R.id.chat_animation)
    AnimationView mAnimationView;
    // 标题
    @BindView(R.id.chat_title)
    TextView mTitle;
    // 静音图标
    @BindView(R.id.chat_voice)
    ImageView mMacIcon;
    // 左昵称
    @BindView(R.id.chat_name_l)
    TextView mNameL;
    // 右昵称
    @BindView(R.id.chat_name_r)
    TextView mNameR;
    // 左边图标
    @BindView(R.id.chat_avatar_l)
    ImageView mAvatarL;
    // 右边图标
    @BindView(R.id.chat_avatar_r)
    ImageView mAvatarR;
    // 弹窗容器
    @BindView(R.id.chat_frame)
    View mChatFrame;

    // 退出
    @BindView(R.id.chat_exit)
    ImageView mExit;
    // 计时
    @BindView(R.id.chat_time)
    Chronometer mChronometer;
    // 评论
    @BindView(R.id.chat_recycler)
    RecyclerView mRecyclerView;
    // 输入
    @BindView(R.id.chat_input)
    InputLayout mInputLayout;
    // 输入
    private TextMsgInputDialog mInputDialog;

    // 页面数据
    private String mHisId;
    /**
     * Read from the Intent in init and passed to joinChannel.
     */
    private String mRtcToken;
    private String mChannelName;
    /**
     * The other party's user id; it is null until setChatInfo derives it, and the follow, report
     * and gift-panel code reads it.
     */
    private String mTargetUserId;
    /**
     * From the RTC_IS_RECEIVE extra. When true, balance reminders are skipped and the settlement
     * dialog is set up for the receiving side.
     */
    private boolean mIsReceive;
    /**
     * Current microphone mute state, flipped by onMacClick.
     */
    private boolean mMute;
    // 对话对象
    private VoiceChatDetailEntity mChatDetailInfo;
    // 聊天列表
    private ChatGroupAdapter mChatGroupAdapter;
    // 弹窗
    private VoiceChatDialogFragment mGiftFragment;
    /**
     * These dialogs are kept in fields so that followUser can update whichever one is showing.
     */
    private VoiceOverDialog mVoiceOverDialog;
    private VoiceUserDialog mVoiceUserDialog;
    /**
     * The fragment currently in chat_frame, used as the "from" of the next switchContent; null
     * means nothing has been added yet.
     */
    private Fragment mFragment;

    /**
     * Created in init; each user action and lifecycle step goes through it.
     */
    private VoiceChatPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initViews, which reads the bound views. initViews
        // creates mChatGroupAdapter before init starts the presenter and its event registration,
        // which append to that adapter. The record-audio request runs last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_chat);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(false).transparentStatusBar().init();
        initViews();
        init();
        checkPermission();
    }

    // 申请录音权限，拒绝后重新申请
    @SuppressLint("CheckResult")
    private void checkPermission() {
        // requestEach emits one Permission per requested permission, here only RECORD_AUDIO.
        XPermissionUtil.getRxPermission(this).requestEach(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permissionResult) {
                if (permissionResult.granted) {
                    XLog.d(this, "同意：" + permissionResult.name);
                } else {
                    XLog.d(this, "拒绝：" + permissionResult.name);
                    // After a plain denial the request is made again through recursion. Once the
                    // user has chosen "don't ask again", the rationale flag is false and the loop
                    // stops.
                    if (permissionResult.shouldShowRequestPermissionRationale) {
                        checkPermission();
                    }
                }
            }
        });
    }


    @Override
    public void init() {
        // Missing string extras come back null, and a missing RTC_IS_RECEIVE defaults to false.
        mHisId = getIntent().getStringExtra("HIS_ID");
        mRtcToken = getIntent().getStringExtra("RTC_TOKEN");
        mChannelName = getIntent().getStringExtra("RTC_CHANNEL_NAME");
        mIsReceive = getIntent().getBooleanExtra("RTC_IS_RECEIVE", false);

        // joinChannel is called after initEngine and uses the token and channel name read above;
        // the detail and record queries are keyed by the history id mHisId.
        mPresenter = new VoiceChatPresenterImpl(this, this);
        mPresenter.initEngine();
        mPresenter.registerEvents();
        mPresenter.queryChatDetail(mHisId);
        mPresenter.queryChatRecord(mHisId);
        mPresenter.joinChannel(mRtcToken, mChannelName);
    }

    @Override
    public void initViews() {
        // 设置顶部
        ConstraintLayout.LayoutParams exitParams = (ConstraintLayout.LayoutParams) mExit.getLayoutParams();
        ConstraintLayout.LayoutParams micParams = (ConstraintLayout.LayoutParams) mMacIcon.getLayoutParams();
        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) mTitle.getLayoutParams();
        exitParams.topMargin = XAppUtils.getStatusBarHeight(mContext);
        micParams.topMargin = XAppUtils.getStatusBarHeight(mContext);
        titleParams.topMargin = XAppUtils.getStatusBarHeight(mContext);
        mExit.setLayoutParams(exitParams);
        mMacIcon.setLayoutParams(micParams);
        mTitle.setLayoutParams(titleParams);

        // 聊天
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        // Tapping a user inside a chat row opens that user's profile page by id.
        mChatGroupAdapter = new ChatGroupAdapter(mContext, true, null) {
            @Override
            public void onUser(int adapterPosition, String id) {
                Intent intent = new Intent(VoiceChatActivity.this.mContext, UserActivity.class);
                intent.putExtra("USER_ID", id);
                VoiceChatActivity.this.startActivity(intent);
            }
        };
        mRecyclerView.setAdapter(mChatGroupAdapter);
        // A tap on the left or right avatar of a row queries the sender of that row; both ids lead
        // to the same call with the false flag.
        mChatGroupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                ChatMessage m = (ChatMessage) adapter.getItem(i);
                if (view.getId() == R.id.item_chat_group_avatar_l) {
                    mPresenter.queryUserInfo(m.getUserId(), false);
                } else if (view.getId() == R.id.item_chat_group_avatar_r) {
                    mPresenter.queryUserInfo(m.getUserId(), false);
                }
            }
        });
        // 监听键盘
        softKeyboardListener();

        // 输入回调
        mInputLayout.setHasGift(true);
        mInputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendText(String content, boolean isVoiceText) {
                // Null or empty text is dropped. Otherwise the input is cleared before the
                // presenter sends the text.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                mInputLayout.setEditText(null);
                mPresenter.sendText(content);
            }

            @Override
            public void showMore() {
                // Scrolls the list to its end so the latest messages stay visible while the extra
                // panel opens.
                mRecyclerView.smoothScrollToPosition(mChatGroupAdapter.getItemCount());
            }

            @Override
            public void showGift() {
                showGiftDialog();
            }
        });
    }

    /**
     * 显示礼物消息及动画
     *
     * @param packet 礼物消息
     * @param isAnim 为 true 时为离线消息，不播放动画
     */
    private void showGiftAnim(MsgPacket<VoiceGiftSettleMsg> packet, GiftEntity gift, boolean isAnim) {
        // Every gift settlement, live or offline, first becomes a "voice:gift:settle" row whose
        // sender comes from the message and whose gift fields come from the resolved GiftEntity.
        ChatMessage giftMsg = new ChatMessage(
                "voice:gift:settle",
                packet.getMsg().getSenderUserId(),
                packet.getMsg().getSenderUserName(),
                packet.getMsg().getSenderUserAvatar(),
                null);
        // The row counts as the local user's own when the sender id matches the user id stored
        // through GreenDaoManager.
        giftMsg.setSelf(packet.getMsg().getSenderUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId()));
        giftMsg.setGiftId(gift.getGiftId());
        giftMsg.setGiftName(gift.getGiftName());
        giftMsg.setGiftIcon(gift.getGiftIcon());
        giftMsg.setQuantity(packet.getMsg().getQuantity());
        mChatGroupAdapter.addData(giftMsg);
        mRecyclerView.smoothScrollToPosition(mChatGroupAdapter.getItemCount());
        // 离线消息不播放动画
        if (isAnim) {
            return;
        }
        // 设置礼物动画
        gift.set_quantity(packet.getMsg().getQuantity());
        Map<String, String> animationMap = null;
        // quantityAnimations is a JSON object whose keys are quantity strings and whose values are
        // animation ids. An empty or null string leaves the map null.
        if (!TextUtils.isEmpty(gift.getQuantityAnimations())) {
            animationMap = XJSONUtils.fromJson(gift.getQuantityAnimations(), new TypeToken<Map<String, String>>() {
            }.getType());
        }
        // 是否存在特效
        if (null != animationMap && animationMap.containsKey(String.valueOf(packet.getMsg().getQuantity()))) {
            gift.setAnimationId(animationMap.get(String.valueOf(packet.getMsg().getQuantity())));
            mAnimationView.putAnimation(new AnimationInfo(gift));
            return;
        }
        // 是否可以播放动画
        if (gift.getIsAnimate() == 1) {
            mAnimationView.putAnimation(new AnimationInfo(gift));
        }
    }

    /**
     * 通话结束
     */
    private void over(VoiceStopMsg msg) {
        // The presenter stops the chat before the timer is frozen and the settlement dialog is
        // built.
        mPresenter.stopChat();
        if (null != mChronometer) {
            mChronometer.stop();
        }
        mVoiceOverDialog = new VoiceOverDialog(mContext) {

            @Override
            public void onFocusClick() {
                // The follow toggle reads the follower flag from the presenter's cached target
                // info: 1 means unfollow, any other value means follow. The outcome returns
                // through followUser.
                if (mPresenter.getTargetUserInfo().getIsFollower() == 1) {
                    mPresenter.unfollow(mTargetUserId);
                } else {
                    mPresenter.follow(mTargetUserId);
                }
            }

            @Override
            public void onUserClick() {
                Intent intent = new Intent(VoiceChatActivity.this.mContext, UserActivity.class);
                intent.putExtra("USER_ID", mTargetUserId);
                VoiceChatActivity.this.startActivity(intent);
            }

            // "Again" and "out" both just leave the screen through exitOut.
            @Override
            public void onAgainClick() {
                VoiceChatActivity.this.exitOut();
            }

            @Override
            public void onOutClick() {
                VoiceChatActivity.this.exitOut();
            }

            @Override
            public void onReportClick() {
                mPresenter.queryReportReasons(mTargetUserId);
            }
        };
        // The shown duration is the server's stop time minus its start time, formatted by
        // XDateUtils. Writing it into the chronometer replaces the local running count with that
        // final value.
        String tag = XDateUtils.formatSecondsToTime(msg.getHisStopTime() - msg.getHisStartTime());
        mChronometer.setText(tag);
        mVoiceOverDialog.setSettleInfo(mIsReceive, tag, msg.getHisAmount(), msg.getHisAmountName());
        mVoiceOverDialog.setUserInfo(mIsReceive, mPresenter.getTargetUserInfo());
        mVoiceOverDialog.show();
    }

    @Override
    public void exitOut() {
        // Closes with the dialog-out slide animation and no enter animation.
        finish();
        overridePendingTransition(0, x.lib.R.anim.translate_dialog_out);
    }

    @Override
    public void followUser(boolean focus) {
        // Either dialog, or both, may be showing, and each one that is showing gets the new follow
        // state.
        if (null != mVoiceOverDialog && mVoiceOverDialog.isShowing()) {
            mVoiceOverDialog.setFocus(focus);
        }
        if (null != mVoiceUserDialog && mVoiceUserDialog.isShowing()) {
            mVoiceUserDialog.setFocus(focus);
        }
    }

    @Override
    public void setChatInfo(VoiceChatDetailEntity chatDetailInfo) {
        this.mChatDetailInfo = chatDetailInfo;
        User user = GreenDaoManager.getInstance().getUserDao();
        // If the locally stored user is the call's target, the other party is the initiator,
        // otherwise the target. Example: local id "A", userId "B", targetUserId "A" gives
        // mTargetUserId "B".
        mTargetUserId = chatDetailInfo.getTargetUserId().equals(user.getUserId()) ? chatDetailInfo.getUserId()
                : chatDetailInfo.getTargetUserId();
        // The left side always shows the initiator and the right side the target, whichever of the
        // two the local user is.
        mNameL.setText(chatDetailInfo.getUserName());
        ImageLoader.load(chatDetailInfo.getUserAvatar(), mAvatarL,
                ImageLoader.placeholder(R.mipmap.ic_logo));
        mNameR.setText(chatDetailInfo.getTargetUserName());
        ImageLoader.load(chatDetailInfo.getTargetUserAvatar(), mAvatarR,
                ImageLoader.placeholder(R.mipmap.ic_logo));
        // Called with the true flag for the other party, unlike the false used by the tap
        // handlers.
        mPresenter.queryUserInfo(mTargetUserId, true);
        // The timer starts from zero when the chat details arrive, not when the channel is joined;
        // the "%s" format shows only the elapsed time.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.setFormat("%s");
        mChronometer.start();
    }

    @Override
    public void showUserInfo(UserEntity userInfo) {
        // Each call builds a new dialog and replaces the field. The follow toggle uses the
        // isFollower value of the userInfo captured at the time the dialog was created.
        mVoiceUserDialog = new VoiceUserDialog(mContext) {
            @Override
            public void onFocusClick() {
                if (userInfo.getIsFollower() == 1) {
                    mPresenter.unfollow(userInfo.getUserId());
                } else {
                    mPresenter.follow(userInfo.getUserId());
                }
            }

            @Override
            public void onUserClick() {
                Intent intent = new Intent(VoiceChatActivity.this.mContext, UserActivity.class);
                intent.putExtra("USER_ID", userInfo.getUserId());
                VoiceChatActivity.this.startActivity(intent);
            }

            @Override
            public void onReportClick() {
                mPresenter.queryReportReasons(userInfo.getUserId());
            }
        }.setUserInfo(userInfo);
        mVoiceUserDialog.show();
    }

    @Override
    public void report(String userId, List<ReportEntity> reportList) {
        new OptionsDialog<ReportEntity>(mContext) {
            @Override
            public void option(int pos) {
                // pos indexes reportList, and the chosen entry's reason id is reported against
                // userId.
                mPresenter.reportUser(userId, reportList.get(pos).getReasonId());
            }
        }.setData(reportList).show();
    }

    public void dismissGift() {
        // The gift fragment is hidden, not removed, so a later switchContent can show it again.
        // The container is hidden even when no fragment exists.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (null != mGiftFragment) {
            if (mGiftFragment.isVisible()) {
                ft.hide(mGiftFragment).commitAllowingStateLoss();
            }
        }
        mChatFrame.setVisibility(View.GONE);
    }

    /**
     * The new fragment becomes the current one before the transaction is committed.
     */
    private void switchContent(Fragment from, Fragment to, boolean isMore) {
        this.mFragment = to;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // isMore picks the "more" animation pair, and otherwise the slide pair used by the
        // dialogs.
        if (isMore) {
            transaction.setCustomAnimations(x.lib.R.anim.more_dialog_in, x.lib.R.anim.more_dialog_out);
        } else {
            transaction.setCustomAnimations(x.lib.R.anim.translate_dialog_in, x.lib.R.anim.translate_dialog_out);
        }
        // On the first call the fragment is added. After that the previous one is hidden and the
        // new one is either added or, if already added, simply shown.
        if (from == null) {
            // commitAllowingStateLoss does not throw if the activity state has already been saved;
            // the cost is that this change may be lost on restore.
            transaction.add(R.id.chat_frame, to).commitAllowingStateLoss();
        } else {
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.chat_frame, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    public void showInputMsgDialog() {
        // The entered text becomes the gift quantity. It is parsed with Integer.valueOf, so it
        // must be a decimal integer string, and the turn argument is ignored.
        mInputDialog = new TextMsgInputDialog(mContext) {
            @Override
            public void onClickSendMessage(String msg, String turn) {
                dismiss();
                mEditText.setText("");
                XKeyboardUtil.hideKeyboard(mActivity);
                if (null != mGiftFragment) {
                    mGiftFragment.setNumber(Integer.valueOf(msg));
                }
            }
        };
        // The keyboard is asked to appear as soon as the dialog opens.
        mInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputDialog.setInputType(true);
        mInputDialog.setEditText(null);
        mInputDialog.show();
    }

    @OnClick(R.id.chat_exit)
    public void exit() {
        // Confirming dismisses the dialog and asks the presenter to hang up mHisId, which does not
        // finish the screen here. Cancelling only dismisses the dialog.
        DialogManager.createDialog(mContext,
                getString(R.string.voice_chat_exit),
                null,
                getString(R.string.exit_out),
                ResourceUtils.getColor(R.color.white),
                R.drawable.btn_login,
                dialog -> {
                    dialog.dismiss();
                    mPresenter.hangUp(mHisId);
                },
                getString(R.string.exit_error),
                ResourceUtils.getColor(R.color.txt_303),
                R.drawable.shape_f7f7fa_c20,
                Dialog::dismiss).show();
    }

    @OnClick({R.id.chat_avatar_l, R.id.chat_avatar_r, R.id.chat_name_l, R.id.chat_name_r})
    public void onUserClick(View v) {
        // The left avatar and name belong to the initiator and the right ones to the target,
        // matching the layout filled in setChatInfo. This handler reads mChatDetailInfo, which
        // only setChatInfo assigns.
        if (v.getId() == R.id.chat_avatar_l || v.getId() == R.id.chat_name_l) {
            mPresenter.queryUserInfo(mChatDetailInfo.getUserId(), false);
        } else {
            mPresenter.queryUserInfo(mChatDetailInfo.getTargetUserId(), false);
        }
    }

    @OnClick(R.id.chat_voice)
    public void onMacClick() {
        // The flag is flipped before it is sent to the presenter, and the icon follows the new
        // state.
        mMute = !mMute;
        mPresenter.setMute(mMute);
        mMacIcon.setImageResource(mMute ? R.drawable.icon_match_mac_off : R.drawable.icon_match_mac_on);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAnimationView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAnimationView.onPause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not close the screen directly; it requests a hang-up
        // instead.
        mPresenter.hangUp(mHisId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the superclass teardown, and the timer is stopped if it is
        // still bound.
        mPresenter.onDestroy();
        if (null != mChronometer) {
            mChronometer.stop();
        }
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        switch (event.eventType) {
            case "LIVE_MESSAGE":
                // Only a LiveMessageEvent carries an offline flag. It is forwarded as isAnim, so
                // offline gifts are listed without animation, while other live messages count as
                // online.
                if (event instanceof LiveMessageHelper.LiveMessageEvent) {
                    onChatMessage((String) event.eventObject, ((LiveMessageHelper.LiveMessageEvent) event).isOffline());
                } else {
                    onChatMessage((String) event.eventObject, false);
                }
                break;
            // A stop event carries a VoiceStopMsg object directly rather than JSON.
            case "voice:chat:stop":
                over((VoiceStopMsg) event.eventObject);
                break;
            default:
                break;
        }
    }

    /**
     * 通讯
     */
    @SuppressWarnings("unchecked")
    private void onChatMessage(String jsonMsg, boolean isAnim) {
        // 解析结果
        MsgPacket<BaseImMsg> p = XJSONUtils.fromJson(jsonMsg, new TypeToken<MsgPacket<BaseImMsg>>() {
        }.getType());
        if (null != p.getSenderProfile()) {
            p.getSenderProfile().setProfileString(p.getSenderProfile().getProfileString());
        }
        // The packet is first parsed with the base message type only to read its type. Each case
        // then parses the same JSON again with its concrete message class.
        switch (p.getMsg().getType()) {
            // 余额提醒
            case "voice:chat:balance:remind":
                // The receiving side never sees balance reminders.
                if (mIsReceive) return;
                mChatGroupAdapter.addData(new ChatMessage("voice:chat:balance:remind"));
                mRecyclerView.smoothScrollToPosition(mChatGroupAdapter.getItemCount());
                break;
            // 文本消息
            case "live:msg:text":
                MsgPacket<LiveTextMsg> textPacket = XJSONUtils.fromJson(jsonMsg, new TypeToken<MsgPacket<LiveTextMsg>>() {
                }.getType());
                ChatMessage msg = new ChatMessage("live:msg:text",
                        textPacket.getSenderProfile().getUserId(),
                        textPacket.getSenderProfile().getUserName(),
                        textPacket.getSenderProfile().getUserAvatar(),
                        textPacket.getMsg().getText());
                // The sender id goes through String.valueOf before it is compared with the stored
                // user id.
                msg.setSelf(String.valueOf(textPacket.getSenderProfile().getUserId()).equals(GreenDaoManager.getInstance().getUserDao().getUserId()));
                mChatGroupAdapter.addData(msg);
                mRecyclerView.smoothScrollToPosition(mChatGroupAdapter.getItemCount());
                break;
            // 礼物打赏
            case "voice:gift:settle":
                MsgPacket<VoiceGiftSettleMsg> giftPacket = XJSONUtils.fromJson(jsonMsg, new TypeToken<MsgPacket<VoiceGiftSettleMsg>>() {
                }.getType());
                // The gift is taken from the local bag cache. When it is missing, it is fetched
                // without a progress indicator, and the row is added only if the fetch succeeds;
                // the error callback drops the message.
                GiftEntity entity = BagManager.getInstance().getGift(giftPacket.getMsg().getGiftId());
                // 本地没有该礼物时查询
                if (null == entity) {
                    APIHelper.createBuilder(mContext)
                            .setCallback(new APIHelper.ApiCallback2<GiftEntity>() {
                                @Override
                                public void onNext(GiftEntity gift) {
                                    showGiftAnim(giftPacket, gift, isAnim);
                                }

                                @Override
                                public void error(Throwable e) {
                                }
                            })
                            .setShowProgress(false).build().loadGiftInfo(giftPacket.getMsg().getGiftId());
                    break;
                }
                showGiftAnim(giftPacket, entity, isAnim);
                break;
            default:
                break;
        }
    }


    /**
     * 软键盘监听
     */
    private void softKeyboardListener() {
        // While the keyboard is open, the input bar's bottom margin equals the keyboard height.
        // Hiding the keyboard sets it back to 0, and both cases scroll the chat to its end.
        KeyboardObserver.observe(mActivity, new KeyboardObserver.KeyboardListener() {
            @Override
            public void keyBoardShow(int height) {
                XLog.v("keyBoardShow.height: " + height);
                mInputLayout.keyBoardShow();
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mInputLayout.getLayoutParams();
                p.bottomMargin = height;
                mInputLayout.setLayoutParams(p);
                mRecyclerView.smoothScrollToPosition(mChatGroupAdapter.getItemCount());
            }

            @Override
            public void keyBoardHide(int height) {
                XLog.v("keyBoardHide.height: " + height);
                mInputLayout.keyBoardHide();
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mInputLayout.getLayoutParams();
                p.bottomMargin = 0;
                mInputLayout.setLayoutParams(p);
                mRecyclerView.smoothScrollToPosition(mChatGroupAdapter.getItemCount());
            }
        });
    }

    private void showGiftDialog() {
        // A gift panel is obtained for this call and the other party, the container is made
        // visible, and the panel slides in over whatever fragment was shown before.
        mGiftFragment = VoiceChatDialogFragment.getInstance(mHisId, mTargetUserId);
        mChatFrame.setVisibility(View.VISIBLE);
        switchContent(mFragment, mGiftFragment, false);
    }
}
