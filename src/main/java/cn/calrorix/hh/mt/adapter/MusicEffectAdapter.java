/*
 * Lists MusicEffectEntity items in item_music_effect rows, showing the name and showing or hiding
 * the tick from isSelcet.
 */
package cn.calrorix.hh.mt.adapter;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.MusicEffectEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The voice effects, the one in use ticked. */
public class MusicEffectAdapter extends BaseQuickAdapter<MusicEffectEntity, BaseViewHolder> {

    public MusicEffectAdapter(@Nullable List<MusicEffectEntity> list) {
        super(R.layout.item_music_effect, list);
    }

    @Override
    public void convert(BaseViewHolder holder, MusicEffectEntity item) {
        holder.setText(R.id.item_effect_name, item.getName());
        // Set on each bind in both directions, so a recycled row never keeps a tick from an
        // earlier effect.
        holder.setVisible(R.id.item_effect_check, item.isSelcet());
    }
}
