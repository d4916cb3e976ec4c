/*
 * Runs a one-to-one chat screen that hosts a RongChatFragment, a toolbar with the other user's
 * profile, a skill banner, a transfer button, a bar for joining that user's voice room, and a gift
 * panel that appears in a separate frame. onCreate reads the "targetId" extra and builds a
 * RongChatModel with this activity as its callback. It then wires the views and starts independent
 * requests for the profile, bag gifts, skills, transfer eligibility and blacklist status. Their
 * results come back through the overridden callbacks and anonymous subscribers, which write fields
 * such as targetEntity and mIsBlack. Later taps and menus read those fields.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.BlackListStatusEntity;
import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.activity.model.RongChatModel;
import cn.calrorix.hh.mt.fragment.RongChatFragment;
import cn.calrorix.hh.mt.widget.SkillHolderView;
import cn.calrorix.hh.mt.widget.animation.AnimationView;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;
import cn.calrorix.hh.mt.widget.dialog.TextMsgInputDialog;
import cn.calrorix.hh.mt.widget.dialog.TransferDialog;
import cn.calrorix.hh.mt.widget.dialog.VoiceChatDialogFragment;
import cn.calrorix.hh.mt.widget.include.ChatToolbar;

import com.android.huayinyin.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.ApiService;
import api.BankApi;
import api.PropsApi;
import api.RelationApi;
import api.RequestHelper;
import api.SkillApi;

import config.AppConfig2;

import java.util.ArrayList;
import java.util.List;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.StringUtils;
import x.lib.utils.XKeyboardUtil;
import x.lib.utils.XOnClickListener;
import x.lib.utils.XStringUtils;

/**
 * The model reports back through the overridden callbacks below. The static accessors let the
 * anonymous toolbar, dialog and subscriber classes read and write this activity's private state.
 */
