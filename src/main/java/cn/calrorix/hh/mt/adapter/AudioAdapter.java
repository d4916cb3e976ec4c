/*
 * Lists the user's own rooms, one plain text row each, showing the room name followed by "  ID:"
 * and the room id.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.calrorix.hh.base.net.model.MyRoomEntity;

import com.android.huayinyin.R;

/** The user's own rooms, one row each (its name and room ID). */
public class AudioAdapter extends BaseQuickAdapter<MyRoomEntity, BaseViewHolder> {

    public AudioAdapter(List<MyRoomEntity> data) {
        super(R.layout.item_room_plain_row, data);
    }

    /**
     * The row layout's root view is cast straight to TextView, so that layout must keep a TextView
     * as its root or binding throws ClassCastException.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyRoomEntity item) {
        ((TextView) holder.itemView).setText(item.getRoomName() + "  ID:" + item.getRoomId());
    }
}
