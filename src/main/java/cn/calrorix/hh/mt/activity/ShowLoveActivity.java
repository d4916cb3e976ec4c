/*
 * Shows the relationship list from ApiService.getRelationShipList in a RecyclerView inside a
 * pull-to-refresh layout. onCreate builds the views before the first request, because init's
 * callback writes to both mRefreshLayout and mAdapter. The refresh listener simply runs init
 * again, and both the success and the error path end the refresh spinner.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.msg.RelationShipMsg;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.adapter.RelationWallNewAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

/** 表白墙 from the party tab: the pairs of users who have shown each other love; pull to reload. */
public class ShowLoveActivity extends BaseActivity {
    private RefreshLayout mRefreshLayout;
    private RelationWallNewAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_recycler_toolbar);
        initViews();
        init();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.common_toolbar).setTitle(R.string.party_show_love);
        mRefreshLayout = findViewById(R.id.common_refresh);
        // Only one page is ever requested, so load-more is turned off.
        mRefreshLayout.setEnableLoadMore(false);
        // A pull runs the same request as the first load.
        mRefreshLayout.setOnRefreshListener(layout -> init());
        RecyclerView list = findViewById(R.id.common_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RelationWallNewAdapter();
        list.setAdapter(mAdapter);
    }

    @Override
    public void init() {
        // Every request asks for page 1 with a size of 50, so the list shows at most the first 50
        // entries the server returns.
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getRelationShipList(1, 50))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RelationShipMsg>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RelationShipMsg>> entity) {
                        // The spinner is stopped before success is checked, so a failed result
                        // also ends the refresh.
                        mRefreshLayout.finishRefresh();
                        if (entity.isSuccess()) {
                            // setNewInstance replaces the whole list, so pulling to refresh does
                            // not append duplicates.
                            mAdapter.setNewInstance(entity.getData().getList());
                        } else {
                            // An unsuccessful result keeps the rows already shown and only toasts
                            // the server's message.
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // On a network error the spinner is stopped and the old rows stay.
                        mRefreshLayout.finishRefresh();
                    }
                }, false));
    }
}
