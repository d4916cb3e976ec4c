/*
 * Shows a paged list of the user's guard entries, current or expired depending on the "isExpire"
 * argument, which is sent with each request and also given to the adapter. loadGuards fetches the
 * page held in page, 20 at a time, replacing the list on page 1 and appending otherwise.
 * Pull-to-refresh resets page to 1 and load-more increments it, while the error path undoes that
 * increment. Item children open the user's profile or a renewal dialog, and a "GUARD_SUCCESS"
 * event starts an automatic refresh that reloads from page 1.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.GuardEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.MyGuardAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.dialog.OpenGuardDialog;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.chad.library.adapter.base.BaseQuickAdapter;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;


import x.lib.R;
import x.lib.base.include.XBaseInclude;
import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

public class MyGuardFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.android.huayinyin.R.id.refresh)
    RefreshLayout mRefreshLayout;
    public MyGuardAdapter adapter;

    public boolean expire;//是否过期 判断请求参数

    /**
     * A 1-based page index; the value 1 tells loadGuards to replace the list rather than append to
     * it.
     */
    public int page = 1;
    public int pageSize = 20;
    public static MyGuardFragment newInstance(boolean expire) {
        Bundle args = new Bundle();
        args.putBoolean("isExpire", expire);
        MyGuardFragment fragment = new MyGuardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return com.android.huayinyin.R.layout.fragment_my_guard;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views explicitly before initViews or initClicks touch mRecyclerView or
        // mRefreshLayout.
        ButterKnife.bind(this,mView);

        Bundle arguments = getArguments();
        if (arguments != null) {
            expire = arguments.getBoolean("isExpire");
        }
        // The order matters: initViews creates the adapter before initClicks registers a listener
        // on it and before the load callback fills it.
        initViews();
        initClicks();
        init();
    }

    @Override
    public void init() {
        loadGuards();
    }

    public final void loadGuards() {
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getGuardList(expire,page, pageSize))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<GuardEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<GuardEntity>> result) {
                        if(result.isSuccess()){
                            // Both indicators are finished on success, whichever gesture started
                            // the request.
                            mRefreshLayout.finishLoadMore(true);
                            mRefreshLayout.finishRefresh();
                            // On page 1 the whole list is replaced; for example, a refresh after
                            // three loaded pages swaps 60 items for the new first 20.
                            if(page == 1){
                                adapter.setNewInstance(result.getData().getList());
                            }else if(result.getData().getList() != null){
                                adapter.addData(result.getData().getList());
                            }
                            // Only a null or empty page ends paging; a short page of, say, 7 items
                            // leaves load-more on, and the next empty reply stops it.
                            if(result.getData().getList()==null||result.getData().getList().isEmpty()){
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }else{
                            // A failed result leaves the list unchanged and shows the server's
                            // message.
                            XToast.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // Undoes the increment from onLoadMore so the same page is asked for
                        // again; for example, if page 3 fails it drops back to 2, and the next
                        // load-more requests 3 once more. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        // Passing false marks the load-more as failed instead of done.
                        mRefreshLayout.finishLoadMore(false);
                        mRefreshLayout.finishRefresh();
                    }
                }));
    }

    @Override
    public void initViews() {
        // The adapter gets the same expire flag that is sent with the requests.
        adapter = new MyGuardAdapter(expire);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        mRecyclerView.setAdapter(adapter);
        //设置空布局
        adapter.addChildClickViewIds(com.android.huayinyin.R.id.tv_renew, com.android.huayinyin.R.id.iv_avatar);
        XBaseInclude ie = new IncludeEmpty(mContext, com.android.huayinyin.R.layout.empty_live)
                .setEmptyImage(com.android.huayinyin.R.drawable.ic_empty)
                .setEmptyText(ResourceUtils.getString(com.android.huayinyin.R.string.empty));
        adapter.setEmptyView(ie.getView());
    }

    @Override
    public void initClicks() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                page = 1;
                loadGuards();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                page++;
                loadGuards();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The position indexes the adapter's data, whose items are cast to GuardEntity.
                GuardEntity entity = (GuardEntity) adapter.getData().get(position);

                // Taps on other registered ids fall through without an action.
                switch (view.getId()){
                    case com.android.huayinyin.R.id.iv_avatar:
                        Intent intent = new Intent(getActivity(), UserActivity.class);
                        intent.putExtra("USER_ID", entity.getUserId());
                        startActivity(intent);
                        break;
                    case com.android.huayinyin.R.id.tv_renew:
                        //续费
                        OpenGuardDialog dialog = new OpenGuardDialog(mContext,entity.getUserId(),entity.getUserName());
                        // The renewal dialog is set to the entry's own watch config id.
                        dialog.setWatchConfigId(entity.getWatchConfigId());
                        dialog.show();
                        break;
                }
            }
        });
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        //开通成功 刷新列表
        if(event.eventType.equals("GUARD_SUCCESS")){
            // autoRefresh runs the refresh listener, which resets page to 1 and calls loadGuards.
            mRefreshLayout.autoRefresh();
        }
    }
}
