/*
 * Fills each completed-wish row from a WishEntity: gift icon, name, progress and the top giver's
 * name.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** Completed wishes in a room (WishRecordDialog), each with the user who gave most toward it. */
public class WishRecordAdapter extends BaseQuickAdapter<WishEntity, BaseViewHolder> {

    public WishRecordAdapter() {
        super(R.layout.item_vow);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WishEntity item) {
        ImageLoader.load(item.getGiftIcon(), holder.getView(R.id.iv_gift));
        holder.setText(R.id.tv_gift_name, item.getGiftName());
        // Progress reads current over target, for example 3 of 10 gifts shows "3/10".
        holder.setText(R.id.tv_progress, item.getCurrentNum() + "/" + item.getGiftNum());
        // The shared item_vow layout carries a switch for wish tasks. A record has nothing to
        // toggle, so the switch is hidden on every bind.
        holder.setGone(R.id.switch_wish, true);
        holder.setText(R.id.tv_max_name, item.getSendMaximumUserName());
    }
}
