package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.ImgEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Grid of picked images for a report or feedback; an entry of type -1 is the "add" cell. Each image has a
 * delete mark, whose tap goes to {@link #doClick}.
 */
public abstract class ReportImgAdapter extends BaseQuickAdapter<ImgEntity, BaseViewHolder> {

    public ReportImgAdapter(List<ImgEntity> data) {
        super(R.layout.item_report_img, data);
    }

    public abstract void doClick(int position, ImgEntity imgEntity);

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ImgEntity item) {
        ImageView image = holder.getView(R.id.item_report_img);
        boolean add = item.getType() == -1;
        holder.setGone(R.id.item_report_delete, add);
        if (add) {
            image.setImageResource(R.drawable.report_img_add);
        } else {
            ImageLoader.load(item.getPath(), image);
        }
        holder.getView(R.id.item_report_delete).setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0) {
                doClick(position, getItem(position));
            }
        });
    }
}
