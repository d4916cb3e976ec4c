/*
 * Keeps the skill id, the picked level's tag id and the intro text of the first application step,
 * and calls result with all three whenever the checked level or the intro text changes.
 * setSkillInfo sets the skill id and builds one radio button per level, each carrying its tag id
 * as the view tag, which the checked-change listener reads back. Until setSkillInfo has run and a
 * level is picked, reports carry null for the missing ids. A tap on the photo goes to an outside
 * listener, and setImgPhoto shows the chosen image.
 */
package cn.calrorix.hh.mt.widget.include;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.calrorix.hh.base.net.model.SkillEntity;
import cn.calrorix.hh.base.utils.ImageLoader;

import com.android.huayinyin.R;

import java.util.List;

import x.lib.base.include.XBaseInclude;

/**
 * Step 1 of a skill application (layout include_skill_des): the skill, its level picked from the
 * skill's tags, a photo and an intro. Each change is reported through {@link #result}.
 */
public abstract class IncludeSkillInfo extends XBaseInclude {
    private final TextView mName;
    private final RadioGroup mTags;
    private final ImageView mPhoto;
    private final EditText mIntro;
    private String mSkillId;
    private String mTagId;

    public IncludeSkillInfo(Activity activity, int layout) {
        super(activity, layout);
        mName = mView.findViewById(R.id.skill_info_name);
        mTags = mView.findViewById(R.id.skill_info_tags);
        mPhoto = mView.findViewById(R.id.skill_info_photo);
        mIntro = mView.findViewById(R.id.skill_info_intro);
        mTags.setOnCheckedChangeListener((group, checkedId) -> {
            View tag = group.findViewById(checkedId);
            // A cleared group passes -1, which finds no view, so the level goes back to null;
            // otherwise the tag set in setSkillInfo gives the tag id string.
            mTagId = tag == null ? null : (String) tag.getTag();
            report();
        });
        mIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the intro sends a full report with the current skill and level,
                // not just the text.
                report();
            }
        });
    }

    /** The application's words so far: skill, level, intro. */
    public abstract void result(String skillId, String skillTagId, String skillWords);

    /** Shows the skill applied for and one choice for each of its levels. */
    public void setSkillInfo(SkillEntity skill, List<SkillEntity> skills) {
        // A null skill leaves the view as it was; a skill without tags shows its name but offers
        // no levels.
        if (skill == null) return;
        mSkillId = skill.getSkillId();
        mName.setText(skill.getSkillName());
        if (skill.getSkillTags() == null) return;
        for (SkillEntity.Tag tag : skill.getSkillTags()) {
            RadioButton button = new RadioButton(mContext);
            // Each button needs its own id, so the RadioGroup checks one at a time and
            // findViewById in the listener can find it.
            button.setId(View.generateViewId());
            button.setText(tag.getSkillTagName());
            button.setTag(tag.getSkillTagId());
            // Buttons are appended after any already in the group.
            mTags.addView(button);
        }
    }

    /** The photo view opens the picker. */
    public void setOnClickListener(View.OnClickListener listener) {
        mPhoto.setOnClickListener(listener);
    }

    public void setImgPhoto(String path) {
        ImageLoader.load(path, mPhoto);
    }

    private void report() {
        result(mSkillId, mTagId, mIntro.getText().toString());
    }
}
