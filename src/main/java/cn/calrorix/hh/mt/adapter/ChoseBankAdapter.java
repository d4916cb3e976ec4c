/*
 * Binds the withdrawal card list. Each row shows the card number and marks the selected card by
 * the border color of its rounded background. The bank logo comes from the card's URL, or, when
 * the card has no URL, from a built-in icon chosen by card type.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.calrorix.hh.base.msg.WalletOutCardMsg;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import x.lib.view.image.round.RoundedImageView;

public class ChoseBankAdapter extends BaseQuickAdapter<WalletOutCardMsg, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder holder, WalletOutCardMsg item) {
        holder.setText(R.id.item_bank_name, item.getCardNumber());
        // A selected card gets the accent border and any other card the light gray one. Both
        // branches set the color, so a recycled row never keeps a stale highlight.
        if (item.isSelect()) {
            ((RoundedImageView) holder.getView(R.id.iv_bg)).setBorderColor(ResourceUtils.getColor(R.color.c_65E9F8));
        } else {
            ((RoundedImageView) holder.getView(R.id.iv_bg)).setBorderColor(Color.parseColor("#EDEEF0"));
        }
        // With a URL, the logo loads over a default bank placeholder. Without one, card type 1
        // gets the first icon and every other type the second.
        if(!TextUtils.isEmpty(item.getBankUrl())) {
            ImageLoader.load(item.getBankUrl(), (ImageView) holder.getView(R.id.ivCardIcon), ImageLoader.placeholder(R.drawable.icon_bank_logo_default));
        }else{
            ((ImageView)holder.getView(R.id.ivCardIcon)).setImageDrawable(ResourceUtils.getDrawable(item.getCardType()==1?R.drawable.ic_walletout_card_1:R.drawable.ic_walletout_card_2));
        }
    }

    public ChoseBankAdapter(List<WalletOutCardMsg> data) {
        super(R.layout.item_bank_chose, data);
    }
}
