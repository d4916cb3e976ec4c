package cn.calrorix.hh.mt.widget.include;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.huayinyin.R;

import x.lib.base.include.XBaseInclude;
import x.lib.toast.XToast;

/**
 * Step 3 of a skill application (layout include_skill_family): the family the playmate signs with,
 * picked through {@link #input}, the family agreement ({@link #agreement}) and the submit button
 * ({@link #commit}), which needs a family.
 */
public abstract class IncludeSkillFamily extends XBaseInclude {
    private final TextView mFamily;
    private final TextView mTurn;
    private String mFamilyId;

    public IncludeSkillFamily(Activity activity, int layout) {
        super(activity, layout);
        mFamily = mView.findViewById(R.id.skill_family_name);
        mTurn = mView.findViewById(R.id.skill_family_turn);
        TextView agreement = mView.findViewById(R.id.skill_family_agreement);
        mFamily.setOnClickListener(v -> input());
        agreement.setOnClickListener(v -> agreement(agreement.getText().toString()));
        mView.findViewById(R.id.skill_family_commit).setOnClickListener(v -> {
            if (TextUtils.isEmpty(mFamilyId)) {
                XToast.showToast(R.string.skill_family_choose);
                return;
            }
            commit();
        });
    }

    public abstract void agreement(String title);

    public abstract void commit();

    /** Asks for a family. */
    public abstract void input();

    public void setFamily(String familyId, String familyName) {
        mFamilyId = familyId;
        mFamily.setText(familyName);
    }

    /** Says that the family was picked here, so joining it waits for the family's answer. */
    public void showTurn() {
        mTurn.setVisibility(View.VISIBLE);
    }
}
