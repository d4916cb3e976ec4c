/*
 * Shows each bank card in an item_bank_chose row. One text joins the bank name, card type and
 * masked number, and the bank logo loads with a default bank picture as placeholder.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.BankListEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The user's bank cards: bank, card type and the last digits. */
public class MyBankAdapter extends BaseQuickAdapter<BankListEntity.ListBean, BaseViewHolder> {

    public MyBankAdapter(List<BankListEntity.ListBean> data) {
        super(R.layout.item_bank_chose, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BankListEntity.ListBean item) {
        // For bank "X", type "Debit" and mask "1234", the text reads "X Debit  **** **** ****
        // 1234"; a null part prints as "null".
        holder.setText(R.id.item_bank_name, item.getBankName() + " " + item.getCardType() + "  **** **** **** " + item.getCardNoMask());
        ImageLoader.load(item.getBankLogo(), (ImageView) holder.getView(R.id.ivCardIcon), ImageLoader.placeholder(R.drawable.icon_bank_logo_default));
    }
}
