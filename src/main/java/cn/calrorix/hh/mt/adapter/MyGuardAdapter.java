package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import cn.calrorix.hh.base.net.model.GuardEntity;

import com.android.huayinyin.R;

/** The users the user guards (expired ones too, when asked): avatar, name and a renew button. */
public class MyGuardAdapter extends BaseQuickAdapter<GuardEntity, BaseViewHolder> {
    private final boolean mExpire;

    public MyGuardAdapter(boolean expire) {
        super(R.layout.item_my_guard);
        mExpire = expire;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GuardEntity item) {
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_renew, mExpire ? "重新开通" : "续费");
    }
}
