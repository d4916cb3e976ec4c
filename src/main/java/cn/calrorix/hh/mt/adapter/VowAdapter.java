package cn.calrorix.hh.mt.adapter;

import android.widget.Switch;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.calrorix.hh.base.net.model.WishEntity;

import com.android.huayinyin.R;

/**
 * The host's wishes: the gift wished for and how many came; in the wish centre (not the record) each
 * has a switch that turns it on or off, handed to {@link #onSwitchCheckedChanged}.
 */
public class VowAdapter extends BaseQuickAdapter<WishEntity, BaseViewHolder> {
    private final boolean mRecord;

    public VowAdapter(boolean record) {
        super(R.layout.item_vow);
        mRecord = record;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WishEntity item) {
        holder.setText(R.id.vow_item_name, item.getGiftName() + " " + item.getCurrentNum() + "/" + item.getGiftNum());
        Switch wishSwitch = holder.getView(R.id.vow_item_switch);
        wishSwitch.setVisibility(mRecord ? android.view.View.GONE : android.view.View.VISIBLE);
        wishSwitch.setOnCheckedChangeListener(null);
        wishSwitch.setChecked(item.getStatus() == 1);
        wishSwitch.setOnCheckedChangeListener((button, checked) -> onSwitchCheckedChanged(item.getWishTaskId(), item.getGiftName(), checked, wishSwitch));
    }

    /** A wish's switch was turned: its id, its gift's name and the new state. */
    public void onSwitchCheckedChanged(String id, String name, boolean status, Switch switchWish) {
    }
}
