/*
 * Shows one user's intimacy screen in three parts: a horizontal list of the user's guards, a paged
 * companion list with a bottom bar for one highlighted entry, and a couple panel that shows a
 * partner pair, a worn prop or a placeholder. onCreate binds the views, builds the adapters in
 * initViews before initClicks attaches listeners to them, and then init reads the intent extras
 * and draws the shown user's own avatar and name. Every onResume sends three independent requests,
 * and their callbacks write straight into the bound views. mPageIndex is shared by the refresh,
 * load-more and response code, and it decides whether a companion page replaces the list or is
 * appended to it. Events for a new guard or a broken couple re-run only the matching request.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.GiftManager;
import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.BaseCoupleHomeUserMarryRelation;
import cn.calrorix.hh.base.net.model.GiftAnimationEntity;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.IntimacyEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PropsEntity;
import cn.calrorix.hh.base.net.model.UserCoupleEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.UserIntimacyEntity;
import cn.calrorix.hh.base.net.model.UserSwitchEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.CompanionListAdapter;
import cn.calrorix.hh.mt.adapter.GuardShipAdapter;
import cn.calrorix.hh.mt.widget.HeadwearLayout;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.SelectTailRingDialog;
import cn.calrorix.hh.mt.widget.dialog.IntroDialog;
import cn.calrorix.hh.mt.widget.dialog.OpenGuardDialog;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.PropsApi;
import api.RequestHelper;
import api.UserApi;


import java.util.ArrayList;
import java.util.List;

import im.ImManager;

import org.jetbrains.annotations.NotNull;

import x.lib.base.include.XBaseInclude;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.task.BackgroundTasks;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.utils.XNumUtils;
import x.lib.view.image.round.RoundedImageView;

/**
 * 亲密度
 */
