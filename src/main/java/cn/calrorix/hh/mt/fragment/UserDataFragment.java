/*
 * Builds the profile info tab in three stacked parts: the text rows from UserRowsFragment, a child
 * UserSkillFragment given the same arguments, and a recycler of profile data groups loaded from
 * the server. Whether the profile is one's own is decided by comparing the "USER" argument's id
 * with the stored user id. Only for one's own profile does the adapter wire each group's rows to
 * an editor. Editors start for result under EDIT_DATA, and a successful return refetches all the
 * data, so edits appear without rebuilding the tab.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import api.ApiFactory;
import api.RequestHelper;
import api.SkillApi;
import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.UserDataEntity;
import cn.calrorix.hh.base.net.model.UserDataListEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.mt.activity.InputDataActivity;
import cn.calrorix.hh.mt.activity.QuestionAndActivity;
import cn.calrorix.hh.mt.adapter.UserDataAdapter;
import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;

/**
 * The profile's info tab: the user's number, sex, follows and fans, the skills a visitor orders from
 * (UserSkillFragment), then the profile data, tags and questions from the server. On one's own profile
 * a data row opens its editor (a question: QuestionAndActivity, the 问答 title a new one; else
 * InputDataActivity), and the tab shows the new value on return.
 */
public class UserDataFragment extends UserRowsFragment {
    /**
     * One request code for every editor this tab starts, so onActivityResult treats them all the
     * same way.
     */
    private static final int EDIT_DATA = 1;
    private UserDataAdapter mAdapter;

    public static UserDataFragment newInstance(UserEntity user) {
        return withUser(new UserDataFragment(), user);
    }

    @Override
    protected String[] rows(UserEntity user) {
        // Sex 2 shows the woman text and any other value the man text; a null follow count is
        // shown as 0.
        return new String[]{
                getString(R.string.user_no_format, user.getUserNo()),
                getString(user.getUserSex() == 2 ? R.string.woman : R.string.man),
                getString(R.string.user_focus_count, user.getFollowCount() == null ? 0 : user.getFollowCount()),
                getString(R.string.user_fans_count, user.getFansCount())};
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent adds the text rows first, so the skill frame and then the data list are
        // appended below them.
        super.createView(inflater, container, savedInstanceState);
        UserEntity user = (UserEntity) getArguments().getSerializable("USER");
        LinearLayout rows = mView.findViewById(R.id.user_rows);
        FrameLayout skills = new FrameLayout(mContext);
        // The frame needs an id because the child fragment is placed in, and looked up by, its
        // container id.
        skills.setId(R.id.user_skill_frame);
        rows.addView(skills);
        // After a restore the child manager already holds the skill fragment, so this check keeps
        // a second one from being added.
        if (getChildFragmentManager().findFragmentById(R.id.user_skill_frame) == null) {
            UserSkillFragment skillFragment = new UserSkillFragment();
            skillFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.user_skill_frame, skillFragment).commitAllowingStateLoss();
        }
        RecyclerView data = new RecyclerView(mContext);
        data.setId(R.id.user_data_recycler);
        data.setLayoutManager(new LinearLayoutManager(mContext));
        // The argument user's id must be non-null, because equals is called on it.
        boolean self = user.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId());
        // Other users' data uses the plain adapter; one's own data also gets the edit handlers on
        // every bind.
        mAdapter = !self ? new UserDataAdapter() : new UserDataAdapter() {
            @Override
            public void convert(@NotNull BaseViewHolder helper, UserDataListEntity item) {
                super.convert(helper, item);
                editable(helper, item);
            }
        };
        data.setAdapter(mAdapter);
        rows.addView(data);
        load(user);
    }

    private void load(UserEntity user) {
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).getUserInfo(user.getUserId()))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<UserDataEntity>>() {
                    @Override
                    public void onNext(ResultEntity<UserDataEntity> result) {
                        // The whole data list is replaced; a failed result or an error leaves the
                        // previous one.
                        if (result.isSuccess()) mAdapter.setNewInstance(result.getData().getList());
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, false));
    }

    /** The rows of a group of one's own data open their editor; the 问答 title asks a new question. */
    private void editable(BaseViewHolder helper, UserDataListEntity group) {
        // The question group's title starts QuestionAndActivity with no extras, for a new
        // question.
        if (group.isQa()) {
            helper.getView(R.id.tv_group_name).setOnClickListener(v ->
                    startActivityForResult(new Intent(mContext, QuestionAndActivity.class), EDIT_DATA));
        }
        RecyclerView list = helper.getView(x.lib.R.id.recycler_view);
        // Groups without child items, or whose nested list has another adapter type, stay
        // read-only.
        if (group.getChildItems() == null || !(list.getAdapter() instanceof BaseQuickAdapter)) return;
        ((BaseQuickAdapter<?, ?>) list.getAdapter()).setOnItemClickListener((adapter, view, position) -> {
            Object row = adapter.getItem(position);
            // If the nested adapter's item is not a child bean, the group's first child is edited
            // instead.
            UserDataListEntity.ChildItemsBean item = row instanceof UserDataListEntity.ChildItemsBean
                    ? (UserDataListEntity.ChildItemsBean) row : group.getChildItems().get(0);
            Intent intent = new Intent(mContext, group.isQa() ? QuestionAndActivity.class : InputDataActivity.class);
            // Questions carry the item key as "questionId" and other data as "itemKey"; the name
            // and value are passed as well.
            intent.putExtra(group.isQa() ? "questionId" : "itemKey", item.getItemKey());
            intent.putExtra("itemName", item.getItemName());
            intent.putExtra("itemValue", item.getItemValue());
            startActivityForResult(intent, EDIT_DATA);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor changes nothing; only RESULT_OK from an EDIT_DATA request refetches
        // the user's data.
        if (requestCode == EDIT_DATA && resultCode == android.app.Activity.RESULT_OK) {
            load((UserEntity) getArguments().getSerializable("USER"));
        }
    }
}
