/*
 * Shows a pull-to-refresh feed list and hands loading, paging and item clicks to ListController;
 * the fragment itself only connects the refresh widget and the adapter to it. newInstance stores
 * an int under "listType", createView copies it into page, and init builds the adapter and views
 * before it creates the controller. The controller reports back through a LoadCallback that ends
 * the refresh or load-more animation, or marks the end of data. Activity results are passed on to
 * the controller, and so are outside refresh requests, but only while the user is logged in.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.mt.activity.FeedDetailActivity;
import cn.calrorix.hh.mt.adapter.LineAdapter;
import cn.calrorix.hh.mt.helper.ListController;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;

import x.lib.base.include.XBaseInclude;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * 动态组件
 */
public class LineFragment extends BaseFragment {

    @BindView(R.id.common_refresh)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.common_recycler)
    RecyclerView mRecyclerView;

    public LineAdapter adapter;
    public ListController listHelper;

    /**
     * Holds the list type from the "listType" argument, not a page number; it stays 1 when no
     * arguments were set.
     */
    public int page = 1;
    @Override
    public int getLayoutId() {
        return R.layout.common_recycler;
    }

    /**
     * The uid value is stored as "listType" and later reaches ListController.setListType through
     * page.
     */
    public static LineFragment newInstance(int uid) {
        LineFragment lineFragment = new LineFragment();
        Bundle args = new Bundle();
        args.putInt("listType", uid);
        lineFragment.setArguments(args);
        return lineFragment;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getArguments()!=null){
            page = getArguments().getInt("listType");
        }
        // init must come first, because initClicks uses the listHelper and adapter that init
        // creates.
        init();
        initClicks();
    }

    @Override
    public void init() {
        // initViews creates the adapter, so it must run before the ListController is built; in the
        // other order the controller would be handed a null adapter.
        initViews();
        // 初始化列表
        listHelper = new ListController(this, mRecyclerView, adapter);
        // 列表类型
        listHelper.setListType(page);
        listHelper.setLoadCallback(new ListController.LoadCallback() {
            @Override
            public void onLoadComplete() {
                // Both are finished because the callback does not say whether a refresh or a
                // load-more has completed.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNoMoreData() {
                // The no-more-data state stays set until a pull-to-refresh calls resetNoMoreData.
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        listHelper.loadData();
    }

    @Override
    public void initClicks() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            listHelper.refresh();
            // Clears the end-of-data state so that load-more works again after a refresh.
            mRefreshLayout.resetNoMoreData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            listHelper.loadMore();
        });
        listHelper.bindItemClicks(this,adapter);
    }

    @Override
    public void initViews() {
        mRefreshLayout.setBackgroundResource(R.color.transparent);
        mRecyclerView.setPadding(0, 0, 0, 0);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        //设置adapter
        adapter = new LineAdapter(false) {
            @Override
            public void onFeedClick(int type, int position, FeedAlbumEntity album) {
                FeedDetailActivity.start(LineFragment.this, type, position, album);
            }
        };
        mRecyclerView.setAdapter(adapter);
        //设置空布局
        XBaseInclude ie = new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyImage(R.drawable.ic_empty)
                .setEmptyText(getString(R.string.dynamic_empty_desc))
                ;
        adapter.setEmptyView(ie.getView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the controller, which owns the list data.
        listHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // When logged out, only the base refresh runs and the list is not reloaded.
        if (!GreenDaoManager.getInstance().isLogin()) {
            return;
        }
        listHelper.loadData();
    }
}
