/*
 * Fills one list from the cardiac rank request once the view is created and opens a user's page
 * when a row is tapped. The adapter, its click handler and the request all start in createView, so
 * the list stays empty until the response arrives.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calrorix.hh.base.net.model.HotLoveUserEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.UserRankAdapter;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/** The cardiac rank tab: the users who received the most, in coins of gifts, from the users who follow them. */
public class CardiacRankFragment extends BaseFragment {
    @BindView(R.id.common_recycler)
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, mView);
        // The adapter is taken from FansRankFragment.rankAdapter() and kept only in this local,
        // reached afterwards through the click listener and the response handler.
        UserRankAdapter adapter = FansRankFragment.rankAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        // The position indexes the adapter's current data, so a row maps to the user shown on it.
        adapter.setOnItemClickListener((a, view, position) ->
                startActivity(new Intent(mContext, UserActivity.class).putExtra("USER_ID", adapter.getItem(position).getUserId())));
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getCardiacRank())
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<HotLoveUserEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<HotLoveUserEntity>> result) {
                        // On an unsuccessful result the list is left as it was, and transport
                        // errors are ignored below, so a failed load shows an empty list without a
                        // message.
                        if (result.isSuccess()) adapter.setNewInstance(result.getData().getList());
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }
}
