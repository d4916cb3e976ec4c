/*
 * Binds top-level comments, each row embedding a fresh CommentItemAdapter for its replies in a
 * nested RecyclerView. A comment with exactly one reply gets its stored reply list at once. With
 * more replies, the expand bar asks the GetDataListener given to setGetData to fill the nested
 * adapter page by page. Reply taps, long-press menu choices and like toggles are passed to the
 * abstract methods, and nested like toggles come back through ThumbsUpListener, which concrete
 * subclasses must implement.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.CommentEntity;
import cn.calrorix.hh.base.net.model.CommentMainEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.widget.dialog.OptionsDialog;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import x.lib.utils.XDateUtils;
import x.lib.utils.XLog;
import x.lib.view.recycler.CustomLinearLayoutManager;

public abstract class CommentAdapter extends BaseQuickAdapter<CommentMainEntity, BaseViewHolder> implements CommentItemAdapter.ThumbsUpListener {
    /**
     * Must be set through setGetData before any expand-bar click, because both branches of that
     * click call it directly.
     */
    private GetDataListener dataListener;

    /**
     * Every call from this class passes true as the last argument.
     */
    public abstract void onreplyClick(String feedId, String pId, String theKey, String userId, String userName, boolean b);

    /**
     * Receives the long-pressed reply and the chosen menu index: 0 is delete or reply, 1 is copy,
     * 2 is report.
     */
    public abstract void onClickDialog(CommentEntity item, int i);

    /**
     * isLike arrives as 11 after a like is added and 10 after it is removed; this class always
     * passes 40 as type.
     */
    public abstract void onThumbsDialog(String commentId, int isLike, int type);

    public void setGetData(GetDataListener getData) {
        this.dataListener = getData;
    }

    public CommentAdapter(List<CommentMainEntity> data) {
        super(R.layout.item_comment_main, data);
    }

    @Override
    public void convert(BaseViewHolder holder, CommentMainEntity item) {
        holder.setText(R.id.comment_item_content, item.getContent());
        // createTime is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException during binding.
        holder.setText(R.id.comment_item_name, item.getUserName() + "·" + XDateUtils.natureTime(Long.valueOf(item.getCreateTime()), getContext()));
        ImageLoader.load(item.getUserAvatar(), holder.getView(R.id.comment_item_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        TextView textView = holder.getView(R.id.comment_item_thumbs_up);
        textView.setText(item.getLikeCount() + "");
        textView.setSelected(item.getIsLike() != 0);
        holder.setVisible(R.id.comment_item_isself, item.getIsAuthor() != 0);
        RecyclerView recyclerView = holder.getView(R.id.comment_item_recycler);
        // A new layout manager and nested adapter are created on every bind, so replies paged into
        // an earlier nested adapter are gone when the row is rebound.
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        CommentItemAdapter itemAdapter = new CommentItemAdapter(null);
        itemAdapter.setThumbsUpListener(this);
        recyclerView.setAdapter(itemAdapter);

        // A count of zero or less hides the reply area. A count above one shows an empty list
        // until the expand bar loads replies. A count of exactly one fills the list at once from
        // the comment's own reply list.
        if (item.getCommentCount() <= 0) {
            holder.setVisible(R.id.ll_item_comment, false);
            recyclerView.setVisibility(View.GONE);
        } else if (item.getCommentCount() > 1) {
            holder.setVisible(R.id.ll_item_comment, true);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            holder.setVisible(R.id.ll_item_comment, true);
            recyclerView.setVisibility(View.VISIBLE);
            itemAdapter.setNewInstance(item.getCommentList());
        }


        final TextView listText = holder.getView(R.id.comment_item_list_tv);
        final ImageView listIcon = holder.getView(R.id.comment_item_list_iv);
        final LinearLayout listLayout = holder.getView(R.id.comment_item_list_ll);
        // This collapsed label is rebuilt from the count. The expand click compares against the
        // same string, for example count 5 gives the dashes, the open text, 5 and the reply text.
        listText.setText("——" + getContext().getString(R.string.open_comment) + item.getCommentCount() + getContext().getString(R.string.reply_comment));
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {


                // With more than one reply, the tapped entry comes from the nested adapter's paged
                // data. With one reply, it comes from the comment's own list, which is exactly
                // what the nested adapter was given.
                if (item.getCommentCount() > 1) {
                    // Stored in a field shared by all rows and overwritten on each tap.
                    mCommentList = adapter.getData();
                    onreplyClick(mCommentList.get(position).getFeedId(),
                            mCommentList.get(position).getCommentId(),
                            mCommentList.get(position).getOrigReplyId(),
                            mCommentList.get(position).getUserId(),
                            mCommentList.get(position).getUserName(),
                            true
                    );
                } else {
                    onreplyClick(item.getCommentList().get(position).getFeedId(),
                            item.getCommentList().get(position).getCommentId(),
                            item.getCommentList().get(position).getOrigReplyId(),
                            item.getCommentList().get(position).getUserId(),
                            item.getCommentList().get(position).getUserName(),
                            true
                    );
                }

            }
        });
        itemAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                final CommentEntity entity = (CommentEntity) adapter.getData().get(position);
                GreenDaoManager.getInstance().getUserDao().getUserId().equals(entity.getUserId());
                // The first option depends on authorship: delete when the reply's user id equals
                // the stored user id, reply otherwise. The result is kept in the shared list
                // field.
                list = Arrays.asList(new String[]{GreenDaoManager.getInstance().getUserDao().getUserId().equals(entity.getUserId()) ? getContext().getString(R.string.delete) : getContext().getString(R.string.reply), getContext().getString(R.string.copy_comment), getContext().getString(R.string.report)});
                new OptionsDialog<String>(getContext()) {
                    @Override
                    public void option(int index) {
                        onClickDialog(entity, index);
                    }
                }.setData(list).show();
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
        final CommentItemAdapter finalItemAdapter = itemAdapter;

        listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.i("haha", "llMore");
                // The list counts as collapsed while the label still equals its initial text. The
                // label is handed to the listener, so after it changes, later clicks take the
                // other branch.
                if (listText.getText().equals("——" + getContext().getString(R.string.open_comment) + item.getCommentCount() + getContext().getString(R.string.reply_comment))) {
                    recyclerView.setVisibility(View.VISIBLE);
                    listIcon.setPivotX(listIcon.getWidth() / 2);
                    listIcon.setPivotY(listIcon.getHeight() / 2);
                    listIcon.setRotation(360);
                    // The first page is requested with a null parent id.
                    dataListener.onGetData(item.getCommentId(), finalItemAdapter, null, listText, item.getCommentCount());
                } else {
                    XLog.i("haha", "" + finalItemAdapter.getData().size());
                    // Collapses once the loaded replies reach the count and restores the initial
                    // label, so the next click starts over. For example, with count 5 and 3
                    // loaded, the next page is requested using the nested adapter's parentId; with
                    // 5 loaded, the list hides.
                    if (item.getCommentCount() <= finalItemAdapter.getData().size()) {
                        recyclerView.setVisibility(View.GONE);
                        listIcon.setPivotX(listIcon.getWidth() / 2);
                        listIcon.setPivotY(listIcon.getHeight() / 2);
                        listIcon.setRotation(180);
                        listText.setText("——" + getContext().getString(R.string.open_comment) + item.getCommentCount() + getContext().getString(R.string.reply_comment));
                    } else {
                        dataListener.onGetData(item.getCommentId(), finalItemAdapter, finalItemAdapter.getParentId(), listText, item.getCommentCount());
                    }
                }
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.i("haha", "textView");
                // The entity and the view are updated before the subclass is notified, so the
                // display shows the toggle whatever the subclass does with the request.
                if (item.getIsLike() == 0) {
                    item.setIsLike(1);
                    item.setLikeCount(item.getLikeCount() + 1);
                } else {
                    item.setIsLike(0);
                    item.setLikeCount(item.getLikeCount() - 1);
                }
                textView.setText(item.getLikeCount() + "");
                textView.setSelected(item.getIsLike() != 0);
                onThumbsDialog(item.getCommentId(), item.getIsLike() == 0 ? 10 : 11, 40);
            }
        });
    }


    /**
     * Asks for a page of replies to commentId, to be placed into the given nested adapter.
     * parentId is null for the first page, and the label view and total count are passed along.
     */
    public interface GetDataListener {
        void onGetData(String commentId, CommentItemAdapter commentItemAdapter, String parentId, TextView textView, int count);
    }


    List<String> list;
    private List<CommentEntity> mCommentList;
}
