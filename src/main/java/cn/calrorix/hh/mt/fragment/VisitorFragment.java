/*
 * Shows one tab of the visitor lists, chosen by the type passed to newInstance. The type is stored
 * in the arguments, read back in createView, and given both to the adapter and to the server
 * request. A single request fills the list. Tapping a row opens that user's profile.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.VisitorEntity;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.adapter.VisitChildAdapter;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RequestHelper;
import api.UserApi;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.toast.XToast;

/** One tab of the visitors screen: who opened my profile (0), whose I opened (1), the rooms I visited (2). */
public class VisitorFragment extends BaseFragment {
    private VisitChildAdapter mAdapter;
    private int mType;

    public static VisitorFragment newInstance(int type) {
        VisitorFragment fragment = new VisitorFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recycler;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The type exists only if the fragment was made through newInstance; with no arguments
        // set, getArguments() is null and this line throws.
        mType = getArguments().getInt("type");
        RecyclerView recyclerView = mView.findViewById(R.id.common_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VisitChildAdapter(mType);
        recyclerView.setAdapter(mAdapter);
        // The position is resolved against the adapter's current data, so the tap opens the
        // profile of the row as it is now.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(new Intent(mContext, UserActivity.class).putExtra("USER_ID", mAdapter.getItem(position).getUserId())));
        // Only page 1 with 50 rows is ever requested, so visitors past the first 50 are not
        // listed.
        RequestHelper.request(mContext, ApiFactory.create(UserApi.class).getVisitorList(mType, 1, 50))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<VisitorEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<VisitorEntity>> result) {
                        // setNewInstance replaces the whole adapter list; on a failed result the
                        // list stays as it was and only the server message is toasted.
                        if (result.isSuccess()) mAdapter.setNewInstance(result.getData().getList());
                        else XToast.showToast(result.getMsg());
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }
}
