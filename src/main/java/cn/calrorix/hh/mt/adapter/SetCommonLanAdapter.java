/*
 * Shows each common-words entry's message text in an item_set_common_lan row; the adapter is built
 * without a data list.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.CommonWordsEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * @description 类的描述:常用语列表
 */
public class SetCommonLanAdapter extends BaseQuickAdapter<CommonWordsEntity, BaseViewHolder> {

    public SetCommonLanAdapter() {
        super(R.layout.item_set_common_lan);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CommonWordsEntity item) {
        holder.setText(R.id.tv_content,item.getMessage());
    }
}
