/*
 * Lists the follows or fans of one user and opens the tapped user's profile. The list choice and
 * the user id are each kept in a field and in the arguments. newInstance and setUser write both,
 * and createView prefers the argument values, falling back to the fields. setUser must run before
 * the view is created, or the request uses whatever id the fields hold then. A successful reply
 * fills the list once; failures leave it empty.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import api.RelationApi;
import api.RequestHelper;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.ImageLoader;
import cn.calrorix.hh.mt.activity.UserActivity;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/** The users a user follows (list 0) or the user's fans (list 1); a tap opens one's profile. */
public class SocialFragment extends BaseFragment {
    private int mList;
    private String mUserId;

    public static SocialFragment newInstance(int list) {
        SocialFragment fragment = new SocialFragment();
        // Also set directly, but only the argument copy survives the system recreating the
        // fragment.
        fragment.mList = list;
        Bundle args = new Bundle();
        args.putInt("list", list);
        fragment.setArguments(args);
        return fragment;
    }

    /** openedTab: the list the screen opened on (not used by the list itself); userId: whose list. */
    public void setUser(int openedTab, String userId) {
        mUserId = userId;
        // Kept in the arguments so a recreated fragment still knows whose list to load; without
        // arguments only the field holds it.
        if (getArguments() != null) getArguments().putString("user_id", userId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_social;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The field values act as defaults, so a missing key keeps what the factory or setUser
            // set.
            mList = args.getInt("list", mList);
            mUserId = args.getString("user_id", mUserId);
        }
        RecyclerView recycler = mView.findViewById(R.id.social_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<UserEntity, BaseViewHolder> adapter = new BaseQuickAdapter<UserEntity, BaseViewHolder>(R.layout.item_social) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, UserEntity user) {
                ImageLoader.load(user.getUserAvatar(), holder.getView(R.id.item_social_avatar), ImageLoader.placeholder(R.mipmap.ic_logo));
                holder.setText(R.id.item_social_name, user.getUserName());
            }
        };
        adapter.setOnItemClickListener((a, view, position) ->
                startActivity(new Intent(mContext, UserActivity.class).putExtra("USER_ID", adapter.getItem(position).getUserId())));
        recycler.setAdapter(adapter);
        RelationApi api = ApiFactory.create(RelationApi.class);
        // List 0 asks for follows and every other value asks for fans, both with page arguments 1
        // and 100.
        RequestHelper.request(mContext, mList == 0 ? api.getFollowList(mUserId, 1, 100) : api.getFansList(mUserId, 1, 100))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<UserEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<UserEntity>> entity) {
                        // An unsuccessful result changes nothing, and the error handler is empty,
                        // so in either case the list stays empty.
                        if (entity.isSuccess()) adapter.setList(entity.getData().getList());
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }
}
