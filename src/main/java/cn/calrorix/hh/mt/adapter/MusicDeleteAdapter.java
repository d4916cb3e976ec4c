package cn.calrorix.hh.mt.adapter;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.MusicLocalEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** The local songs, each with a delete button; the screen removes the file in onDelete. */
public abstract class MusicDeleteAdapter extends BaseQuickAdapter<MusicLocalEntity, BaseViewHolder> {

    public MusicDeleteAdapter(@Nullable List<MusicLocalEntity> list) {
        super(R.layout.item_music_delete, list);
    }

    /** musicName: the song's file name in the music folder. */
    public abstract void onDelete(String musicName);

    @Override
    public void convert(BaseViewHolder holder, MusicLocalEntity item) {
        holder.setText(R.id.item_music_name, item.getMusicName());
        holder.setText(R.id.item_music_singer, item.getMusicSinger());
        holder.getView(R.id.item_music_delete).setOnClickListener(v -> onDelete(item.getMusicUrl()));
    }
}
