package cn.calrorix.hh.mt.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.calrorix.hh.base.net.model.GuardEntity;

import com.android.huayinyin.R;

/** A user's guards, one row each (the guard's name). */
public class GuardListAdapter extends BaseQuickAdapter<GuardEntity, BaseViewHolder> {

    public GuardListAdapter() {
        super(R.layout.item_room_plain_row);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GuardEntity item) {
        ((TextView) holder.itemView).setText(item.getUserName());
    }
}
