/*
 * Shows one user's feed timeline as a paged list loaded 20 items per request, and handles the
 * per-row actions: likes, gifts, greetings, deletion and opening details. The user comes from the
 * "USER" argument set by newInstance. createView runs init, initViews and initClicks in that
 * order, because the views need the user and the click wiring needs the adapter. The page field
 * tracks the last requested page: loadFeeds replaces the list on page 1, appends on later pages,
 * and uses rollBackPage to step the counter back on failure. Results from the media picker and
 * from other screens arrive in onActivityResult.
 */
package cn.calrorix.hh.mt.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.ThumbsUpEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.GlideEngine;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.FeedDetailActivity;
import cn.calrorix.hh.mt.activity.PublishActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.LineAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.dialog.LineGiftDialog;
import cn.calrorix.hh.mt.widget.dialog.LineGiveDialog;
import cn.calrorix.hh.mt.widget.dialog.TakeOptionDialog;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;
import cn.calrorix.hh.mt.widget.include.IncludeVideoEmpty;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import api.RequestHelper;
import api.ApiFactory;
import api.FeedApi;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;


import java.util.ArrayList;

import callback.DataCallback;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import me.jessyan.autosize.utils.AutoSizeUtils;

import com.huantansheng.easyphotos.EasyPhotos;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.viewtext.XTextViewUtil;

public class UserLineFragment extends BaseFragment {

    @BindView(R.id.user_line_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.user_line_refresh)
    RefreshLayout mRefreshLayout;

    /**
     * Profile owner, read back from the "USER" argument in init.
     */
    public UserEntity user;
    /**
     * True when the shown user is the logged-in account; initViews uses it to choose between the
     * clickable and the static empty view.
     */
    public boolean isSelfUser;
    /**
     * 1-based number of the last page requested.
     */
    public int page;
    public LineAdapter adapter;

    /**
     * The user is stored as a Serializable argument so that init can read it back under the same
     * "USER" key.
     */
    public static UserLineFragment newInstance(UserEntity user) {
        UserLineFragment fragment = new UserLineFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("USER", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_line;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: init sets user and isSelfUser, which initViews reads, and initViews
        // creates the adapter that initClicks attaches listeners to.
        init();
        initViews();
        initClicks();
    }

    @Override
    public void init() {
        this.user = (UserEntity) getArguments().getSerializable("USER");
        // Compares against the user id stored for the logged-in account.
        this.isSelfUser = this.user.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId());
    }

