/*
 * Lists a user's skill entries inside a card, and swaps the card for an empty placeholder when the
 * server returns none. createView runs initViews first because init starts loadSkills, whose
 * callback toggles the emptyView and the card that initViews prepared. Tapping a row opens
 * UserPeiActivity for that user and skill, while the adapter's doClick forwards to the hosting
 * UserActivity's order dialog.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calrorix.hh.base.dao.GreenDaoManager;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.SkillAuthEntity;
import cn.calrorix.hh.base.net.model.UserEntity;
import cn.calrorix.hh.base.utils.ResourceUtils;
import cn.calrorix.hh.mt.activity.UserActivity;
import cn.calrorix.hh.mt.activity.UserPeiActivity;
import cn.calrorix.hh.mt.adapter.UserSkillAdapter;
import cn.calrorix.hh.mt.widget.include.IncludeEmpty;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import api.RequestHelper;
import api.ApiFactory;
import api.SkillApi;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import x.lib.retrofit.HttpOnNextListener;
import x.lib.retrofit.ProgressSubscriber;
import x.lib.retrofit.ResultEntity;
import x.lib.view.recycler.CustomLinearLayoutManager;

public class UserSkillFragment extends BaseFragment {

    @BindView(R.id.user_skill_card)
    View mCardView;
    @BindView(R.id.user_skill_recycler)
    RecyclerView mRecyclerView;

    /**
     * Placeholder bound to an existing child of the fragment view; it stays hidden until a load
     * returns an empty list.
     */
    public IncludeEmpty emptyView;
    public UserSkillAdapter adapter;
    public UserEntity user;
    public boolean isSelfUser;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_skill;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews();
        init();
        initClicks();
    }

    @Override
    public void init() {
        // Reads the same "USER" argument key as UserLineFragment, so the caller must set it.
        this.user = (UserEntity) getArguments().getSerializable("USER");
        this.isSelfUser = this.user.getUserId().equals(GreenDaoManager.getInstance().getUserDao().getUserId());
        // The adapter is built here rather than in initViews because it needs isSelfUser.
        this.adapter = new UserSkillAdapter(isSelfUser) {
            @Override
            public void doClick(int skillId, SkillAuthEntity auth) {
                // The order dialog opens only when the host is a UserActivity; in any other host
                // the click does nothing.
                if (mContext instanceof UserActivity) {
                    ((UserActivity) mContext).showSkillOrderDialog(auth);
                }
            }
        };
        this.mRecyclerView.setAdapter(adapter);
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkillAuthEntity auth = (SkillAuthEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, UserPeiActivity.class);
                // Both the profile user's id and the tapped skill id are passed to
                // UserPeiActivity.
                intent.putExtra("USER_ID", user.getUserId());
                intent.putExtra("SKILL_ID", auth.getSkillId());
                startActivity(intent);
            }
        });
        // Starts the only load; nothing else in this fragment reloads the list.
        loadSkills(user.getUserId());
    }

    @Override
    public void initClicks() {

    }

    @Override
    public void initViews() {
        this.mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        this.emptyView = new IncludeEmpty(mView, R.id.user_skill_empty)
                .setEmptyImage(R.drawable.ic_empty)
                .setEmptyText(ResourceUtils.getString(R.string.empty));
        // Starting state is card shown and placeholder hidden; rejected responses and errors leave
        // it that way.
        this.emptyView.getView().setVisibility(View.GONE);
        this.mCardView.setVisibility(View.VISIBLE);
    }

    public final void loadSkills(String userId) {
        RequestHelper.request(mContext, ApiFactory.create(SkillApi.class).getUserSkills(userId))
                .subscribe(new ProgressSubscriber<>(mContext, new HttpOnNextListener<ResultEntity<ListEntity<SkillAuthEntity>>>() {
                    @Override
                    public void onNext(ResultEntity<ListEntity<SkillAuthEntity>> response) {
                        if (response.isSuccess()) {
                            // A null or empty list hides the card and shows the placeholder; in
                            // both cases the adapter then receives the list.
                            if (response.getData().getList() == null || response.getData().getList().isEmpty()) {
                                // 空
                                emptyView.getView().setVisibility(View.VISIBLE);
                                mCardView.setVisibility(View.GONE);
                            } else {
                                // 不空
                                emptyView.getView().setVisibility(View.GONE);
                                mCardView.setVisibility(View.VISIBLE);
                            }
                            adapter.setNewData(response.getData().getList());
                        }
                    }

                    // Errors leave the starting layout in place.
                    @Override
                    public void error(Throwable e) {

                    }
                }, false));
    }
}
