/*
 * Binds SkillInviteDialog's icon, name and marquee content views, and routes clicks on the parent
 * layout and the neglect view to its onViewClicked. The clickable views are kept here so unbind
 * can detach their listeners. The display fields are only nulled on the target.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.base.weight.MarqueeTextView;

import com.android.huayinyin.R;

public class SkillInviteDialog_ViewBinding implements Unbinder {
  private SkillInviteDialog target;

  private View viewTvNeglect;

  private View viewClParent;

  @UiThread
  public SkillInviteDialog_ViewBinding(SkillInviteDialog target) {
    // Looks up views under the decor view, so it must run after setContentView, as the dialog's
    // own constructor does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillInviteDialog_ViewBinding(final SkillInviteDialog target, View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_skill_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvSkillName = Utils.findRequiredViewAsType(source, R.id.tv_skill_name, "field 'mTvSkillName'", TextView.class);
    // The content view must be a MarqueeTextView, not just any TextView, or the typed lookup
    // throws.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_skill_content, "field 'mTvContent'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_neglect, "method 'onViewClicked'");
    viewTvNeglect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_parent, "method 'onViewClicked'");
    viewClParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillInviteDialog target = this.target;
    // A second unbind throws rather than dereferencing the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvSkillName = null;
    target.mTvContent = null;

    // Clearing the listeners releases the anonymous listeners, which hold the dialog, from views
    // that may outlive it.
    viewTvNeglect.setOnClickListener(null);
    viewTvNeglect = null;
    viewClParent.setOnClickListener(null);
    viewClParent = null;
  }
}
