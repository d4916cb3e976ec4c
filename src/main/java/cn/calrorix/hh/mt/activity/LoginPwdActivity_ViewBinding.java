/*
 * Connects LoginPwdActivity's five view fields to its layout and forwards clicks on the code label
 * and the submit button to onViewClicked through debouncing listeners. unbind clears those fields
 * and listeners and may run only once.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class LoginPwdActivity_ViewBinding implements Unbinder {
  private LoginPwdActivity target;

  private View viewVerifyTvSecond;

  private View viewLoginPwdSubmit;

  /**
   * Looks up views under the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public LoginPwdActivity_ViewBinding(LoginPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPwdActivity_ViewBinding(final LoginPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.login_pwd_title, "field 'mTvPhone'", TextView.class);
    // verify_tv_second is both the mTvSecond field and a click target, so it is looked up once and
    // reused for both.
    view = Utils.findRequiredView(source, R.id.verify_tv_second, "field 'mTvSecond' and method 'onViewClicked'");
    target.mTvSecond = Utils.castView(view, R.id.verify_tv_second, "field 'mTvSecond'", TextView.class);
    viewVerifyTvSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.verifyEdit = Utils.findRequiredViewAsType(source, R.id.verify_edit, "field 'verifyEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_pwd_submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.login_pwd_submit, "field 'mSubmit'", TextView.class);
    viewLoginPwdSubmit = view;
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
    // A null target means unbind has already run, so a second call throws.
    LoginPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvSecond = null;
    target.verifyEdit = null;
    target.pwdEdit = null;
    target.mSubmit = null;

    // Detaching the listeners drops the views' references to the activity.
    viewVerifyTvSecond.setOnClickListener(null);
    viewVerifyTvSecond = null;
    viewLoginPwdSubmit.setOnClickListener(null);
    viewLoginPwdSubmit = null;
  }
}
