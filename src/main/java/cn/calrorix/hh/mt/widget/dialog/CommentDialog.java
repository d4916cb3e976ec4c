/*
 * Loads the post's first 50 comments when the dialog is built and reloads them after each
 * successful send or delete, so both the list and the total in the title come from the server.
 * mReplyId carries the target of the next send between a tap (replyTo) and send(). Reply pages are
 * fetched per comment through loadReplies, which the adapter calls via setGetData, using the last
 * loaded reply's id as a cursor. Likes are sent as tapped, and nothing here changes the list
 * afterwards.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.huayinyin.R;

import java.util.List;

import api.ApiFactory;
import api.FeedApi;
import api.RequestHelper;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.CommentEntity;
import cn.calrorix.hh.base.net.model.CommentMainEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.adapter.CommentAdapter;
import cn.calrorix.hh.mt.adapter.CommentItemAdapter;
import x.lib.base.dialog.BaseBottomDialog;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * A post's comments with their replies (CommentAdapter), and the input to comment or, after a tap on
 * a comment or reply, to answer it. Likes of comments and replies go to the server as they are tapped.
 */
public class CommentDialog extends BaseBottomDialog {
    private final String mFeedId;
    private final EditText mEdit;
    private final TextView mTitle;
    private final CommentAdapter mAdapter;
    /**
     * Comment id that the next send answers; null sends a top-level comment on the post. replyTo
     * sets it and only a successful send clears it, so a failed send keeps the reply target.
     */
    private String mReplyId;
    private OnCommentListener mListener;

    public CommentDialog(Context context, String feedId) {
        super(context);
        mFeedId = feedId;
        mEdit = mView.findViewById(R.id.comment_edit);
        mTitle = mView.findViewById(R.id.comment_title);
        RecyclerView recycler = mView.findViewById(R.id.comment_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data; load() fills it once the first page arrives.
        mAdapter = new CommentAdapter(null) {
            @Override
            public void onreplyClick(String feedId, String pId, String theKey, String userId, String userName, boolean b) {
                // Of the callback's arguments, only the parent id and the user name are used, to
                // aim the input at that reply.
                replyTo(pId, userName);
            }

            @Override
            public void onClickDialog(CommentEntity item, int i) {
                // i is the position of the action picked in the item's menu. 0 deletes the user's
                // own comment or answers someone else's, 1 copies the text, and any other value
                // only shows the report toast.
                if (i == 0 && item.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId())) {
                    delete(item.getCommentId());
                } else if (i == 0) {
                    replyTo(item.getCommentId(), item.getUserName());
                } else if (i == 1) {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("comment", item.getContent()));
                    XToast.showToast(R.string.comment_copied);
                } else {
                    XToast.showToast(R.string.report_success);
                }
            }

            @Override
            public void onThumbsDialog(String commentId, int isLike, int type) {
                thumbs(commentId, isLike, type);
            }

            @Override
            public void onThumbsItemDialog(String commentId, int isLike, int type) {
                thumbs(commentId, isLike, type);
            }
        };
        // The adapter asks this dialog for reply pages through this hook, passing the comment, its
        // reply adapter, the cursor, the "more" label and the reply count.
        mAdapter.setGetData(this::loadReplies);
        // A tap on a comment row aims the next send at that comment, as the menu's reply does.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                replyTo(mAdapter.getItem(position).getCommentId(), mAdapter.getItem(position).getUserName()));
        recycler.setAdapter(mAdapter);
        mView.findViewById(R.id.comment_send).setOnClickListener(v -> send());
        load();
    }

    /** Told each comment this dialog sends. */
    public CommentDialog setOnCommentListener(OnCommentListener listener) {
        mListener = listener;
        return this;
    }

    private void replyTo(String commentId, String userName) {
        mReplyId = commentId;
        // The hint names the user being answered, as the reply string followed by the name.
        mEdit.setHint(mContext.getString(R.string.reply) + " " + userName);
        mEdit.requestFocus();
    }

    private void load() {
        // Page 1 with 50 items; no later page is requested here, so comments past the first 50 are
        // not shown.
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).getComments(mFeedId, 1, 50))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<CommentMainEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<CommentMainEntity>> result) {
                        // On failure the server's message is shown and the current list is left as
                        // it is.
                        if (!result.isSuccess()) {
                            XToast.showToast(result.getMsg());
                            return;
                        }
                        // The title uses the server's total, not the number of rows, so it can
                        // exceed the 50 shown.
                        mTitle.setText(mContext.getString(R.string.comment_title) + " " + result.getData().getTotal());
                        mAdapter.setNewInstance(result.getData().getList());
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    /** The replies after parentId (null: from the first) go into the comment's reply list. */
    private void loadReplies(String commentId, CommentItemAdapter itemAdapter, String parentId, TextView label, int count) {
        // Asks for up to 10 replies after parentId.
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).getReplies(commentId, parentId, 10))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<CommentEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<CommentEntity>> result) {
                        List<CommentEntity> list = result.isSuccess() ? result.getData().getList() : null;
                        // A failed or empty page leaves the list, the cursor and the label
                        // unchanged.
                        if (list == null || list.isEmpty()) return;
                        // With no cursor this is the first page, which replaces the reply list;
                        // later pages are appended.
                        if (parentId == null) itemAdapter.setNewInstance(list);
                        else itemAdapter.addData(list);
                        // The last reply's id becomes the cursor for the next page.
                        itemAdapter.setParentId(list.get(list.size() - 1).getCommentId());
                        // For example, with count 25, two pages give 20 rows and keep the "more"
                        // label, and a third page of 5 reaches 25 and switches it to the close
                        // label.
                        label.setText(itemAdapter.getData().size() >= count ? R.string.close_comment : R.string.more_comment);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    private void send() {
        // The text is trimmed, so input of only spaces counts as empty and nothing is sent.
        String content = mEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            XToast.showToast(R.string.feed_comment_hint);
            return;
        }
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).addComment(mFeedId, content, mReplyId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<CommentEntity>>() {
                    @Override
                    public void onNext(ResultEntity<CommentEntity> result) {
                        if (!result.isSuccess()) {
                            XToast.showToast(result.getMsg());
                            return;
                        }
                        // After the server accepts, the input, its hint and the reply target go
                        // back to a plain comment.
                        mEdit.setText("");
                        mEdit.setHint(R.string.feed_comment_hint);
                        mReplyId = null;
                        // The listener gets the trimmed text that was sent.
                        if (mListener != null) mListener.onComment(content);
                        // Reloads the first page to show the new comment and the updated total.
                        load();
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    private void delete(String commentId) {
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).deleteComment(commentId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> result) {
                        // After a successful delete the list and total are reloaded from the
                        // server.
                        if (result.isSuccess()) load();
                        else XToast.showToast(result.getMsg());
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }));
    }

    private void thumbs(String commentId, int status, int type) {
        // The like state and type are passed on as the adapter gave them; only a failure is
        // reported to the user.
        RequestHelper.request(mContext, ApiFactory.create(FeedApi.class).thumbsComment(commentId, status, type))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<Object>>() {
                    @Override
                    public void onNext(ResultEntity<Object> result) {
                        if (!result.isSuccess()) XToast.showToast(result.getMsg());
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    public interface OnCommentListener {
        void onComment(String content);
    }
}
