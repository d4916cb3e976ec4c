package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SearchEntity;
import cn.calrorix.hh.mt.activity.SearchActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.UserSearchResultAdapter;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RequestHelper;
import api.SearchApi;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * 搜索 - 用户: the users whose name or number matches the search key; a tap opens the profile.
 */
public class SearchUserFragment extends BaseFragment {

    private UserSearchResultAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recycler = mView.findViewById(R.id.search_recycler);
        recycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mAdapter = new UserSearchResultAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, UserActivity.class);
            intent.putExtra("USER_ID", mAdapter.getItem(position).getUserId());
            startActivity(intent);
        });
        recycler.setAdapter(mAdapter);
        doSearch();
    }

    /** Searches the key the screen holds; an empty key asks nothing and clears the list. */
    public void doSearch() {
        if (mAdapter == null) return;
        String key = ((SearchActivity) mActivity).getSearchKey().trim();
        if (TextUtils.isEmpty(key)) {
            mAdapter.setNewInstance(null);
            return;
        }
        RequestHelper.request(mContext, ApiFactory.create(SearchApi.class).searchUser(key, 1))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<SearchEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<SearchEntity>> entity) {
                        if (entity.isSuccess()) {
                            mAdapter.setNewInstance(entity.getData().getList());
                        } else {
                            XToast.showToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }
}
