/*
 * Fills item_footprint rows with suggested rooms; convert sets each room's name and loads its
 * cover, with the app logo as placeholder.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.RoomSuggestEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 为你推荐: the suggested rooms in a row, a cover and the room's name each.
 */
public class RecommendAdapter extends BaseQuickAdapter<RoomSuggestEntity, BaseViewHolder> {

    public RecommendAdapter() {
        // Reuses the footprint item layout, so this adapter depends on that layout keeping the
        // item_room_name and item_room_cover ids.
        super(R.layout.item_footprint);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RoomSuggestEntity item) {
        holder.setText(R.id.item_room_name, item.getRoomName());
        ImageLoader.load(item.getRoomCover(), holder.getView(R.id.item_room_cover), ImageLoader.placeholder(R.mipmap.ic_logo));
    }
}
