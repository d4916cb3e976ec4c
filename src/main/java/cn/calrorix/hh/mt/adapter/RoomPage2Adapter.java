/*
 * Binds each room entry into an item_room_page_2 row through BaseQuickAdapter's convert callback.
 * A row shows an optional border loaded asynchronously, battle and lock badges, room number,
 * category with styling chosen by category id, heat, name and cover. Rows are recycled, so every
 * bind sets each view's visibility explicitly. The border callback also checks a view tag before
 * painting, so an image that arrives late for an earlier item is not drawn on the current one.
 */
package cn.calrorix.hh.mt.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.utils.CategoryViewStyler;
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
public class RoomPage2Adapter extends BaseQuickAdapter<RoomPageEntity, BaseViewHolder> {

    public RoomPage2Adapter(@Nullable List<RoomPageEntity> data) {
        super(R.layout.item_room_page_2, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, RoomPageEntity item) {
        if(!TextUtils.isEmpty(item.getRoomBorder())){
            holder.getView(R.id.fl_room_border).setVisibility(View.VISIBLE);
            // The border URL is stored as the view's plain tag at bind time. The callback below
            // compares the tag against it, so a drawable that finishes after this holder was
            // rebound to a different border is dropped.
            final String border = item.getRoomBorder();
            holder.getView(R.id.fl_room_border).setTag(border);
                ImageLoader.loadDrawable(getContext(), item.getRoomBorder(), new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        View borderView = holder.getView(R.id.fl_room_border);
                        if (border.equals(borderView.getTag())) {
                            borderView.setBackground(resource);
                        }
                    }
                }, getContext().getResources().getDimensionPixelSize(x.lib.R.dimen.L14));
        }else {
            holder.getView(R.id.fl_room_border).setVisibility(View.GONE);
        }
        // The badge shows only when getInBattle is exactly 1; 0 or any other value makes it GONE.
        holder.setGone(R.id.item_room_pk, !(item.getInBattle() == 1));

        //是否加锁房间
        holder.setGone(R.id.item_room_locked_group, !(item.getNeedPass()== 1));

        holder.setText(R.id.item_room_id, "ID " + item.getRoomNo());

        // 设置房间类型分类
        holder.setText(R.id.item_room_category, item.getCategoryName());

        holder.setVisible(R.id.item_room_number, true);
        // 设置 房间热度
        holder.setText(R.id.item_room_number, item.getRoomHeat() == null ? "0" : item.getRoomHeat());

        // 是否是直播房间
        //直播房名称是显示用户名，类型是302
        if (item.getRoomType() == 302) {
            // For a live room the extra name view gets the room name and the main name view gets
            // the user name. The else branch reverses this and removes the extra view, which a
            // recycled row may have shown.
            holder.setText(R.id.item_live_room_name, item.getRoomName());
            holder.setVisible(R.id.item_live_room_name, true);
            holder.setText(R.id.item_room_name, item.getUserName());
        } else {
            holder.setGone(R.id.item_live_room_name, true);
            holder.setText(R.id.item_room_name, item.getRoomName());
        }

        // The cover falls back to the horizontal cover when getRoomCover is null or empty, and the
        // logo mipmap serves as the placeholder.
        ImageLoader.load(TextUtils.isEmpty(item.getRoomCover()) ? item.getRoomHorizontalCover() : item.getRoomCover(), holder.getView(R.id.item_room_cover), ImageLoader.placeholder(R.mipmap.ic_logo));
        TextView tvRoomCategory = holder.getView(R.id.item_room_category);
        CategoryViewStyler.applyCategoryStyle(getContext(), tvRoomCategory, item.getCategoryId());
    }
}
