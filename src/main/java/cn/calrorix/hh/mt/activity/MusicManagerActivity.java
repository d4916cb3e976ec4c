/*
 * Shows the songs held by LocalMusicStore as a list of entities parsed from each stored path, and
 * moves a song in or out of a list by renaming its file. initViews must run before init, because
 * init writes into mAdapter and mMusicAdd, which exist only after binding and initViews. onResume
 * calls init, so the list is re-read from the store each time the page comes to the front. The
 * adapter's rename callback also calls init, so the rows are rebuilt right after each rename. The
 * toolbar button opens the delete page, and the add button or the empty view opens the hot music
 * page.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.manager.LocalMusicStore;
import cn.calrorix.hh.base.net.model.MusicInfo;
import cn.calrorix.hh.base.net.model.MusicLocalEntity;
import cn.calrorix.hh.base.utils.AppDirUtils;
import cn.calrorix.hh.base.utils.FileUtils;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.MusicManagerAdapter;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

import x.lib.base.include.XBaseInclude;
import x.lib.utils.XLog;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

/**
 * 我的-音乐管理-音乐管理页面
 */
public class MusicManagerActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that, so nothing may use it earlier.
     */
    @BindView(R.id.music_manager_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.music_manager_add)
    TextView mMusicAdd;


    private XToolBar mToolBar;
    private MusicManagerAdapter mAdapter;
    /**
     * Latest snapshot read from LocalMusicStore by init.
     */
    private List<MusicInfo> localMusicList;
    /**
     * Rebuilt from scratch on every init and handed to the adapter, so rows from an earlier pass
     * never linger.
     */
    private List<MusicLocalEntity> mList;

    /**
     * Turns each stored path into a MusicLocalEntity by position after splitting on "##". Each
     * check asks for one more part than the index it reads, so a path needs at least two parts to
     * get a name, three to get a singer and four to get an id.
     */
    @Override
    public void init() {
        localMusicList = LocalMusicStore.getInstance().getMusicList();
        mList = new ArrayList<>();
        // With a null or empty store the adapter gets no items, so the empty view attached in
        // initViews is what the user sees.
        if (localMusicList == null || localMusicList.size() <= 0) {
            mAdapter.setNewData(null);
        } else {
            for (MusicInfo info : localMusicList) {
                String name = info.getMusicPath();
                // For example "Song##Singer##42##inList" gives four parts, so the name is "Song",
                // the singer "Singer" and the id "42". "Song##Singer" gives two parts, so only the
                // name is set.
                String[] nameString = name.split("##");
                MusicLocalEntity musicLocalEntity = new MusicLocalEntity();
                // The whole unsplit path is kept as the URL, not one of its parts.
                musicLocalEntity.setMusicUrl(info.getMusicPath());
                if (nameString.length > 1) {
                    musicLocalEntity.setMusicName(nameString[0]);
                }
                if (nameString.length > 2) {
                    musicLocalEntity.setMusicSinger(nameString[1]);
                }
                if (nameString.length > 3) {
                    musicLocalEntity.setMusicId(nameString[2]);
                }
                mList.add(musicLocalEntity);
                // Each pass hands the same growing list to the adapter, so after the loop it holds
                // every entry.
                mAdapter.setNewData(mList);
            }
            // The add button is shown only when there is at least one song. With none, the empty
            // view carries its own add button.
            mMusicAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.music_toolbar);
        mToolBar.setTitle(getString(R.string.local_music));
        mToolBar.mTvEdit.setVisibility(View.VISIBLE);
        mToolBar.mTvEdit.setText(getString(R.string.manager));
        XBaseInclude xInclude = new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyImage(R.drawable.ic_empty)
                .setEmptyButton(ResourceUtils.getString(R.string.add_music_title))
                .setEmptyText(ResourceUtils.getString(R.string.add_your_love_music))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        launchAddMusic(MusicManagerActivity.this);
                    }
                });
        // isPlu true renames the file under the music dir from a name with "noInList" to one with
        // "inList", and false does the reverse. For example "a##b##noInList" becomes
        // "a##b##inList". The path is appended directly to AppDirUtils.getMusicDir(). length is
        // only logged, and init then reloads the rows.
        mAdapter = new MusicManagerAdapter(null) {
            @Override
            public void pluOrSub(boolean isPlu, String path, int length) {
                XLog.i("haha", length + "");
                if (isPlu) {
                    FileUtils.renameFile(AppDirUtils.getMusicDir() + path, AppDirUtils.getMusicDir() + path.replace("noInList", "inList"));
                    init();
                } else {
                    FileUtils.renameFile(AppDirUtils.getMusicDir() + path, AppDirUtils.getMusicDir() + path.replace("inList", "noInList"));
                    init();
                }

            }
        };
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Shown by the adapter whenever it has no items, as after setNewData(null) in init.
        mAdapter.setEmptyView(xInclude.getView());
    }

    /**
     * Binding must come before initViews, which uses mRecyclerView. initViews must come before
     * initClicks, which uses mToolBar. The first data load is left to onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_manager);
        ButterKnife.bind(this);

        initViews();
        initClicks();

    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    private void addMusic() {
        Intent intent = new Intent(mActivity, HotMusicActivity.class);
        startActivity(intent);
    }

    /**
     * 添加新音乐
     */
    public static void launchAddMusic(MusicManagerActivity activity) {
        // Static entry point used by the empty view's anonymous listener to reach the private
        // addMusic.
        activity.addMusic();
    }

    /**
     * The toolbar's edit text opens MusicDeleteActivity as the deletion mode.
     */
    @Override
    public void initClicks() {
        //进入删除模式
        mToolBar.mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, MusicDeleteActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Wired by MusicManagerActivity_ViewBinding, so repeated fast taps are debounced.
     */
    @OnClick(R.id.music_manager_add)
    public void onViewClicked() {
        addMusic();
    }
}
