/*
 * Room results for the search tab: reuses the room-page row adapter with its cancel-favourite
 * button hidden, and on a tap asks the host SearchActivity to fetch that room by its id.
 */
package cn.calrorix.hh.mt.fragment;

import androidx.annotation.NonNull;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.RoomPageEntity;
import cn.calrorix.hh.mt.activity.SearchActivity;
import cn.calrorix.hh.mt.adapter.RoomPageNewAdapter;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import api.SearchApi;
import io.reactivex.Observable;

import x.lib.retrofit.ResultEntity;

/**
 * 搜索 - 房间: the rooms whose name or number matches the search key; a tap enters the room.
 */
public class SearchRoomFragment extends SearchListFragment<RoomPageEntity> {

    @Override
    protected BaseQuickAdapter<RoomPageEntity, BaseViewHolder> createAdapter() {
        // The room rows without the favourites' cancel button.
        RoomPageNewAdapter adapter = new RoomPageNewAdapter() {
            @Override
            public void convert(@NonNull BaseViewHolder holder, RoomPageEntity item) {
                // The parent binds the row first, so hiding the button afterwards overrides
                // whatever visibility it set.
                super.convert(holder, item);
                holder.setGone(R.id.tv_cancel_collect, true);
            }
        };
        // The host must be a SearchActivity; the null and false are passed through unchanged to
        // getRoomInfo.
        adapter.setOnItemClickListener((a, view, position) ->
                ((SearchActivity) mActivity).getRoomInfo(adapter.getItem(position).getRoomId(), null, false));
        return adapter;
    }

    @Override
    protected Observable<ResultEntity<ListEntity<RoomPageEntity>>> search(String key) {
        // Always asks for page 1 of the room search.
        return ApiFactory.create(SearchApi.class).searchRoom(key, 1);
    }
}
