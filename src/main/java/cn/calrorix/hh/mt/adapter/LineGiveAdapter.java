/*
 * Binds selectable gifts (GiftEntity) into item_line_gift rows, highlighting the checked one and
 * showing its icon, name and price followed by a currency name.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.GiftEntity;
import cn.calrorix.hh.base.net.model.WalletTypeEnum;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class LineGiveAdapter extends BaseQuickAdapter<GiftEntity, BaseViewHolder> {

    public LineGiveAdapter() {
        super(R.layout.item_line_gift);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, GiftEntity entity) {
        // Every bind sets the background, so a recycled row loses the highlight when its gift is
        // not checked.
        holder.itemView.setBackgroundResource(entity.is_checked() ? R.drawable.gift_selected : R.color.transparent);
        ImageLoader.load(entity.getGiftIcon(), (ImageView) holder.getView(R.id.item_line_gift_icon), ImageLoader.defaultOptions());
        holder.setText(R.id.item_line_gift_name, entity.getGiftName());
        // The price suffix is getGiftPriceTypeName when that is non-empty; otherwise
        // WalletTypeEnum.toEnum maps getGiftPriceType to an enum, and that enum's name is appended
        // instead.
        if (!TextUtils.isEmpty(entity.getGiftPriceTypeName())) {
            holder.setText(R.id.item_line_gift_value, entity.getGiftPrice() + entity.getGiftPriceTypeName());
        } else {
            holder.setText(R.id.item_line_gift_value, entity.getGiftPrice() + WalletTypeEnum.toEnum(entity.getGiftPriceType()).getName());
        }
    }
}
