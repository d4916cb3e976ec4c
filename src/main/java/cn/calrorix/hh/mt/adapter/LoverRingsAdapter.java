/*
 * Shows each MarryRingEntity in an item_lover_ring row. The icon and name come from the entity,
 * and the row's selected state mirrors isCheck so the layout's selector can draw the mark.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.MarryRingEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

/** The rings a couple has worn, in a row: icon over name; the checked one marked. */
public class LoverRingsAdapter extends BaseQuickAdapter<MarryRingEntity, BaseViewHolder> {

    public LoverRingsAdapter() {
        super(R.layout.item_lover_ring);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MarryRingEntity entity) {
        ImageLoader.load(entity.getRingIcon(), (ImageView) holder.getView(R.id.item_lover_ring_icon), ImageLoader.defaultOptions());
        holder.setText(R.id.item_lover_ring_name, entity.getRingName());
        // Set on every bind, not only when checked, so a recycled row drops a mark left by another
        // ring.
        holder.itemView.setSelected(entity.isCheck());
    }
}
