/*
 * Fills the MessageSettingActivity's three SwitchView fields and two TextView fields from its
 * layout and clears them again in unbind. This binding attaches no click listeners; the activity
 * sets its own switch listeners after binding.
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

public class MessageSettingActivity_ViewBinding implements Unbinder {
  private MessageSettingActivity target;

  @UiThread
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
    // Looks up ids under the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type.
    target.switchDispatchPoint = Utils.findRequiredViewAsType(source, R.id.switch_dispatch_point, "field 'switchDispatchPoint'", SwitchView.class);
    target.switchMessagePoint = Utils.findRequiredViewAsType(source, R.id.switch_message_point, "field 'switchMessagePoint'", SwitchView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
    target.dispatchText = Utils.findRequiredViewAsType(source, R.id.dispatch_text, "field 'dispatchText'", TextView.class);
    target.switchPersonalSetPoint = Utils.findRequiredViewAsType(source, R.id.switch_person_set_point, "field 'switchPersonalSetPoint'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means a second unbind throws instead of nulling the fields again.
    MessageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchDispatchPoint = null;
    target.switchMessagePoint = null;
    target.messageText = null;
    target.dispatchText = null;
    target.switchPersonalSetPoint = null;
  }
}
