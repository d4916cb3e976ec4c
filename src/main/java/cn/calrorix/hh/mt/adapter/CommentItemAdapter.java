/*
 * Binds reply rows inside a comment: name with relative time, avatar, author badge, like count and
 * state, and content prefixed by the reply target's name in the main color. Tapping the like count
 * flips the entity's like state and count locally, rebinds the whole list, then reports the change
 * through the ThumbsUpListener, which must be set before any tap. parentId is held for
 * CommentAdapter's paging requests.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.calrorix.hh.base.net.model.CommentEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import x.lib.utils.XDateUtils;
import x.lib.viewtext.XTextViewSetSpan;

public class CommentItemAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
    public ThumbsUpListener thumbsUpListener;
    /**
     * Read by CommentAdapter when requesting the next page of replies; this class never assigns it
     * itself.
     */
    public String parentId;

    public CommentItemAdapter(List<CommentEntity> data) {
        super(R.layout.item_comment_item, data);
    }


    @Override
    public void convert(BaseViewHolder holder, CommentEntity item) {
        holder.setText(R.id.comment_item_name, item.getUserName() + "·" + XDateUtils.natureTime(Long.valueOf(item.getCreateTime()), getContext()));
        ImageLoader.load(item.getUserAvatar(), (ImageView) holder.getView(R.id.comment_item_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        TextView view = holder.getView(R.id.comment_item_thumbs_up);
        holder.setVisible(R.id.comment_item_isself, item.getIsAuthor() != 0);
        view.setText(String.valueOf(item.getLikeCount()));
        view.setSelected(item.getIsLike() != 0);
        TextView contentTV = holder.getView(R.id.comment_item_content);
        // With a reply target, the text is the reply word, then the target name, then the content.
        // For a reply word of length 2, name "Bo" and content "hi", the colored span covers
        // indices 2 to 4, which is "Bo".
        if (null != item.getReplyUserName()) {
        String text1 = getContext().getString(R.string.reply)+item.getReplyUserName()+item.getContent();
            new XTextViewSetSpan(contentTV, text1).
                    setForegroundColorSpan(getContext().getString(R.string.reply).length(),getContext().getString(R.string.reply).length()+ item.getReplyUserName().length(), ContextCompat.getColor(getContext(),R.color.main)).show();
        } else {
            contentTV.setText(item.getContent());
        }

        view.setOnClickListener(v -> {
            toggleLike(item, v);
        });
    }
    private void toggleLike(CommentEntity item, View v) {
        if (item.getIsLike() == 0) {
            item.setIsLike(1);
            item.setLikeCount(item.getLikeCount() + 1);
        } else {
            item.setIsLike(0);
            item.setLikeCount(item.getLikeCount() - 1);
        }
        // Rebinds every row, not only the toggled one, so the new count and selected state show.
        notifyDataSetChanged();
        // Sends 11 after liking and 10 after unliking, always with type 40.
        thumbsUpListener.onThumbsItemDialog(item.getCommentId(), item.getIsLike() == 0 ? 10 : 11, 40);
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    public void setThumbsUpListener(ThumbsUpListener thumbsUpListener) {
        this.thumbsUpListener = thumbsUpListener;
    }

    public interface ThumbsUpListener {
        void onThumbsItemDialog(String commentId, int isLike, int type);
    }

}
