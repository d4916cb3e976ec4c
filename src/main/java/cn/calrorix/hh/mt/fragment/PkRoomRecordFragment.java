/*
 * Loads one room's PK records from ApiService.getBattleRecords(roomId, 1) when the view is created
 * and again on each pull-to-refresh. The views come from annotation binding and must be bound
 * before createView uses them. Load-more is turned off, so only the first page is ever shown. Each
 * successful load stops the refresh indicator and replaces the adapter's data.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calrorix.hh.mt.adapter.PkInterRoomRecordAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

/** The PKs held in one room (its "roomId" argument), newest first; no paging. */
public class PkRoomRecordFragment extends BaseFragment {
    /**
     * Filled by the view binding; it is null until binding runs.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    RefreshLayout mRefreshLayout;

    public static PkRoomRecordFragment newInstance(String roomId) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        PkRoomRecordFragment fragment = new PkRoomRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pk_inter_record;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PkInterRoomRecordAdapter adapter = new PkInterRoomRecordAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        // Paging is off; the only reload is pull-to-refresh.
        mRefreshLayout.setEnableLoadMore(false);
        // A refresh asks for the same first page again.
        mRefreshLayout.setOnRefreshListener(layout -> load(adapter));
        load(adapter);
    }

    private void load(PkInterRoomRecordAdapter adapter) {
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getBattleRecords(getArguments().getString("roomId"), 1),
                data -> {
                    // Also runs after the first load, when no refresh is in progress.
                    mRefreshLayout.finishRefresh();
                    adapter.setNewInstance(data.getList());
                });
    }
}
