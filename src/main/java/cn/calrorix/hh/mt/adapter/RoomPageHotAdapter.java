/*
 * Binds room entries into item_room_page_hot rows: a battle badge, an optional standard-text
 * label, heat, name, cover and an optional border drawable. The border is guarded against
 * recycling with a keyed tag. The URL is stored under the R.id.fl_room_border key and checked
 * again when the asynchronous load returns.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 首页 Adapter
 */
public class RoomPageHotAdapter extends BaseQuickAdapter<RoomPageEntity, BaseViewHolder> {

    public RoomPageHotAdapter(@Nullable List<RoomPageEntity> data) {
        super(R.layout.item_room_page_hot, data);
    }

    @Override
    public void convert(BaseViewHolder holder, RoomPageEntity item) {
        holder.setGone(R.id.item_room_pk, !(item.getInBattle() == 1));

        //是否显示热门标签
        holder.setGone(R.id.item_room_hot, TextUtils.isEmpty(item.getStandardText()));

        // The label above is GONE whenever getStandardText is null or empty; null is still mapped
        // to an empty string before setText.
        holder.setText(R.id.item_room_hot, item.getStandardText() == null ? "" : item.getStandardText());

        // 设置 房间热度
        holder.setText(R.id.item_room_hot_number, item.getRoomHeat() == null ? "0" : item.getRoomHeat());

        holder.setText(R.id.item_room_name, item.getRoomName());

        // Only getRoomCover is used here, with the logo mipmap as placeholder.
        ImageLoader.load(item.getRoomCover(), holder.getView(R.id.item_room_cover), ImageLoader.placeholder(R.mipmap.ic_logo));

        if(!TextUtils.isEmpty(item.getRoomBorder())){
            holder.getView(R.id.fl_room_border).setVisibility(View.VISIBLE);
            final String border = item.getRoomBorder();
            holder.getView(R.id.fl_room_border).setTag(R.id.fl_room_border, border);

                ImageLoader.loadDrawable(getContext(), item.getRoomBorder(), new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Compares against the keyed tag, so a drawable arriving after the row was
                        // rebound to another border, or to none, is ignored.
                        if (border.equals(holder.getView(R.id.fl_room_border).getTag(R.id.fl_room_border))) {
                            holder.getView(R.id.fl_room_border).setBackground(resource);
                        }
                    }
                }, getContext().getResources().getDimensionPixelSize(x.lib.R.dimen.L14));

        }else {
            // Clearing the keyed tag makes any load still pending from an earlier bind fail the
            // check above, so it cannot set a background on this hidden view.
            holder.getView(R.id.fl_room_border).setTag(R.id.fl_room_border, null);
            holder.getView(R.id.fl_room_border).setVisibility(View.GONE);
        }
    }
}
