package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.NearByEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 猜你喜欢 / 附近的人: one row per user; the button beside it calls {@link #user}.
 */
public class NearAdapter extends BaseQuickAdapter<NearByEntity, BaseViewHolder> {

    public NearAdapter() {
        super(R.layout.item_near);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NearByEntity item) {
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_desc, item.getRoomId() == null || item.getRoomId().isEmpty() ? "" : "房间中");
        ImageLoader.load(item.getUserAvatar(), holder.getView(R.id.iv_head));
        holder.getView(R.id.tv_go).setOnClickListener(v -> user(holder.getBindingAdapterPosition(), item));
    }

    /** The row's button: the screen enters the user's room or opens the profile. */
    public void user(int position, NearByEntity item) {
    }
}
