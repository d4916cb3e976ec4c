/*
 * Shows the relationship wall as a vertical list filled from one server request of 20 entries.
 * createView reads the position argument, sets up the list and its adapter, and only then calls
 * init, which loads the current page. A successful response replaces the adapter contents, while
 * an unsuccessful one shows the server's message as a toast.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calrorix.hh.base.msg.RelationShipMsg;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.adapter.RelationWallNewAdapter;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import java.util.List;

import x.lib.R;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * 关系墙
 */
public class RelationWallFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    public RelationWallNewAdapter wallAdapter;

    /**
     * Starts at 1, and init passes it to loadPage.
     */
    public int page = 1;

    public int position;

    public static RelationWallFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        RelationWallFragment fragment = new RelationWallFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        initViews();
        initClicks();
        // init runs after initViews because the response handler writes into wallAdapter, which
        // initViews creates.
        init();
    }

    @Override
    public void init() {
        super.init();
        loadPage(page);
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        wallAdapter = new RelationWallNewAdapter();
        // Registers the tag view and both avatar views of each row as child-click targets.
        wallAdapter.addChildClickViewIds(com.android.huayinyin.R.id.iv_tag, com.android.huayinyin.R.id.iv_start_avatar,
                com.android.huayinyin.R.id.iv_end_avatar);
        mRecyclerView.setAdapter(wallAdapter);
    }

    @Override
    public int getLayoutId() {
        return com.android.huayinyin.R.layout.fragment_relation_wall;
    }

    @Override
    public void initClicks() {
        super.initClicks();
    }

    /**
     * Requests the given page with a page size of 20. setNewInstance swaps in the returned list
     * instead of appending it, so each load shows only that page.
     */
    public final void loadPage(int page) {
        RequestHelper
                .request(mContext, ApiFactory.create(ApiService.class).getRelationShipList(page, 20))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RelationShipMsg>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RelationShipMsg>> listResultEntity) {
                        if (listResultEntity.isSuccess()){
                            List<RelationShipMsg> list = listResultEntity.getData().getList();
                            wallAdapter.setNewInstance(list);

                        }else {
                            XToast.showToast(listResultEntity.getMsg());
                        }
                    }

                    // Request errors end here without any message to the user.
                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }
}
