/*
 * Grid of picked photos in item_report_img cells, where real photos and the add tile share one
 * layout and are told apart by an empty path. convert shows either the picture or the add image
 * and hides the delete mark on the add tile. A tap on the mark passes the current item and its
 * position to the subclass's delete.
 */
package cn.calrorix.hh.mt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.List;

import cn.calrorix.hh.base.utils.ImageLoader;

/** The photos picked for a post; a photo without a path is the "add" tile. Each photo's delete mark goes to {@link #delete}. */
public abstract class PhotoAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {

    public PhotoAdapter(List<Photo> data) {
        super(R.layout.item_report_img, data);
    }

    public abstract void delete(Photo photo, int position);

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Photo photo) {
        ImageView image = holder.getView(R.id.item_report_img);
        boolean add = TextUtils.isEmpty(photo.path);
        holder.setGone(R.id.item_report_delete, add);
        if (add) {
            image.setImageResource(R.drawable.report_img_add);
        } else {
            ImageLoader.load(photo.path, image);
        }
        holder.getView(R.id.item_report_delete).setOnClickListener(v -> {
            // The position is read when tapped rather than when bound, so earlier removals are
            // accounted for; a row no longer bound gives -1 and is skipped.
            int position = holder.getBindingAdapterPosition();
            if (position >= 0) delete(getItem(position), position);
        });
    }
}
