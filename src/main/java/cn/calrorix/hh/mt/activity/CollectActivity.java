/*
 * Shows a paged list of the user's favourite rooms with pull-to-refresh and load-more. Tapping a
 * row enters that room through HeadlineLoadingHelper. Tapping a row's cancel button removes the
 * favourite on the server and then drops the row. mPage is shared by the refresh listeners and the
 * request callbacks: refresh sets it to 1, load-more increments it, and a failed later page rolls
 * it back. Items from the adapter are cast to RoomPageEntity.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.RoomPageNewAdapter;
import cn.calrorix.hh.mt.helper.HeadlineLoadingHelper;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.ApiService;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.base.include.XBaseInclude;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

public class CollectActivity extends BaseActivity {

    @BindView(R.id.common_refresh)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.common_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.llRoot)
    LinearLayout root;

    private RoomPageNewAdapter mRoomPageNewAdapter;
    private HeadlineLoadingHelper mHeadlineLoadingHelper;

    /**
     * The last page requested, counted from 1.
     */
    private int mPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_recycler_toolbar);
        ButterKnife.bind(this);
        // Makes the status bar transparent with dark icons and does not fit content to the system
        // windows, so the background drawn on root shows behind the bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        initViews();
        init();
        initClicks();
    }

    @Override
    public void initViews() {
        XToolBar xToolBar = new XToolBar(this, R.id.common_toolbar);
        xToolBar.setTitle(R.string.my_collect);
        root.setBackgroundResource(R.drawable.ic_command_bg);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        mRoomPageNewAdapter = new RoomPageNewAdapter();
        mRecyclerView.setAdapter(mRoomPageNewAdapter);

        // The adapter shows this empty view whenever it holds no rows.
        XBaseInclude include = new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyImage(R.drawable.ic_empty)
                .setEmptyText(ResourceUtils.getString(R.string.empty));

        mRoomPageNewAdapter.setEmptyView(include.getView());
        // Registering the child id is what makes the child-click listener fire for the cancel
        // button.
        mRoomPageNewAdapter.addChildClickViewIds(R.id.tv_cancel_collect);

        mRoomPageNewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                RoomPageEntity item = (RoomPageEntity) adapter.getItem(position);
                // mHeadlineLoadingHelper is created in init, which runs before any tap can arrive.
                mHeadlineLoadingHelper.enterRoom(item.getRoomId(), null);
            }
        });
        mRoomPageNewAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                RoomPageEntity item = (RoomPageEntity) adapter.getItem(position);
                if (view.getId() == R.id.tv_cancel_collect) {
                    cancelCollect(item);
                }
            }
        });
    }

    @Override
    public void initClicks() {
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // Refresh restarts from the first page and clears the no-more-data state, so load-more
            // works again after the end had been reached.
            mPage = 1;
            getFavRoomList(mPage);
            mRefreshLayout.resetNoMoreData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // The page is incremented before the request; the callbacks undo it if that page
            // fails.
            mPage++;
            getFavRoomList(mPage);
        });
    }

    @Override
    public void init() {
        mHeadlineLoadingHelper = new HeadlineLoadingHelper(this);
        mPage = 1;
        getFavRoomList(mPage);
    }

    private void getFavRoomList(int page) {
        api.RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getFavRoomList(page, 0)).subscribe(new ProgressSubscriber<>(mContext
                , new HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
            @Override
            public void onNext(ResultEntity<ListEntity<RoomPageEntity>> entity) {
                // Both indicators are stopped, because the same callback serves refresh and
                // load-more.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (entity.isSuccess()) {
                    // Page 1 replaces the whole list. Later pages append only when the server
                    // returned a list.
                    if (page == 1) {
                        mRoomPageNewAdapter.setNewInstance(entity.getData().getList());
                    } else if (entity.getData().getList() != null) {
                        mRoomPageNewAdapter.addData(entity.getData().getList());
                    }
                    // The end is reached when the page is missing, empty or short. For example,
                    // with a page size of 20, a reply with 12 rows blocks further load-more.
                    if (entity.getData().getList() == null
                            || entity.getData().getList().isEmpty()
                            || entity.getData().getList().size() < entity.getData().getPageSize()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // The rollback happens only if this reply is for the current page. If page 3
                    // fails while mPage is 3, mPage becomes 2. If a refresh has meanwhile set
                    // mPage to 1, a late page-3 failure leaves it alone.
                    if (page > 1 && page == mPage) {
                        mPage--;
                    }
                    XToast.showToast(entity.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                // On error the indicators stop and a failed later page is requested again on the
                // next load-more; the rows already shown stay.
                if (page > 1 && page == mPage) {
                    mPage--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }, false));
    }

    /**
     * The row is removed from the adapter only after the server confirms the cancel. On failure
     * the row stays and the server message is shown.
     */
    private void cancelCollect(RoomPageEntity item) {
        api.RequestHelper.request(mContext, ApiFactory.create(ApiService.class).cancelFavRoom(item.getRoomId())).subscribe(
                new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
                    @Override
                    public void onNext(ResultEntity entity) {
                        if (entity.isSuccess()) {
                            mRoomPageNewAdapter.remove(item);
                            XToast.showToast(R.string.cancel_fav_success);
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                })
        );
    }

}
