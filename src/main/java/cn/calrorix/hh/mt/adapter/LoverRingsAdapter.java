package cn.calrorix.hh.mt.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.calrorix.hh.base.net.model.MarryRingEntity;

import com.android.huayinyin.R;

/** The couple home's rings, one row each (name and price). */
public class LoverRingsAdapter extends BaseQuickAdapter<MarryRingEntity, BaseViewHolder> {

    public LoverRingsAdapter() {
        super(R.layout.item_room_plain_row);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MarryRingEntity item) {
        ((TextView) holder.itemView).setText(item.getRingName() + "  " + item.getPrice());
    }
}
