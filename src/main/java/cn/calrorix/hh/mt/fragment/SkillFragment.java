/*
 * Lists the skill catalogue with the caller's audit state for each skill and routes taps. load()
 * fetches the catalogue, keeps it whole in mSkills and hands shown(mSkills) to the adapter, so
 * subclasses can filter what is displayed without losing the full list. The family comes from the
 * "FAMILY" argument set by withFamily. Audit or setting events reload the list. Subclasses
 * override shown and onSkillClick to change the visible set and the tap action.
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.calrorix.hh.base.net.model.SkillEntity;
import cn.calrorix.hh.base.net.model.SkillFamilyEntity;
import cn.calrorix.hh.mt.activity.SkillApplyActivity;

import com.android.huayinyin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import api.ApiFactory;
import api.GiftTagApi;
import api.RequestHelper;

import java.util.ArrayList;
import java.util.List;

import x.lib.eventbus.XEvent;
import x.lib.toast.XToast;
import x.lib.view.recycler.CustomLinearLayoutManager;

/**
 * The skills a playmate can be certified for, each with the caller's state (auditStatus 0 not
 * applied, 1 in review, 2 certified, 3 rejected). A skill not applied for or rejected opens the
 * application (SkillApplyActivity) with the family the caller is in.
 */
public class SkillFragment extends BaseFragment {
    /**
     * The full, unfiltered catalogue from the last load; it is replaced, not merged, on each
     * reload.
     */
    protected List<SkillEntity> mSkills = new ArrayList<>();
    protected BaseQuickAdapter<SkillEntity, BaseViewHolder> mAdapter;
    protected SkillFamilyEntity mFamily;

    public static SkillFragment newInstance(SkillFamilyEntity family) {
        return withFamily(new SkillFragment(), family);
    }

    /**
     * Shared by this class's factory and subclass factories, so each puts the family under the
     * same key createView reads.
     */
    static <T extends SkillFragment> T withFamily(T fragment, SkillFamilyEntity family) {
        Bundle args = new Bundle();
        args.putSerializable("FAMILY", family);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skill_list;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set, which the factories do; the family itself may be null, which
        // onSkillClick allows.
        mFamily = (SkillFamilyEntity) getArguments().getSerializable("FAMILY");
        RecyclerView recycler = mView.findViewById(R.id.skill_list_recycler);
        recycler.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<SkillEntity, BaseViewHolder>(R.layout.item_skill) {
            @Override
            protected void convert(BaseViewHolder holder, SkillEntity item) {
                holder.setText(R.id.item_skill_name, item.getSkillName());
                holder.setText(R.id.item_skill_status, statusText(item.getAuditStatus()));
            }
        };
        // The item comes from the adapter, so positions refer to the filtered rows shown, not to
        // mSkills.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onSkillClick(mAdapter.getItem(position)));
        recycler.setAdapter(mAdapter);
        load();
    }

    protected void onSkillClick(SkillEntity skill) {
        // Skills in review or certified only toast their state; statuses 0 and 3 fall through to a
        // new application.
        if (skill.getAuditStatus() == 1 || skill.getAuditStatus() == 2) {
            XToast.showToast(statusText(skill.getAuditStatus()));
            return;
        }
        Intent intent = new Intent(mContext, SkillApplyActivity.class);
        intent.putExtra("SKILL", skill);
        // The whole catalogue goes along, not the filtered rows; copying into an ArrayList gives
        // putExtra a Serializable value.
        intent.putExtra("SKILLS", new ArrayList<>(mSkills));
        if (mFamily != null) intent.putExtra("FAMILY", mFamily);
        startActivity(intent);
    }

    /** The skills this list shows out of the catalogue. */
    protected List<SkillEntity> shown(List<SkillEntity> skills) {
        return skills;
    }

    protected String statusText(int auditStatus) {
        int[] texts = {R.string.skill_status_0, R.string.skill_status_1, R.string.skill_status_2, R.string.skill_status_3};
        // Out-of-range states fall back to the status-0 text: 3 gives skill_status_3, while -1 or
        // 7 give skill_status_0.
        return getString(texts[auditStatus >= 0 && auditStatus < texts.length ? auditStatus : 0]);
    }

    protected void load() {
        RequestHelper.request(mContext, ApiFactory.create(GiftTagApi.class).getSkillList(), data -> {
            mSkills = data.getList();
            mAdapter.setList(shown(mSkills));
        });
    }

    @Override
    public void onXEventMainThread(XEvent event) {
        super.onXEventMainThread(event);
        // Either event type means a skill's state may have changed, so the whole catalogue is
        // fetched again.
        if ("SKILL_AUDIT".equals(event.eventType) || "SKILL_SETTING".equals(event.eventType)) load();
    }
}
