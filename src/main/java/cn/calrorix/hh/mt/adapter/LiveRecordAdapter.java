/*
 * Shows past live sessions (LiveSettleEntity) in item_room_record rows: the start time formatted
 * as yyyy.MM.dd HH:mm:ss, the duration formatted by XDateUtils.formatSecondZ and inserted into the
 * room_record_duration string, the pink diamond flow value, and the room name.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.LiveSettleEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import x.lib.utils.XDateUtils;

public class LiveRecordAdapter extends BaseQuickAdapter<LiveSettleEntity, BaseViewHolder> {
    public LiveRecordAdapter() {
        super(R.layout.item_room_record);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, LiveSettleEntity entity) {
        holder.setText(R.id.room_record_time, XDateUtils.formatMillisToDate(entity.getLiveBeginTime(), "yyyy.MM.dd HH:mm:ss"));
        holder.setText(R.id.room_record_duration, ResourceUtils.getString(R.string.room_record_duration, XDateUtils.formatSecondZ(entity.getLiveDuration())));
        holder.setText(R.id.room_record_coin, entity.getPinkDiamondFlow());
        holder.setText(R.id.room_record_name, entity.getRoomName());
    }
}
