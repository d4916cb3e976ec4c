/*
 * Fills item_lover_gift rows from LoverGiftEntity. For each row, convert loads the blessing user's
 * avatar (the app logo as placeholder) and sets the name. It then builds one line from the gift
 * name and count and loads the gift icon. The constructor passes no list, so rows appear only once
 * items are supplied.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.LoverGiftEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

/** The blessings of a couple: who sent which gift, how many. */
public class LoverGiftsAdapter extends BaseQuickAdapter<LoverGiftEntity, BaseViewHolder> {

    public LoverGiftsAdapter() {
        super(R.layout.item_lover_gift);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, LoverGiftEntity entity) {
        ImageLoader.load(entity.getBlessUserAvatar(), (ImageView) holder.getView(R.id.item_lover_gift_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
        holder.setText(R.id.item_lover_gift_name, entity.getBlessUserName());
        // lover_gift_bless receives two format arguments in this order: the gift name, then the
        // count.
        holder.setText(R.id.item_lover_gift_content, getContext().getString(R.string.lover_gift_bless, entity.getGiftName(), entity.getGiftNum()));
        ImageLoader.load(entity.getGiftIcon(), (ImageView) holder.getView(R.id.item_lover_gift_icon), ImageLoader.defaultOptions());
    }
}
