/*
 * Lists a user's skills (SkillAuthEntity) with an icon, name, tag, a price line and an order
 * button. mIsSelf is fixed at construction and hides that button on the user's own list. Taps on
 * the button go to the abstract doClick together with the row's position at tap time.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.SkillUnit;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import config.AppConfig2;

import x.lib.utils.XOnClickListener;

public abstract class LineSkillAdapter extends BaseQuickAdapter<SkillAuthEntity, BaseViewHolder> {
    private boolean mIsSelf;

    public LineSkillAdapter(boolean isSelf) {
        super(R.layout.item_line_skill, null);
        this.mIsSelf = isSelf;
    }

    @Override
    public void convert(BaseViewHolder holder, SkillAuthEntity entity) {
        ImageLoader.load(entity.getSkillIcon(), (ImageView) holder.getView(R.id.item_line_skill_icon), ImageLoader.placeholder(R.mipmap.ic_logo));
        holder.setText(R.id.item_line_skill_name, entity.getSkillName());
        holder.setText(R.id.item_line_skill_tag, entity.getSkillTagName());
        // The price text is orderPrice, then AppConfig2.currencyUnit, a slash, and the value of
        // the SkillUnit matched to getUnit().
        holder.setText(R.id.item_line_skill_price, entity.getOrderPrice() + AppConfig2.currencyUnit + "/" + SkillUnit.toEnum(entity.getUnit()).getValue());

        // The button is shown only for another user's skill whose orderStatus is 1.
        holder.setVisible(R.id.item_line_skill_order, !mIsSelf && entity.getOrderStatus() == 1);
        // The listener is attached even when the button is hidden; doClick receives
        // getLayoutPosition as read at tap time.
        holder.getView(R.id.item_line_skill_order).setOnClickListener(new XOnClickListener() {
            @Override
            public void onXClick(View v) {
                doClick(holder.getLayoutPosition(), entity);
            }
        });
    }

    public abstract void doClick(int position, SkillAuthEntity entity);
}
