/*
 * Connects the eight view fields of AccessSettingActivity to views looked up by id under a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root, so the content view must already be set. Each lookup throws if the id
 * is missing or the view has another type, and names the field in the message.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.SwitchView;

import com.android.huayinyin.R;

public class AccessSettingActivity_ViewBinding implements Unbinder {
  private AccessSettingActivity target;

  @UiThread
  public AccessSettingActivity_ViewBinding(AccessSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccessSettingActivity_ViewBinding(AccessSettingActivity target, View source) {
    this.target = target;

    target.switchFocusPoint = Utils.findRequiredViewAsType(source, R.id.switch_focus_point, "field 'switchFocusPoint'", SwitchView.class);
    target.switchFansPoint = Utils.findRequiredViewAsType(source, R.id.switch_fans_point, "field 'switchFansPoint'", SwitchView.class);
    target.switchAccessPoint = Utils.findRequiredViewAsType(source, R.id.switch_access_point, "field 'switchAccessPoint'", SwitchView.class);
    target.focusText = Utils.findRequiredViewAsType(source, R.id.focus_text, "field 'focusText'", TextView.class);
    target.fansText = Utils.findRequiredViewAsType(source, R.id.fans_text, "field 'fansText'", TextView.class);
    target.accessText = Utils.findRequiredViewAsType(source, R.id.access_text, "field 'accessText'", TextView.class);
    target.mTvNobleText = Utils.findRequiredViewAsType(source, R.id.noble_text, "field 'mTvNobleText'", TextView.class);
    target.mSwitchNoblePoint = Utils.findRequiredViewAsType(source, R.id.switch_noble_point, "field 'mSwitchNoblePoint'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessSettingActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are, so each binding can
    // be undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchFocusPoint = null;
    target.switchFansPoint = null;
    target.switchAccessPoint = null;
    target.focusText = null;
    target.fansText = null;
    target.accessText = null;
    target.mTvNobleText = null;
    target.mSwitchNoblePoint = null;
  }
}
