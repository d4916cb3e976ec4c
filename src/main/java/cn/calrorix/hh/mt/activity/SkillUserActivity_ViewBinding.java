/*
 * Binds SkillUserActivity's tab strip and pager fields by id from the given root, which is the
 * decor view by default, and clears them on unbind; no listeners are attached. A view missing at
 * bind time makes the bind fail, and a second unbind throws.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SkillUserActivity_ViewBinding implements Unbinder {
  private SkillUserActivity target;

  @UiThread
  public SkillUserActivity_ViewBinding(SkillUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillUserActivity_ViewBinding(SkillUserActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.skill_user_tab, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.skill_user_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
