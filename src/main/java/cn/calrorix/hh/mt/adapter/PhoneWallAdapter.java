/*
 * Thumbnail strip for a photo wall. convert loads each picture and marks the row whose position
 * equals mSelectPosition; setSelectPosition moves that mark by rebinding only the affected rows.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import cn.calrorix.hh.base.net.model.PhotoWallEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

/** The thumbnails of a user's photo wall; the one shown in the big pager is marked. */
public class PhoneWallAdapter extends BaseQuickAdapter<PhotoWallEntity, BaseViewHolder> {
    /**
     * Starts at 0, so the first thumbnail is marked before any call.
     */
    private int mSelectPosition;

    public PhoneWallAdapter(List<PhotoWallEntity> data) {
        super(R.layout.item_photo_wall, data);
    }

    public void setSelectPosition(int position) {
        int old = mSelectPosition;
        mSelectPosition = position;
        // Both rows are rebound, the old one to lose its mark and the new one to gain it; moving
        // from 2 to 5 refreshes rows 2 and 5.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PhotoWallEntity item) {
        ImageLoader.load(item.getUrl(), holder.getView(R.id.item_photo_wall_img));
        holder.itemView.setSelected(holder.getBindingAdapterPosition() == mSelectPosition);
    }
}
