/*
 * Wires SkillSettingActivity's views and handlers from a root view. It looks up each required view
 * by id, stores it in the activity's fields and attaches listeners that forward to the activity's
 * methods. The switch gets two listeners, one for checked changes and one debounced click, and the
 * three rows forward their clicks to onViewClicked. Fields keep the views that carry listeners so
 * unbind can detach them and clear the activity's references, and unbind works only once.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class SkillSettingActivity_ViewBinding implements Unbinder {
  private SkillSettingActivity target;

  private View switchView;
  private View startTimeView;
  private View endTimeView;
  private View priceView;

  @UiThread
  public SkillSettingActivity_ViewBinding(SkillSettingActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillSettingActivity_ViewBinding(final SkillSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mSkillName = Utils.findRequiredViewAsType(source, R.id.setting_skill_name, "field 'mSkillName'", TextView.class);
    target.mSkillPrice = Utils.findRequiredViewAsType(source, R.id.setting_skill_price, "field 'mSkillPrice'", TextView.class);
    target.mSkillStartTime = Utils.findRequiredViewAsType(source, R.id.setting_skill_start_time, "field 'mSkillStartTime'", TextView.class);
    target.mSkillEndTime = Utils.findRequiredViewAsType(source, R.id.setting_skill_end_time, "field 'mSkillEndTime'", TextView.class);
    // One switch view serves a field and two handler methods; the description string goes into the
    // error raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.setting_skill_switch, "field 'mSkillSwitch', method 'onCheckedChanged', and method 'onSwitchClick'");
    target.mSkillSwitch = Utils.castView(view, R.id.setting_skill_switch, "field 'mSkillSwitch'", Switch.class);
    switchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // The debouncing listener ignores repeated clicks in quick succession, so a rapid double tap
    // reaches onSwitchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_skill_start_time_view, "field 'mStartTimeView' and method 'onViewClicked'");
    target.mStartTimeView = view;
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_skill_end_time_view, "field 'mEndTimeView' and method 'onViewClicked'");
    target.mEndTimeView = view;
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The price row binds only a click handler, with no activity field.
    view = Utils.findRequiredView(source, R.id.setting_skill_price_view, "method 'onViewClicked'");
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillSettingActivity target = this.target;
    // A second call fails fast, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSkillName = null;
    target.mSkillPrice = null;
    target.mSkillStartTime = null;
    target.mSkillEndTime = null;
    target.mSkillSwitch = null;
    target.mStartTimeView = null;
    target.mEndTimeView = null;

    ((CompoundButton) switchView).setOnCheckedChangeListener(null);
    switchView.setOnClickListener(null);
    switchView = null;

    startTimeView.setOnClickListener(null);
    startTimeView = null;

    endTimeView.setOnClickListener(null);
    endTimeView = null;

    priceView.setOnClickListener(null);
    priceView = null;
  }
}
