package cn.calrorix.hh.mt.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.calrorix.hh.base.net.model.BigadventureConfigEntity;

import com.android.huayinyin.R;

/** The room's big-adventure turntable entries, one row each: its title and what the loser does. */
public class BigAdventureAdapter extends BaseQuickAdapter<BigadventureConfigEntity, BaseViewHolder> {

    public BigAdventureAdapter() {
        super(R.layout.item_room_plain_row);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BigadventureConfigEntity item) {
        ((TextView) holder.itemView).setText(item.getItemKey() + "：" + item.getItemValue());
    }
}
