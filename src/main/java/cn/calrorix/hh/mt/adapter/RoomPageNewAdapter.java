/*
 * Binds room entries into item_room_new rows: a lock badge when getNeedPass is 1, name, category,
 * heat defaulting to "0", a labelled room number and the cover. The adapter is built without a
 * data list.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 新房间页面
 */
public class RoomPageNewAdapter extends BaseQuickAdapter<RoomPageEntity, BaseViewHolder> {

    public RoomPageNewAdapter() {
        super(R.layout.item_room_new);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RoomPageEntity item) {
        holder.setGone(R.id.item_room_locked, !(item.getNeedPass() == 1));
        holder.setText(R.id.item_room_name, item.getRoomName());
        holder.setText(R.id.item_room_tag, item.getCategoryName());
        holder.setText(R.id.item_room_nums, item.getRoomHeat() == null ? "0" : item.getRoomHeat());
        // A null room number gives empty text; otherwise the room_id string, a colon and the
        // number, e.g. number 1024 gives the label followed by ":1024".
        holder.setText(R.id.item_room_host, item.getRoomNo() == null ? "" : ResourceUtils.getString(R.string.room_id) + ":" + item.getRoomNo());
        ImageLoader.load(item.getRoomCover(), holder.getView(R.id.item_room_cover), ImageLoader.placeholder(R.mipmap.ic_logo));
    }

}
