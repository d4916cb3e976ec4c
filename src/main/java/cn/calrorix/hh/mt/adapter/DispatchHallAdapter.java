/*
 * Binds dispatch-order rows: skill name, order count, price and room number formatted through
 * string resources, and the serving user's name and number when there is one.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.DispatchOrderEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** 派单大厅: a row per dispatch order, its skill, count, price, room and who serves it. */
public class DispatchHallAdapter extends BaseQuickAdapter<DispatchOrderEntity, BaseViewHolder> {

    public DispatchHallAdapter() {
        super(R.layout.item_dispatch_hall);
    }

    @Override
    public void convert(BaseViewHolder holder, DispatchOrderEntity item) {
        holder.setText(R.id.tv_skill_name, item.getSkillName());
        holder.setText(R.id.tv_skill_num, item.getOrderNum());
        holder.setText(R.id.tv_skill_fee, ResourceUtils.getString(R.string.dispa_coin_name_format, item.getOrderPrice()));
        holder.setText(R.id.tv_room, ResourceUtils.getString(R.string.room_id_format, item.getRoomNo()));
        // With no serving user, the text is set to empty explicitly, so a recycled row does not
        // keep the previous order's server.
        if (item.getServiceUser() != null) {
            holder.setText(R.id.tv_service_name, ResourceUtils.getString(R.string.place_name_format,
                    item.getServiceUser().getUserName(), item.getServiceUser().getUserNo()));
        } else {
            holder.setText(R.id.tv_service_name, "");
        }
    }
}
