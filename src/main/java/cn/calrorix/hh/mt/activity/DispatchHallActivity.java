/*
 * Shows a paged, pull-to-refresh list of dispatch orders and lets the user open the room attached
 * to an order. onCreate must set the layout and bind views before initViews, initClicks and init
 * run, and init loads page one. mPageIndex is shared state: refresh resets it to 1, load-more
 * raises it before requesting, and the response handler reads it to choose between replacing and
 * appending. Tapping an order that has a room id fetches that room's info. If the room needs a
 * password, a dialog asks for one and the request is sent again once with it.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.DispatchOrderEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomInfoEntity;
import cn.calrorix.hh.mt.adapter.DispatchHallAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.dialog.InputRoomPwdDialog;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import api.ApiFactory;
import api.ApiService;
import api.DispatchService;
import api.RequestHelper;

import config.AppConfig;


import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.toolbar.XToolBar;

public class DispatchHallActivity extends BaseActivity {


    @BindView(x.lib.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    RefreshLayout mRefreshLayout;
    /**
     * 1-based number of the page most recently requested. Page 1 replaces the list and any higher
     * page appends to it.
     */
    private int mPageIndex = 1;
    private int mPageSize = 20;
    private XToolBar mToolBar;

    private DispatchHallAdapter mDispatchHallAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_hall);
        ButterKnife.bind(this);

        initViews();
        initClicks();
        init();
    }

    @Override
    public void initViews() {
        mToolBar = new XToolBar(this, R.id.manager_toolbar);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mToolBar.setTitle(getString(R.string.dispa_hall_title));
        mDispatchHallAdapter = new DispatchHallAdapter();
        mRecyclerView.setAdapter(mDispatchHallAdapter);
        mDispatchHallAdapter.setEmptyView(
                new IncludeEmpty(mContext, R.layout.empty_live)
                        .setEmptyImage(R.drawable.ic_empty)
                        .setEmptyText(getString(R.string.empty))
                        .getView()
        );

        // The position indexes the adapter's current data, so the tapped row and the order read
        // here always match.
        mDispatchHallAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                DispatchOrderEntity dispatchOrderEntity = mDispatchHallAdapter.getData().get(position);
                // Orders without a room id ignore the tap.
                if (!TextUtils.isEmpty(dispatchOrderEntity.getRoomId())) {
                    // The first attempt sends no password and isSecond false, so a protected room
                    // leads to the password prompt.
                    getRoomInfo(dispatchOrderEntity.getRoomId(), null, false);
                }
            }
        });

        // Reset the dispatch message marker and tell listeners to refresh
        AppConfig.dispatchMsgTime = 0L;
        // Posted once each time the screen's views are set up, after the marker has been cleared.
        org.greenrobot.eventbus.EventBus.getDefault().post(new XEvent("REFRESH_DISPATCH_MSG", null));
    }

    @Override
    public void initClicks() {
        super.initClicks();
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The index rises before the request. If the request fails, error() lowers it
                // again so the next load-more asks for the same page.
                mPageIndex++;
                getDisHallList();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Going back to 1 makes the response replace the adapter data instead of adding to
                // it.
                mPageIndex = 1;
                getDisHallList();
            }
        });

    }

    @Override
    public void init() {
        super.init();
        getDisHallList();
    }

    /**
     * Requests page mPageIndex with mPageSize items. The callbacks read mPageIndex when the
     * response arrives, and that value decides replace or append and whether to roll back.
     */
    private void getDisHallList() {
        RequestHelper.request(mContext, ApiFactory.create(DispatchService.class)
                .getDispatchHall(mPageIndex, mPageSize)).subscribe(new ProgressSubscriber<ResultEntity<ListEntity<DispatchOrderEntity>>>(mContext,
                        new HttpOnNextListener<ResultEntity<ListEntity<DispatchOrderEntity>>>() {
                            @Override
                            public void onNext(ResultEntity<ListEntity<DispatchOrderEntity>> entity) {
                                // Both indicators are finished on every response, whichever
                                // gesture started the request, so neither keeps spinning.
                                mRefreshLayout.finishLoadMore();
                                mRefreshLayout.finishRefresh();

                                if (entity.isSuccess()) {
                                    if (mPageIndex == 1) {
                                        mDispatchHallAdapter.setNewInstance(entity.getData().getList());
                                    } else {
                                        mDispatchHallAdapter.addData(entity.getData().getList());
                                    }
                                    // Load-more stops once the loaded count equals the server
                                    // total. For example, with a total of 45 and 20 per page,
                                    // pages 1 to 3 bring the list to 20, 40 and 45 items, and only
                                    // after page 3 is no-more-data set.
                                    if (mDispatchHallAdapter.getData().size() == entity.getData().getTotal()) {
                                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    // A zero total leaves the current title unchanged. Otherwise
                                    // the count is put into the title.
                                    if (entity.getData().getTotal() != 0) {
                                        mToolBar.setTitle(getString(R.string.dispa_hall_title_format, entity.getData().getTotal() + ""));
                                    }

                                } else {
                                    XToast.showToast(entity.getMsg());
                                }
                            }

                            @Override
                            public void error(Throwable e) {
                                mRefreshLayout.finishLoadMore();
                                mRefreshLayout.finishRefresh();
                                // Only load-more pages are rolled back, so a failed refresh stays
                                // at page 1 and can simply be retried.
                                if (mPageIndex > 1) {
                                    mPageIndex--;
                                }
                            }
                        }, false));


    }

    @Override
    public void getRoomInfo(String roomId, String psd, boolean isSecond) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getRoomInfo(roomId, psd))
                .subscribe(new ProgressSubscriber<ResultEntity<RoomInfoEntity>>(mContext,
                        new HttpOnNextListener<ResultEntity<RoomInfoEntity>>() {
                            @Override
                            public void onNext(ResultEntity<RoomInfoEntity> entity) {

                                if (entity.isSuccess()) {
                                    if (entity.getData().isNeedPass()) {
                                        if (!isSecond) {
                                            // Confirming calls this method again with the typed
                                            // password and isSecond true. Cancelling only closes
                                            // the dialog.
                                            new InputRoomPwdDialog(mContext)
                                                    .setCancelClickListener((dialog) -> { })
                                                    .setConfirmClickListener(((dialog, pwd) ->
                                                            getRoomInfo(roomId, pwd, true)))
                                                    .show();
                                        } else {
                                            startAudioRoom(entity.getData());
                                        }
                                    } else {
                                        // Rooms without a password are entered as soon as the
                                        // first response arrives.
                                        startAudioRoom(entity.getData());
                                    }
                                } else {
                                    XToast.showToast(entity.getMsg());
                                }
                            }

                            @Override
                            public void error(Throwable e) {

                            }
                        }, true));
    }

}
