/*
 * Binds the edit_text view into InputDataActivity.mEditText by ID and clears it again on unbind. A
 * missing view fails at bind time, and unbinding twice throws IllegalStateException.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class InputDataActivity_ViewBinding implements Unbinder {
  private InputDataActivity target;

  @UiThread
  public InputDataActivity_ViewBinding(InputDataActivity target) {
    // Looks the view up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDataActivity_ViewBinding(InputDataActivity target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
  }
}
