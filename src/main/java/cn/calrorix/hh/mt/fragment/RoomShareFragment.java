/*
 * Shows one list of users for sharing a room. On view creation it reads the list type from its
 * arguments and asks the relation service for the signed-in user's fans (type 2) or follows (any
 * other type, including missing arguments). The reply fills a plain-text row list, and tapping a
 * row hands that user and the host activity to RoomShareHelper.send.
 */
package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import api.RelationApi;
import api.RequestHelper;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.UserEntity;

import com.android.huayinyin.R;

/** One page of the room's share screen: the users the room can be shared with (0 search and 1 followed: the users followed; 2: the fans). */
public class RoomShareFragment extends Fragment {
    private int mType;
    /**
     * Created with the fragment, so the same adapter outlives each view it is attached to; the
     * root of item_room_plain_row must be a TextView, because convert casts itemView directly.
     */
    private final BaseQuickAdapter<UserEntity, BaseViewHolder> mAdapter = new BaseQuickAdapter<UserEntity, BaseViewHolder>(R.layout.item_room_plain_row) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, UserEntity item) {
            ((TextView) holder.itemView).setText(item.getUserName());
        }
    };

    public static RoomShareFragment newInstance(int type) {
        RoomShareFragment fragment = new RoomShareFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments the type falls back to 0, which loads the follow list.
        mType = getArguments() == null ? 0 : getArguments().getInt("type");
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> cn.calrorix.hh.mt.helper.RoomShareHelper.send(getActivity(), mAdapter.getItem(position)));
        String me = GreenDaoManager.getInstance().getUserDao().getUserId();
        RelationApi api = ApiFactory.create(RelationApi.class);
        // The signed-in user's id, read from the local DAO, owns both lists; both calls pass the
        // same page arguments (1, 50), and the reply replaces the whole list.
        RequestHelper.request(getContext(), mType == 2 ? api.getFansList(me, 1, 50) : api.getFollowList(me, 1, 50),
                data -> mAdapter.setNewInstance(data.getList()));
        return list;
    }
}
