/*
 * Binds a user's skill cards: icon with the logo as placeholder, name, tag and price line. The
 * order button shows only to other viewers and only when order status is 1. The class is abstract,
 * and subclasses supply doClick to handle order taps. The constructor starts with no data.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;

import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.SkillUnit;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import config.AppConfig2;

import x.lib.utils.XOnClickListener;

public abstract class UserSkillAdapter extends BaseQuickAdapter<SkillAuthEntity, BaseViewHolder> {
    public boolean isSelf;

    public UserSkillAdapter(boolean isSelf) {
        super(R.layout.item_user_skill, null);
        this.isSelf = isSelf;
    }

    @Override
    public void convert(BaseViewHolder holder, SkillAuthEntity item) {
        ImageLoader.load(item.getSkillIcon(), holder.getView(R.id.item_user_skill_icon), ImageLoader.placeholder(R.mipmap.ic_logo));
        holder.setText(R.id.item_user_skill_name, item.getSkillName());
        holder.setText(R.id.item_user_skill_tag, item.getSkillTagName());
        // The price line is price, currency unit, "/" and the unit's label. For example, price 20,
        // currency unit "coins" and a unit labelled "hour" give "20coins/hour".
        holder.setText(R.id.item_user_skill_price, item.getOrderPrice() + AppConfig2.currencyUnit + "/" + SkillUnit.toEnum(item.getUnit()).getValue());
        holder.setVisible(R.id.item_user_skill_order, !isSelf && item.getOrderStatus() == 1);

        // The click listener is set again on every bind. The position is read at click time with
        // getLayoutPosition, so it matches where the row is now, not where it was when bound.
        holder.getView(R.id.item_user_skill_order).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                doClick(holder.getLayoutPosition(), item);
            }
        });
    }

    public abstract void doClick(int position, SkillAuthEntity skillAuthEntity);


}
