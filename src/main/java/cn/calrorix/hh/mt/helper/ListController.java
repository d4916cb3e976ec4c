/*
 * Pages a feed list of one list type into a LineAdapter and handles the taps on its rows.
 * loadData, refresh and loadMore all go through load, which tracks the current page in mPage. load
 * reports back through the optional LoadCallback: onLoadComplete after every response, and
 * onNoMoreData when a page comes back short. bindItemClicks routes row and child taps to the
 * author, like, gift, accost, delete and detail actions, which update or remove the row in place.
 * The owner must forward onActivityResult so that a post edited on its detail page replaces its
 * row.
 */
package cn.calrorix.hh.mt.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.huayinyin.R;

import java.util.List;

import api.ApiFactory;
import api.FeedApi;
import api.RequestHelper;
import callback.DataCallback;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.manager.AdminActionManager;
import cn.calrorix.hh.base.manager.DialogManager;
import cn.calrorix.hh.base.manager.RoomRouter;
import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.ThumbsUpEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.FeedDetailActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.LineAdapter;
import cn.calrorix.hh.mt.widget.dialog.LineGiftDialog;
import cn.calrorix.hh.mt.widget.dialog.LineGiveDialog;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.viewtext.XTextViewUtil;

/**
 * Loads a feed list (feed/getFeedList of its list type) page by page into a LineAdapter and answers
 * the taps on its posts: author, like, gift, accost, delete and the detail page.
 */
public class ListController {
    /**
     * Rows asked per page; a page with fewer rows than this signals the end of the list.
     */
    private static final int PAGE_SIZE = 20;
    private final Fragment mFragment;
    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private final LineAdapter mAdapter;
    private LoadCallback mLoadCallback;
    private int mListType = 1;
    /**
     * The last page requested, starting at 1; loadMore raises it before the request, and a failed
     * request lowers it again.
     */
    private int mPage = 1;

    public ListController(Fragment fragment, RecyclerView recyclerView, LineAdapter adapter) {
        mFragment = fragment;
        // The context is read once here, so the controller must be built while the fragment is
        // attached.
        mContext = fragment.getContext();
        mRecyclerView = recyclerView;
        mAdapter = adapter;
    }

    public void setListType(int listType) {
        mListType = listType;
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        mLoadCallback = loadCallback;
    }

    /** Loads the first page again, replacing the list. */
    public void loadData() {
        mPage = 1;
        load(mPage);
    }

    /** Pull-to-refresh: the first page, scrolled to the top. */
    public void refresh() {
        // Scrolls first so the replaced first page is seen from its top.
        mRecyclerView.scrollToPosition(0);
        loadData();
    }

    public void loadMore() {
        // Pre-increment: with mPage at 2, this requests page 3 and mPage is already 3 while the
        // request is in flight.
        load(++mPage);
    }

