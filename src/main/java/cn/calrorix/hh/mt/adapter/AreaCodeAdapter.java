package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.AreaCodeEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The country calling codes: the country's Chinese or English name (as the entry says) and its +code. */
public class AreaCodeAdapter extends BaseQuickAdapter<AreaCodeEntity, BaseViewHolder> {

    public AreaCodeAdapter(List<AreaCodeEntity> data) {
        super(R.layout.item_area_code, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AreaCodeEntity item) {
        helper.setText(R.id.item_area_name, item.isChina() ? item.getCountry() : item.getEnglishName());
        helper.setText(R.id.item_area_code, "+" + item.getAreaCode());
    }
}
