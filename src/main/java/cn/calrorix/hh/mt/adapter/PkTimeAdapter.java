/*
 * Lists PkTimeEntity durations in item_pk_time rows, each labelled in minutes and given the
 * selected or normal background.
 */
package cn.calrorix.hh.mt.adapter;

import cn.calrorix.hh.base.net.model.PkTimeEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The PK lengths an owner can pick, in minutes; the picked one is marked. */
public class PkTimeAdapter extends BaseQuickAdapter<PkTimeEntity, BaseViewHolder> {

    public PkTimeAdapter() {
        super(R.layout.item_pk_time);
    }

    @Override
    public void convert(BaseViewHolder holder, PkTimeEntity item) {
        // The duration is in milliseconds: 300000 / 60000 gives 5, and integer division drops any
        // partial minute.
        holder.setText(R.id.pk_time_text, getContext().getString(R.string.pk_time_minutes, (int) (item.getDuration() / 60000)));
        holder.setBackgroundResource(R.id.pk_time_text, item.isSelect() ? R.drawable.shape_pk_time_selected : R.drawable.shape_pk_time_normal);
    }
}