public class RongChatActivity extends BaseActivity implements RongChatModel.Callback {
    private ChatToolbar mToolBar;
    /**
     * The chat partner's id, taken from the "targetId" intent extra. queryTargetIsBlack parses it
     * as a long, so that request needs a numeric id.
     */
    String targetId;
    /**
     * Whether the current user has blacklisted the target. It is false until a status result
     * arrives, and it decides both the menu label and whether the menu adds or removes the user.
     */
    private boolean mIsBlack;
    /**
     * The fragment currently shown in chat_frame. It is null until the first switchContent, which
     * is why that first call adds rather than hides.
     */
    private Fragment mFragment;
    private TextMsgInputDialog mInputDialog;
    private RongChatModel model;
    /**
     * Container for the gift panel. Its visibility is what the back key checks to decide whether
     * to close the panel or leave the screen.
     */
    @BindView(R.id.chat_frame)
    View mFrameView;
    @BindView(R.id.ivTransfer)
    ImageView mTransfer;
    @BindView(R.id.ivUserAvatar)
    ImageView ivUserAvatar;
    /**
     * Created on the first showGiftDialog and reused afterwards, so the panel keeps its state
     * between openings.
     */
    private VoiceChatDialogFragment mGiftFragment;
    private boolean showTransfer = false;
    @BindView(R.id.chat_skill_banner)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.chat_animation)
    AnimationView mAnimationView;
    /**
     * Looks in chat_container first, so a fragment the FragmentManager restored after recreation
     * is reused instead of a second copy being stacked on top.
     */
    private void initChatFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.chat_container);
        if (fragment == null) {
            fragment = new RongChatFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.chat_container, fragment);
            transaction.commit();
        }
    }

    /**
     * These requests do not depend on each other. initView must already have run, because
     * onTargetUser uses mToolBar without a null check.
     */
    private void initData() {
        model.getProfile();
        initPackageGift();
        getSkillsAuth();
        getVerifyTransfer();
        // 查询我是否拉黑了对方
        model.queryTargetIsBlack();
    }

    /**
     * Builds the toolbar as an anonymous ChatToolbar whose hooks call back into this activity and
     * its model.
     */
    private void initView() {
        initChatFragment();
        ChatToolbar toolBar = new ChatToolbar(this, R.id.chat_toolbar) {
            // isFocus is the current follow state, so a tap while following unfollows, and a tap
            // while not following follows.
            @Override
            public void onFocus(boolean isFocus) {
                // 关注/取消关注
                if (isFocus) {
                    model.unFollowUser();
                } else {
                    model.followUser();
                }
            }

            @Override
            public void onMore() {
                // The first option reports the user and the second toggles the blacklist. Both
                // require the current user to be logged in.
                TakeOptionDialog dialog = new TakeOptionDialog(RongChatActivity.this.mContext) {
                    @Override
                    public void optionOne() {
                        if (!((BaseActivity) mContext).checkLogin()) {
                            return;
                        }
                        Intent intent = new Intent(mContext, ReportActivity.class);
                        intent.putExtra("USER_ID", RongChatActivity.this.targetId);
                        RongChatActivity.this.startActivity(intent);
                    }

                    @Override
                    public void optionTwo() {
                        if (!((BaseActivity) mContext).checkLogin()) {
                            return;
                        }
                        // 加入/移除黑名单
                        if (isBlack(RongChatActivity.this)) {
                            getModel(RongChatActivity.this).delBlack();
                        } else {
                            getModel(RongChatActivity.this).addBlack();
                        }
                    }
                };
                // The second label is chosen from mIsBlack when the menu opens, so it matches the
                // action optionTwo will take.
                dialog.setOptions(new String[]{RongChatActivity.this.getString(R.string.report), RongChatActivity.this.getString(isBlack(RongChatActivity.this) ? R.string.blacklist_remove : R.string.blacklist)});
                dialog.show();
            }

            @Override
            public void onUser() {
                // Tapping the system account does nothing. An empty or null targetId still opens
                // UserActivity.
                if (!XStringUtils.isEmpty(RongChatActivity.this.targetId)) {
                    if (RongChatActivity.this.targetId.equals(AppConfig2.systemUserId)) {
                        return;
                    }
                }
                Intent intent = new Intent(RongChatActivity.this.mContext, UserActivity.class);
                intent.putExtra("USER_ID", RongChatActivity.this.targetId);
                RongChatActivity.this.startActivity(intent);
            }

            @Override
            public void onBack() {
                RongChatActivity.this.finish();
            }

        };
        mToolBar = toolBar;
        toolBar.setUserId(targetId);
    }

    /**
     * Looping and indicator dots are enabled only when there are at least two skills, so a single
     * card neither scrolls round nor shows a dot.
     */
    private void setConvenientBanner(List<SkillAuthEntity> list) {
        if (list.size() > 1) {
            mConvenientBanner.setCanLoop(true);
            mConvenientBanner.setPageIndicator(new int[]{R.drawable.dot_skill, R.drawable.dot_skill_red});
        } else {
            mConvenientBanner.setCanLoop(false);
        }
        mConvenientBanner.setPageTransformer(new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Alpha fades linearly with distance from the centre, as 1 - 0.5*|position|. For
                // example, position -0.5 gives 0.5+0.5*0.5 = 0.75, position 0 gives 1.0, position
                // 1 gives 0.5, and pages further away stay at 0.5.
                if (position < -1 || position > 1) {
                    page.setAlpha(0.5f);
                } else {
                    if (position < 0) {
                        float scaleFactor = 0.5f + (position + 1) * (1 - 0.5f);
                        page.setAlpha(scaleFactor);
                    } else {
                        float scaleFactor = 0.5f + (1 - position) * (1 - 0.5f);
                        page.setAlpha(scaleFactor);
                    }
                }
            }
        });
        mConvenientBanner.setPages(new CBViewHolderCreator<SkillHolderView>() {
            @Override
            public SkillHolderView createHolder() {
                return new SkillHolderView();
            }
        }, list)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // position indexes the same list passed to setPages, and the chosen skill
                        // id is sent with the target id to UserPeiActivity.
                        SkillAuthEntity entity = list.get(position);
                        Intent intent = new Intent(RongChatActivity.this.mContext, UserPeiActivity.class);
                        intent.putExtra("USER_ID", RongChatActivity.this.targetId);
                        intent.putExtra("SKILL_ID", entity.getSkillId());
                        RongChatActivity.this.startActivity(intent);
                    }
                });
    }

    /**
     * Hides the previous fragment and then adds the new one, or shows it if it is already
     * attached, so fragments keep their state. commitAllowingStateLoss keeps a late call from
     * throwing after the state has been saved. isMoreButton only selects which animation pair to
     * use.
     */
    private void switchContent(Fragment from, Fragment to, boolean isMoreButton) {
        mFragment = to;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (isMoreButton) {
            transaction.setCustomAnimations(x.lib.R.anim.more_dialog_in, x.lib.R.anim.more_dialog_out);
        } else {
            transaction.setCustomAnimations(x.lib.R.anim.translate_dialog_in, x.lib.R.anim.translate_dialog_out);
        }
        if (from == null) {
            transaction.add(R.id.chat_frame, to).commitAllowingStateLoss();
        } else {
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.chat_frame, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Only hides the fragment, so it and mFragment persist for the next showGiftDialog. The frame
     * is hidden even when the panel was not visible.
     */
    public void dismissGift() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mGiftFragment != null && mGiftFragment.isVisible()) {
            transaction.hide(mGiftFragment).commitAllowingStateLoss();
        }
        mFrameView.setVisibility(View.GONE);
    }


    /**
     * Click handlers for the transfer button and the join-room bar.
     */
    @Override
    public void initViews() {
        mTransfer.setOnClickListener(v -> {
            // Ignores rapid repeat taps so two dialogs or two room requests are not opened.
            if (XOnClickListener.isFastDoubleClick()) {
                return;
            }
            // targetEntity stays null until onTargetUser delivers the profile, and until then the
            // tap does nothing.
            if (null != targetEntity) {
                new TransferDialog(targetEntity).show(getSupportFragmentManager(), "TransferDialog");
            }
        });
        mJoinRc.setOnClickListener(v -> {
            if (XOnClickListener.isFastDoubleClick()) {
                return;
            }
            // Starts the two-pass room lookup with no password and isSecond false, so a protected
            // room asks for its password first.
            if (null != targetEntity && !TextUtils.isEmpty(targetEntity.getRtcRoom().getRoomId())) {
                getRoomInfo(targetEntity.getRtcRoom().getRoomId(), null, false);
            }
        });
    }

    @BindView(R.id.rc_open_notification)
    View mJoinRc;
    @BindView(R.id.rc_notification_status)
    View mRcStatus;
    @BindView(R.id.tvRoomName)
    TextView mTvRoomName;

    /**
     * ButterKnife.bind must run before anything touches the bound views. targetId must be read
     * before the model is built, and views must be initialised before data requests start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_chat);
        // Keeps the content clear of the status bar with dark icons on white, and lets the layout
        // adjust to the keyboard.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).keyboardEnable(true).statusBarColor(R.color.white).init();
        ButterKnife.bind(this);
        targetId = getIntent().getStringExtra("targetId");
        model = new RongChatModel(this, targetId, this);

        initView();
        initViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the gift frame is showing, the first back press closes the panel and consumes the
        // event instead of finishing. A repeated key event from a held button is passed on
        // unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            if (mFrameView.getVisibility() == View.VISIBLE) {
                dismissGift();
                return true;
            }
        return super.onKeyDown(keyCode, event);
    }

    UserEntity targetEntity;
    String userNo;

    @Override
    public void onTargetUser(UserEntity tUserEntity) {
        if (tUserEntity == null) {
            return;
        }
        mToolBar.setTitle(tUserEntity.getUserName());
        mToolBar.setRole(tUserEntity.getIsOfficial(), tUserEntity.getRoomRole(), tUserEntity.getPresident());
        mToolBar.setAvatar(tUserEntity.getUserAvatar());
        // Online and follow flags are integers, and only the value 1 counts as true.
        mToolBar.setOnlineStat(tUserEntity.getIsOnline() == 1);
        mToolBar.setFocusStat(tUserEntity.getIsFollower() == 1);
        mToolBar.setIntimacy(getString(R.string.intimacy_value_format, tUserEntity.getIntimacyValue() + ""));
        userNo = tUserEntity.getUserNo();
        targetEntity = tUserEntity;
        ImageLoader.load(tUserEntity.getUserAvatar(), ivUserAvatar, ImageLoader.placeholder(R.mipmap.ic_logo));
        // 设置是否显示语音房间加入条mRcStatus
        if (tUserEntity.getInvisibility() == null || tUserEntity.getInvisibility()) {
            mRcStatus.setVisibility(View.GONE);
        } else {
            if (tUserEntity.getRtcRoom() != null && !TextUtils.isEmpty(tUserEntity.getRtcRoom().getRoomId())) {
                mTvRoomName.setText("正在语音房:" + tUserEntity.getRtcRoom().getRoomName());
                mRcStatus.setVisibility(View.VISIBLE);
            } else {
                mRcStatus.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setIsBlack(boolean isBlack) {
        mIsBlack = isBlack;
    }

    @Override
    public void setFocusStat(boolean isFocus) {
        if (mToolBar != null) {
            mToolBar.setFocusStat(isFocus);
        }
    }

    /**
     * The gift fragment gets an empty first argument and the target id. The frame is made visible
     * before the transaction so the panel has somewhere to appear.
     */
    public void showGiftDialog() {
        if (mGiftFragment == null) {
            mGiftFragment = VoiceChatDialogFragment.getInstance("", targetId);
        }
        mFrameView.setVisibility(View.VISIBLE);
        switchContent(mFragment, mGiftFragment, false);
    }


    /**
     * A text dialog used to type a gift quantity. On send it clears and hides the input, dismisses
     * itself, then passes the parsed number to the gift fragment. For example, "12" becomes
     * setNumber(12), while "abc" throws NumberFormatException, which is swallowed, so nothing
     * changes.
     */
    public void showInputMsgDialog() {
        mInputDialog = new TextMsgInputDialog(mContext) {
            @Override
            public void onClickSendMessage(String textContent, String atSpan) {
                mEditText.setText("");//立即清除
                XKeyboardUtil.hideKeyboard(mEditText);
                dismiss();
                if (getGiftFragment(RongChatActivity.this) != null && !StringUtils.isEmptyStr(textContent)) {
                    try {
                        getGiftFragment(RongChatActivity.this).setNumber(Integer.valueOf(textContent));
                    } catch (Exception e) {
                    }
                }
            }
        };
        // Opens the soft keyboard together with the dialog.
        mInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputDialog.setInputType(true);
        mInputDialog.setEditText(null);
        mInputDialog.show();
    }

    public static boolean isBlack(RongChatActivity activity) {
        return activity.mIsBlack;
    }

    public static RongChatModel getModel(RongChatActivity activity) {
        return activity.model;
    }

    public static void setBlack(RongChatActivity activity, boolean mIsBlack) {
        activity.mIsBlack = mIsBlack;

    }

    public static void setShowTransfer(RongChatActivity activity, boolean showTransfer) {
        activity.showTransfer = showTransfer;
    }

    public static void setSkillBanner(RongChatActivity activity, List list) {
        activity.setConvenientBanner(list);
    }

    /**
     * A success with a non-empty list shows and fills the banner, and a success with an empty or
     * null list hides it. A failed result or an error leaves the banner unchanged.
     */
    private void getSkillsAuth() {
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).getSkillAuthList(targetId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<SkillAuthEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<SkillAuthEntity>> listEntityResultEntity) {
                        if (listEntityResultEntity.isSuccess()) {
                            if (listEntityResultEntity.getData().getList() != null && !listEntityResultEntity.getData().getList().isEmpty()) {
                                mConvenientBanner.setVisibility(View.VISIBLE);
                                setSkillBanner(RongChatActivity.this, listEntityResultEntity.getData().getList());
                            } else {
                                mConvenientBanner.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    /**
     * Long.parseLong runs before the request is made, so a null or non-numeric targetId throws
     * here. A failed result shows the server message, and an error is ignored.
     */
    private void queryTargetIsBlack() {
        RequestHelper.request(mContext, ApiFactory.create(RelationApi.class).getBlacklistStatus(Long.parseLong(targetId)))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<BlackListStatusEntity>>() {
                    @Override
                    public void onNext(ResultEntity<BlackListStatusEntity> listEntityResultEntity) {
                        if (listEntityResultEntity.isSuccess()) {
                            setBlack(RongChatActivity.this, listEntityResultEntity.getData().isInBlacklist());
                        } else {
                            XToast.showToast(listEntityResultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    public static VoiceChatDialogFragment getGiftFragment(RongChatActivity activity) {
        return activity.mGiftFragment;
    }

    /**
     * A result of 1 records that transfers are allowed. The button is shown only if the locally
     * stored user also has getIsAuth() == 1. A null result returns early, and nothing here ever
     * hides the button again.
     */
    private void getVerifyTransfer() {
        RequestHelper.request(mContext, ApiFactory.create(BankApi.class).verifyTransfer())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Integer>>() {
                    @Override
                    public void onNext(ResultEntity<Integer> integerResultEntity) {
                        if (integerResultEntity.isSuccess()) {
                            if (integerResultEntity.getData() == null) return;
                            setShowTransfer(RongChatActivity.this, integerResultEntity.getData() == 1);
                            if (integerResultEntity.getData() == 1) {
                                if (GreenDaoManager.getInstance().getUserDao().getIsAuth() == 1) {
                                    mTransfer.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }


    /**
     * Two-pass entry. The first call has a null password. If the room needs one and isSecond is
     * false, the dialog's confirm calls this method again with the typed password and isSecond
     * true, and that pass calls startAudioRoom with the returned data. A room without a password
     * starts immediately.
     */
    @Override
    public void getRoomInfo(String roomId, String password, boolean isSecond) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getRoomInfo(roomId, password))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<RoomInfoEntity> roomInfoEntityResultEntity) {
                        if (roomInfoEntityResultEntity.isSuccess()) {
                            if (roomInfoEntityResultEntity.getData().isNeedPass()) {
                                if (!isSecond) {
                                    // 获取房间密码并调用接口
                                    new InputRoomPwdDialog(RongChatActivity.this.mContext).setCancelClickListener(dialog -> {
                                    }).setConfirmClickListener((dialog, s) -> {
                                        RongChatActivity.this.getRoomInfo(roomId, s, true);
                                    }).show();
                                } else {
                                    // 调用进入房间的方法
                                    RongChatActivity.this.startAudioRoom(roomInfoEntityResultEntity.getData());
                                }
                            } else {
                                // 调用进入房间的方法
                                RongChatActivity.this.startAudioRoom(roomInfoEntityResultEntity.getData());
                            }
                        } else {
                            XToast.showToast(roomInfoEntityResultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));

    }

    /**
     * Flattens the bag into a list of gifts, copying each bag entry's quantity onto its gift. For
     * example, an item held 3 times gets setQuantity(3). GiftManager then receives that list, and
     * a failed result only shows a toast.
     */
    public void initPackageGift() {
        RequestHelper.request(mContext, ApiFactory.create(PropsApi.class)
                .getPackageGifts())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BagItem<GiftEntity>>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BagItem<GiftEntity>>> bagItemResultEntity) {
                        if (bagItemResultEntity.isSuccess()) {
                            List<GiftEntity> list = new ArrayList<>();
                            for (BagItem<GiftEntity> bag : bagItemResultEntity.getData().getList()) {
                                GiftEntity giftEntity = bag.getItem();
                                giftEntity.setQuantity(bag.getQuantity());
                                list.add(giftEntity);
                            }
                            GiftManager.getInstance().setPackageGifts(list);
                        } else {
                            XToast.showToast(bagItemResultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }


}
