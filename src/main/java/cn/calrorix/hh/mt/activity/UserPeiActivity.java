/*
 * Shows one user's skill profile and lets the viewer chat with, follow, order from, or join the
 * room of that user. The user and skill ids come from the launching intent, and init requests the
 * profile from the server. setUserInfo keeps the result in mSkillUserInfo and fills every section
 * from it; the contact, follow, order and voice handlers return early until it is set. Follow and
 * unfollow change that cached status, restyle the button, post an event bus message and adjust the
 * locally stored follow count. Ordering copies skill fields into a SkillAuthEntity and slides an
 * order fragment into the frame through switchContent, which tracks the shown fragment in
 * mFragment.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dao.User;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.SkillUnit;
import cn.calrorix.hh.base.net.model.SkillUserEntity;
import cn.calrorix.hh.base.utils.AudioPlayer;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;
import cn.calrorix.hh.mt.widget.dialog.SkillOrderFragment;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.ApiService;
import api.RelationApi;
import api.RequestHelper;
import api.SkillApi;

import config.AppConfig2;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XAppUtils;
import x.lib.utils.XKeyboardUtil;
import x.lib.view.toolbar.XToolBar;

/**
 * 文件描述：约玩用户详情
 */
public class UserPeiActivity extends BaseActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null before it.
     */
    @BindView(R.id.user_pei_cover)
    ImageView mCover;
    @BindView(R.id.user_pei_name)
    TextView mName;
    @BindView(R.id.user_pei_intro)
    TextView mIntro;
    @BindView(R.id.user_pei_price)
    TextView mPrice;
    @BindView(R.id.user_pei_score)
    TextView mScore;
    @BindView(R.id.user_pei_skill_name)
    TextView mSkillName;
    @BindView(R.id.user_pei_skill_tag)
    TextView mSkillTag;
    @BindView(R.id.user_pei_skill_time)
    TextView mSkillTime;
    @BindView(R.id.user_pei_skill_auth_icon)
    ImageView mSkillAuthIcon;

    @BindView(R.id.user_pei_focus)
    Button mFocus;

    @BindView(R.id.user_pei_room)
    View mRoomView;
    @BindView(R.id.user_pei_room_cover)
    ImageView mRoomCover;
    @BindView(R.id.user_pei_room_title)
    TextView mRoomTitle;

    @BindView(R.id.user_pei_voice)
    View mVoiceView;
    @BindView(R.id.user_pei_voice_play)
    ImageView mVoicePlay;
    @BindView(R.id.user_pei_voice_duration)
    TextView mVoiceDuration;

    @BindView(R.id.user_pei_bottom)
    View mBottomView;
    @BindView(R.id.user_pei_order)
    Button mOrder;

    @BindView(R.id.user_pei_frame)
    FrameLayout mFrameView;

    /**
     * Id of the profile owner from the USER_ID extra; follow, unfollow and the order fragment all
     * use this id.
     */
    private String mUserId;
    private String mSkillId;
    /**
     * Last profile returned by the server; null until the first successful response, and its
     * followStatus is flipped between 1 and 0 by the follow handlers.
     */
    private SkillUserEntity mSkillUserInfo;
    /**
     * A new instance is created on every showSkillOrderDialog call.
     */
    private SkillOrderFragment mSkillOrderFragment;
    /**
     * Fragment currently in the frame, used as the 'from' side of the next switchContent; null
     * until the first order is opened.
     */
    private Fragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pei);
        // Must come after setContentView, because the binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(false).transparentStatusBar().init();
        initViews();
        // Starts the profile request, so the toolbar and bound views must already be set up before
        // it.
        init();
    }

    @Override
    public void init() {
        // The intent must carry USER_ID: setUserInfo calls mUserId.equals, which needs a non-null
        // value.
        mUserId = getIntent().getStringExtra("USER_ID");
        mSkillId = getIntent().getStringExtra("SKILL_ID");
        getSkillUserDetail(mUserId, mSkillId);
    }

    private void getSkillUserDetail(String userId, String skillId) {
        // Runs the request with a progress subscriber; a success flag passes the data to
        // setUserInfo, otherwise the server's message is shown as a toast.
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).getSkillUser(userId, skillId)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<SkillUserEntity>>() {
            @Override
            public void onNext(ResultEntity<SkillUserEntity> response) {
                if (response.isSuccess()) {
                    setUserInfo(response.getData());
                } else {
                    XToast.showToast(response.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
            }
        }));
    }

    /**
     * Caches the entity for the click handlers, then fills each section; sections whose source
     * field is empty are hidden rather than left blank.
     */
    private void setUserInfo(SkillUserEntity skillUserEntity) {
        mSkillUserInfo = skillUserEntity;
        // The room block is visible only when the profile has a non-empty room id, which is also
        // what the room click later requests.
        mRoomView.setVisibility(TextUtils.isEmpty(skillUserEntity.getRoomId()) ? View.GONE : View.VISIBLE);
        mRoomTitle.setText(skillUserEntity.getRoomName());
        ImageLoader.load(skillUserEntity.getRoomCover(), mRoomCover, ImageLoader.placeholder(R.mipmap.ic_logo));

        ImageLoader.load(skillUserEntity.getUserAvatar(), mCover, ImageLoader.placeholder(R.mipmap.ic_logo));
        mVoiceView.setVisibility(TextUtils.isEmpty(skillUserEntity.getVoice()) ? View.GONE : View.VISIBLE);
        // Appends a literal S to the seconds value, e.g. duration 15 shows as 15S.
        mVoiceDuration.setText(skillUserEntity.getDuration() + "S");
        mName.setText(skillUserEntity.getUserName());
        mIntro.setText(skillUserEntity.getSkillIntro());
        // Price, currency unit and unit label joined, e.g. orderPrice 20 with a unit mapped by
        // SkillUnit.toEnum shows as 20, the currency unit, a slash, then that label.
        mPrice.setText(skillUserEntity.getOrderPrice() + AppConfig2.currencyUnit + "/" + SkillUnit.toEnum(skillUserEntity.getUnit()).getValue());
        // The order count, not a rating, is what gets formatted into the score text.
        String score = String.valueOf(skillUserEntity.getOrderCount());
        mScore.setText(String.format(getString(R.string.skill_order_score), score));
        mSkillName.setText(skillUserEntity.getSkillName());
        mSkillTag.setText(skillUserEntity.getSkillTagName());
        mSkillTime.setText(String.format(getString(R.string.skill_order_detail_time), skillUserEntity.getOrderTime()));
        ImageLoader.load(skillUserEntity.getImages(), mSkillAuthIcon, ImageLoader.placeholder(R.mipmap.ic_logo));
        mOrder.setText(String.format(getString(R.string.skill_place_order), skillUserEntity.getOrderPrice() + AppConfig2.currencyUnit, SkillUnit.toEnum(skillUserEntity.getUnit()).getValue()));
        // followStatus 1 means already followed and gives the grey style; any other value gives
        // the red follow style. The follow handlers repeat these same three settings.
        mFocus.setText(getString(skillUserEntity.getFollowStatus() == 1 ? R.string.focused : R.string.focus));
        mFocus.setTextColor(ResourceUtils.getColor(skillUserEntity.getFollowStatus() == 1 ? R.color.txt_909 : R.color.white));
        mFocus.setBackgroundResource(skillUserEntity.getFollowStatus() == 1 ? R.drawable.bg_grey_14 : R.drawable.bg_red_14);
        // The follow button is hidden when the profile's own user id matches the logged-in user
        // stored locally.
        mFocus.setVisibility(skillUserEntity.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId()) ? View.GONE : View.VISIBLE);
        // The bottom bar is hidden when the requested id is the viewer's own, so nobody can chat
        // with or order from themselves.
        mBottomView.setVisibility(mUserId.equals(GreenDaoManager.getInstance().getUserDao().getUserId()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initViews() {
        XToolBar xToolBar = new XToolBar(this, R.id.user_pei_toolbar);
        xToolBar.space.setImageResource(R.drawable.icon_user_back_white);
        // Making the title text transparent hides it while keeping the toolbar's layout.
        xToolBar.mTvTitle.setTextColor(ResourceUtils.getColor(R.color.transparent));
        xToolBar.getView().setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) xToolBar.getView().getLayoutParams();
        // The status bar was made transparent in onCreate, so the toolbar is pushed down by its
        // height to avoid sitting under it.
        layoutParams.topMargin = XAppUtils.getStatusBarHeight(mContext);
    }

    @Override
    public void getRoomInfo(String roomId, String pwd, boolean isInput) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getRoomInfo(roomId, pwd)).subscribe(new ProgressSubscriber<ResultEntity<RoomInfoEntity>>(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
            @Override
            public void onNext(ResultEntity<RoomInfoEntity> response) {
                if (response.isSuccess()) {
                    if (response.getData().isNeedPass()) {
                        if (!isInput) {
                            new InputRoomPwdDialog(mContext).setConfirmClickListener((dialog, s) -> getRoomInfo(roomId, s, true)).show();
                        } else {
                            ((BaseActivity) mContext).startAudioRoom(response.getData());
                        }
                    } else {
                        ((BaseActivity) mContext).startAudioRoom(response.getData());
                    }
                } else {
                    XToast.showToast(response.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {

            }
        }));
    }

    /**
     * Each branch returns early, not just breaks, when login or profile checks fail.
     */
    @OnClick({R.id.user_pei_room, R.id.user_pei_focus, R.id.user_pei_voice, R.id.user_pei_contact, R.id.user_pei_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_pei_contact:
                // checkLogin returning false stops the action before anything is sent.
                if (!checkLogin()) return;
                if (mSkillUserInfo == null) return;
                // Opens a private chat keyed by the profile's user id, with its name as the
                // conversation title.
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, mSkillUserInfo.getUserId(), mSkillUserInfo.getUserName());
                break;
            case R.id.user_pei_focus:
                if (!checkLogin()) return;
                if (mSkillUserInfo == null) return;
                // The choice rests on the cached status, so it matches what the button currently
                // shows.
                if (mSkillUserInfo.getFollowStatus() == 1) {
                    unFollowUser(mUserId);
                } else {
                    followUser(mUserId);
                }
                break;
            case R.id.user_pei_order:
                if (!checkLogin()) return;
                if (mSkillUserInfo == null) return;

                // Builds the order input from the loaded profile; only these eight skill fields
                // are copied, and the user id goes separately to the fragment.
                SkillAuthEntity skillAuthEntity = new SkillAuthEntity();
                skillAuthEntity.setSkillId(mSkillUserInfo.getSkillId());
                skillAuthEntity.setSkillName(mSkillUserInfo.getSkillName());
                skillAuthEntity.setSkillIcon(mSkillUserInfo.getSkillIcon());
                skillAuthEntity.setSkillTagId(mSkillUserInfo.getSkillTagId());
                skillAuthEntity.setSkillTagName(mSkillUserInfo.getSkillTagName());
                skillAuthEntity.setOrderPrice(mSkillUserInfo.getOrderPrice());
                skillAuthEntity.setOrderTime(mSkillUserInfo.getOrderTime());
                skillAuthEntity.setUnit(mSkillUserInfo.getUnit());
                showSkillOrderDialog(skillAuthEntity);
                break;
            case R.id.user_pei_room:
                // The first room request always goes without a password and with isInput false.
                getRoomInfo(mSkillUserInfo.getRoomId(), null, false);
                break;
            case R.id.user_pei_voice:
                if (mSkillUserInfo == null) return;
                // Checks the shared AudioPlayer instance, so a click while any clip is playing
                // stops it rather than starting this one. The icon shows pause while playing, and
                // the completion callback resets it to play.
                if (AudioPlayer.getInstance().isPlaying()) {
                    mVoicePlay.setImageResource(R.drawable.icon_play_small);
                    AudioPlayer.getInstance().stop();
                } else {
                    mVoicePlay.setImageResource(R.drawable.icon_pause_small);
                    AudioPlayer.getInstance().play(mSkillUserInfo.getVoice(), new AudioPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(Boolean completed) {
                            mVoicePlay.setImageResource(R.drawable.icon_play_small);
                        }
                    });
                }
                break;
        }
    }

    /**
     * On success, mirrors the followed state in the cache, the button and the event bus, then adds
     * 1 to the stored user's follow count and saves it.
     */
    private void followUser(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(RelationApi.class).follow(userId)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity response) {
                if (response.isSuccess()) {
                    mSkillUserInfo.setFollowStatus(1);
                    EventBus.getDefault().post(new XEvent("FOLLOW_USER", userId));
                    mFocus.setText(getString(R.string.focused));
                    mFocus.setTextColor(ResourceUtils.getColor(R.color.txt_909));
                    mFocus.setBackgroundResource(R.drawable.bg_grey_14);
                    User user = GreenDaoManager.getInstance().getUserDao();
                    user.setFollowCount(user.getFollowCount() + 1L);
                    GreenDaoManager.getInstance().updateUser(user);
                } else {
                    XToast.showToast(response.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {

            }
        }));
    }

    /**
     * On success, the reverse of followUser: status 0, an UN_FOLLOW_USER event, the red style and
     * one fewer stored follow.
     */
    private void unFollowUser(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(RelationApi.class).unfollow(userId)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity response) {
                if (response.isSuccess()) {
                    mSkillUserInfo.setFollowStatus(0);
                    EventBus.getDefault().post(new XEvent("UN_FOLLOW_USER", userId));
                    mFocus.setText(getString(R.string.focus));
                    mFocus.setTextColor(ResourceUtils.getColor(R.color.white));
                    mFocus.setBackgroundResource(R.drawable.bg_red_14);
                    User user = GreenDaoManager.getInstance().getUserDao();
                    // Clamps at zero so the count never goes negative, e.g. 5 becomes 4, while 1
                    // and 0 both become 0.
                    if (user.getFollowCount() <= 1L) {
                        user.setFollowCount(0L);
                    } else {
                        user.setFollowCount(user.getFollowCount() - 1L);
                    }
                    GreenDaoManager.getInstance().updateUser(user);
                } else {
                    XToast.showToast(response.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {

            }
        }));
    }

    /**
     * Makes the frame visible and slides in a fresh order fragment; earlier instances stay added
     * but hidden.
     */
    public void showSkillOrderDialog(SkillAuthEntity authEntity) {
        mSkillOrderFragment = SkillOrderFragment.newInstance(mUserId, authEntity);
        mFrameView.setVisibility(View.VISIBLE);
        switchContent(mFragment, mSkillOrderFragment);
    }

    /**
     * Hides the keyboard first, since the order form may still have focus.
     */
    public void dismissSkillOrderDialog() {
        XKeyboardUtil.hideKeyboard(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides only a visible fragment; mFragment still points at it, so the next show hides it
        // again and adds the new one.
        if (mSkillOrderFragment != null && mSkillOrderFragment.isVisible()) {
            transaction.hide(mSkillOrderFragment).commitAllowingStateLoss();
        }
        mFrameView.setVisibility(View.GONE);
    }

    private void switchContent(Fragment from, Fragment to) {
        // Recorded before the commit so the next switch hides this fragment.
        mFragment = to;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Slide-in and slide-out animations apply to every branch of this transaction.
        transaction.setCustomAnimations(x.lib.R.anim.translate_dialog_in, x.lib.R.anim.translate_dialog_out);
        //先判断是否被add过
        if (from == null) {
            // First show: there is nothing to hide, so the fragment is only added.
            transaction.add(R.id.user_pei_frame, to).commitAllowingStateLoss();
            return;
        }
        // New fragments are added to the frame; one already added is only shown again.
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.user_pei_frame, to).commitAllowingStateLoss();
        } else {
            transaction.hide(from).show(to).commitAllowingStateLoss();
        }
    }
}
