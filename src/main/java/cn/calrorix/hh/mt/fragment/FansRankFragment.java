/*
 * Shows one user's fan ranking for one period, fetched from ApiService.getFansRank with the
 * USER_ID and index arguments. createView attaches a UserRankAdapter from rankAdapter, and a
 * tapped row opens UserActivity for that fan. When the response arrives, the list is replaced and
 * a hosting FansRankActivity is told, by period index, whether that period is empty. rankAdapter
 * is static and package-visible, so other classes in this package can build the same rows.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.HotLoveUserEntity;
import cn.calrorix.hh.mt.activity.FansRankActivity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.UserRankAdapter;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import api.ApiService;
import api.RequestHelper;

/** One period of a user's fan rank (0 day, 1 week, 2 month, 3 all time): who gave the user most, by coins; tells the screen when it is empty. */
public class FansRankFragment extends BaseFragment {

    /**
     * index is both the period sent to the server and the key used when reporting emptiness to the
     * activity.
     */
    public static FansRankFragment newInstance(String userId, int index) {
        FansRankFragment fragment = new FansRankFragment();
        Bundle arguments = new Bundle();
        arguments.putString("USER_ID", userId);
        arguments.putInt("index", index);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the fragment was made by newInstance, because getArguments() is used without a
        // null check.
        int index = getArguments().getInt("index");
        UserRankAdapter adapter = rankAdapter();
        RecyclerView recyclerView = mView.findViewById(R.id.common_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // The fan's user id goes to UserActivity under "USER_ID".
        adapter.setOnItemClickListener((a, view, position) ->
                startActivity(new Intent(mContext, UserActivity.class).putExtra("USER_ID", adapter.getItem(position).getUserId())));
        RequestHelper.request(mContext, ApiFactory.create(ApiService.class).getFansRank(getArguments().getString("USER_ID"), index), data -> {
            // setNewInstance replaces the data, so the isEmpty check below reads the new list.
            adapter.setNewInstance(data.getList());
            // Emptiness is reported only when the host is a FansRankActivity; any other host gets
            // no report.
            if (getActivity() instanceof FansRankActivity) {
                ((FansRankActivity) getActivity()).setEmpty(index, adapter.getData().isEmpty());
            }
        });
    }

    /** The rank rows: place, avatar, name and the coins given. */
    static UserRankAdapter rankAdapter() {
        return new UserRankAdapter() {
            @NonNull
            @Override
            protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createBaseViewHolder(parent, R.layout.item_user_rank);
            }

            @Override
            public void convert(@NonNull BaseViewHolder helper, HotLoveUserEntity item) {
                // The base adapter binds its own fields first; this override adds only the place
                // and the value.
                super.convert(helper, item);
                // The place is 1-based: the row at position 0 shows "1", so the order the server
                // returns is the order of the ranks.
                helper.setText(R.id.item_user_rank_no, String.valueOf(getItemPosition(item) + 1));
                // The value is inserted as text into the profile_rank_value string resource.
                helper.setText(R.id.item_user_rank_value, getContext().getString(R.string.profile_rank_value, String.valueOf(item.getValue())));
            }
        };
    }
}
