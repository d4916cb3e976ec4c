/*
 * Shows the wish tasks with a switch per item, fetched in one request on create and again on every
 * pull to refresh, with load-more turned off. Toggling a switch sends the new state to the server.
 * On success a toast reports open, change or close and a WISH_TASK_CHANGED event is posted on
 * EventBus; on failure the switch is flipped back. The recycler view's tag carries the id of a
 * task whose status was 1 in the last loaded list, and the switch handler compares against it to
 * pick the toast. The toolbar image opens VowRecordActivity.
 */
package cn.calrorix.hh.mt.activity;

import android.content.Intent;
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
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.adapter.VowAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import x.lib.eventbus.XEvent;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;
import x.lib.view.toolbar.XToolBar;

/*
 * @explain: 心愿预告
 */

public class VowCenterActivity extends BaseActivity {

    @BindView(R.id.vow_intro)
    TextView mVowIntro;
    @BindView(R.id.vow_refresh)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.vow_recycler)
    RecyclerView mRecyclerView;

    /**
     * Kept so initClicks can reach its image view, which means initViews must run before
     * initClicks.
     */
    private XToolBar mToolBar;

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
        mToolBar = new XToolBar(this, R.id.vow_toolbar)
                .setTitle(R.string.tab_vow_center)
                .setToolbarImage(R.drawable.ic_vow_record);

        mVowIntro.setText(R.string.vow_intro);

        // VowRecordActivity builds the same adapter with true; here each switch change is
        // forwarded with status 1 for checked and 0 for unchecked.
        mVowAdapter = new VowAdapter(false) {
            @Override
            public void onSwitchCheckedChanged(String id, String name, boolean status, Switch switchWish) {
                VowCenterActivity.this.setWishTaskSwitch(id, name, status ? 1 : 0, switchWish);
            }
        };
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mVowAdapter);
        mVowAdapter.setEmptyView(new IncludeEmpty(mContext, R.layout.empty_live).setEmptyImage(R.drawable.ic_empty).setEmptyText(getString(R.string.empty)).getView());

        // Pull to refresh reloads the whole list, so paging stays off.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initClicks() {
        mToolBar.mIvImage.setOnClickListener(view -> {
            startActivity(new Intent(mContext, VowRecordActivity.class));
        });

        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getWishList();
        });
    }

    @Override
    public void init() {
        getWishList();
    }

    /**
     * Fetches the full list with no page argument; both callbacks end the refresh and load-more
     * indicators first, so they stop whether the request fails or succeeds.
     */
    private void getWishList() {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getWishList()).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<WishEntity>>>() {
            @Override
            public void error(Throwable e) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNext(ResultEntity<ListEntity<WishEntity>> data) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (data.isSuccess()) {
                    // An empty or missing list is reported to the refresh layout as having no more
                    // data.
                    if (data.getData().getList() == null || data.getData().getList().isEmpty()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    if (data.getData().getList() != null) {
                        // If several entities have status 1, the last one in list order sets the
                        // tag; if none does, the tag keeps the id set by an earlier load.
                        for (WishEntity entity : data.getData().getList()) {
                            if (entity.getStatus() == 1) {
                                mRecyclerView.setTag(entity.getWishTaskId());
                            }
                        }
                    }

                    mVowAdapter.setNewInstance(data.getData().getList());
                } else {
                    XToast.showToast(data.getMsg());
                }
            }
        }, false));

    }

    /**
     * Sends the new state for one task; status is 1 to open and 0 to close, and switchWish is the
     * view the user toggled, already showing that new state.
     */
    private void setWishTaskSwitch(String id, String name, int status, Switch switchWish) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).setWishTaskSwitch(id, status)).subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity>() {
            @Override
            public void onNext(ResultEntity data) {
                if (data.isSuccess()) {
                    if (status == 1) {
                        // Opening the task held in the tag, or opening when no tag is set, shows
                        // the task name with the open message; opening any other task shows the
                        // changed message. Example: with tag "7", opening "7" names it while
                        // opening "9" reports a change.
                        if (mRecyclerView.getTag() == null || mRecyclerView.getTag().equals(id)) {
                            XToast.showToast(name + " " + ResourceUtils.getString(R.string.vow_open_success));
                        } else {
                            XToast.showToast(R.string.vow_changed_success);
                        }
                    } else {
                        XToast.showToast(R.string.vow_close_success);
                    }

                    // Posted only after the server accepts the change, so subscribers elsewhere
                    // hear of it only then.
                    EventBus.getDefault().post(new XEvent("WISH_TASK_CHANGED", null));
                } else {
                    // 失败按钮取反
                    switchWish.setChecked(!switchWish.isChecked());

                    XToast.showToast(data.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                // 失败按钮取反
                switchWish.setChecked(!switchWish.isChecked());
            }
        }));

    }

}
