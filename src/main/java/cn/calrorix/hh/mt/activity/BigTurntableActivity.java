/*
 * Edits a room's list of adventure entries, each a title (item key) with content (item value).
 * init reads the "roomId" extra and loads that room's list into mConfigEntityList, replacing an
 * empty list with eight defaults, and hands the same list to BigAdventureAdapter. The toolbar's
 * confirm text checks every entry, serializes the whole list to JSON and saves it for the room.
 * The screen closes once the server accepts the save. mConfigEntityList is shared by loading, the
 * adapter and saving, and it stays null until a load returns data.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.BigadventureConfigEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.adapter.BigAdventureAdapter;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.utils.XJSONUtils;
import x.lib.view.toolbar.XToolBar;

/**
 * 大冒险配置
 */
public class BigTurntableActivity extends BaseActivity {

    private XToolBar mToolBar;

    @BindView(x.lib.R.id.recycler_view)
    RecyclerView mRecyclerView;
    private BigAdventureAdapter mAdventureAdapter;
    /**
     * The same list object goes to the adapter, so any change the adapter makes to it is what
     * confirm validates and saves; it is null until a load returns data.
     */
    private List<BigadventureConfigEntity> mConfigEntityList;
    private String mRoomId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_turntable);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        // Binding must come before initViews, which configures mRecyclerView. initViews also
        // creates the mToolBar that initClicks uses, and init loads the data last.
        ButterKnife.bind(this);
        initViews();
        initClicks();
        init();
    }

    @Override
    public void init() {
        super.init();
        mRoomId = getIntent().getStringExtra("roomId");
        getTurntableConfig(mRoomId);
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.manager_toolbar);
        mToolBar.setTitle(getString(R.string.big_adventure_config));
        mToolBar.mTvEdit.setVisibility(View.VISIBLE);
        mToolBar.mTvEdit.setText(getString(R.string.sure));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdventureAdapter = new BigAdventureAdapter();
        mRecyclerView.setAdapter(mAdventureAdapter);
    }

    @Override
    public void initClicks() {
        super.initClicks();
        mToolBar.mTvEdit.setOnClickListener(view -> {
            // Before a successful load the list is null, and tapping confirm does nothing.
            if(mConfigEntityList != null) {
                // Entries are checked in order. The first entry with an empty title, or else an
                // empty content, stops the save with a toast; nothing is sent until all entries
                // pass.
                for(BigadventureConfigEntity configEntity : mConfigEntityList) {
                    if(TextUtils.isEmpty(configEntity.getItemKey())) {
                        XToast.showToast(getString(R.string.title_is_not_empty));
                        return;
                    } else if(TextUtils.isEmpty(configEntity.getItemValue())) {
                        XToast.showToast(getString(R.string.content_is_not_empty));
                        return;
                    }
                }
                // The whole list is sent as one JSON string, not just the changed entries.
                setTurntableConfig(mRoomId, XJSONUtils.toJson(mConfigEntityList));
            }
        });
    }

    /****************************** 获取大冒险配置信息---- start ******************************/
    public void getTurntableConfig(String roomId) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getTurntableConfig(roomId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BigadventureConfigEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BigadventureConfigEntity>> entity) {
                        if(entity.isSuccess()) {
                            // An empty or missing list from the server is filled with the
                            // defaults below.
                            if (entity.getData() != null) {
                                mConfigEntityList = entity.getData().getList();
                                if(mConfigEntityList == null) {
                                    mConfigEntityList = new ArrayList<>();
                                }
                                // Only the first entry's title is checked. A list of three entries
                                // whose first title is empty is discarded entirely and replaced by
                                // the eight defaults, while a blank title further down is kept.
                                if(mConfigEntityList.isEmpty()
                                        || TextUtils.isEmpty(mConfigEntityList.get(0).getItemKey())) {
                                    addDefaultData();
                                }
                                mAdventureAdapter.setNewInstance(mConfigEntityList);
                            }
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                },false));
    }

    /****************************** 获取大冒险配置信息--- end ******************************/

    /****************************** 设置大冒险配置信息---- start ******************************/
    public void setTurntableConfig(String roomId, String content) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).saveTurntableConfig(roomId, content))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if(entity.isSuccess()) {
                                // The screen closes only after the server reports success; on
                                // failure it stays open with the edits intact.
                                XToast.showToast(getString(R.string.config_success));
                            finish();
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                },false));
    }
    /****************************** 设置大冒险配置信息--- end ******************************/

    private void addDefaultData() {
        // Clears in place, so mConfigEntityList keeps referring to the same object that is then
        // given to the adapter.
        mConfigEntityList.clear();
        // LinkedHashMap keeps the pairs in resource order, first to eighth; two titles with equal
        // text would collapse into one entry.
        Map<String, String> titleMap = new LinkedHashMap<>();
        titleMap.put(getString(R.string.adventure_first), getString(R.string.adventure_first_content));
        titleMap.put(getString(R.string.adventure_second), getString(R.string.adventure_second_content));
        titleMap.put(getString(R.string.adventure_third), getString(R.string.adventure_third_content));
        titleMap.put(getString(R.string.adventure_fourth), getString(R.string.adventure_fourth_content));
        titleMap.put(getString(R.string.adventure_fifth), getString(R.string.adventure_fifth_content));
        titleMap.put(getString(R.string.adventure_sixth), getString(R.string.adventure_sixth_content));
        titleMap.put(getString(R.string.adventure_seventh), getString(R.string.adventure_seventh_content));
        titleMap.put(getString(R.string.adventure_eighth), getString(R.string.adventure_eighth_content));
        Iterator iter = titleMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next();
            BigadventureConfigEntity entity = new BigadventureConfigEntity(key, titleMap.get(key));
            mConfigEntityList.add(entity);
        }
    }

}
