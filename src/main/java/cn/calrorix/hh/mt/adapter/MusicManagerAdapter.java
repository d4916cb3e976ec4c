package cn.calrorix.hh.mt.adapter;

import androidx.annotation.Nullable;

import cn.calrorix.hh.base.net.model.MusicLocalEntity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The local songs, each with a button that puts it in the room's play list ("+") or takes it out
 * ("-"); the screen renames the file in pluOrSub.
 */
public abstract class MusicManagerAdapter extends BaseQuickAdapter<MusicLocalEntity, BaseViewHolder> {

    public MusicManagerAdapter(@Nullable List<MusicLocalEntity> list) {
        super(R.layout.item_music_manager, list);
    }

    /** isPlu: add to the play list; path: the song's file name; length: songs in the list. */
    public abstract void pluOrSub(boolean isPlu, String path, int length);

    @Override
    public void convert(BaseViewHolder holder, MusicLocalEntity item) {
        boolean inList = item.getMusicUrl().endsWith("##inList");
        holder.setText(R.id.item_music_name, item.getMusicName());
        holder.setText(R.id.item_music_singer, item.getMusicSinger());
        holder.setText(R.id.item_music_action, inList ? "-" : "+");
        holder.getView(R.id.item_music_action).setOnClickListener(v -> pluOrSub(!inList, item.getMusicUrl(), getData().size()));
    }
}
