/*
 * Shows a paged list of invite records with pull-to-refresh and load-more. mPage tracks the last
 * requested page: refresh resets it to 1, load-more increments it before requesting, and
 * getInviteList rolls it back when that page fails. Page 1 replaces the adapter data and puts the
 * total in the toolbar title, while later pages append. In onCreate, initViews creates the toolbar
 * and adapter before init sends the first request and initClicks attaches the listeners.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.InviteRecordEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.adapter.InviteRecordAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

public class InviteRecordActivity extends BaseActivity {

    @BindView(R.id.invite_record_refresh)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.invite_record_recycler)
    RecyclerView mRecyclerView;

    private InviteRecordAdapter mInviteRecordAdapter;
    /**
     * Last page number requested, starting at 1; it is changed only on the UI thread by the
     * listeners and the rollback in getInviteList.
     */
    private int mPage;

    private XToolBar mToolBar;

    private void getInviteList(int page) {
        RequestHelper
                .request(mContext, ApiFactory.create(UserApi.class)
                        .getInviteRecords(page, null))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<InviteRecordEntity>>>() {

                    @Override
                    public void error(Throwable e) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // The rollback happens only if no newer request moved mPage. For example,
                        // load-more asks for page 3 and fails, so mPage goes back to 2 and the
                        // next load-more retries page 3. If a refresh has reset mPage to 1 in the
                        // meantime, mPage differs from 3 and is left alone. A failure on page 1 is
                        // never rolled back.
                        if (page > 1 && mPage == page) mPage = page - 1;
                    }

                    @Override
                    public void onNext(ResultEntity<ListEntity<InviteRecordEntity>> t) {
                        // Both finish calls run whichever gesture started the request, so the
                        // refresh and load-more indicators are stopped in every case.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (t.isSuccess()) {
                            if (page == 1) {
                                // The title gets the server's total in brackets; a total of 12
                                // gives the title text followed by "(12)".
                                mToolBar.setTitle(getString(R.string.title_poster) + "(" + t.getData().getTotal() + ")");
                                // setNewData replaces the whole list, so a refresh discards pages
                                // already loaded.
                                mInviteRecordAdapter.setNewData(t.getData().getList());
                            } else if (t.getData().getList() != null) {
                                mInviteRecordAdapter.addData(t.getData().getList());
                            }
                            // A page shorter than pageSize marks the end. With a pageSize of 20, a
                            // page of 7 items stops load-more. A full page of exactly 20 leaves
                            // load-more on, and the next, empty page then ends it. A null list
                            // also ends it.
                            if (t.getData().getList() == null || t.getData().getList().size() < t.getData().getPageSize())
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // A result that is not a success is rolled back the same way as a
                            // network error, then shown as a toast of the result's text.
                            if (page > 1 && mPage == page) mPage = page - 1;
                            XToast.showToast(t.toString());
                        }
                    }
                }, false));
    }

    @Override
    public void init() {
        mPage = 1;
        getInviteList(1);
    }

    @Override
    public void initClicks() {
        mInviteRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The item is cast to InviteRecordEntity, and its user id is passed under "USER_ID" to
            // open that user's profile screen.
            InviteRecordEntity recordBean = (InviteRecordEntity) adapter.getItem(position);
            Intent intent = new Intent(mContext, UserActivity.class);
            intent.putExtra("USER_ID", recordBean.getUserId());
            startActivity(intent);
        });

        mRefreshLayout.setOnRefreshListener(refreshEvent -> {
            mPage = 1;
            getInviteList(mPage);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshEvent -> {
            // The increment happens before the request, and getInviteList undoes it if the page
            // fails.
            mPage++;
            getInviteList(mPage);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_record);
        ButterKnife.bind(this);
        initViews();
        init();
        initClicks();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.invite_record_toolbar)
                .setTitle(R.string.title_poster);

        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // The adapter starts with no data, so the empty view set below shows until the first page
        // arrives.
        mInviteRecordAdapter = new InviteRecordAdapter(null);
        mRecyclerView.setAdapter(mInviteRecordAdapter);
        mInviteRecordAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty)
                .getView());
    }
}
