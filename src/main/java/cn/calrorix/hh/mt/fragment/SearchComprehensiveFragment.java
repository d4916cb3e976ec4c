/*
 * Hosts a user-result fragment above a room-result fragment and forwards each new search to both.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.huayinyin.R;

/**
 * 搜索 - 综合: the user results above the room results for the same key.
 */
public class SearchComprehensiveFragment extends BaseFragment {

    private SearchUserFragment mUsers;
    private SearchRoomFragment mRooms;

    public static SearchComprehensiveFragment newInstance() {
        return new SearchComprehensiveFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_comprehensive;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mUsers = new SearchUserFragment();
        mRooms = new SearchRoomFragment();
        // Both children run a first search themselves once their views exist, so this commit need
        // not finish before doSearch is called.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.search_users, mUsers)
                .replace(R.id.search_rooms, mRooms)
                .commit();
    }

    public void doSearch() {
        // mUsers is null until createView, and the two children are set together, so one check
        // covers both; each child also ignores the call until its own adapter exists.
        if (mUsers != null) {
            mUsers.doSearch();
            mRooms.doSearch();
        }
    }
}
