/*
 * Lets the user pick a reverb effect from EffectManager's list and returns the chosen
 * MusicEffectEntity to the screen that started it. initViews reads the current effect value from
 * the "musicEffect" extra and sets up the adapter. init then marks the matching entry as selected
 * and fills the adapter. A row click puts that entry in the result Intent under "effect" with
 * RESULT_OK and finishes.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.MusicEffectEntity;
import cn.calrorix.hh.mt.adapter.MusicEffectAdapter;
import cn.calrorix.hh.mt.rtc.EffectManager;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

public class MusicEffectActivity extends BaseActivity {

    @BindView(R.id.music_effect_recycler)
    RecyclerView mRecyclerView;
    MusicEffectAdapter mAdapter;
    private List<MusicEffectEntity> mList;
    private int musicEffect;
    private XToolBar mToolBar;


    @Override
    public void init() {
        mList = EffectManager.getEffectList();
        // Only the first entry whose value equals musicEffect is marked; if none matches, no entry
        // is selected.
        for (int i = 0; i < mList.size(); i++) {
            if (musicEffect == mList.get(i).getValue()) {
                mList.get(i).setSelcet(true);
                break;
            }
        }
        mAdapter.setNewInstance(mList);
    }

    @Override
    public void initViews() {
        // Defaults to 0 when the extra is absent; it must be read here because init compares the
        // list against it.
        musicEffect = getIntent().getIntExtra("musicEffect", 0);
        mToolBar = new XToolBar(this, R.id.music_toolbar);
        mToolBar.setTitle(getString(R.string.reverb_sound_effect));
        mAdapter = new MusicEffectAdapter(null);

        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_effect);
        ButterKnife.bind(this);
        initViews();
        init();
        initClicks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the list and drops the reference when the screen is destroyed.
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }

    @Override
    public void initClicks() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The entry in the clicked row is cast to Serializable so it can travel as an
                // Intent extra to the caller.
                intent.putExtra("effect", (Serializable) mList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
