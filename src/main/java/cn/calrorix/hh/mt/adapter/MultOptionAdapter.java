package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.UserDataListEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The items of a profile data group, one row each: the item's name and the value chosen or typed (未填写 when empty). */
public class MultOptionAdapter extends BaseQuickAdapter<UserDataListEntity.ChildItemsBean, BaseViewHolder> {

    public MultOptionAdapter() {
        super(R.layout.item_mult_option);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserDataListEntity.ChildItemsBean item) {
        helper.setText(R.id.item_option_name, item.getItemName());
        helper.setText(R.id.item_option_value, TextUtils.isEmpty(item.getItemValue())
                ? getContext().getString(R.string.profile_data_empty) : item.getItemValue());
    }
}
