/*
 * Shows one user's profile: a collapsing header, a photo wall, and four content tabs. Startup
 * requests user info, blacklist status, noble icon and guard list. Results come back through the
 * UserView callbacks. setUserInfo works out whether the profile is the logged-in user's own, then
 * builds the photo wall and the tab pager. The photo wall has two views kept in step: a horizontal
 * thumbnail RecyclerView and a ViewPager2 of BrowseWallFragment pages, both built from the shared
 * list mWallList. Adding a photo runs in a chain: album pick, then ImagePicker compression, then
 * ImageUploader, then complete, then createPhotoWall. onCreate must bind views, create
 * mWallAdapter in initViews, and only then register listeners on it in initClicks.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.AdminActionManager;
import cn.calrorix.hh.base.manager.ImagePicker;
import cn.calrorix.hh.base.manager.ImageUploader;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.IntKeyValueEntity;
import cn.calrorix.hh.base.net.model.NobilityPrivilegeData;
import cn.calrorix.hh.base.net.model.PhotoWallEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.net.model.UserSwitchEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.GlideEngine;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.PhoneWallAdapter;
import cn.calrorix.hh.mt.adapter.TabTitleAdapter;
import cn.calrorix.hh.mt.fragment.BrowseWallFragment;
import cn.calrorix.hh.mt.fragment.UserDataFragment;
import cn.calrorix.hh.mt.fragment.UserInfoFragment;
import cn.calrorix.hh.mt.fragment.UserLineFragment;
import cn.calrorix.hh.mt.fragment.UserRelationshipFragment;
import cn.calrorix.hh.mt.widget.AppBarStateChangeListener;
import cn.calrorix.hh.mt.widget.MViewPager;
import cn.calrorix.hh.mt.widget.UserInfoView;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;
import cn.calrorix.hh.mt.widget.dialog.OptionsDialog;
import cn.calrorix.hh.mt.widget.dialog.SkillOrderFragment;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import api.ApiFactory;
import api.ApiService;
import api.FeedApi;
import api.NobilityService;
import api.RequestHelper;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import presenter.UserPresenter;
import presenter.UserView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import com.huantansheng.easyphotos.EasyPhotos;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.ApiCallback;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressApiSubscriber;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.StringUtils;
import x.lib.utils.XAppUtils;
import x.lib.utils.XOnClickListener;
import x.lib.view.recycler.CustomLinearLayoutManager;

/*****
 * *
 * 用户界面
 */
public class UserActivity extends BaseActivity implements UserView, ImageUploader.UploadListener {
    /*****
     * 内容区域
     **/
    @BindView(R.id.user_pager)
    MViewPager mViewPager;
    /*****
     * Tab指示器
     **/
    @BindView(R.id.user_tab)
    MagicIndicator mMagicIndicator;
    /*******
     * 顶部栏
     **/
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    /*****
     * 返回按钮
     ***/
    @BindView(R.id.user_back)
    ImageView mBackIcon;
    /*****
     * 显示和隐藏的真正topbar
     **/
    @BindView(R.id.user_bar)
    View mBar;
    /*****
     * 非展开状态下的topbar
     ***/
    @BindView(R.id.user_user_bar)
    TextView mNameBar;
    /*****
     * 更多图标
     **/
    @BindView(R.id.user_more)
    ImageView mMoreIcon;
    /*** 全局appbar**/
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;

    /****
     * fagment content 区域
     ***/
    @BindView(R.id.user_frame)
    View mFrameView;

    /*****
     * 头部用户信息栏
     ****/
    @BindView(R.id.userRoot)
    UserInfoView userInfoView;

    /*****
     * 头像bar
     **/
    @BindView(R.id.user_avatar_bar)
    ImageView mAvatarBar;

    /**
     * 相册列表
     ***/
    @BindView(R.id.user_photo_wall)
    RecyclerView wallRecycleView;

