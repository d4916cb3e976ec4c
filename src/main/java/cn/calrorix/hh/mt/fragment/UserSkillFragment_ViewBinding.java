/*
 * Wires a UserSkillFragment's card view and skill recycler from its inflated layout when
 * constructed, and clears both again on unbind; the binding holds its target only between those
 * two calls.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

/**
 * Binds the skill card and its list.
 */
public class UserSkillFragment_ViewBinding implements Unbinder {
  private UserSkillFragment target;

  @UiThread
  public UserSkillFragment_ViewBinding(UserSkillFragment target, View source) {
    this.target = target;

    target.mCardView = Utils.findRequiredView(source, R.id.user_skill_card, "field 'mCardView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_skill_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSkillFragment target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.mRecyclerView = null;
  }
}
