package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.mt.activity.SearchActivity;
import cn.calrorix.hh.mt.adapter.RoomPageNewAdapter;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import api.RequestHelper;
import api.SearchApi;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * 搜索 - 房间: the rooms whose name or number matches the search key; a tap enters the room.
 */
public class SearchRoomFragment extends BaseFragment {

    private RoomPageNewAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recycler = mView.findViewById(R.id.search_recycler);
        recycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        // The room rows without the favourites' cancel button.
        mAdapter = new RoomPageNewAdapter() {
            @Override
            public void convert(@NonNull BaseViewHolder holder, RoomPageEntity item) {
                super.convert(holder, item);
                holder.setGone(R.id.tv_cancel_collect, true);
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                ((SearchActivity) mActivity).getRoomInfo(mAdapter.getItem(position).getRoomId(), null, false));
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
        RequestHelper.request(mContext, ApiFactory.create(SearchApi.class).searchRoom(key, 1))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<RoomPageEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<RoomPageEntity>> entity) {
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
