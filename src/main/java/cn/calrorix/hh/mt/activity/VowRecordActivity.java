/*
 * Pages through the completed wish records, 15 per request, in a list that reuses the wish center
 * layout. mPage holds the last page asked for: init and pull to refresh reset it to 1 and replace
 * the list, while load-more advances it and appends. When a request for a later page fails, mPage
 * is stepped back so the next load-more asks for that page again. The adapter's switch callback
 * does nothing here.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.mt.adapter.VowAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

/*
 * @explain: 心愿预告记录
 */

public class VowRecordActivity extends BaseActivity {

    @BindView(R.id.vow_intro)
    TextView mVowIntro;
    @BindView(R.id.vow_refresh)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.vow_recycler)
    RecyclerView mRecyclerView;

    /**
     * Starts at 1 and is moved before the response arrives, so while a request is in flight it
     * already names the requested page.
     */
    private int mPage;

    private VowAdapter mVowAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vow_center);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        initViews();
        initClicks();
        init();
    }

    @Override
    public void initViews() {
        new XToolBar(this, R.id.vow_toolbar)
                .setTitle(R.string.record);

        mVowIntro.setText(R.string.vow_record_intro);

        mVowAdapter = new VowAdapter(true) {
            @Override
            public void onSwitchCheckedChanged(String id, String name, boolean status, Switch aSwitch) {
                // nothing to do
            }
        };
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mVowAdapter);
        mVowAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live).setEmptyImage(R.drawable.ic_empty).setEmptyText(getString(R.string.empty)).getView());
    }

    @Override
    public void initClicks() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            getWishCompleteList(mPage);
        });

        // Advances before the request; the error handler undoes this if the request fails.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPage += 1;
            getWishCompleteList(mPage);
        });
    }

    @Override
    public void init() {
        mPage = 1;
        getWishCompleteList(mPage);
    }

    /**
     * The callbacks capture page, so they act on the page this call asked for even if mPage has
     * changed since.
     */
    private void getWishCompleteList(int page) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getWishCompleteList(page, 15)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<WishEntity>>>() {
            @Override
            public void error(Throwable e) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Rolls back only if no newer request has moved mPage. Example: load-more for page
                // 3 fails while mPage is still 3, so mPage becomes 2 and the next load-more asks
                // for 3 again; if a refresh had reset mPage to 1 in between, it stays 1. Page 1 is
                // never rolled back.
                if (page > 1 && mPage == page) {
                    mPage = page - 1;
                }
            }

            @Override
            public void onNext(ResultEntity<ListEntity<WishEntity>> data) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (data.isSuccess()) {
                    // An empty or missing page tells the refresh layout there is no more data to
                    // load.
                    if (data.getData().getList() == null || data.getData().getList().isEmpty()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    // The first page replaces the list even when it is null; later pages are
                    // appended only when they are non-null.
                    if (page == 1) {
                        mVowAdapter.setNewInstance(data.getData().getList());
                    } else if (data.getData().getList() != null) {
                        mVowAdapter.addData(data.getData().getList());
                    }
                } else {
                    XToast.showToast(data.getMsg());
                }
            }
        }, false));
    }

}
