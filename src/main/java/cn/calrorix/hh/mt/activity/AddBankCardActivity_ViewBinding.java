/*
 * Binds AddBankCardActivity's edit field and Next button, and routes Next clicks to onViewClicked
 * through ButterKnife's debouncing listener, which drops rapid repeat taps.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  /**
   * Keeps the button so unbind can remove its click listener; clearing only the target fields
   * would leave that listener, which holds the activity, on the view.
   */
  private View view7f0a00cb;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.bankEdit = Utils.findRequiredViewAsType(source, R.id.bank_edit, "field 'bankEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bank_next, "field 'bankNext' and method 'onViewClicked'");
    target.bankNext = Utils.castView(view, R.id.bank_next, "field 'bankNext'", Button.class);
    view7f0a00cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    // Unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankEdit = null;
    target.bankNext = null;

    view7f0a00cb.setOnClickListener(null);
    view7f0a00cb = null;
  }
}
