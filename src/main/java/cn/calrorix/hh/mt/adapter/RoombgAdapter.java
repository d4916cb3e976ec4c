/*
 * Binds room background options into item_room_bg rows, showing each one's name and image and
 * marking the chosen one.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.RoombgEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import x.lib.view.image.round.CustomRoundAngleImageView;

/**
 * 背景列表
 */
public class RoombgAdapter extends BaseQuickAdapter<RoombgEntity, BaseViewHolder> {


    public RoombgAdapter(@Nullable List<RoombgEntity> list) {
        super(R.layout.item_room_bg, list);
    }

    @Override
    public void convert(BaseViewHolder holder, RoombgEntity item) {
        holder.setText(R.id.item_bg_name, item.getBackgroundName());
        // isSelect is copied into the image view's selected state on every bind, so a recycled row
        // also drops an earlier selection when the flag is false.
        ImageLoader.load(item.getBackgroundUrl(), holder.getView(R.id.item_bg_iv));
        ((CustomRoundAngleImageView) holder.getView(R.id.item_bg_iv)).setSelected(item.isSelect());
    }
}
