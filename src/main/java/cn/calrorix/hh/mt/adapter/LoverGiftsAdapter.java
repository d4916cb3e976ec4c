package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.calrorix.hh.base.net.model.LoverGiftEntity;

import com.android.huayinyin.R;

/** The couple home's blessings: who sent each (their avatar opens them). */
public class LoverGiftsAdapter extends BaseQuickAdapter<LoverGiftEntity, BaseViewHolder> {

    public LoverGiftsAdapter() {
        super(R.layout.item_lover_gift);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LoverGiftEntity item) {
        holder.setText(R.id.item_lover_gift_name, "ID:" + item.getBlessUserId());
    }
}
