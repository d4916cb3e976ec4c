package cn.calrorix.hh.mt.adapter;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.RelationEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 广播墙: one row per broadcast, the sender's avatar and the text; the action goes to its room.
 */
public class BroadcastWallAdapter extends BaseQuickAdapter<RelationEntity, BaseViewHolder> {

    public BroadcastWallAdapter() {
        super(R.layout.item_broad_cast_wall);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RelationEntity item) {
        holder.setText(R.id.tv_content, item.getContent());
        ImageLoader.load(item.getUserAvatar(), holder.getView(R.id.iv_avatar));
    }
}