    /***查询指定用户的Id**/
    private String mUserId;
    /****
     * 用户信息
     ***/
    private UserEntity mUserEntity;
    /****
     * 默认导航定位
     ***/
    private int mComeFromCursor;
    /**
     * Gender icons loaded in initViews, with bounds set to each drawable's minimum size.
     */
    private Drawable female;
    private Drawable male;
    /**
     * Fragment currently shown inside user_frame; switchContent hides it and records its
     * replacement here.
     */
    private Fragment mFragment;
    /**
     * Set only through checkLineData, and only when viewing one's own profile.
     */
    private boolean mIsLineEmpty;
    /**
     * Copied from the loaded entity in setUserInfo and passed to every BrowseWallFragment.
     */
    private String mUserName;
    /**
     * Replaced on each showSkillOrderDialog call; dismissSkillOrderDialog hides it if it is
     * visible.
     */
    private SkillOrderFragment mSkillOrderFragment;
    private int mIntroLintCount = 0;
    /**
     * 页面主presenter
     **/
    private UserPresenter mUserPresenter;
    /***是不是查看本人的用户信息*/
    private boolean isSelf;

    /**
     * Made visible only on one's own profile, once a wall load succeeds.
     */
    @BindView(R.id.photoRoot)
    View mPhotoRoot;
    /**
     * Full-size wall pager over mBrowFragmentList, kept in step with the thumbnails in
     * wallRecycleView.
     */
    @BindView(R.id.user_wall_pager)
    ViewPager2 mWallPager;

    /**
     * Holds one BrowseWallFragment per wall photo, or one avatar placeholder when the wall is
     * empty. mStateAdapter reads it by position, so it must be changed before the adapter is set
     * again.
     */
    private List<BrowseWallFragment> mBrowFragmentList;
    @BindView(R.id.iv_add_photo_wall)
    ImageView mIvAddPhotoWall;

    /**
     * Thumbnail adapter, created in initViews with no data and filled by setNewInstance once the
     * wall loads.
     */
    private PhoneWallAdapter mWallAdapter;
    /**
     * The same list object is handed to the thumbnail adapter and to each BrowseWallFragment.
     * getPhotoWall replaces it with a fresh list on every call, and it is null until the first
     * call.
     */
    private List<PhotoWallEntity> mWallList;

    /**
     * onViewClicked refuses to open the album once the wall holds exactly this many photos.
     */
    private final int MAX_PHOTO_WALL_SIZE = 4;

    /**
     * Cached so the tab at position 2 always returns the same instance.
     */
    private  UserInfoFragment mUserInfoFragment;

