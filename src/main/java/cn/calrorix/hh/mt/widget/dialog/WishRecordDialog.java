/*
 * Shows a bottom dialog with the user's completed wishes as a vertical list. Pulling refreshes it
 * and scrolling loads more, fifteen per page. mPage holds the page last asked for: refresh sets it
 * to 1, load-more raises it before the request, and a failed request lowers it again only if
 * nothing else has changed it since. Each response stops both indicators, then replaces the list
 * for page 1 or appends for later pages.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.WishEntity;
import cn.calrorix.hh.mt.adapter.WishRecordAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import x.lib.R;
import x.lib.base.dialog.BaseBottomDialog;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

public class WishRecordDialog extends BaseBottomDialog {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.android.huayinyin.R.id.vow_refresh)
    RefreshLayout mRefreshLayout;
    WishRecordAdapter mVowAdapter;

    /**
     * One-based page cursor shared by the refresh and load-more listeners and the response
     * callbacks.
     */
    private int mPage = 1;

    public WishRecordDialog(Context c) {
        super(c);
        // Binding must come before initView, which uses both bound views.
        ButterKnife.bind(this, mView);
        initView();
        initData();
    }

    public void initData() {
        mPage = 1;
        getWishCompleteList(1);
    }

    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        mVowAdapter = new WishRecordAdapter();
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mVowAdapter);
        mVowAdapter.setEmptyView(new IncludeEmpty(mContext, com.android.huayinyin.R.layout.empty_live)
                .setEmptyImage(com.android.huayinyin.R.drawable.ic_empty)
                .setEmptyText(getContext().getString(com.android.huayinyin.R.string.empty))
                .getView());
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            getWishCompleteList(mPage);
        });
        // Pre-increments, so a list showing pages 1 and 2 asks for page 3 next.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPage++;
            getWishCompleteList(mPage);
        });
    }

    @OnClick({com.android.huayinyin.R.id.iv_back})
    public void onViewClickListener(View view) {
        switch (view.getId()) {
            case com.android.huayinyin.R.id.iv_back :
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    private void getWishCompleteList(int page) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getWishCompleteList(page, 15))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<WishEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<WishEntity>> result) {
                        if (result.isSuccess()) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            // Only an empty or null page ends paging. A short page of, say, 7
                            // items leaves load-more on, and paging ends only when a later request
                            // comes back empty.
                            if (result.getData().getList() == null || result.getData().getList().isEmpty()) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }

                            // Page 1 replaces the list, so a refresh drops pages loaded earlier;
                            // later pages are appended, and a null list is skipped.
                            if (page == 1) {
                                mVowAdapter.setNewInstance(result.getData().getList());
                            } else if (result.getData().getList() != null) {
                                mVowAdapter.addData(result.getData().getList());
                            }
                        } else {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            // Example: load-more moves mPage from 2 to 3 and page 3 fails, so
                            // mPage returns to 2 and the next load-more asks for 3 again. If a
                            // refresh has reset mPage to 1 in the meantime, the check fails and
                            // the cursor is left alone.
                            if (page > 1 && mPage == page) {
                                mPage--;
                            }
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // A failed request stops the indicators and steps the page back; the list
                        // keeps its current items.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Same rollback as the rejected-response branch.
                        if (page > 1 && mPage == page) {
                            mPage--;
                        }
                    }
                }, false));
    }

    @Override public int getLayoutId() {
        return com.android.huayinyin.R.layout.dialog_wish_record;
    }

}
