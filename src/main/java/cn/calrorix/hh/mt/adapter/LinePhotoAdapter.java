/*
 * Shows a list of image URLs as photo tiles, removing the delete and add controls and showing a
 * loading placeholder while each image loads. A tap passes the tile's layout position and the
 * adapter's whole list to the abstract onPhotoItemClick; LineAdapter uses this for its multi-image
 * grid.
 */
package cn.calrorix.hh.mt.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class LinePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LinePhotoAdapter(List<String> data) {
        super(R.layout.item_photo, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String photo) {
        holder.setGone(R.id.iv_delete, true);
        holder.setGone(R.id.iv_add, true);
        ImageLoader.load(photo, holder.getView(R.id.iv_photo), ImageLoader.placeholder(x.lib.R.drawable.pics_loading));
        holder.getView(R.id.iv_photo).setOnClickListener(v -> onPhotoClick(holder, v));

    }

    /**
     * The position is read when the tap happens, so it reflects any moves made since binding.
     */
    private void onPhotoClick(BaseViewHolder holder, View v) {
        onPhotoItemClick(holder.getLayoutPosition(), getData());
    }

    public abstract void onPhotoItemClick(int position, List<String> data);
}