    private void load(int page) {
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).getFeedList(mListType, page, PAGE_SIZE))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<FeedAlbumEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<FeedAlbumEntity>> result) {
                        // Called before the success check, so the owner's loading indicator stops
                        // on failed results too.
                        if (mLoadCallback != null) mLoadCallback.onLoadComplete();
                        if (!result.isSuccess()) {
                            // Rolls the page back only if this is still the latest request. For
                            // example, page 3 failing while mPage is 3 sets it back to 2, so the
                            // next loadMore asks for 3 again. Page 1 is never rolled back.
                            if (page > 1 && page == mPage) mPage--;
                            XToast.showToast(result.getMsg());
                            return;
                        }
                        List<FeedAlbumEntity> list = result.getData().getList();
                        // Page 1 replaces all rows (refresh and loadData); a later page appends,
                        // and a null list on a later page adds nothing.
                        if (page == 1) mAdapter.setNewInstance(list);
                        else if (list != null) mAdapter.addData(list);
                        // A null list or fewer than 20 rows ends paging; exactly 20 rows lets the
                        // owner ask for more.
                        if ((list == null || list.size() < PAGE_SIZE) && mLoadCallback != null) mLoadCallback.onNoMoreData();
                    }

                    @Override
                    public void error(Throwable e) {
                        // The same rollback as for a failed result, applied to a transport error.
                        if (page > 1 && page == mPage) mPage--;
                        if (mLoadCallback != null) mLoadCallback.onLoadComplete();
                    }
                }, false));
    }

    /** The taps on the posts of the fragment's list. */
    public void bindItemClicks(Fragment fragment, LineAdapter adapter) {
        // Only these child ids produce child clicks; any other tap on the row falls through to the
        // item click below.
        adapter.addChildClickViewIds(R.id.item_line_avatar, R.id.item_line_zan, R.id.item_line_gift, R.id.item_line_accost, R.id.iv_option);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            FeedAlbumEntity feed = adapter.getItem(position);
            int id = view.getId();
            if (id == R.id.item_line_avatar) {
                // For a party post, the avatar opens the post's room instead of the author's
                // profile.
                if (feed.getIsParty() == 1) {
                    RoomRouter.openRoom(mContext, feed.getRoomId(), feed.getRoomType());
                } else {
                    mContext.startActivity(new Intent(mContext, UserActivity.class).putExtra("USER_ID", feed.getUserId()));
                }
            } else if (id == R.id.item_line_zan) {
                thumbsUp(feed, (TextView) view);
            } else if (id == R.id.item_line_gift) {
                // One's own post lists the gifts it got; another's lists them once it has some, else gives one.
                if (feed.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId())) {
                    // On one's own post with no gifts (empty or "0"), a hint is shown instead of
                    // an empty gift list.
                    if (TextUtils.isEmpty(feed.getSendGiftNum()) || feed.getSendGiftNum().equals("0")) {
                        XToast.showToast(R.string.line_give_tips);
                    } else {
                        new LineGiftDialog(mContext, feed.getFeedId(), false).show();
                    }
                } else if (feed.getHasSendGift() == 1 || !(TextUtils.isEmpty(feed.getSendGiftNum()) || feed.getSendGiftNum().equals("0"))) {
                    // Another's post that already has gifts shows the gift list, whose button
                    // gives one more.
                    new LineGiftDialog(mContext, feed.getFeedId(), false).setOnClickListener(v -> give(position, feed, false)).show();
                } else {
                    give(position, feed, false);
                }
            } else if (id == R.id.item_line_accost) {
                // Accosting always starts with the gift dialog; the chat opens once it is
                // dismissed.
                give(position, feed, true);
            } else if (id == R.id.iv_option && !feed.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId())) {
                // another's post: the option is an official's, who deletes it through the admin path
                AdminActionManager.create(mContext).showDeleteFeedConfirm(feed.getFeedId(), data -> mAdapter.remove(feed));
            } else if (id == R.id.iv_option) {
                // Own post: the delete request is sent only after the confirm dialog is dismissed.
                DialogManager.showConfirmDialog(mContext, ResourceUtils.getString(R.string.delete_this_activity), dialog -> {
                    dialog.dismiss();
                    delete(feed);
                });
            }
        });
        // The position is passed along so the detail page can return it in its result, and
        // onActivityResult writes the post back to that row.
        adapter.setOnItemClickListener((a, view, position) -> FeedDetailActivity.start(fragment, position, 0, adapter.getItem(position)));
    }

    /** Gives a gift to the post; accost: then opens the chat with its author. */
    private void give(int position, FeedAlbumEntity feed, boolean accost) {
        // The callback and the dismiss listener both capture this row's position and feed.
        new LineGiveDialog(mContext, feed.getFeedId())
                .setCallback(new DataCallback<String>() {
                    @Override
                    public void data(String count) {
                        // A gift given marks the post as gifted and takes the new count from the
                        // dialog, then redraws the row at the captured position.
                        feed.setHasSendGift(1);
                        feed.setSendGiftNum(count);
                        mAdapter.setData(position, feed);
                    }
                })
                .setDismissListener((DialogInterface dialog) -> {
                    // The chat opens on any dismiss of an accost dialog, whether a gift was sent
                    // or not.
                    if (accost) {
                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, feed.getUserId(), feed.getUserName(), 0L);
                    }
                })
                .show();
    }

    /**
     * The server answers with the post's new like state and count, and the tapped label is redrawn
     * from them without rebinding the row.
     */
    private void thumbsUp(FeedAlbumEntity feed, TextView view) {
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).thumbsUp(feed.getFeedId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ThumbsUpEntity>>() {
                    @Override
                    public void onNext(ResultEntity<ThumbsUpEntity> result) {
                        if (!result.isSuccess()) {
                            XToast.showToast(result.getMsg());
                            return;
                        }
                        feed.setHasThumbsUp(result.getData().getIsUp());
                        feed.setThumbsUpNum(result.getData().getThumbsUpNum());
                        // A count of "0" shows the like label instead of the number.
                        view.setText("0".equals(feed.getThumbsUpNum()) ? ResourceUtils.getString(R.string.zan) : feed.getThumbsUpNum());
                        // The filled icon is used when the state is 1; any other value shows the
                        // plain icon.
                        XTextViewUtil.setDrawable(mContext, view, feed.getHasThumbsUp() == 1 ? R.drawable.icon_line_zan_h : R.drawable.icon_line_zan, 0, null);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    /**
     * Called only from the confirm dialog for one's own post; on success the row is removed from
     * the list.
     */
    private void delete(FeedAlbumEntity feed) {
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).deleteFeed(feed.getFeedId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> result) {
                        if (result.isSuccess()) {
                            XToast.showToast(R.string.delete_success);
                            mAdapter.remove(feed);
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    /** A post coming back from its detail page replaces its row. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result carrying a "feedInfo" extra is applied; anything else leaves
        // the rows unchanged.
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("feedInfo")) return;
        int position = data.getIntExtra("position", -1);
        // A missing position (-1) or one past the current rows, for example after a refresh shrank
        // the list, is ignored.
        if (position >= 0 && position < mAdapter.getData().size()) {
            mAdapter.setData(position, (FeedAlbumEntity) data.getSerializableExtra("feedInfo"));
        }
    }

    /**
     * Optional owner hooks, such as stopping a pull-to-refresh or a load-more footer.
     */
    public interface LoadCallback {
        void onLoadComplete();

        void onNoMoreData();
    }
}
