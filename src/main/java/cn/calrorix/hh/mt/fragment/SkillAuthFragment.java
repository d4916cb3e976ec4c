/*
 * Narrows the skill list to the skills the caller has applied for and changes what a tap does.
 * Only a certified skill (status 2) opens its settings; other skills show their status text. It
 * also reveals the add button, which reopens certification with the "SKILL_AUTH" flag. Loading,
 * and reloading on audit events, stay in SkillFragment, which passes each fresh catalogue through
 * shown().
 */
package cn.calrorix.hh.mt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.calrorix.hh.base.net.model.SkillEntity;
import cn.calrorix.hh.base.net.model.SkillFamilyEntity;
import cn.calrorix.hh.mt.activity.CertificationActivity;
import cn.calrorix.hh.mt.activity.SkillSettingActivity;

import com.android.huayinyin.R;

import java.util.ArrayList;
import java.util.List;

import x.lib.toast.XToast;

/**
 * The caller's own skills: applications in review, certified and rejected ones. A certified skill
 * opens its settings (SkillSettingActivity); the add button opens the certification list again.
 */
public class SkillAuthFragment extends SkillFragment {

    public static SkillAuthFragment newInstance(SkillFamilyEntity family) {
        return withFamily(new SkillAuthFragment(), family);
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent sets up the list and starts loading before the add button is shown.
        super.createView(inflater, container, savedInstanceState);
        View add = mView.findViewById(R.id.skill_list_add);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(v -> startActivity(new Intent(mContext, CertificationActivity.class).putExtra("SKILL_AUTH", true)));
    }

    @Override
    protected void onSkillClick(SkillEntity skill) {
        // Statuses 1 and 3, and any other value but 2, stop here with a toast of their state.
        if (skill.getAuditStatus() != 2) {
            XToast.showToast(statusText(skill.getAuditStatus()));
            return;
        }
        startActivity(new Intent(mContext, SkillSettingActivity.class).putExtra("SKILL", skill));
    }

    @Override
    protected List<SkillEntity> shown(List<SkillEntity> skills) {
        List<SkillEntity> mine = new ArrayList<>();
        for (SkillEntity skill : skills) {
            // Drops only status 0, so a catalogue with statuses 0, 1, 2, 3 shows three skills.
            if (skill.getAuditStatus() != 0) mine.add(skill);
        }
        return mine;
    }
}
