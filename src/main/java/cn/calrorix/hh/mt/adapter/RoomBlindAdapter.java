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
 * 相亲 rooms of the home hall (layout code 12), one a row: each with its matchmaker (the owner), room, number, heat and lock.
 */
public class RoomBlindAdapter extends BaseQuickAdapter<RoomPageEntity, BaseViewHolder> {

    public RoomBlindAdapter(@Nullable List<RoomPageEntity> data) {
        super(R.layout.item_room_page_1, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RoomPageEntity item) {
        // A blind-date room is known by its matchmaker: the owner's name leads, the room's name follows.
        holder.setText(R.id.item_room_name, item.getUserName());
        holder.setText(R.id.item_room_id, item.getRoomName() + "  ID " + item.getRoomNo());
        holder.setText(R.id.item_room_number, item.getRoomHeat() == null ? "0" : item.getRoomHeat());
        holder.setGone(R.id.item_room_locked_group, !(item.getNeedPass() == 1));
        ImageLoader.load(item.getRoomCover(), holder.getView(R.id.item_room_cover), ImageLoader.placeholder(R.mipmap.ic_logo));
    }
}
