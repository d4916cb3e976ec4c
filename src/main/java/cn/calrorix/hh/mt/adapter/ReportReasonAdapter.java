/*
 * Lists ReportEntity reasons in item_report_reason rows, showing the name and taking the check
 * view's selected state from is_check so its selector draws the tick.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.ReportEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The report reasons to choose from; the chosen one (is_check) shows checked. */
public class ReportReasonAdapter extends BaseQuickAdapter<ReportEntity, BaseViewHolder> {

    public ReportReasonAdapter(List<ReportEntity> data) {
        super(R.layout.item_report_reason, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ReportEntity item) {
        holder.setText(R.id.item_report_reason_name, item.getReasonName());
        // Set on every bind, so a recycled row loses a tick left by another reason.
        holder.getView(R.id.item_report_reason_check).setSelected(item.is_check());
    }
}
