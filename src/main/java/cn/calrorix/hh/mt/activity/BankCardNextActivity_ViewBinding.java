/*
 * Connects BankCardNextActivity's view fields to the views in its layout and routes clicks on
 * bank_next to onViewClicked; unbind reverses both. Each lookup is required, so a missing or
 * wrongly typed view fails at bind time with the quoted field description.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class BankCardNextActivity_ViewBinding implements Unbinder {
  private BankCardNextActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's fields are cleared.
   */
  private View bankNextView;

  @UiThread
  public BankCardNextActivity_ViewBinding(BankCardNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardNextActivity_ViewBinding(final BankCardNextActivity target, View source) {
    this.target = target;

    target.mBankNo = Utils.findRequiredViewAsType(source, R.id.bank_no, "field 'mBankNo'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'mName'", TextView.class);
    target.mIdNo = Utils.findRequiredViewAsType(source, R.id.bank_id_no_tv, "field 'mIdNo'", TextView.class);
    target.bankPhoneEdit = Utils.findRequiredViewAsType(source, R.id.bank_phone_edit, "field 'bankPhoneEdit'", EditText.class);
    target.mBankType = Utils.findRequiredViewAsType(source, R.id.bank_type_tv, "field 'mBankType'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bank_next, "field 'bankNext' and method 'onViewClicked'");
    target.bankNext = Utils.castView(view, R.id.bank_next, "field 'bankNext'", Button.class);
    bankNextView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a double tap does not start two verification requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardNextActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBankNo = null;
    target.mName = null;
    target.mIdNo = null;
    target.bankPhoneEdit = null;
    target.mBankType = null;
    target.bankNext = null;

    // The listener captured target, so it is removed to stop the button calling into the unbound
    // activity.
    bankNextView.setOnClickListener(null);
    bankNextView = null;
  }
}
