/*
 * Fills each wish-task row from a WishEntity and hands every switch tap to the subclass through
 * onSwitchCheckedChanged; the adapter sends nothing itself and doesn't store the new state in the
 * item.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.Switch;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The wish tasks in a room's wish centre (WishCenterDialog), each with an on/off switch whose taps are passed on. */
public abstract class WishCenterAdapter extends BaseQuickAdapter<WishEntity, BaseViewHolder> {

    public WishCenterAdapter() {
        super(R.layout.item_wish_center);
    }

    public abstract void onSwitchCheckedChanged(Switch switchBtn, String wishId, String wishName, boolean isChecked);

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WishEntity item) {
        ImageLoader.load(item.getGiftIcon(), holder.getView(R.id.iv_gift));
        holder.setText(R.id.tv_gift_name, item.getGiftName());
        holder.setText(R.id.tv_progress, item.getCurrentNum() + "/" + item.getGiftNum());
        Switch aSwitch = holder.getView(R.id.switch_wish);
        // Status 1 checks the switch and any other value unchecks it, so a recycled row never
        // keeps an old state.
        aSwitch.setChecked(item.getStatus() == 1);
        // A click listener, not a checked-change one, so the setChecked above never calls the
        // handler. By click time the switch has already toggled, so isChecked is the state the
        // user asked for.
        aSwitch.setOnClickListener(v -> onSwitchCheckedChanged(aSwitch, item.getWishTaskId(), item.getGiftName(), aSwitch.isChecked()));
    }
}
