/*
 * Shows a paged list of the user's past live sessions loaded from the server, 20 records per
 * request, with pull-to-refresh and load-more. onCreate sets the layout and binds views, then runs
 * initViews (toolbar, list, adapter, empty view), init (first page) and initClicks (refresh
 * listeners), in that order. Every request goes through getMyLiveHis. Its callback stops both
 * refresh indicators, replaces the list for page 1 or appends for later pages, and rolls mPage
 * back when a later page fails. The listeners and the callbacks share mPage.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.LiveSettleEntity;
import cn.calrorix.hh.mt.adapter.LiveRecordAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

public class LiveRecordActivity extends BaseActivity {

    @BindView(R.id.room_record_refresh)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.room_record_recycler)
    RecyclerView mRecyclerView;

    private LiveRecordAdapter mLiveRecordAdapter;
    /**
     * Number of the most recently requested page, starting at 1; refresh resets it, load-more
     * raises it before the request, and a failed later page lowers it again.
     */
    private int mPage;

    @Override
    public void init() {
        mPage = 1;
        getMyLiveHis(mPage);
    }

    @Override
    public void initClicks() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            getMyLiveHis(mPage);
        });
        // The pre-increment stores the next page before requesting it, so from mPage 2 this
        // requests page 3 and mPage is already 3.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getMyLiveHis(++mPage));
    }

    @Override
    public void initViews() {
        XToolBar toolBar = new XToolBar(this, R.id.room_record_toolbar);
        toolBar.setTitle(R.string.start_live_record);

        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        mLiveRecordAdapter = new LiveRecordAdapter();
        mRecyclerView.setAdapter(mLiveRecordAdapter);
        View emptyView = new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty)
                .getView();
        mLiveRecordAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_record);
        // Must follow setContentView so the views can be found in the inflated layout.
        ButterKnife.bind(this);
        // initViews runs before init so the adapter exists before any response reaches it.
        initViews();
        init();
        initClicks();
    }

    private void getMyLiveHis(final int page) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getLiveRecords(page, 20))
                .subscribe(new ProgressSubscriber<ResultEntity<ListEntity<LiveSettleEntity>>>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<LiveSettleEntity>>>() {
                    @Override
                    public void error(Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // The rollback happens only when mPage still equals the failed page, so a
                        // refresh that reset mPage to 1 in the meantime is kept. For example, a
                        // failed page 3 sets mPage back to 2, and the next load-more asks for page
                        // 3 again.
                        if (page > 1 && mPage == page) {
                            mPage--;
                        }
                    }
                    @Override
                    public void onNext(ResultEntity<ListEntity<LiveSettleEntity>> result) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (result.isSuccess()) {
                            // A null or empty list marks the end of data and stops further
                            // load-more, even when it is page 1.
                            if (result.getData().getList() == null || result.getData().getList().isEmpty()) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Page 1 replaces the whole list, so a refresh drops earlier pages.
                            // Later pages append only a non-null list.
                            if (page == 1) {
                                mLiveRecordAdapter.setNewInstance(result.getData().getList());
                            }else if (result.getData().getList() != null) {
                                mLiveRecordAdapter.addData(result.getData().getList());
                            }
                        } else {
                            XToast.showToast( result.getMsg());
                            // A server-reported failure gets the same guarded rollback as a
                            // network error, after its message is shown.
                            if (page > 1 && mPage == page) {
                                mPage--;
                            }
                        }
                    }
                }, false));
    }
}