    /**
     * Sends the uploaded image URL to the photo wall service. On success it appends the returned
     * entry and rebuilds the wall pages. Example: with two photos on the wall, adding a third
     * gives mWallList a size of 3. Three fragments are rebuilt, and the pager jumps to item 2.
     */
    private void createPhotoWall(String url) {
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).addPhotoWall(url))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<PhotoWallEntity>>() {
                    @Override
                    public void onNext(ResultEntity<PhotoWallEntity> result) {
                        if (result.isSuccess()) {
                            XToast.showToast(getString(R.string.photo_review_ing));
                            mWallList.add(result.getData());
                            // The new entry is last, so a list of size 3 inserts at position 2.
                            mWallAdapter.notifyItemInserted(mWallList.size() - 1);
                            // A single page whose isShow() is false, such as the avatar
                            // placeholder built with false, is swapped for one page at index 0.
                            // Swiping is left as it was in this case.
                            if (mBrowFragmentList.size() == 1&&!mBrowFragmentList.get(0).isShow()) {
                                mBrowFragmentList.remove(0);
                                mBrowFragmentList.add(BrowseWallFragment.newInstance(mWallList, 0, mUserId, mUserName, true,isSelf));
                                // The adapter is not notified of list changes, so it is set again
                                // to make ViewPager2 rebuild its pages from mBrowFragmentList.
                                mWallPager.setAdapter(mStateAdapter);
                            }else {
                                mBrowFragmentList.clear();
                                for (int i = 0; i < mWallList.size(); i++) {
                                    mBrowFragmentList.add(BrowseWallFragment.newInstance(mWallList, i, mUserId, mUserName, true,isSelf));
                                }
                                mWallPager.setAdapter(mStateAdapter);
                                // Moves to the page for the photo just added.
                                mWallPager.setCurrentItem(mBrowFragmentList.size() - 1);
                                // Swiping is switched on, since there is now more than a
                                // placeholder to browse.
                                mWallPager.setUserInputEnabled(true);
                            }

                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        XToast.showToast(e.getMessage());
                    }
                }));
    }


    /**
     * Fetches privilege data for mUserId. The header's noble icon changes only when the data is
     * present and its icon string is non-empty; otherwise the header is left as it was. It is
     * started from init, independently of the user info request.
     */
    private void getNoble() {
        RequestHelper.request(this, ApiFactory.create(NobilityService.class).getPrivilege(mUserId))
                .subscribe(new ProgressApiSubscriber<>(this, new ApiCallback<ResultEntity<NobilityPrivilegeData>>() {
                    @Override
                    public void onSuccess(ResultEntity<NobilityPrivilegeData> data) {
                        super.onSuccess(data);
                        if (data.getData() != null&& !StringUtils.isEmptyStr(data.getData().icon)) {
                            userInfoView.setNobleIcon(data.getData().icon);
                        }
                    }
                }));
    }


    /**
     * 获取照片墙
     */
    private void getPhotoWall(String userId) {
        // Each call starts from new lists. The local reference records which call owns them, so
        // the check below can match a response to the lists it was meant for.
        List<PhotoWallEntity> wallList = mWallList = new ArrayList<>();
        mBrowFragmentList = new ArrayList<>();
        // setUserInfo passes null here for one's own profile, while the PHOTO_WALL event passes
        // mUserId.
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).getPhotoWall(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<List<PhotoWallEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<List<PhotoWallEntity>> result) {
                        // a later reload's answer fills the lists; an earlier one would add to them twice
                        if (result.isSuccess() && wallList == mWallList) {
                            // A null payload leaves the wall list empty, and the placeholder
                            // branch below runs.
                            if (result.getData() != null) {
                                mWallList.addAll(result.getData());
                            }
                            // The adapter gets the same list object, so a later append in
                            // createPhotoWall shows up through notifyItemInserted.
                            mWallAdapter.setNewInstance(mWallList);
                            mPhotoRoot.setVisibility(isSelf?View.VISIBLE:View.GONE);
                            // With photos, page i shows index i of the shared list, so page
                            // positions match thumbnail positions.
                            if (result.getData() != null&&result.getData().size()!=0) {
                                for (int i = 0; i < result.getData().size(); i++) {
                                    mBrowFragmentList.add(BrowseWallFragment.newInstance(mWallList, i, mUserId, mUserName, true,isSelf));
                                }
                            } else {
                                // An empty wall gets one page built from the avatar URL with
                                // status 1. It sits in its own list, so mWallList stays empty and
                                // no thumbnail appears. This needs mUserEntity to be set, which
                                // setUserInfo does before calling here.
                                List<PhotoWallEntity> list = new ArrayList<>();
                                PhotoWallEntity entity = new PhotoWallEntity();
                                entity.setUrl(mUserEntity.getUserAvatar());
                                entity.setStatus(1);
                                list.add(entity);
                                BrowseWallFragment wallFragment = BrowseWallFragment.newInstance(list, 0, mUserId, mUserName, false,isSelf);
                                mBrowFragmentList.add(wallFragment);
                            }

                            // Stored in a field because createPhotoWall sets this same adapter
                            // again; it expects a wall load to have succeeded first.
                            mStateAdapter = new FragmentStateAdapter(UserActivity.this) {
                                @NonNull
                                @Override
                                public Fragment createFragment(int position) {
                                    // Returns the stored instance instead of creating one, so the
                                    // pages are exactly the fragments in mBrowFragmentList.
                                    return mBrowFragmentList.get(position);
                                }

                                @Override
                                public int getItemCount() {
                                    return mBrowFragmentList.size();
                                }
                            };
                            mWallPager.setAdapter(mStateAdapter);
                            // Opens on the first page without a scroll animation.
                            mWallPager.setCurrentItem(0,false);
                        }
                    }

                    // Failures are ignored, and the wall keeps whatever was shown before.
                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }

    private FragmentStateAdapter mStateAdapter;

    /*****
     * 初始化view pager
     ***/
    private void initPager() {
        // The title order must match the positions handled in getItem: 0 data, 1 relationship, 2
        // info, 3 line.
        final String[] TITLES = new String[]{getString(R.string.tab_info), getString(R.string.tab_relation), getString(R.string.tab_feed), getString(R.string.tab_dynamic)};
        // FragmentPagerAdapter asks getItem only for positions it has not created yet. Each tab
        // therefore captures mUserEntity as it was when that tab was first built.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return UserDataFragment.newInstance(mUserEntity);
                } else if (position == 1) {
                    return UserRelationshipFragment.newInstance(mUserEntity);
                } else if (position == 2) {
                    // Created once and reused, so the tab keeps a single UserInfoFragment.
                    if (mUserInfoFragment == null) {
                        mUserInfoFragment = UserInfoFragment.newInstance(mUserEntity);
                    }
                    return mUserInfoFragment;
                } else {
                    return UserLineFragment.newInstance(mUserEntity);
                }
            }
        });

        CommonNavigator navigator = new CommonNavigator(mContext);
        // Tapping a title moves the pager; the binding below moves the indicator when the pager
        // scrolls.
        TabTitleAdapter titleAdapter = new TabTitleAdapter(mContext, TITLES) {
            @Override
            public void onTabClicked(int position) {
                mViewPager.setCurrentItem(position);
            }
        };
        titleAdapter.setColors(R.color.c_8e8e8e, R.color.c_212121);
        titleAdapter.setTextSize(16, 16);
        titleAdapter.setIndicatorSize(20, 4, 2);
        titleAdapter.setIndicatorColors(ResourceUtils.getColor(R.color.txt_yellow));
        navigator.setAdapter(titleAdapter);
        mMagicIndicator.setNavigator(navigator);
        // Links indicator scrolling and selection to the pager's page changes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (isSelf) {
                    checkLineData(mIsLineEmpty);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // Jumps to the tab requested by the COME_FROM extra, which defaults to 0. ViewPager clamps
        // an out-of-range value to the nearest valid tab.
        mViewPager.setCurrentItem(mComeFromCursor);
    }

    /**
     * 是否拉黑
     **/
    private boolean mIsBlack = false;

    /**
     * 是否可以查看偶像和粉丝
     **/
    private boolean mIsFocusCanView, mIsFansCanView;

    /**
     * Public so other code can report the line state. It does nothing unless the profile is one's
     * own.
     */
    public void checkLineData(boolean isEmpty) {
        if (!isSelf) {
            return;
        }
        mIsLineEmpty = isEmpty;
    }

    /**
     * Does nothing until the user is logged in and profile data has loaded. Then it opens a
     * private conversation using the profile's user id and name.
     */
    private void onChat() {
        if (!checkLogin()) return;
        if (mUserEntity == null) {
            return;
        }
        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, mUserEntity.getUserId(), mUserEntity.getUserName(), 0);
    }

    /**
     * Opens the follow/fans list for this user: cursor 0 comes from the follow counter, 1 from the
     * fans counter.
     */
    private void onFans(int cursor) {
        Intent intent = new Intent(mContext, FansFollowActivity.class);
        intent.putExtra("type", cursor);
        intent.putExtra("USER_ID", mUserId);
        startActivity(intent);
    }

    /**
     * Presenter callback after a successful follow. It marks the entity as followed and redraws
     * the follow button, so onFollower will open a chat the next time.
     */
    @Override
    public void followUser() {
        XToast.showToastImage(getString(R.string.focus_success), R.drawable.icon_toast_success);
        mUserEntity.setIsFollower(1);
        userInfoView.refFocusState(1);
    }

    public void addFriendReq() {

    }

    /**
     * Clears the follow flag and redraws the button to match.
     */
    public void unFollowUser() {
        mUserEntity.setIsFollower(0);
        userInfoView.refFocusState(0);
    }

    /**
     * The flag picks the label of menu option 5 and which presenter call that option makes.
     */
    @Override
    public void setIsBlack(boolean blacked) {
        mIsBlack = blacked;
    }

    @Override
    public void setUserInfo(UserEntity userEntity) {
        mUserEntity = userEntity;
        if (mUserEntity == null) {
            return;
        }
        isSelf = mUserEntity.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId());
        // Privacy switches are requested only for other users' profiles.
        if (!isSelf) mUserPresenter.loadSwitchList(mUserId);
        userInfoView.setUserInfo(mUserEntity, isSelf);
        mUserName = mUserEntity.getUserName();
        // Passes null instead of the user id when the profile is one's own.
        getPhotoWall(isSelf ? null : mUserId);
        // The app bar was hidden in initViews so the header does not appear before its data.
        mAppBarLayout.setVisibility(View.VISIBLE);
        initPager();
        if (isSelf) {
            // The picker is created only for one's own profile, which is the only case where
            // photos are added. onActivityResult relies on it.
            mTakePhotoHelper = new ImagePicker(mContext, mTakeListener);
            EventBus.getDefault().post(new XEvent("REFRESH_ALIPAY", null));
        }
        mNameBar.setText(userEntity.getUserName());
        ImageLoader.load(userEntity.getUserAvatar(), mAvatarBar, ImageLoader.placeholder(R.mipmap.ic_logo));
        // Starts with the white icons used while expanded; onStateChanged swaps them for black
        // ones when collapsed.
        mMoreIcon.setImageResource(isSelf ? R.drawable.icon_edit_white : R.drawable.icon_more_w);
        mMoreIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void setGuardList(List<GuardEntity> list) {

    }

    /**
     * Reads the two privacy switches; a null list leaves both flags false. The mappings run in
     * opposite directions: type 1101 with status 1 sets mIsFocusCanView false, any other status
     * sets it true. Type 1102 with status 1 sets mIsFansCanView true, any other status sets it
     * false.
     */
    @Override
    public void setSwitchList(List<UserSwitchEntity> data) {
        if (data != null) {
            for (UserSwitchEntity entity : data) {
                if (entity.getType() == 1101) {
                    mIsFocusCanView = entity.getSwitchStatus() == 1 ? false : true;
                }
                if (entity.getType() == 1102) {
                    mIsFansCanView = entity.getSwitchStatus() == 1 ? true : false;
                }
            }
        }
    }

    /**
     * Presenter callback that closes the screen.
     */
    @Override
    public void bye() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads USER_ID and COME_FROM from the intent. An empty USER_ID means the logged-in user's own
     * profile. Then it fires four independent requests, whose results arrive through the UserView
     * callbacks or, for the noble icon, getNoble's own callback.
     */
    @Override
    public void init() {
        mUserPresenter = new UserPresenter(this, this);
        mUserId = getIntent().getStringExtra("USER_ID");
        mComeFromCursor = getIntent().getIntExtra("COME_FROM", 0);
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = GreenDaoManager.getInstance().getUserDao().getUserId();
        }
        mUserPresenter.loadUserInfo(mUserId);
        mUserPresenter.loadBlackStatus(mUserId, 1, 4);
        getNoble();
        mUserPresenter.loadGuardList(mUserId);
    }

    /**
     * A failed presenter request only closes the loading dialog; the screen keeps its current
     * content.
     */
    @Override
    public void failed(String msg) {
        dismissLoadingDialog();
    }

    /*****
     * 组件点击事件
     ****/
    @Override
    public void initClicks() {
        // On one's own profile the more icon opens settings; otherwise it opens an options menu.
        mMoreIcon.setOnClickListener(v -> {
            if (isSelf) {
                startActivity(new Intent(mContext,UserSetActivity.class));
            } else {
                List<IntKeyValueEntity> temp = new ArrayList<>();
                // The four moderation options are offered only when the logged-in account is
                // official.
                if (GreenDaoManager.getInstance().getUserDao().getIsOfficial()==1) {
                    temp.add(new IntKeyValueEntity(1, getString(R.string.user_banned)));
                    temp.add(new IntKeyValueEntity(2, getString(R.string.reset_user)));
                    temp.add(new IntKeyValueEntity(3, getString(R.string.reset_avatar)));
                    temp.add(new IntKeyValueEntity(4, getString(R.string.reset_sign)));
                }
                // Each option carries a fixed key, and the handler switches on that key rather
                // than on the row position. Example: for a non-official viewer the list is [5, 6],
                // so tapping row 0 runs key 5.
                temp.add(new IntKeyValueEntity(5, getString(mIsBlack ? R.string.blacklist_remove : R.string.blacklist)));
                temp.add(new IntKeyValueEntity(6, getString(R.string.report)));
                OptionsDialog<IntKeyValueEntity> o = new OptionsDialog<IntKeyValueEntity>(mContext) {
                    @Override
                    public void option(int position) {
                        // Login is checked when an option is chosen, before any action runs.
                        if (!UserActivity.this.checkLogin()) return;
                        switch (temp.get(position).getKey()) {
                            case 1:
                                AdminActionManager.create(mContext).showBanDialog(mUserId, mUserEntity.getUserAvatar(), mUserEntity.getUserName());
                                break;
                            case 2:
                                AdminActionManager.create(mContext).showResetUserConfirm(mUserId, mUserEntity.getUserName());
                                break;
                            case 3:
                                AdminActionManager.create(mContext).showResetAvatarConfirm(mUserId, mUserEntity.getUserName());
                                break;
                            case 4:
                                AdminActionManager.create(mContext).showResetSignConfirm(mUserId, mUserEntity.getUserName());
                                break;
                            case 5:
                                // When mIsBlack is true this calls banUser, otherwise blockUser.
                                if (mIsBlack) {
                                    mUserPresenter.banUser(mUserId);
                                } else {
                                    mUserPresenter.blockUser(mUserId);
                                }
                                break;
                            case 6:
                                Intent intent = new Intent(mContext, ReportActivity.class);
                                intent.putExtra("USER_ID", mUserId);
                                startActivity(intent);
                                break;
                        }
                    }
                };
                o.setTitleVisibility(false);
                o.setData(temp);
                o.show();
            }
        });

        // Fades the top bar while the header scrolls. Example: a scroll range of 600 gives 600 /
        // 100 = 6, and an offset of -300 gives |-300 / 6| * 0.01 = 0.5, so the alpha is 1 - 0.5 =
        // 0.5. Both divisions are integer divisions, so the fade moves in whole steps.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                super.onOffsetChanged(appBarLayout, verticalOffset);
                // Skipped once fully collapsed; onStateChanged then sets the alpha to 1.
                if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                    float alpha = Math.abs(verticalOffset / (appBarLayout.getTotalScrollRange() / 100)) * 0.01f;
                    alpha = 1 - alpha;
                    mBar.setAlpha(alpha);
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Collapsed shows a solid light bar with name, avatar and dark icons. Any other
                // state goes back to the transparent bar with white icons.
                if (state == State.COLLAPSED) {
                    //滑动为折叠状态
                    ImmersionBar.with(UserActivity.this).statusBarDarkFont(true).statusBarColor(R.color.c_F5F6FA).init();
                    mBar.setBackgroundColor(ResourceUtils.getColor(R.color.c_F5F6FA));
                    mNameBar.setVisibility(View.VISIBLE);
                    mNameBar.setTextColor(ResourceUtils.getColor(R.color.c_212121));
                    mAvatarBar.setVisibility(View.VISIBLE);
                    mBackIcon.setImageResource(R.drawable.v_arrow_back_24);
                    mMoreIcon.setImageResource(isSelf ? R.drawable.icon_edit_black : R.drawable.icon_more);//黑色图标
                    mBar.setAlpha(1.0f);
                } else {
                    ImmersionBar.with(UserActivity.this).statusBarDarkFont(true).transparentStatusBar().init();
                    mBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                    mNameBar.setVisibility(View.GONE);
                    mAvatarBar.setVisibility(View.GONE);
                    mBackIcon.setImageResource(R.drawable.icon_user_back_white);
                    mMoreIcon.setImageResource(isSelf ? R.drawable.icon_edit_white : R.drawable.icon_more_w);
                }
            }
        });

        // Tapping a thumbnail selects the matching pager page, and the callback below scrolls and
        // highlights the matching thumbnail. Thumbnail positions equal wall indices, so the two
        // stay in step.
        mWallAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mWallPager.setCurrentItem(position);
            }
        });

        mWallPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                wallRecycleView.scrollToPosition(position);
                mWallAdapter.setSelectPosition(position);
            }
        });
    }

    @Override
    public void initViews() {
        mBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        mBackIcon.setImageResource(R.drawable.icon_user_back_white);
        mAvatarBar.setVisibility(View.GONE);
        mNameBar.setVisibility(View.GONE);
        ((FrameLayout.LayoutParams) mBar.getLayoutParams()).topMargin = XAppUtils.getStatusBarHeight(this);
        female = ResourceUtils.getDrawable(R.drawable.ic_me_female);
        female.setBounds(0, 0, female.getMinimumWidth(), female.getMinimumHeight());
        male = ResourceUtils.getDrawable(R.drawable.ic_me_male);
        male.setBounds(0, 0, male.getMinimumWidth(), male.getMinimumHeight());
        mAppBarLayout.setVisibility(View.INVISIBLE);
        wallRecycleView.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mWallAdapter = new PhoneWallAdapter(null);
        wallRecycleView.setAdapter(mWallAdapter);
        // Keeps one wall page on each side of the current one alive.
        mWallPager.setOffscreenPageLimit(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        initViews();
        initClicks();
        init();
    }

    /**
     * One handler for the header buttons; a fast repeat click is ignored.
     */
    @OnClick({R.id.user_back, R.id.user_focus, R.id.user_fans, R.id.user_chat_txt, R.id.user_add_focus_txt, R.id.iv_add_photo_wall})
    public void onViewClicked(View view) {
        if (XOnClickListener.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.user_back:
                onBackPressed();
                break;
            case R.id.user_focus:
                onFans(0);
                break;
            case R.id.user_fans:
                onFans(1);
                break;
            case R.id.user_chat_txt:
                onChat();
                break;
            case R.id.user_add_focus_txt:
                onFollower();
                break;
            case R.id.iv_add_photo_wall:
                // Before the first wall load mWallList is null, and the limit check is skipped.
                if (mWallList != null && mWallList.size() == MAX_PHOTO_WALL_SIZE) {
                    XToast.showToast(getString(R.string.photo_is_max_tips));
                    return;
                }
                // The chosen photo comes back to onActivityResult under CODE_ADD_PHOTO.
                EasyPhotos
                        .createAlbum(this, false, GlideEngine.getInstance())
                        .start(CODE_ADD_PHOTO);
                break;
        }
    }

    /**
     * MODIFY_INFO, DELETE_PHOTO, and PUBLISH with type 20 reload the user info, which reruns
     * setUserInfo and so rebuilds the wall and tabs. PHOTO_WALL reloads only the wall, using
     * mUserId. For PUBLISH, eventObject must be an Integer, or the cast fails.
     */
    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        if (event.eventType.equals("MODIFY_INFO")) {   //更新个人信息
            mUserPresenter.loadUserInfo(mUserId);
        } else if (event.eventType.equals("PUBLISH")) {
            int type = (int) event.eventObject;
            if (type == 20) {
                mUserPresenter.loadUserInfo(mUserId);
            }
        } else if (event.eventType.equals("DELETE_PHOTO")) {
            mUserPresenter.loadUserInfo(mUserId);
        } else if (event.eventType.equals("PHOTO_WALL")) {
            getPhotoWall(mUserId);
        }
    }

    /**
     * Created in setUserInfo only for one's own profile.
     */
    private ImagePicker mTakePhotoHelper;
    /**
     * Request codes matched in onActivityResult.
     */
    private static final int CODE_ADD_PHOTO = 101;
    private static final int CODE_PUBLISH_FEED_PHOTO = 102;
    private static final int CODE_PUBLISH_FEED_THREE = 103;

    /**
     * Only RESULT_OK is handled. CODE_ADD_PHOTO shows the loading dialog and compresses the photo;
     * complete or the picker's onError later closes the dialog. The two publish codes open
     * PublishActivity, with FEED_TYPE 30 and a single Photo, or FEED_TYPE 20 and a list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == CODE_ADD_PHOTO) {
                Photo selectPhoto = data.getParcelableExtra("keyOfEasyPhotosResult");
                showLoadingDialog();
                mTakePhotoHelper.compressImage(selectPhoto.path);
            } else if (requestCode == CODE_PUBLISH_FEED_PHOTO) {
                Photo selectPhoto = data.getParcelableExtra("keyOfEasyPhotosResult");
                Intent intent = new Intent(mContext, PublishActivity.class);
                intent.putExtra("FEED_TYPE", 30);
                intent.putExtra("PUBLISH_PATH", selectPhoto);
                startActivity(intent);
            } else if (requestCode == CODE_PUBLISH_FEED_THREE) {
                ArrayList<Photo> selectPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResultArrayList");
                Intent intent = new Intent(mContext, PublishActivity.class);
                intent.putExtra("FEED_TYPE", 20);
                intent.putExtra("PUBLISH_PATH", selectPhotos);
                startActivity(intent);
            }
        }
    }

    /**
     * Final step of adding a wall photo: the uploaded remote path is sent to createPhotoWall.
     */
    @Override
    public void complete(String localPath, String remotePath) {
        dismissLoadingDialog();
        createPhotoWall(remotePath);
    }

    @Override
    public void progress(double rate) {

    }

    /**
     * result uploads the compressed file with this activity as listener, which leads to complete.
     * onError shows a toast and closes the loading dialog started in onActivityResult.
     */
    private ImagePicker.PickCallback mTakeListener = new ImagePicker.PickCallback() {

        @Override
        public void startCompress() {

        }

        @Override
        public void result(String imagePath, String compressPath) {
            ImageUploader.upload(mContext, compressPath, UserActivity.this);
        }

        @Override
        public void onError(Throwable e) {
            XToast.showToast(R.string.photo_upload_faild);
            dismissLoadingDialog();
        }
    };

    /**
     * Public so other code can switch the content tab.
     */
    public void setViewPagerItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    /**
     * Builds a new order fragment on each call, shows the frame above the content, and swaps it in
     * with switchContent.
     */
    public void showSkillOrderDialog(SkillAuthEntity entity) {
        mSkillOrderFragment = SkillOrderFragment.newInstance(mUserId, entity);
        mFrameView.setVisibility(View.VISIBLE);
        switchContent(mFragment, mSkillOrderFragment);
    }

    /**
     * Hides the order fragment only if it is visible, and always hides the frame. mFragment still
     * points at it, so the next switchContent hides it before adding the new one.
     */
    public void dismissSkillOrderDialog() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mSkillOrderFragment != null && mSkillOrderFragment.isVisible()) {
            transaction.hide(mSkillOrderFragment).commitAllowingStateLoss();
        }
        mFrameView.setVisibility(View.GONE);
    }

    @Override
    public void getRoomInfo(String roomId, String password, boolean isSecond) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).enterRoom(roomId, password))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
                    @Override
                    public void onNext(ResultEntity<RoomInfoEntity> result) {
                        if (result.isSuccess()) {
                            if (result.getData().isNeedPass()) {
                                if (!isSecond) {
                                    new InputRoomPwdDialog(mContext).setConfirmClickListener(
                                            (dialog, text) -> getRoomInfo(roomId, text, true)).show();
                                } else {
                                    ((BaseActivity) mContext).startAudioRoom(result.getData());
                                }
                            } else {
                                ((BaseActivity) mContext).startAudioRoom(result.getData());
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
     * Records fragment1 as the current one first. With no previous fragment it is just added.
     * Otherwise the previous one is hidden, and fragment1 is added if new or shown if already
     * added. Every commit allows state loss.
     */
    private void switchContent(Fragment fragment, Fragment fragment1) {
        this.mFragment = fragment1;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(x.lib.R.anim.translate_dialog_in, x.lib.R.anim.translate_dialog_out);
        if (fragment == null) {
            transaction.add(R.id.user_frame, fragment1).commitAllowingStateLoss();
        } else {
            if (!fragment1.isAdded()) {
                transaction.hide(fragment).add(R.id.user_frame, fragment1).commitAllowingStateLoss();
            } else {
                transaction.hide(fragment).show(fragment1).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Needs login and loaded profile data. If the user is already followed it opens a chat;
     * otherwise it asks the presenter to follow, which answers through followUser.
     */
    private void onFollower() {
        if (!checkLogin()) return;
        if (mUserEntity == null) {
            return;
        }
        if (mUserEntity.getIsFollower() == 1) {
            RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, mUserEntity.getUserId(), mUserEntity.getUserName(), 0);
        } else {
            mUserPresenter.followUser(mUserId);
        }
    }
}
