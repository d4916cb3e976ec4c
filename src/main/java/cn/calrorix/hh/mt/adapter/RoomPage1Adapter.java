/*
 * One-column room rows of item_room_page_1. convert sets the room name, a line joining the owner's
 * name and room number, the heat, the lock group and the cover.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 首页 one-column room list (layout code 11): cover, name, owner, number, heat and lock of each room.
 */
public class RoomPage1Adapter extends BaseQuickAdapter<RoomPageEntity, BaseViewHolder> {

    public RoomPage1Adapter(@Nullable List<RoomPageEntity> data) {
        super(R.layout.item_room_page_1, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RoomPageEntity item) {
        holder.setText(R.id.item_room_name, item.getRoomName());
        // For owner "host" and room number 1001, the line reads "host  ID 1001".
        holder.setText(R.id.item_room_id, item.getUserName() + "  ID " + item.getRoomNo());
        // A missing heat shows as "0" rather than blank.
        holder.setText(R.id.item_room_number, item.getRoomHeat() == null ? "0" : item.getRoomHeat());
        // The lock group shows only when needPass is 1; any other value hides it.
        holder.setGone(R.id.item_room_locked_group, !(item.getNeedPass() == 1));
        ImageLoader.load(item.getRoomCover(), holder.getView(R.id.item_room_cover), ImageLoader.placeholder(R.mipmap.ic_logo));
    }
}
