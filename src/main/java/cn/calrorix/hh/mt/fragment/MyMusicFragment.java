/*
 * Builds a list of song names once, in createView, and shows an empty view when the list has none.
 * Only type 1 reads LocalMusicStore; any other type leaves the list empty, so the empty view is
 * always shown for it. Nothing reloads the list after the view is created.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.manager.LocalMusicStore;
import cn.calrorix.hh.base.net.model.MusicInfo;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of "my music": 0 the songs the user uploaded (the server keeps none yet, so it shows the
 * empty view), 1 the songs downloaded into the music folder (their names before the first "##").
 */
public class MyMusicFragment extends BaseFragment {

    public static MyMusicFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyMusicFragment fragment = new MyMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_music;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        // Any type other than 1 skips this loop and keeps the list empty.
        if (getArguments().getInt("type") == 1) {
            for (MusicInfo info : LocalMusicStore.getInstance().getMusicList()) {
                // Keeps the text before the first "##": "song##123" shows "song", and a path
                // without "##" shows in full.
                names.add(info.getMusicPath().split("##")[0]);
            }
        }
        // The names list becomes the adapter's data when it is built.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_my_music, names) {
            @Override
            protected void convert(BaseViewHolder holder, String name) {
                holder.setText(R.id.item_music_name, name);
            }
        };
        RecyclerView recycler = mView.findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
        // Set after the adapter is attached; it is shown whenever the name list is empty.
        adapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live).setEmptyImage(R.drawable.ic_empty)
                .setEmptyText(getString(R.string.empty)).getView());
    }
}
