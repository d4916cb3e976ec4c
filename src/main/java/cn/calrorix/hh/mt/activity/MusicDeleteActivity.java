/*
 * Lists the music tracks held locally so the user can delete them, and closes when the toolbar's
 * complete button is tapped. init reads LocalMusicStore, turns each MusicInfo into a
 * MusicLocalEntity and gives the list to the adapter. The adapter's onDelete removes the file from
 * the music directory and runs init again to rebuild the list. initViews must run before init
 * because init writes to mAdapter.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.manager.LocalMusicStore;
import cn.calrorix.hh.base.net.model.MusicInfo;
import cn.calrorix.hh.base.net.model.MusicLocalEntity;
import cn.calrorix.hh.base.utils.AppDirUtils;
import cn.calrorix.hh.base.utils.FileUtils;
import cn.calrorix.hh.mt.adapter.MusicDeleteAdapter;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

public class MusicDeleteActivity extends BaseActivity {

    @BindView(R.id.music_manager_recycler)
    RecyclerView mRecyclerView;
    private MusicDeleteAdapter mAdapter;
    private XToolBar mToolBar;
    private List<MusicInfo> localMusicList;
    private List<MusicLocalEntity> mList;

    @Override
    public void init() {

        localMusicList = LocalMusicStore.getInstance().getLocalMusicList();

        // A new list is built on every call, so a rerun after a delete does not keep the previous
        // entries.
        mList = new ArrayList<>();
        if (localMusicList != null&&localMusicList.size()>0){

            for (MusicInfo info:localMusicList){
                // The music path carries its fields separated by "##"
                String[] split = info.getMusicPath().split("##");

                MusicLocalEntity musicLocalEntity = new MusicLocalEntity();

                // The full path is kept as the URL whatever the split yields.
                musicLocalEntity.setMusicUrl(info.getMusicPath());

                // A path with no "##" splits into one part, so name, singer and id all stay unset.
                if (split.length >1){
                    musicLocalEntity.setMusicName(split[0]);
                }
                if (split.length >2){
                    musicLocalEntity.setMusicSinger(split[1]);
                }
                if (split.length >3){
                    musicLocalEntity.setMusicId(split[2]);
                }

                mList.add(musicLocalEntity);
                mAdapter.setNewData(mList);
            }

        }else {
            // With no stored music the adapter is cleared.
            mAdapter.setNewData(null);
        }

    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.music_toolbar);
        mToolBar.setTitle(getString(R.string.local_music));
        mToolBar.mTvEdit.setVisibility(View.VISIBLE);
        mToolBar.mTvEdit.setText(getString(R.string.complete));
        mAdapter = new MusicDeleteAdapter(null) {
            @Override
            public void onDelete(String musicName) {
                // Deletes the file named by musicName under the music directory, then init reloads
                // the list from LocalMusicStore.
                FileUtils.deleteFile(AppDirUtils.getMusicDir()+musicName);
                MusicDeleteActivity.this.init();
            }
        };

        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_delete);
        ButterKnife.bind(this);
        // initViews must run first: it creates mAdapter, which init fills, and mToolBar, which
        // initClicks uses.
        initViews();
        init();
        initClicks();
    }

    @Override
    public void initClicks() {

        mToolBar.mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The complete button only closes the screen; each delete has already taken effect
                // when its row fired onDelete.
                finish();
            }
        });
    }
}
