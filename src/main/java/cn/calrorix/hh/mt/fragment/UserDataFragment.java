package cn.calrorix.hh.mt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.huayinyin.R;

import api.ApiFactory;
import api.RequestHelper;
import api.SkillApi;
import cn.calrorix.hh.base.net.model.UserDataEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.mt.adapter.UserDataAdapter;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/** The profile's info tab: the user's number, sex, follows and fans, then the profile data, tags and questions from the server. */
public class UserDataFragment extends UserRowsFragment {

    public static UserDataFragment newInstance(UserEntity user) {
        return withUser(new UserDataFragment(), user);
    }

    @Override
    protected String[] rows(UserEntity user) {
        return new String[]{
                getString(R.string.user_no_format, user.getUserNo()),
                getString(user.getUserSex() == 2 ? R.string.woman : R.string.man),
                getString(R.string.user_focus_count, user.getFollowCount() == null ? 0 : user.getFollowCount()),
                getString(R.string.user_fans_count, user.getFansCount())};
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.createView(inflater, container, savedInstanceState);
        RecyclerView data = new RecyclerView(mContext);
        data.setId(R.id.user_data_recycler);
        data.setLayoutManager(new LinearLayoutManager(mContext));
        UserDataAdapter adapter = new UserDataAdapter();
        data.setAdapter(adapter);
        ((LinearLayout) mView.findViewById(R.id.user_rows)).addView(data);
        UserEntity user = (UserEntity) getArguments().getSerializable("USER");
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).getUserInfo(user.getUserId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserDataEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserDataEntity> result) {
                        if (result.isSuccess()) adapter.setNewInstance(result.getData().getList());
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }
}
