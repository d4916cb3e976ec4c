package cn.calrorix.hh.mt.adapter;

import android.widget.Switch;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Wish tasks (VowCenterActivity) with an on/off switch each, or completed wishes (VowRecordActivity,
 * isRecord) with the user who gave most. A tap on a switch is passed on; the screen turns it back if
 * the server refuses.
 */
public abstract class VowAdapter extends BaseQuickAdapter<WishEntity, BaseViewHolder> {
    private final boolean isRecord;

    public VowAdapter(boolean isRecord) {
        super(R.layout.item_vow);
        this.isRecord = isRecord;
    }

    public abstract void onSwitchCheckedChanged(String id, String name, boolean status, Switch aSwitch);

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WishEntity item) {
        ImageLoader.load(item.getGiftIcon(), holder.getView(R.id.iv_gift));
        holder.setText(R.id.tv_gift_name, item.getGiftName());
        holder.setText(R.id.tv_progress, item.getCurrentNum() + "/" + item.getGiftNum());
        holder.setGone(R.id.switch_wish, isRecord);
        holder.setGone(R.id.tv_max_name, !isRecord);
        holder.setText(R.id.tv_max_name, item.getSendMaximumUserName());
        Switch aSwitch = holder.getView(R.id.switch_wish);
        aSwitch.setChecked(item.getStatus() == 1);
        aSwitch.setOnClickListener(v -> onSwitchCheckedChanged(item.getWishTaskId(), item.getGiftName(), aSwitch.isChecked(), aSwitch));
    }
}
