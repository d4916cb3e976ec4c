/*
 * User results for the search tab: rows come from UserSearchResultAdapter, a tap starts
 * UserActivity with the tapped user's id under "USER_ID", and the query asks for page 1 of the
 * user search.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SearchEntity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.UserSearchResultAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import api.SearchApi;
import io.reactivex.Observable;

import x.lib.retrofit.ResultEntity;

/**
 * 搜索 - 用户: the users whose name or number matches the search key; a tap opens the profile.
 */
public class SearchUserFragment extends SearchListFragment<SearchEntity> {

    @Override
    protected BaseQuickAdapter<SearchEntity, BaseViewHolder> createAdapter() {
        UserSearchResultAdapter adapter = new UserSearchResultAdapter();
        // The item is looked up through the adapter at click time, so it matches whatever list the
        // latest search put there.
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(mContext, UserActivity.class);
            intent.putExtra("USER_ID", adapter.getItem(position).getUserId());
            startActivity(intent);
        });
        return adapter;
    }

    @Override
    protected Observable<ResultEntity<ListEntity<SearchEntity>>> search(String key) {
        return ApiFactory.create(SearchApi.class).searchUser(key, 1);
    }
}