public class IntimacyActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView mBack;
    @BindView(R.id.toolbar_title)
    TextView mTitle;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.tv_name)
    TextView mTvNotOnName;

    @BindView(R.id.fl_start_avatar)
    FrameLayout mFlStartAvatar;

    @BindView(R.id.fl_end_avatar)
    FrameLayout mFlEndAvatar;

    @BindView(R.id.tv_num)
    TextView mTvMineNum;

    @BindView(R.id.me_avatar_svga)
    HeadwearLayout mStartHeadAvatar;
    @BindView(R.id.iv_me_avatar)
    ImageView mIvMeAvatar;
    @BindView(R.id.end_avatar_svga)
    HeadwearLayout mEndHeadAvatar;
    @BindView(R.id.iv_couple_avatar)
    RoundedImageView mIvCoupleAvatar;
    @BindView(R.id.tv_tag_sex)
    TextView mTvSex;
    @BindView(R.id.tv_intimacy)
    TextView mTvIntimacy;

    @BindView(R.id.tv_guard_num)
    TextView mTvGuardNum;

    @BindView(R.id.iv_buy_guad)
    ImageView mIvBuyGuard;

    @BindView(R.id.rl_go_to_auction)
    View mViewGotoAuction;

    @BindView(R.id.cl_couple)
    View mViewCouple;

    @BindView(R.id.tv_me_name)
    TextView mTvMeName;

    @BindView(R.id.tv_couple_name)
    TextView mTvCoupleName;
    @BindView(R.id.tv_relation_tips)
    TextView mTvRelationTips;

    @BindView(x.lib.R.id.recycler_view)
    RecyclerView mRVGuard;

    @BindView(R.id.recycler_view_companion)
    RecyclerView mRVCompainon;
    @BindView(R.id.refresh)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rl_mine_not_on)
    View mRlMineNotOn;


    /**
     * Comes from the "USER_ID" extra. It is sent with every list request and compared with the
     * logged-in user's id to decide which couple actions are allowed.
     */
    private String mUserId;
    /**
     * Comes from the "isSelf" extra and defaults to false. It decides whether the bottom bar, the
     * buy-guard button and the auction link are shown.
     */
    private boolean mIsSelf;
    private String mUserName;
    private String mRoomId;
    private CompanionListAdapter mCompanionListAdapter;
    private GuardShipAdapter mGuardShipAdapter;
    /**
     * Holds the last companion page received. On page 1, a row with rank -1 is removed from it
     * before it becomes adapter data.
     */
    private List<UserIntimacyEntity> mUserIntimacyList;
    /**
     * mPageSize is sent to the server as the page size. mPageIndex starts at 1, is reset to 1 on
     * refresh and resume, is raised by load-more, and is lowered again when a later page fails.
     */
    private int mPageSize = 20;
    private int mPageIndex = 1;
    /**
     * Holds the last couple response, stored even when the request reported failure. The couple
     * click branch reads it to choose between lovers home, the prop options and the marriage
     * screen.
     */
    private UserCoupleEntity mUserCoupleEntity;
    /**
     * Holds the switch settings read back from the IM cache in setSwitch, edited there and written
     * back.
     */
    private List<UserSwitchEntity> mUserSwitchList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intimacy);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        // The order matters: initViews creates both adapters, and initClicks sets listeners on
        // them, so calling initClicks first would dereference null adapters.
        ButterKnife.bind(this);
        initViews();
        initClicks();
        init();
    }

    @Override
    public void init() {
        super.init();
        mIsSelf = getIntent().getBooleanExtra("isSelf", false);
        mUserId = getIntent().getStringExtra("USER_ID");
        mUserName = getIntent().getStringExtra("USER_NAME");
        String avatar = getIntent().getStringExtra("USER_AVATAR");
        // With a headwear extra whose animation GiftManager knows, the plain avatar is hidden and
        // the avatar is drawn inside the headwear layout at size 40. Without the extra, or when
        // the animation is unknown, the plain image view is loaded.
        UserEntity.Headwear headWear = (UserEntity.Headwear) getIntent().getSerializableExtra("headwear");
        if (headWear != null) {
            GiftAnimationEntity giftAnimationEntity = GiftManager.getInstance().getAnimationById(headWear.getAnimationId());
            if (giftAnimationEntity != null) {
                mIvMeAvatar.setVisibility(View.GONE);
                mStartHeadAvatar.setAvatarSize(40, avatar);
                mStartHeadAvatar.setHeadwear(giftAnimationEntity.getAnimationFormat(), giftAnimationEntity.getAnimationFile());
            } else {
                ImageLoader.load(avatar, mIvMeAvatar);
            }
        } else {
            ImageLoader.load(avatar, mIvMeAvatar);
        }
        // This name and the left avatar may be overwritten later by the sender's data when the
        // couple response carries a relation.
        mTvMeName.setText(mUserName);

    }

    @Override
    public void initClicks() {
        super.initClicks();
        // Tapping a guard opens that guard's profile by user id.
        mGuardShipAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                GuardEntity guardEntity = (GuardEntity) adapter.getData().get(position);
                Intent intent = new Intent(IntimacyActivity.this, UserActivity.class);
                intent.putExtra("USER_ID", guardEntity.getUserId());
                startActivity(intent);
            }
        });
        mCompanionListAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                UserIntimacyEntity userIntimacyEntity = (UserIntimacyEntity) adapter.getData().get(position);
                // A companion with a non-empty room id is handed to getRoomInfo with null and
                // false. Otherwise the tap opens the companion's profile.
                if (!TextUtils.isEmpty(userIntimacyEntity.getRoomId())) {
                    getRoomInfo(userIntimacyEntity.getRoomId(), null, false);
                } else {
                    Intent intent = new Intent(IntimacyActivity.this, UserActivity.class);
                    intent.putExtra("USER_ID", userIntimacyEntity.getUserId());
                    startActivity(intent);
                }

            }
        });
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the list and rescan for the
                // bottom-bar entry.
                mPageIndex = 1;
                getCompanionList(mUserId);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The index is raised before the request. The response and error paths lower it
                // again if the page fails, so the same page is requested next time.
                mPageIndex += 1;
                getCompanionList(mUserId);
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        mTitle.setText(ResourceUtils.getString(R.string.intimacy));
        // Guards scroll sideways in one row, while companions use a vertical list.
        mRVGuard.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mRVCompainon.setLayoutManager(new LinearLayoutManager(mContext));
        mCompanionListAdapter = new CompanionListAdapter();
        mGuardShipAdapter = new GuardShipAdapter();
        mRVCompainon.setAdapter(mCompanionListAdapter);
        // The adapter shows this empty view whenever the companion data is empty.
        XBaseInclude include = new IncludeEmpty(mContext, R.layout.empty_live).setEmptyImage(R.drawable.ic_empty).setEmptyText(ResourceUtils.getString(R.string.companion_list_is_empty));
        mCompanionListAdapter.setEmptyView(include.getView());
        mRVGuard.setAdapter(mGuardShipAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // All three sections are fetched again each time the screen comes to the front. Their
        // responses can arrive in any order because each one updates only its own views.
        getIntimacyList(mUserId);
        getBaseCoupleHomeUserMarry();
        // The companion list restarts at page 1, which replaces the adapter data.
        mPageIndex = 1;
        getCompanionList(mUserId);
    }

    private void getIntimacyList(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getIntimacyList(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<IntimacyEntity>>() {
                    @Override
                    public void onNext(ResultEntity<IntimacyEntity> data) {
                        // The guard count drives the visibility. Example: with count 0 for another
                        // user, the buy-guard button shows and the list and count hide. With count
                        // 0 for oneself, the auction link shows instead. With count 3, the list
                        // and the count text show and both buttons hide.
                        if (data.isSuccess() && data.getData() != null) {
                            mRoomId = data.getData().getRoomId();
                            // The bottom bar is hidden on one's own page and shown on anyone
                            // else's.
                            mRlMineNotOn.setVisibility(mIsSelf ? View.GONE : View.VISIBLE);
                            mIvBuyGuard.setVisibility(data.getData().getUserWatchCount() == 0 && !mIsSelf ? View.VISIBLE : View.GONE);
                            mRVGuard.setVisibility(data.getData().getUserWatchCount() == 0 ? View.GONE : View.VISIBLE);
                            mViewGotoAuction.setVisibility(data.getData().getUserWatchCount() == 0 && mIsSelf ? View.VISIBLE : View.GONE);
                            // The count is turned into a string with + "" because the
                            // person_format resource takes a string argument.
                            mTvGuardNum.setText(getString(R.string.person_format, data.getData().getUserWatchCount() + ""));
                            mTvGuardNum.setVisibility(data.getData().getUserWatchCount() == 0 ? View.GONE : View.VISIBLE);
                            // The guard adapter's data is replaced outright, not appended to.
                            mGuardShipAdapter.setNewInstance(data.getData().getUserWatchList());
                        } else {
                            XToast.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                }));
    }

    private void getCompanionList(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getCompanionList(userId, mPageIndex, mPageSize))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<UserIntimacyEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<UserIntimacyEntity>> data) {
                        if (data.isSuccess() && data.getData() != null) {
                            // Both spinners are stopped because the same response path serves
                            // pull-to-refresh and load-more.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            mUserIntimacyList = data.getData().getList();
                            if (mUserIntimacyList != null) {
                                // Only the first page is scanned for the bottom-bar entry, so
                                // later pages never change it.
                                if (mPageIndex == 1) {
                                    // Show the entry for the current user, or the "not on the list" entry, in the bottom bar
                                    for (UserIntimacyEntity userIntimacyEntity : mUserIntimacyList) {
                                        // The first row with rank -1, or whose user id matches the
                                        // logged-in user, fills the bottom bar. A rank -1 row is
                                        // then taken out of the list, while the user's own ranked
                                        // row stays in the list as well.
                                        if (userIntimacyEntity.getRank() == -1 || TextUtils.equals(GreenDaoManager.getInstance().getUserDao().getUserId(), userIntimacyEntity.getUserId())) {
                                            setNotOnListData(userIntimacyEntity);
                                            if (userIntimacyEntity.getRank() == -1) {
                                                // The loop breaks right after this removal, so the
                                                // for-each iterator is never advanced over the
                                                // changed list, which would otherwise throw
                                                // ConcurrentModificationException.
                                                mUserIntimacyList.remove(userIntimacyEntity);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            // Load-more stays on only when this page holds exactly 20 rows, the
                            // same as mPageSize's initial value. Example: 20 rows allows another
                            // page, while 13 rows, or 19 left after a rank -1 row was removed,
                            // ends paging.
                            mRefreshLayout.setEnableLoadMore((mUserIntimacyList != null && mUserIntimacyList.size() == 20));
                            // Page 1 always replaces the adapter data. A later page is appended
                            // only when it has a list.
                            if (mPageIndex == 1) {
                                mCompanionListAdapter.setNewInstance(mUserIntimacyList);
                            } else if (mUserIntimacyList != null) {
                                mCompanionListAdapter.addData(mUserIntimacyList);
                            }
                        } else {
                            // A failed later page rolls the index back. Example: loading page 3
                            // fails, the index returns to 2, and the next load-more asks for page
                            // 3 again. A failed page 1 keeps index 1.
                            if (mPageIndex > 1) {
                                mPageIndex -= 1;
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            XToast.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                        if (mPageIndex > 1) {
                            mPageIndex -= 1;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }));
    }

    private void getBaseCoupleHomeUserMarry() {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getCoupleHomeUserMarry(mUserId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserCoupleEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserCoupleEntity> data) {
                        mUserCoupleEntity = data.getData();
                        if (data.isSuccess() && data.getData() != null) {
                            // The plain couple image is reset to visible and its headwear layout
                            // hidden on each response, so an earlier headwear state does not
                            // linger. setUserHeadWear may swap them back.
                            mIvCoupleAvatar.setVisibility(View.VISIBLE);
                            mEndHeadAvatar.setVisibility(View.GONE);
                            // There are three states. A prop draws a square, borderless icon with
                            // the prop name and the solitary tip. A relation draws both partners
                            // as oval avatars with a white border of 6, plus any headwear. Neither
                            // shows the placeholder and the couple_not text.
                            if (data.getData().getPropsVO() != null) {
                                mIvCoupleAvatar.setOval(false);
                                mIvCoupleAvatar.setBorderWidth(0.0F);
                                mIvCoupleAvatar.setBorderColor(ResourceUtils.getColor(R.color.transparent));
                                ImageLoader.load(data.getData().getPropsVO().getPropsIcon(), mIvCoupleAvatar);
                                mTvCoupleName.setText(getString(R.string.tail_ring_format, data.getData().getPropsVO().getPropsName()));
                                mTvRelationTips.setText(getString(R.string.solitary));
                            } else {
                                mTvRelationTips.setText("");
                                if (data.getData().getBaseCoupleHomeUserMarryRelationVO() != null) {
                                    mIvCoupleAvatar.setOval(true);
                                    mIvCoupleAvatar.setBorderWidth(6.0F);
                                    mIvCoupleAvatar.setBorderColor(ResourceUtils.getColor(R.color.white));
                                    BaseCoupleHomeUserMarryRelation baseCoupleHomeUserMarryRelation = data.getData().getBaseCoupleHomeUserMarryRelationVO();
                                    // The sender fills the left side and the receiver the right
                                    // side, so the left side shows the sender even when the shown
                                    // user is the receiver.
                                    ImageLoader.load(baseCoupleHomeUserMarryRelation.getSenderUserAvatar(), mIvMeAvatar);
                                    ImageLoader.load(baseCoupleHomeUserMarryRelation.getReceiverUserAvatar(), mIvCoupleAvatar);
                                    mTvMeName.setText(baseCoupleHomeUserMarryRelation.getSenderUserName());
                                    mTvCoupleName.setText(baseCoupleHomeUserMarryRelation.getReceiverUserName());
                                    setUserHeadWear(baseCoupleHomeUserMarryRelation);
                                } else {
                                    mIvCoupleAvatar.setOval(true);
                                    mIvCoupleAvatar.setBorderWidth(0.0F);
                                    mIvCoupleAvatar.setBorderColor(ResourceUtils.getColor(R.color.transparent));
                                    mIvCoupleAvatar.setImageResource(R.drawable.icon_avatar_place);
                                    mTvCoupleName.setText(getString(R.string.couple_not));
                                }
                            }
                        } else {
                            XToast.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                }));
    }

    private void getPropsList() {
        // On success, the returned bag items fill a new selection dialog that is shown at once. A
        // failure only shows the server message as a toast.
        RequestHelper.request(mContext, ApiFactory.create(PropsApi.class).getBagProps("111"))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BagItem<PropsEntity>>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BagItem<PropsEntity>>> data) {
                        if (data.isSuccess()) {
                            SelectTailRingDialog selectTailRingDialog = new SelectTailRingDialog(mContext, true);
                            selectTailRingDialog.setData(data.getData().getList());
                            selectTailRingDialog.show();
                        } else {
                            XToast.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                }, false));
    }

    /**
     * Redraws only the couple slot with the chosen item's icon and name. mUserCoupleEntity is left
     * as it was, so later couple taps still act on the previous response.
     */
    public void updateTailRing(BagItem<PropsEntity> bagItem) {
        ImageLoader.load(bagItem.getItem().getPropsIcon(), mIvCoupleAvatar);
        mTvCoupleName.setText(getString(R.string.tail_ring_format, bagItem.getItem().getPropsName()));
    }

    private void setNotOnListData(UserIntimacyEntity userIntimacyEntity) {
        // A null entry leaves the bottom bar unchanged.
        if (userIntimacyEntity == null) {
            return;
        }
        mTvNotOnName.setText(userIntimacyEntity.getUserName());
        // Rank -1 shows the not_on_the_list text, and any other rank is shown as its number.
        mTvMineNum.setText(userIntimacyEntity.getRank() == -1 ? getString(R.string.not_on_the_list) : String.valueOf(userIntimacyEntity.getRank()));
        ImageLoader.load(userIntimacyEntity.getUserAvatar(), mIvAvatar, ImageLoader.defaultOptions());
        mTvSex.setText(String.valueOf(userIntimacyEntity.getUserAge()));
        // Sex value 1 gets the male badge, and every other value gets the female badge. The badge
        // text shows the age.
        mTvSex.setBackgroundResource(userIntimacyEntity.getUserSex() == 1 ? R.drawable.icon_chat_sex_male : R.drawable.icon_chat_sex_female);
        // The intimacy value is shortened by XNumUtils' thousand-unit format before it is put into
        // the format string.
        mTvIntimacy.setText(ResourceUtils.getString(R.string.intimacy_value_format, XNumUtils.getThousandUnitsFormat(userIntimacyEntity.getIntimacyValue())));
    }

    private void setSwitch(int switchType, int switchStatus, String itemId) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).updateUserSwitch(switchType, switchStatus, itemId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        if (resultEntity.isSuccess()) {
                            // After a successful change, the couple panel is fetched again so it
                            // shows the server's current worn state.
                            getBaseCoupleHomeUserMarry();
                            // Status 1 picks the wear-success message, and any other status picks
                            // the cancel message.
                            XToast.showToast(switchStatus == 1 ? getString(R.string.tail_rain_wear_success) : getString(R.string.tail_rain_cancel_wear_success));
                            // Update the locally cached switch settings
                            String json = ImManager.getInstance().getUserSwitchJson(mContext, "");
                            if (!TextUtils.isEmpty(json)) {
                                mUserSwitchList = XJSONUtils.fromJson(json, new TypeToken<List<UserSwitchEntity>>() {
                                }.getType());
                            }
                            if (mUserSwitchList == null) {
                                mUserSwitchList = new ArrayList<>();
                            }
                            // Every cached entry whose type matches gets the new status and item
                            // id. Entries of other types are saved back unchanged.
                            for (UserSwitchEntity userSwitchEntity : mUserSwitchList) {
                                if (switchType == userSwitchEntity.getType()) {
                                    userSwitchEntity.setSwitchStatus(switchStatus);
                                    userSwitchEntity.setItemId(itemId);
                                }
                            }
                            ImManager.getInstance().saveUserSwitchJson(mContext, XJSONUtils.toJson(mUserSwitchList));

                        } else {
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                }));
    }

    private void setUserHeadWear(BaseCoupleHomeUserMarryRelation baseCoupleHomeUserMarryRelation) {
        // The sender's headwear is drawn only when an animation id is set and GiftManager knows
        // it. Otherwise the plain left avatar loaded just before stays.
        if (!TextUtils.isEmpty(baseCoupleHomeUserMarryRelation.getSenderAnimationId())) {
            GiftAnimationEntity giftAnimationEntity = GiftManager.getInstance().getAnimationById(baseCoupleHomeUserMarryRelation.getSenderAnimationId());
            if (giftAnimationEntity != null) {
                mIvMeAvatar.setVisibility(View.GONE);
                mStartHeadAvatar.setAvatarSize(40, baseCoupleHomeUserMarryRelation.getSenderUserAvatar());
                mStartHeadAvatar.setHeadwear(giftAnimationEntity.getAnimationFormat(), giftAnimationEntity.getAnimationFile());
            }
        }

        // The receiver side works the same way, but it also swaps the plain couple image for the
        // headwear layout made visible here.
        if (!TextUtils.isEmpty(baseCoupleHomeUserMarryRelation.getReceiverAnimationId())) {
            GiftAnimationEntity giftAnimationEntity = GiftManager.getInstance().getAnimationById(baseCoupleHomeUserMarryRelation.getReceiverAnimationId());
            if (giftAnimationEntity != null) {
                mIvCoupleAvatar.setVisibility(View.GONE);
                mEndHeadAvatar.setVisibility(View.VISIBLE);
                mEndHeadAvatar.setAvatarSize(40, baseCoupleHomeUserMarryRelation.getReceiverUserAvatar());
                mEndHeadAvatar.setHeadwear(giftAnimationEntity.getAnimationFormat(), giftAnimationEntity.getAnimationFile());
            }
        }
    }

    /**
     * One ButterKnife handler serves six view ids and branches on the id of the tapped view.
     */
    @OnClick({R.id.iv_buy_guad, R.id.tv_guard_num, R.id.tv_go_to_auction, R.id.ll_end_couple, R.id.toolbar_image, R.id.tv_promote})
    public void onViewClickListener(View view) {
        int id = view.getId();
        if (id == R.id.iv_buy_guad) {
            OpenGuardDialog openGuardDialog = new OpenGuardDialog(mContext, mUserId, mUserName);
            openGuardDialog.show();
        } else if (id == R.id.tv_guard_num || id == R.id.tv_go_to_auction) {
            Intent intent = new Intent(this, GuardActivity.class);
            intent.putExtra("userId", mUserId);
            intent.putExtra("USER_NAME", mUserName);
            startActivity(intent);
        } else if (id == R.id.toolbar_image) {
            // The help icon opens a fixed help page in WebViewActivity with the
            // description_of_intimacy title.
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", "https://h5.example/pages/intimacy.html");
            intent.putExtra("title", getString(R.string.description_of_intimacy));
            startActivity(intent);
        } else if (id == R.id.tv_promote) {
            IntroDialog introDialog = new IntroDialog(mContext);
            introDialog.setTitle(getString(R.string.increased_intimacy));
            introDialog.setContent(getString(R.string.increased_intimacy_tips));
            introDialog.setContentViewGravity(Gravity.CENTER);
            introDialog.setTvKnowBg(R.drawable.shape_command_btn);
            introDialog.show();

        } else if (id == R.id.ll_end_couple) {
            // The branches are checked in priority order. A relation opens lovers home with the
            // sender and receiver ids. A prop opens the options dialog only on one's own page and
            // otherwise shows single_tips. With neither, one's own page opens the marriage screen
            // and anyone else's page does nothing.
            if (mUserCoupleEntity != null && mUserCoupleEntity.getBaseCoupleHomeUserMarryRelationVO() != null) {
                BaseCoupleHomeUserMarryRelation baseCoupleHomeUserMarryRelation = mUserCoupleEntity.getBaseCoupleHomeUserMarryRelationVO();
                LoversHomeActivity.start(mContext, baseCoupleHomeUserMarryRelation.getSenderUserId(), baseCoupleHomeUserMarryRelation.getReceiverUserId());
            } else if (mUserCoupleEntity != null && mUserCoupleEntity.getPropsVO() != null) {
                if (TextUtils.equals(mUserId, GreenDaoManager.getInstance().getUserDao().getUserId())) {
                    showOperationDialog(mUserCoupleEntity.getPropsVO().getPropsId());
                } else {
                    XToast.showToast(getString(R.string.single_tips));
                }
            } else {
                if (TextUtils.equals(mUserId, GreenDaoManager.getInstance().getUserDao().getUserId())) {
                    Intent intent = new Intent(mContext, PurposeMarriageActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    private void showOperationDialog(long propsId) {
        // The first option sends switch type 1001 with status 0 and this prop's id. The second
        // option loads the bag props so another item can be picked.
        TakeOptionDialog takeOptionDialog = new TakeOptionDialog(mContext) {
            @Override
            public void optionOne() {
                setSwitch(1001, 0, String.valueOf(propsId));
            }

            @Override
            public void optionTwo() {
                getPropsList();
            }
        };
        takeOptionDialog.setOptions(getString(R.string.tail_ring_1), getString(R.string.tail_ring_2));
        takeOptionDialog.show();

    }

    @Override
    public void onXEventMainThread(XEvent e) {
        super.onXEventMainThread(e);
        // GUARD_SUCCESS fetches the guard section again after a 200 ms delay posted through
        // BackgroundTasks. MARRY_BREAK fetches the couple panel again at once. Other event types
        // are left to the base class only.
        if (e.eventType.equals("GUARD_SUCCESS")) {
            BackgroundTasks.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getIntimacyList(mUserId);
                }
            }, 200);
        } else if (e.eventType.equals("MARRY_BREAK")) {
            getBaseCoupleHomeUserMarry();
        }
    }
}
