/*
 * Shows the rooms from the user's room history, each with its title and its cover, loaded with the
 * logo as placeholder.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.RoomHisEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 足迹: the rooms the user was in lately, a cover and the room's title each.
 */
public class FootprintAdapter extends BaseQuickAdapter<RoomHisEntity, BaseViewHolder> {

    /**
     * The data list may be null.
     */
    public FootprintAdapter(@Nullable List<RoomHisEntity> data) {
        super(R.layout.item_footprint, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RoomHisEntity item) {
        holder.setText(R.id.item_room_name, item.getRoomTitle());
        ImageLoader.load(item.getRoomCover(), holder.getView(R.id.item_room_cover), ImageLoader.placeholder(R.mipmap.ic_logo));
    }
}
