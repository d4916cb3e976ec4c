/*
 * Shows each PlayTopEntity in an item_play_head row as an avatar (app logo as placeholder) next to
 * the entity's ready-made text.
 */
package cn.calrorix.hh.mt.adapter;

import android.widget.ImageView;

import cn.calrorix.hh.base.net.model.PlayTopEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The playmate headlines: who did what (ordered, served, got certified), with their avatar. */
public class PlayHeadAdapter extends BaseQuickAdapter<PlayTopEntity, BaseViewHolder> {

    public PlayHeadAdapter() {
        // A null list is passed in, so no rows show until data is supplied.
        super(R.layout.item_play_head, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlayTopEntity item) {
        ImageLoader.load(item.getUserAvatar(), (ImageView) holder.getView(R.id.item_play_head_avatar),
                ImageLoader.placeholder(R.mipmap.ic_logo));
        holder.setText(R.id.item_play_head_content, item.getContent());
    }
}
