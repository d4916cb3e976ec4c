/*
 * Lists a room's past battle records page by page. createView reads the room id and loads page 1,
 * and each load-more gesture requests the next page. pageIndex moves forward only after a page
 * with items arrives, so a failed or empty load asks for the same page again. An empty first page
 * shows an empty placeholder, and a response with no items ends paging.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calrorix.hh.base.net.model.BattleRoomIn;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.adapter.PkInterRoomRecordAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import java.util.List;

import x.lib.R;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

public class PkInterRoomRecord extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(com.android.huayinyin.R.id.refresh)
    RefreshLayout mRefreshLayout;


    public PkInterRoomRecordAdapter recordAdapter;
    /**
     * Holds only the first page's list; later pages are added straight to the adapter.
     */
    public List<BattleRoomIn> records;
    /**
     * The next page to request, starting at 1.
     */
    public int pageIndex;

    public String roomId;

    public static PkInterRoomRecord newInstance(String roomId) {
        Bundle bundle = new Bundle();
        PkInterRoomRecord fragment = new PkInterRoomRecord();
        bundle.putString("roomId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return com.android.huayinyin.R.layout.fragment_pk_inter_record;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        roomId = getArguments().getString("roomId");

        initViews();
        initData();
    }

    public final void initData() {
        // Resets to the first page before loading.
        pageIndex = 1;
        loadRecords();
    }

    @Override
    public void initViews() {
        // Pull-to-refresh is off, so the list only grows through load more.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(layout -> loadRecords());
        recordAdapter = new PkInterRoomRecordAdapter();
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mRecyclerView.setAdapter(recordAdapter);
    }

    public final void loadRecords() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getBattleRecords(roomId, pageIndex))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<BattleRoomIn>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<BattleRoomIn>> result) {
                        // Both indicators are stopped on every response, whether it succeeded or
                        // failed.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (result.isSuccess()) {

                            if (result.getData().getList().isEmpty()) {
                                // An empty first page clears the list and shows the empty view. An
                                // empty later page leaves the adapter unchanged.
                                if (pageIndex == 1) {
                                    recordAdapter.setNewData(null);
                                    recordAdapter.setEmptyView(new IncludeEmpty(mContext, com.android.huayinyin.R.layout.empty_live)
                                            .setEmptyText(getString(com.android.huayinyin.R.string.empty))
                                            .setEmptyImage(com.android.huayinyin.R.drawable.ic_empty).getView());
                                }
                            } else {
                                // Page 1 replaces the adapter data and later pages are appended.
                                // For example, after pages 1 and 2 have loaded, pageIndex is 3.
                                if (pageIndex == 1) {
                                    records = result.getData().getList();
                                    recordAdapter.setNewInstance(records);
                                } else {
                                    mRefreshLayout.finishLoadMore();
                                    recordAdapter.addData(result.getData().getList());
                                }
                                pageIndex++;
                            }
                        } else {
                            XToast.showToast(result.getMsg());
                        }
                        // Whenever a response carries no items, including a failed response
                        // without data, load more is marked as finished.
                        if (result.getData() == null || result.getData().getList() == null || result.getData().getList().isEmpty()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                        // Errors stop both indicators and leave pageIndex unchanged, so the next
                        // load more retries the same page.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        XToast.showToast(t.getMessage());
                    }
                }, false));
    }
}
