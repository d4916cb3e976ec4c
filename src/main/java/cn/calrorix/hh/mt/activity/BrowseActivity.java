/*
 * Shows a swipeable pager of a user's feed items and lets the viewer act on the one on screen.
 * start packs the list, start index, user id and name and two flags into the Intent. onCreate then
 * runs init, initViews and initClicks in that order, each relying on fields the previous one
 * filled. mCurrentPosition and mCurrentInfo track the visible item; onPageSelected and the delete
 * callbacks update them, and the delete callbacks remove entries from mList, rebuild the pager and
 * close the screen once the list is empty. Changes reach other screens as EventBus events that
 * carry the item's index, and each page selection on a non-empty list sends a view-count request.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.dialog.MainDialog;
import cn.calrorix.hh.base.manager.AdminActionManager;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.net.model.IntKeyValueEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.fragment.BrowseFragment;
import cn.calrorix.hh.mt.widget.dialog.OptionsDialog;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.FeedApi;
import api.RequestHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XAppUtils;
import x.lib.view.toolbar.XToolBar;
import x.lib.viewtext.XTextViewSetSpan;

/**
 * 图片浏览器
 */
public class BrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.browse_pager)
    ViewPager mViewPager;

    private FragmentStatePagerAdapter mStateAdapter;

    /**
     * Deletions remove entries from this list in place, and the index an entry had before removal
     * is what the events carry.
     */
    private List<FeedAlbumEntity> mList;
    //目标用户id和用户名
    private String mTargetUserId, mTargetUserName;
    // 图片数据索引
    private int mPosition;

    //当前索引
    private int mCurrentPosition;

    /**
     * Holds the entry at mCurrentPosition. The toolbar actions read its ids, type and wall flag,
     * so it must be reassigned whenever the position or the list changes.
     */
    private FeedAlbumEntity mCurrentInfo;
    // 角色是自己
    private boolean isSelf;

    private XToolBar mToolBar;

    /**
     * When true, the menu offers photo-wall actions and page views are counted by photo-wall id
     * instead of feed id.
     */
    private boolean isWall;

    /**
     * Returns without opening anything for a null or empty list, which keeps init's lookup of the
     * starting item from running on nothing. Video players are released first. The list is cast to
     * Serializable, so it must be a serializable implementation such as ArrayList or the cast
     * throws, and position must lie inside it.
     */
    public static void start(Context context, int position, String targetUserId, String targetUserName, List<FeedAlbumEntity> feedList, boolean roleIsSelf, boolean isWall) {
        if (feedList == null || feedList.isEmpty()) return;
        Jzvd.releaseAllVideos();
        Intent intent = new Intent(context, BrowseActivity.class);
        intent.putExtra("FEED_POSITION", position);
        intent.putExtra("FEED_LIST", (Serializable) feedList);
        intent.putExtra("USER_ID", targetUserId);
        intent.putExtra("USER_NAME", targetUserName);
        intent.putExtra("ROLE_IS_SELF", roleIsSelf);
        intent.putExtra("IS_WALL", isWall);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        // 获取目标用户id和用户名
        mTargetUserId = getIntent().getStringExtra("USER_ID");
        mTargetUserName = getIntent().getStringExtra("USER_NAME");
        isWall = getIntent().getBooleanExtra("IS_WALL", false);

        mPosition = getIntent().getIntExtra("FEED_POSITION", 0);
        mList = (List<FeedAlbumEntity>) getIntent().getSerializableExtra("FEED_LIST");
        isSelf = getIntent().getBooleanExtra("ROLE_IS_SELF", false);

        // Both indices start at the requested item. mList.get throws if FEED_POSITION is outside
        // the list.
        mCurrentPosition = mPosition;
        mCurrentInfo = mList.get(mCurrentPosition);
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.browse_toolbar).setTitle("");
        mToolBar.getView().setBackgroundResource(R.color.transparent);
        mToolBar.setEditText(getString(R.string.delete), ResourceUtils.getColor(R.color.white)).space.setImageResource(R.drawable.icon_back_white);
        mToolBar.mIvImage.setImageResource(R.drawable.icon_more_white);

        mToolBar.mTvEdit.setVisibility(View.GONE);
        mToolBar.mIvImage.setVisibility(View.VISIBLE);

        // Pushes the toolbar below the transparent status bar set up in onCreate.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mToolBar.getView().getLayoutParams();
        lp.topMargin = XAppUtils.getStatusBarHeight(this);
        mStateAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                FeedAlbumEntity model = mList.get(position);
                return BrowseFragment.newInstance(model);
            }

            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so after
                // a removal the pager stops showing the deleted item's fragment.
                return POSITION_NONE;
            }
        };

        mViewPager.setAdapter(mStateAdapter);
        mViewPager.setCurrentItem(mPosition, false);
        // The listener is attached after the jump to the start page. That jump therefore does not
        // pass through onPageSelected, and no view is counted for the first item from here.
        mViewPager.addOnPageChangeListener(this);
        setPagerTitle(mPosition, mList.size());

    }


    @Override
    public void initClicks() {
        mToolBar.mTvEdit.setOnClickListener(v -> {
            // The confirm text depends on the feed type: 20 picks the photo message and any other
            // value picks the video one.
            DialogManager.showConfirmDialog(mContext, ResourceUtils.getString(mCurrentInfo.getFeedType() == 20 ? R.string.delete_photo : R.string.delete_video), new MainDialog.ButtonClickListener() {
                @Override
                public void onClick(MainDialog mainDialog) {
                    mainDialog.dismiss();
                    delFeed(mCurrentInfo.getFeedId());
                }
            });
        });

        mToolBar.mIvImage.setOnClickListener(v -> {

            // Entries are rebuilt on each tap, and each carries an integer key that option()
            // dispatches on, so an entry's place in the list never has to match a fixed action.
            // Example: a non-official user viewing their own wall gets keys 2 and 3.
            List<IntKeyValueEntity> temp = new ArrayList<>();

            // Key 1 is added only for official accounts, ahead of the role-based entries.
            if (GreenDaoManager.getInstance().getUserDao().getIsOfficial() == 1) {
                temp.add(new IntKeyValueEntity(1, getString(R.string.del_photo)));
            }
            if (isWall) {
                if (isSelf) {
                    temp.add(new IntKeyValueEntity(2, getString(R.string.delete_this_wall_photo)));
                }
                temp.add(new IntKeyValueEntity(3, getString(R.string.keep_to_loack)));
            } else if (isSelf) {
                temp.add(new IntKeyValueEntity(4, getString(R.string.delete)));
                // The label follows the item's current wall flag: 1 shows the cancel text,
                // anything else the set text.
                temp.add(new IntKeyValueEntity(5, getString(mCurrentInfo.getPhotoWall() == 1 ? R.string.cancel_wall_browse : R.string.wall_browse)));
            } else {
                temp.add(new IntKeyValueEntity(6, getString(R.string.report)));
            }

            OptionsDialog o = new OptionsDialog<IntKeyValueEntity>(mContext, R.drawable.bg_white_c8) {
                @Override
                public void option(int position) {
                    switch (temp.get(position).getKey()) {
                        case 1:
                            AdminActionManager.create(mContext).showDeletePhotoConfirm(mTargetUserId, mTargetUserName, mCurrentInfo.getFeedPhotoWallId(), new DataCallback() {
                                @Override
                                public void data(Object data) {
                                    // The event carries the index before removal.
                                    EventBus.getDefault().post(new XEvent("PHOTO_WALL", mCurrentPosition));
                                    mList.remove(mCurrentPosition);
                                    mStateAdapter.notifyDataSetChanged();
                                    // Finishing on an empty list keeps the mList.get below from
                                    // running on nothing.
                                    if (mList.size() == 0) {
                                        finish();
                                        return;
                                    }
                                    mCurrentInfo = mList.get(mCurrentPosition);
                                    setPagerTitle(mCurrentPosition, mList.size());
                                }
                            });

                            break;
                        case 2:
                            // Nothing is requested when the item has no photo-wall id.
                            if (!TextUtils.isEmpty(mCurrentInfo.getFeedPhotoWallId())) {
                                delPhotoWall(mCurrentInfo.getFeedPhotoWallId());
                            }
                            break;
                        case 3:
                            // Reads the pager's current item rather than mCurrentPosition. Saving
                            // is left to whichever subscriber handles SAVE_PHOTO.
                            FeedAlbumEntity info = mList.get(mViewPager.getCurrentItem());
                            EventBus.getDefault().post(new XEvent("SAVE_PHOTO", info));
                            break;
                        case 4:
                            delFeed(mCurrentInfo.getFeedId());
                            break;
                        case 5:
                            // Sends the opposite flag: 1 becomes 0 and any other value becomes 1.
                            setPhotoWall(mCurrentInfo.getFeedId(), mCurrentInfo.getPhotoWall() == 1 ? 0 : 1);
                            break;
                        case 6:
                            XToast.showToastImage(getString(R.string.report_success), R.drawable.icon_toast_success);
                            break;
                    }
                }
            };
            o.setTitleVisibility(false);
            o.setData(temp);
            o.show();
        });
    }

    /**
     * 设置标题-数据索引/数据长度
     */
    private void setPagerTitle(int position, int length) {
        // Position is zero-based, hence the +1. For position 2 and length 5 the text is "3/5" and
        // indexOf("/") is 1, so "3" is colored red and "/5" white.
        String text = (position + 1) + "/" + length;
        new XTextViewSetSpan(mToolBar.mTvTitle, text).setForegroundColorSpan(0, text.indexOf("/"), ResourceUtils.getColor(R.color.txt_red)).setForegroundColorSpan(text.indexOf("/"), text.length(), ResourceUtils.getColor(R.color.white)).show();
    }

    //删除照片墙图片
    private void delPhotoWall(String feedPhotoWallId) {
        // On success the current item is removed and the pager rebuilt. On failure the server
        // message is toasted and the list is left as it was.
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).deletePhotoWall(feedPhotoWallId)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity result) {
                if (result.isSuccess()) {
                    int removedPosition = mCurrentPosition;
                    FeedAlbumEntity removed = mList.remove(removedPosition);

                    mStateAdapter.notifyDataSetChanged();
                    // The refresh may already have moved the current page, so the type check
                    // uses the removed item and its old index.
                    if (removed.getFeedType() == 20) {
                        EventBus.getDefault().post(new XEvent("DELETE_PHOTO", removedPosition));
                    }
                    if (mList.size() == 0) {
                        finish();
                        return;
                    }
                    mCurrentInfo = mList.get(mCurrentPosition);
                    setPagerTitle(mCurrentPosition, mList.size());
                    // The displayed item changes while the page index stays the same.
                    // When onPageSelected did not fire for it, its view is counted here.
                    if (mCurrentPosition == removedPosition) {
                        addViewCount(mCurrentInfo.getFeedPhotoWallId());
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

    //设置照片墙
    private void setPhotoWall(String feedId, Integer photoWall) {
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).setPhotoWall(feedId, photoWall)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity result) {
                if (result.isSuccess()) {
                    // mCurrentInfo points to this same entry while the page is unchanged, so the
                    // next menu shows the flipped label.
                    mList.get(mCurrentPosition).setPhotoWall(photoWall);
                    EventBus.getDefault().post(new XEvent("PHOTO_WALL", mCurrentPosition));
                    XToast.showToast(getString(R.string.operation_success));

                } else {
                    XToast.showToast(result.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {

            }
        }));
    }

    //删除动态
    private void delFeed(String feedId) {
        // Follows the same steps as delPhotoWall but works by feed id. Type 20 posts DELETE_PHOTO,
        // type 30 posts DELETE_VIDEO, and other types post no event.
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).deleteFeed(feedId)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity result) {
                if (result.isSuccess()) {
                    int removedPosition = mCurrentPosition;
                    FeedAlbumEntity removed = mList.remove(removedPosition);

                    mStateAdapter.notifyDataSetChanged();
                    if (removed.getFeedType() == 20) {
                        EventBus.getDefault().post(new XEvent("DELETE_PHOTO", removedPosition));
                    } else if (removed.getFeedType() == 30) {
                        EventBus.getDefault().post(new XEvent("DELETE_VIDEO", removedPosition));
                    }
                    if (mList.size() == 0) {
                        finish();
                        return;
                    }
                    mCurrentInfo = mList.get(mCurrentPosition);
                    setPagerTitle(mCurrentPosition, mList.size());
                    // Example: with [A, B, C] and B deleted at index 1, the list becomes [A, C]
                    // and the pager stays on index 1, now showing C. When onPageSelected did not
                    // run for it, C's view is counted here by feed id.
                    if (mCurrentPosition == removedPosition) {
                        addViewCount(mCurrentInfo.getFeedId());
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Guards the list lookup during the rebuild that follows removal of the last item.
        if (mList.isEmpty()) return;
        mCurrentPosition = position;
        mCurrentInfo = mList.get(position);
        setPagerTitle(mCurrentPosition, mList.size());
        // Wall views count by photo-wall id, and all other views count by feed id.
        addViewCount(isWall ? mCurrentInfo.getFeedPhotoWallId() : mCurrentInfo.getFeedId());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        // Views are bound before init runs. init must run before initViews because the pager setup
        // reads mList and mPosition, and initClicks needs the toolbar that initViews builds.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(false).transparentStatusBar().init();
        init();
        initViews();
        initClicks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the pager's page-change listeners.
        mViewPager.removeOnPageChangeListener(this);
    }

    //增加访问数量
    private void addViewCount(String feedId) {
        //增加访问数量
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).addViewCount(feedId)).subscribe(new ProgressSubscriber<ResultEntity>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity resultEntity) {
                if (resultEntity.isSuccess()) {

                }
            }

            @Override
            public void error(Throwable e) {

            }
        }, false));
    }
}
