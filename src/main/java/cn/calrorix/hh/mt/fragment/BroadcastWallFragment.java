package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RelationEntity;
import cn.calrorix.hh.mt.activity.RelaAndBroadWallActivity;
import cn.calrorix.hh.mt.activity.WebViewActivity;
import cn.calrorix.hh.mt.adapter.BroadcastWallAdapter;
import cn.calrorix.hh.mt.widget.RefreshLayout;
import cn.calrorix.hh.mt.widget.dialog.PigWebDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

import config.AppConfig2;

import x.lib.R;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/**
 * Shows the broadcast wall as a single list. Each load asks for one page of 20 entries, and
 * pulling to refresh reloads page 1.
 */
public class BroadcastWallFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.android.huayinyin.R.id.common_refresh)
    RefreshLayout mRefreshLayout;
    public int page = 1;
    public BroadcastWallAdapter adapter;

    public static BroadcastWallFragment newInstance() {
        Bundle args = new Bundle();
        BroadcastWallFragment fragment = new BroadcastWallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return com.android.huayinyin.R.layout.fragment_braod_cast_wall;
    }

    @Override
    public void init() {
        loadPage(page);
    }

    /**
     * A successful response replaces the whole adapter list, so a later page would overwrite
     * earlier rows rather than append to them.
     */
    public final void loadPage(int pageNo) {
        RequestHelper.request(this.mContext, ApiFactory.create(ApiService.class).getBroadcastWallList( pageNo,20))
                .subscribe(new ProgressSubscriber<>(this.mContext, new HttpOnNextListener<ResultEntity<ListEntity<RelationEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RelationEntity>> entity) {
                        // The spinner is stopped before the success check, so it also stops when
                        // the server reports failure. error() stops it for transport failures.
                        mRefreshLayout.finishRefresh();
                        if(entity.isSuccess()){
                            adapter.setNewInstance(entity.getData().getList());
                        }else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable t) {
                        mRefreshLayout.finishRefresh();
                    }
                }, false));
    }

    @Override
    public void initClicks() {
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                RelationEntity relatinoEntity = (RelationEntity) adapter.getData().get(position);
                int id = view.getId();
                // Only the action icon and the action text lead to an action. Other child views
                // registered in initViews do nothing here.
                if(id== com.android.huayinyin.R.id.iv_action||id== com.android.huayinyin.R.id.tv_action){
                    // showType 0 and 1 enter a room, 2 opens the nobility web page, and 4 and 5
                    // open the same dialog. Any other value, including 3, is ignored.
                    switch (relatinoEntity.getShowType()){
                        case 0:
                        case 1:
                            // Entering a room needs the host to be a RelaAndBroadWallActivity and
                            // needs a non-empty room id. Otherwise the click is a no-op.
                            if(mActivity instanceof RelaAndBroadWallActivity&&!TextUtils.isEmpty(relatinoEntity.getRoomId())){
                                 ((RelaAndBroadWallActivity)mActivity).getRoomInfo(relatinoEntity.getRoomId(),null,false);
                            }
                            break;
                        case 2:
                            Intent intent=new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", AppConfig2.Urls.nobilityUrl);
                            // The title goes in as an int resource id, not a String, so the
                            // receiver must read it as an int extra.
                            intent.putExtra("title", com.android.huayinyin.R.string.tab_nobility);
                            startActivity(intent);
                            break;
                        case 4:
                            // The query is always "?roomId=0", because this list has no current
                            // room to pass.
                            PigWebDialog.getInstance(AppConfig2.PIG_WEB_URL+"?roomId="+0).show(getChildFragmentManager(), "pig");
                            break;
                        case 5:
                            PigWebDialog.getInstance(AppConfig2.PIG_WEB_URL+"?roomId="+0).show(getChildFragmentManager(), "pig");
                            break;

                    }
                }
            }
        });
        // A refresh restarts from page 1 and clears the refresh layout's no-more-data flag.
        mRefreshLayout.setOnRefreshListener(event->{
            page=1;
            loadPage(page);
            mRefreshLayout.resetNoMoreData();
        });
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new BroadcastWallAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(com.android.huayinyin.R.id.tv_action,com.android.huayinyin.R.id.iv_avatar, com.android.huayinyin.R.id.iv_action);
        // Load-more is off, so nothing past the first page is ever requested.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // initViews must run first. initClicks and the first loadPage both use the adapter it
        // creates.
        initViews();
        initClicks();
        init();
    }
}
