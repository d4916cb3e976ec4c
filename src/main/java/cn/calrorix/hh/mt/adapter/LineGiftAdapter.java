/*
 * Binds a LineGiftEntity into an item_line_gift_hot row: the user's avatar with the app logo as
 * placeholder, the user name, the gift name placed in the item_line_gift_hot_user view, and the
 * gift icon loaded with the default image options.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.LineGiftEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LineGiftAdapter extends BaseQuickAdapter<LineGiftEntity, BaseViewHolder> {

    public LineGiftAdapter() {
        super(R.layout.item_line_gift_hot);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, LineGiftEntity entity) {
        ImageLoader.load(entity.getUserAvatar(), (ImageView) holder.getView(R.id.item_line_gift_hot_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        holder.setText(R.id.item_line_gift_hot_name, entity.getUserName());
        holder.setText(R.id.item_line_gift_hot_user, entity.getGiftName());
        ImageLoader.load(entity.getGiftIcon(), (ImageView) holder.getView(R.id.item_line_gift_hot_icon), ImageLoader.defaultOptions());
    }
}
