/*
 * Binds a run of sign-in days into item_sign_in cells: a day label taken from the cell position,
 * the reward name and count, and the reward image. Styling depends on the cell position and on
 * three flags of each day. Each bind first resets the shared styling and then applies the flags,
 * because holders are recycled.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.calrorix.hh.base.BaseApp;
import cn.calrorix.hh.base.net.model.SignDayEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;

public class SignInAdapter extends BaseQuickAdapter<SignDayEntity, BaseViewHolder> {

    public SignInAdapter() {
        super(R.layout.item_sign_in);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, SignDayEntity item) {

        // The day number is the position plus one, so position 0 reads as day 1 in the
        // sign_day_format string.
        holder.setText(R.id.tv_day, ResourceUtils.getString(R.string.sign_day_format, String.valueOf(holder.getLayoutPosition() + 1)));
        // Joins name and count with an "x", e.g. count 5 gives the reward name followed by "x5".
        holder.setText(R.id.tv_gift_name, item.getRewardName()+"x"+ item.getRewardNum());
        ImageLoader.load(item.getImgUrl(), holder.getView(R.id.iv_award));
        // The seventh cell (position 6) gets a fixed 138dp width. All others reset to
        // MATCH_PARENT, which recycled holders need.
        if(holder.getLayoutPosition()==6){
            LinearLayout ll = holder.getView(R.id.ll_parent);
            ViewGroup.LayoutParams lp = ll.getLayoutParams();
            lp.width = AutoSizeUtils.dp2px(BaseApp.getInstance(),138);
            ll.setLayoutParams(lp);
        }else {
            LinearLayout ll = holder.getView(R.id.ll_parent);
            ViewGroup.LayoutParams lp = ll.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ll.setLayoutParams(lp);
        }
        // The plain box background is set first so a recycled holder drops the day highlight;
        // isDay then replaces it.
        holder.getView(R.id.clBox).setBackground(ResourceUtils.getDrawable(R.drawable.bg_sign_in_item_box));

        if(item.isSelect()){
            // A claimed day overwrites the day-number text with a fixed label, so this step must
            // come after that setText.
            holder.setText(R.id.tv_day,"已领取");
        }
        if(item.isDay()){
            holder.getView(R.id.clBox).setBackground(ResourceUtils.getDrawable(R.drawable.selcector_item_sign));
        }
        holder.getView(R.id.ll_parent).setSelected(item.isSenior());
        // The senior flag also picks the text color of the day label, bg or c_509342, including
        // when the label is the claimed text.
        holder.setTextColorRes(R.id.tv_day, item.isSenior()?R.color.bg:R.color.c_509342);
    }
}
