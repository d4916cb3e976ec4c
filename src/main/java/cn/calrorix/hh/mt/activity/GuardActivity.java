/*
 * Shows a paged list of guard entries for the user whose id arrives in the intent, fetched from
 * UserApi.getUserWatchRelation twenty at a time. onCreate binds views and then calls initViews,
 * initClicks and init in that order, because the click setup needs the toolbar and adapter made in
 * initViews, and init loads the first page. Pull-to-refresh, load-more and the "GUARD_SUCCESS"
 * event all lead into the same request method. That method shares mPageIndex with onRequestFailed,
 * so a failed page can be requested again. Whether the viewer is looking at their own list decides
 * the title and whether the open-guard button is shown.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.adapter.GuardListAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.dialog.IntroDialog;
import cn.calrorix.hh.mt.widget.dialog.OpenGuardDialog;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;


import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 守护界面：我的和他的
 */
public class GuardActivity extends BaseActivity {

    //列表
    @BindView(x.lib.R.id.recycler_view)
    RecyclerView mRecyclerView;

    //刷新
    @BindView(R.id.refresh)
    RefreshLayout mRefreshLayout;

    //开通守护
    @BindView(R.id.tv_open_guard)
    TextView mTvOpenGuard;

    //toolbar
    private XToolBar mToolBar;

    /**
     * 1-based number of the last requested page. Refresh resets it to 1, load-more raises it, and
     * onRequestFailed lowers it again when a later page fails.
     */
    private int mPageIndex = 1;
    private int mPageSize = 20;

    private GuardListAdapter mGuardListAdapter;

    private String mUserId;

    private String mUserName;

    private boolean mIsSelf;

    @Override
    public void init() {
        super.init();
        // The id and name come from the "userId" and "USER_NAME" extras; the name is only passed
        // on to OpenGuardDialog.
        mUserId = getIntent().getStringExtra("userId");
        mUserName = getIntent().getStringExtra("USER_NAME");

        // Loads page 1 as soon as the screen opens; the response replaces the adapter's data
        // because mPageIndex is still 1.
        getUserWatchRelation(mUserId, mPageIndex, mPageSize);

        // It is the viewer's own list when the id in the local user record matches the intent id;
        // TextUtils.equals also treats two nulls as equal.
        mIsSelf = TextUtils.equals(GreenDaoManager.getInstance().getUserDao().getUserId(), mUserId);

        mToolBar.mTvEdit.setVisibility(View.VISIBLE);

        mToolBar.setTitle(getString(mIsSelf ? R.string.mine_guard : R.string.other_guard));


        mToolBar.mTvEdit.setText(getString(R.string.mine_guard_people));
        // The open-guard button shows only when viewing another user's list.
        mTvOpenGuard.setVisibility(mIsSelf ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initClicks() {
        super.initClicks();

        mToolBar.mTvEdit.setOnClickListener(view -> {
            startActivity(new Intent(mContext, MyGuardListActivity.class));
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response branch replace the list instead of appending
                // to it.
                mPageIndex = 1;
                getUserWatchRelation(mUserId, mPageIndex, mPageSize);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Raised before the request so the callback sees the new page; onRequestFailed
                // undoes this on failure.
                mPageIndex++;
                getUserWatchRelation(mUserId, mPageIndex, mPageSize);
            }
        });

        mGuardListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // Opens the profile of the user in the tapped row, read from the adapter's current
                // data at that position.
                GuardEntity guardEntity = mGuardListAdapter.getData().get(position);
                Intent intent = new Intent(mContext, UserActivity.class);
                intent.putExtra("USER_ID", guardEntity.getUserId());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.tv_open_guard, R.id.tv_tips})
    public void onViewClickListener(View view) {
        // Open-guard shows the dialog for the viewed user; tips shows an informational dialog with
        // a fixed title and text.
        switch (view.getId()) {
            case R.id.tv_open_guard:
                new OpenGuardDialog(mContext,mUserId,mUserName).show();
                break;
            case R.id.tv_tips:
                IntroDialog introDialog = new IntroDialog(mContext);
                introDialog.setTitle(getString(R.string.guard_tips));
                introDialog.setContent(getString(R.string.open_guard_tips));
                introDialog.setTvKnowBg(R.drawable.shape_command_btn);
                introDialog.show();
                break;
        }
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.manager_toolbar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mGuardListAdapter = new GuardListAdapter();
        mRecyclerView.setAdapter(mGuardListAdapter);
        mGuardListAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live)
                .setEmptyText(getString(R.string.empty))
                .setEmptyImage(R.drawable.ic_empty)
                .getView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        ButterKnife.bind(this);
        initViews();
        initClicks();
        init();
    }

    private void getUserWatchRelation(String userId, int pageIndex, int pageSize) {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class)
                .getUserWatchRelation(userId, pageIndex, pageSize)).subscribe(new ProgressSubscriber<ResultEntity<ListEntity<GuardEntity>>>(mContext,
                new HttpOnNextListener<ResultEntity<ListEntity<GuardEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<GuardEntity>> resultEntity) {
                        // On success both the refresh and the load-more indicators are closed,
                        // whichever one started the request.
                        if (resultEntity.isSuccess()) {
                            mRefreshLayout.finishLoadMore(true);
                            mRefreshLayout.finishRefresh();

                            // Page 1 replaces the whole list, so a refresh drops the earlier
                            // pages. Later pages are appended only when their list is not null.
                            if (mPageIndex == 1) {
                                mGuardListAdapter.setNewInstance(resultEntity.getData().getList());
                            } else if (resultEntity.getData().getList() != null) {
                                mGuardListAdapter.addData(resultEntity.getData().getList());
                            }

                            // A null or empty page ends paging: load-more stays off until the next
                            // refresh. For example, with 45 entries and an empty list past the
                            // end, pages 1 to 3 return 20, 20 and 5 rows, and only the empty page
                            // 4 stops load-more.
                            if (resultEntity.getData().getList() == null || resultEntity.getData().getList().isEmpty()) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }

                        } else {
                            onRequestFailed();
                            XToast.showToast(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                        onRequestFailed();
                    }
                }));
    }

    /**
     * Closes both indicators, marking load-more as failed, and steps the page back so the next
     * load-more asks for the same page again. A failed page 3 returns mPageIndex to 2, and the
     * next pull requests 3. The index never drops below 1.
     */
    private void onRequestFailed() {
        mRefreshLayout.finishLoadMore(false);
        mRefreshLayout.finishRefresh();
        if (mPageIndex > 1) {
            mPageIndex--;
        }
    }

    @Override
    public void onXEventMainThread(XEvent xEvent) {
        super.onXEventMainThread(xEvent);
        // A successful guard purchase starts a refresh, which runs the refresh listener and
        // reloads page 1.
        if (xEvent.eventType.equals("GUARD_SUCCESS")){
            mRefreshLayout.autoRefresh();
        }
    }
}