    @Override
    public void initClicks() {
        // Only load-more is wired here; pull-to-refresh is disabled in initViews.
        this.mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // Only the view ids registered here reach the child click listener; taps elsewhere on a
        // row go to the item click listener below.
        this.adapter.addChildClickViewIds(R.id.item_line_avatar, R.id.item_line_zan, R.id.item_line_gift, R.id.item_line_accost, R.id.iv_option,R.id.item_line_image_recycler);
        this.adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The row's feed; the tapped view id is compared branch by branch to pick the
                // action.
                FeedAlbumEntity entity = (FeedAlbumEntity) adapter.getItem(position);
                if (view.getId() == R.id.item_line_avatar) {
                    // Rows flagged as a party (1) open the live room instead of the author's
                    // profile.
                    if (entity.getIsParty() == 1) {
                        RoomRouter.openRoom(mContext, entity.getRoomId(), entity.getRoomType());
                    } else {
                        Intent intent = new Intent(mContext, UserActivity.class);
                        intent.putExtra("USER_ID", entity.getUserId());
                        startActivity(intent);
                    }
                } else if (view.getId() == R.id.item_line_zan) {
                    toggleThumbsUp(entity, (TextView) view);
                } else if (view.getId() == R.id.item_line_gift) {
                    // On the viewer's own feed, the gift dialog opens in message mode only when a
                    // non-empty count other than "0" is recorded. Otherwise a hint toast is shown,
                    // and the return skips the branch for other users' feeds.
                    if (entity.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId())) {
                        if (!TextUtils.isEmpty(entity.getSendGiftNum()) && !entity.getSendGiftNum().equals("0")) {
                            showGiftDialog(position, entity, true);
                        } else {
                            XToast.showToast(R.string.line_give_tips);
                        }
                        return;
                    }
                    // On another user's feed, the gift list opens if the viewer already sent a
                    // gift or the count differs from "0"; a null count also differs. Only
                    // hasSendGift 0 together with a count of "0" opens the give dialog directly.
                    if (entity.getHasSendGift() == 1 || !TextUtils.equals(entity.getSendGiftNum(), "0")) {
                        showGiftDialog(position, entity, false);
                    } else {
                        showGiveDialog(position, entity, false);
                    }
                } else if (view.getId() == R.id.item_line_accost) {
                    // The greeting button opens the give dialog with isMessage true, so a private
                    // chat with the author starts when that dialog closes.
                    showGiveDialog(position, entity, true);
                } else if (view.getId() == R.id.iv_option) {
                    showDeleteDialog(entity.getFeedId(), position);
                } else if (view.getId() == R.id.item_line_image_recycler) {
                    // Tapping the image grid area opens the detail screen at image index 0.
                    FeedDetailActivity.start(UserLineFragment.this, position, 0, entity);
                }
            }
        });
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                FeedAlbumEntity entity = (FeedAlbumEntity) adapter.getItem(position);
                // Taps on a row outside the registered child views also open details at image
                // index 0.
                FeedDetailActivity.start(UserLineFragment.this, position, 0, entity);
            }
        });
    }

    @Override
    public void initViews() {
        this.mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // Overrides onFeedClick so that a tap on a specific image forwards that image's index to
        // the detail screen.
        this.adapter = new LineAdapter(false) {
            @Override
            public void onFeedClick(int position, int index, FeedAlbumEntity entity) {
                FeedDetailActivity.start(UserLineFragment.this, position, index, entity);
            }
        };
        this.mRecyclerView.setAdapter(adapter);
        // The owner's empty view is clickable and opens the publish options; other users get a
        // static placeholder. Both sit 30dp below the top.
        if (isSelfUser) {
            this.adapter.setEmptyView(new IncludeVideoEmpty(mContext, R.layout.empty_video)
                    .setEmptyText(ResourceUtils.getString(R.string.line_empty))
                    .setTopMargin(AutoSizeUtils.dp2px(BaseApp.getInstance(), 30))
                    .setOnClickListener(view -> onEmptyClick(view))
                    .getView());
        } else {
            this.adapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                    .setEmptyImage(R.drawable.ic_empty)
                    .setEmptyText(ResourceUtils.getString(R.string.empty))
                    .setTopMargin(AutoSizeUtils.dp2px(BaseApp.getInstance(), 30))
                    .getView());
        }
        // Paging is load-more only; the list returns to page 1 through PUBLISH events rather than
        // a pull gesture.
        this.mRefreshLayout.setEnableRefresh(false);
        this.page = 1;
        // The first load uses page 1, which replaces the adapter contents.
        loadFeeds(user.getUserId(), page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (Activity.RESULT_OK == resultCode) {
            // Code 101 comes from the single-video picker in showPublishOptions; its one Photo
            // goes to PublishActivity with FEED_TYPE 30.
            if (requestCode == 101) {
                Photo photo = data.getParcelableExtra("keyOfEasyPhotosResult");
                Intent intent = new Intent(mContext, PublishActivity.class);
                intent.putExtra("FEED_TYPE", 30);
                intent.putExtra("PUBLISH_PATH", photo);
                startActivity(intent);
            } else if (requestCode == 102) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResultArrayList");
                Intent intent = new Intent(mContext, PublishActivity.class);
                intent.putExtra("FEED_TYPE", 20);
                intent.putExtra("PUBLISH_PATH", photos);
                startActivity(intent);
            } else if (data != null) {
                FeedAlbumEntity entity = (FeedAlbumEntity) data.getSerializableExtra("feedInfo");
                int position = data.getIntExtra("position", 0);
                adapter.setData(position, entity);
            }
        }
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // A PUBLISH event resets paging and reloads from page 1, so the list is rebuilt from the
        // first page.
        if (event.eventType.equals("PUBLISH")) {
            this.page = 1;
            loadFeeds(user.getUserId(), page);
        }
    }

    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // The page advances before the request and is stepped back in loadFeeds if the request fails.
        this.page++;
        loadFeeds(this.user.getUserId(), this.page);
        // Clears any earlier no-more-data state so the footer can load again; loadFeeds sets that
        // state again when a page comes back short.
        this.mRefreshLayout.resetNoMoreData();
    }

    /**
     * The callbacks capture the page parameter, not the field, so each response is handled as the
     * page it asked for even if the field has moved on since.
     */
    public final void loadFeeds(String userId, int page) {
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).getUserFeeds(userId, page, 20))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<FeedAlbumEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<FeedAlbumEntity>> response) {
                        // Both finish calls run on every response, so whichever indicator is
                        // active stops.
                        UserLineFragment.this.mRefreshLayout.finishRefresh();
                        UserLineFragment.this.mRefreshLayout.finishLoadMore();
                        if (response.isSuccess()) {
                            // Page 1 replaces the list and tells the host whether it is empty; the
                            // cast requires the fragment to live in a UserActivity.
                            if (page == 1) {
                                ((UserActivity) mContext).checkLineData(response.getData().getList() == null || response.getData().getList().isEmpty());
                                adapter.setNewInstance(response.getData().getList());
                            } else if (response.getData().getList() != null) {
                                adapter.addData(response.getData().getList());
                            }
                            // A list shorter than the requested 20 marks the end. For example, 13
                            // items on page 3 turn further loading off, while exactly 20 leave
                            // load-more on.
                            if (response.getData().getList() == null || response.getData().getList().isEmpty() || response.getData().getList().size() < 20) {
                                UserLineFragment.this.mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            XToast.showToast(response.getMsg());
                            // A rejected request steps the counter back, so the next load-more
                            // retries the same page.
                            rollBackPage(page);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        UserLineFragment.this.mRefreshLayout.finishRefresh();
                        UserLineFragment.this.mRefreshLayout.finishLoadMore();
                        // Errors roll the page back the same way as a rejected response, but show
                        // no toast.
                        rollBackPage(page);
                    }
                }));
    }

    /**
     * isMessage is passed through to LineGiftDialog; a click inside that dialog opens the give
     * dialog for the same row.
     */
    public final void showGiftDialog(int position, FeedAlbumEntity feed, boolean isMessage) {
        new LineGiftDialog(mContext, feed.getFeedId(), isMessage)
                .setOnClickListener(view -> onGiftClick(position, feed, view))
                .show();
    }

    public final void showGiveDialog(int position, FeedAlbumEntity entity, boolean isMessage) {
        // The give dialog reports the new gift count as a string through its callback.
        new LineGiveDialog(mContext, entity.getFeedId())
                .setCallback(new DataCallback<String>() {
                    @Override
                    public void data(String data) {
                        // 更新数据
                        entity.setHasSendGift(1);
                        entity.setSendGiftNum(data);
                        // Rebinding the row shows hasSendGift 1 and the new count; later gift taps
                        // on another user's feed then open the gift list instead of this dialog.
                        adapter.setData(position, entity);
                    }
                })
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // In greeting mode the chat opens on any dismiss, whether or not a gift
                        // was sent.
                        if (isMessage) {
                            RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, entity.getUserId(), entity.getUserName(), 0L);
                        }
                    }
                })
                .show();
    }

    public final void showDeleteDialog(String feedId, int position) {
        // The dialog keeps this fragment and the row position, so either delete path can remove
        // the right row.
        DeleteOptionDialog dialog = new DeleteOptionDialog(this, mContext, feedId, position);
        // Shows a single option; DeleteOptionDialog.optionOne carries out the delete and optionTwo
        // only dismisses.
        dialog.setOptions(getString(R.string.delete_activity));
        dialog.show();
    }

    public final void showPublishOptions() {
        new TakeOptionDialog(mContext) {
            @Override
            public void optionOne() {
                // Request code 101 matches the video branch of onActivityResult; the picker allows
                // one video.
                EasyPhotos.createAlbum(UserLineFragment.this, false, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.android.huayinyin.FileProvider")
                        .setCount(1)
                        .filter("video")
                        .start(101);
            }

            @Override
            public void optionTwo() {
                // Request code 102 matches the photo branch; the picker allows up to 9 items and
                // has no type filter.
                EasyPhotos.createAlbum(UserLineFragment.this, false, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.android.huayinyin.FileProvider")
                        .setCount(9)
                        .start(102);
            }
        }
                .setOptions(getString(R.string.title_line_video), getString(R.string.title_line_photo))
                .show();
    }

    public final void toggleThumbsUp(FeedAlbumEntity entity, TextView textView) {
        // The server toggles the like and returns the resulting state and count. These are written
        // to the entity and straight onto the tapped view rather than by rebinding the row.
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).thumbsUp(entity.getFeedId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ThumbsUpEntity>>() {
                    @Override
                    public void onNext(ResultEntity<ThumbsUpEntity> response) {
                        if (response.isSuccess()) {
                            entity.setHasThumbsUp(response.getData().getIsUp());
                            entity.setThumbsUpNum(String.valueOf(response.getData().getThumbsUpNum()));
                            // An empty or "0" count shows the plain like label instead of a
                            // number.
                            textView.setText(TextUtils.isEmpty(response.getData().getThumbsUpNum()) || response.getData().getThumbsUpNum().equals("0") ? ResourceUtils.getString(R.string.zan) : String.valueOf(response.getData().getThumbsUpNum()));
                            // isUp 1 selects the highlighted icon; any other value selects the
                            // plain one.
                            XTextViewUtil.setDrawable(getContext(), textView, response.getData().getIsUp() == 1 ? R.drawable.icon_line_zan_h : R.drawable.icon_line_zan, 0, null);
                        } else {
                            XToast.showToast(response.getMsg());
                        }
                    }

                    // Errors leave both the entity and the view unchanged.
                    @Override
                    public void error(Throwable e) {

                    }
                }));
    }

    /**
     * Called from the non-official confirm path of DeleteOptionDialog.
     */
    public final void deleteFeed(String feedId, int position) {
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).deleteFeed(feedId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity response) {
                        if (response.isSuccess()) {
                            XToast.showToast(getString(R.string.delete_success));
                            // Removal is by index, so position must still point at the feed that
                            // was deleted.
                            adapter.getData().remove(position);
                            adapter.notifyItemRemoved(position);
                        } else {
                            XToast.showToast(response.getMsg());
                        }
                        // The shared dialog is dismissed after both a successful and a rejected
                        // response.
                        DialogManager.dismissDialog();
                    }

                    @Override
                    public void error(Throwable e) {
                        XToast.showToast(e.getMessage());
                    }
                }));
    }

    /**
     * Steps back only when the failed page is above 1 and is still the current one. For example,
     * if page 3 fails while page is 3, page becomes 2 and the next load-more asks for 3 again. A
     * failure on page 1 leaves the field at 1, and a late failure after a PUBLISH reset to 1
     * changes nothing.
     */
    private void rollBackPage(int failedPage) {
        if (failedPage > 1 && this.page == failedPage) {
            this.page--;
        }
    }

    /**
     * Click handler for the owner's empty view.
     */
    private void onEmptyClick(View view) {
        showPublishOptions();
    }

    /**
     * Clicks inside the gift dialog open the give dialog without greeting mode.
     */
    private void onGiftClick(int position, FeedAlbumEntity entity, View view) {
        showGiveDialog(position, entity, false);
    }
}
