package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.BattleRoomIn;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import x.lib.utils.XDateUtils;

/** A room's past PKs: topic, when it began, how long it ran, and whether it is still on. */
public class PkInterRoomRecordAdapter extends BaseQuickAdapter<BattleRoomIn, BaseViewHolder> {

    public PkInterRoomRecordAdapter() {
        super(R.layout.item_pk_record);
    }

    @Override
    public void convert(BaseViewHolder holder, BattleRoomIn item) {
        holder.setText(R.id.pk_record_topic, item.getTopic());
        holder.setText(R.id.pk_record_time, XDateUtils.formatMillisToDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        holder.setText(R.id.pk_record_duration, item.getDuration() / 60 + "分钟" + (item.getBattleStatus() == 1 ? " 进行中" : ""));
    }
}
