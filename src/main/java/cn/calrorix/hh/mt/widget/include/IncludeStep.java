package cn.calrorix.hh.mt.widget.include;

import android.app.Activity;
import android.widget.TextView;

import cn.calrorix.hh.base.utils.ResourceUtils;

import com.android.huayinyin.R;

import x.lib.base.include.XBaseInclude;

/** A row of three steps (layout include_step, included under its own id); the steps up to the current one are marked. */
public class IncludeStep extends XBaseInclude {
    private final TextView[] mSteps;

    public IncludeStep(Activity activity, int id) {
        super(activity, id);
        mSteps = new TextView[]{mView.findViewById(R.id.include_step_1), mView.findViewById(R.id.include_step_2),
                mView.findViewById(R.id.include_step_3)};
    }

    public IncludeStep setStepTxt(String first, String second, String third) {
        mSteps[0].setText(first);
        mSteps[1].setText(second);
        mSteps[2].setText(third);
        return this;
    }

    /** Marks the steps 1..step as done or current. */
    public IncludeStep setStep(int step) {
        for (int i = 0; i < mSteps.length; i++) {
            mSteps[i].setSelected(i < step);
            mSteps[i].setTextColor(ResourceUtils.getColor(i < step ? R.color.main : R.color.txt_909));
        }
        return this;
    }
}
