/*
 * Binds each RelationShipMsg to an item_relation_wall_new row, with the sender's name and avatar
 * on the start side and the receiver's on the end side.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.msg.RelationShipMsg;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 关系墙: one row per relationship, the two users on either side of its tag.
 */
public class RelationWallNewAdapter extends BaseQuickAdapter<RelationShipMsg, BaseViewHolder> {

    public RelationWallNewAdapter() {
        super(R.layout.item_relation_wall_new);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RelationShipMsg item) {
        // The holder's setters return the holder, so both names are set in one chained statement.
        holder.setText(R.id.tv_start_name, item.getSendUserName())
                .setText(R.id.tv_end_name, item.getReceiveUserName());
        ImageLoader.load(item.getSendUserAvatar(), holder.getView(R.id.iv_start_avatar));
        // Both avatars load without placeholder options, unlike most rows in these lists.
        ImageLoader.load(item.getReceiveUserAvatar(), holder.getView(R.id.iv_end_avatar));
    }
}
