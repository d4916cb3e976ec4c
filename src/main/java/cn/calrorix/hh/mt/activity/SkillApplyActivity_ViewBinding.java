/*
 * Binds SkillApplyActivity's annotated fields to views under a root view and routes clicks on the
 * commit button to onViewClicked through a DebouncingOnClickListener. unbind clears those fields
 * and the listener, and throws if the bindings are already cleared.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class SkillApplyActivity_ViewBinding implements Unbinder {
  private SkillApplyActivity target;

  private View view7f0a0b2d;

  @UiThread
  public SkillApplyActivity_ViewBinding(SkillApplyActivity target) {
    // Without an explicit root, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillApplyActivity_ViewBinding(final SkillApplyActivity target, View source) {
    this.target = target;

    View view;
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.skill_apply_info, "field 'mFrameLayout'", FrameLayout.class);
    target.mCommitView = Utils.findRequiredView(source, R.id.skill_apply_frame, "field 'mCommitView'");
    // Required lookups fail if the id is missing from the layout; the found button is both stored
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.skill_apply_btn_commit, "field 'mBtnCommit' and method 'onViewClicked'");
    target.mBtnCommit = Utils.castView(view, R.id.skill_apply_btn_commit, "field 'mBtnCommit'", Button.class);
    view7f0a0b2d = view;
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
    SkillApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a second unbind reach the exception above.
    this.target = null;

    target.mFrameLayout = null;
    target.mCommitView = null;
    target.mBtnCommit = null;

    view7f0a0b2d.setOnClickListener(null);
    view7f0a0b2d = null;
  }
}
