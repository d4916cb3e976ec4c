/*
 * Binds bag items that wrap props into item_select_ring rows, showing the prop's name, its price
 * formatted through dispa_coin_name_format, its icon and whether the item is checked.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.BagItem;
import cn.calrorix.hh.base.net.model.PropsEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SelectRingAdapter extends BaseQuickAdapter<BagItem<PropsEntity>, BaseViewHolder> {

    public SelectRingAdapter() {
        super(R.layout.item_select_ring);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BagItem<PropsEntity> item) {
        holder.setText(R.id.tv_ring_name,item.getItem().getPropsName());
        holder.setText(R.id.tv_ring_value,getContext().getString(R.string.dispa_coin_name_format,item.getItem().getPropsExPrice()));

        // The check flag becomes the parent's selected state. It is written on every bind, so a
        // recycled row loses a selection that the current item does not have.
        holder.getView(R.id.cl_parent).setSelected(item.is_check());

        ImageLoader.load(item.getItem().getPropsIcon(), (ImageView) holder.getView(R.id.iv_ring));

    }

}
