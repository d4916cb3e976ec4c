package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.AreaCodeENtity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The country calling codes: the country's Chinese or English name (as the entry says) and its +code. */
public class AreaCodeAdapter extends BaseQuickAdapter<AreaCodeENtity, BaseViewHolder> {

    public AreaCodeAdapter(List<AreaCodeENtity> data) {
        super(R.layout.item_area_code, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AreaCodeENtity item) {
        helper.setText(R.id.item_area_name, item.isChina() ? item.getCountry() : item.getEnglishName());
        helper.setText(R.id.item_area_code, "+" + item.getAreaCode());
    }
}
