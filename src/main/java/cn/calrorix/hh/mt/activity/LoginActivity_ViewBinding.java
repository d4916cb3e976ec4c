/*
 * Connects LoginActivity's view fields and its shared click handler to the views in the activity's
 * layout, using the ButterKnife binding pattern. The constructor looks up each view by resource id
 * under the source view, casts it and stores it in the activity. Eight of the views also get a
 * debouncing click listener that forwards to target.onViewClicked, and those views are kept in
 * fields here so unbind can detach the listeners. unbind may run at most once, and it clears both
 * the activity's view fields and those listeners.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

/**
 * Holds the bound activity until unbind; a null target marks the bindings as already cleared.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each clickable view is kept here, one field per view, so unbind can remove its listener
   * without looking it up again.
   */
  private View viewLoginBtnOk;

  private View viewLoginAgreement;

  private View viewLoginWelcome;

  private View viewLoginRegistered;

  private View viewIvEye;

  private View viewLoginType1;

  private View viewLoginType2;

  private View viewToolbarBack;

  /**
   * Binds against the window's decor view, so every id must already be in the activity's content;
   * this only works after setContentView.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type. A layout change therefore fails at bind time rather than as a later
    // null field.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.login_edit, "field 'mEditText'", EditText.class);
    // For a view that is both a field and a click target, the view is fetched once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.login_btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.login_btn_ok, "field 'mBtnOk'", Button.class);
    viewLoginBtnOk = view;
    // DebouncingOnClickListener drops further clicks on bound views until the main thread has
    // handled the current one, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to the same handler, which must tell them apart by the id of
        // v.
        target.onViewClicked(v);
      }
    });
    target.loginAreaCode = Utils.findRequiredViewAsType(source, R.id.login_area_code, "field 'loginAreaCode'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.login_edit_code, "field 'etCode'", EditText.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.login_edit_timer, "field 'tvTimer'", TextView.class);
    target.llVerify = Utils.findRequiredViewAsType(source, R.id.ll_verify, "field 'llVerify'", LinearLayout.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.loginPwdPhone = Utils.findRequiredViewAsType(source, R.id.login_pwd_phone, "field 'loginPwdPhone'", EditText.class);
    target.loginPwdEdit = Utils.findRequiredViewAsType(source, R.id.login_pwd_edit, "field 'loginPwdEdit'", EditText.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.login_check, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_agreement, "field 'mAgreement' and method 'onViewClicked'");
    target.mAgreement = Utils.castView(view, R.id.login_agreement, "field 'mAgreement'", TextView.class);
    viewLoginAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_welcome, "field 'mLoginWelcome' and method 'onViewClicked'");
    target.mLoginWelcome = Utils.castView(view, R.id.login_welcome, "field 'mLoginWelcome'", TextView.class);
    viewLoginWelcome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_registered, "field 'mLoginRegistered' and method 'onViewClicked'");
    target.mLoginRegistered = Utils.castView(view, R.id.login_registered, "field 'mLoginRegistered'", TextView.class);
    viewLoginRegistered = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRegisteredPhone = Utils.findRequiredViewAsType(source, R.id.login_registered_phone, "field 'mRegisteredPhone'", EditText.class);
    target.mRegisteredPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd_edit_registered, "field 'mRegisteredPwd'", EditText.class);
    target.mRegisteredCode = Utils.findRequiredViewAsType(source, R.id.login_edit_code2, "field 'mRegisteredCode'", EditText.class);
    target.tvTimer2 = Utils.findRequiredViewAsType(source, R.id.login_edit_timer2, "field 'tvTimer2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivEye, "field 'mIvEye' and method 'onViewClicked'");
    target.mIvEye = Utils.castView(view, R.id.ivEye, "field 'mIvEye'", ImageView.class);
    viewIvEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'mLoginTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_type1, "field 'mLoginType1' and method 'onViewClicked'");
    target.mLoginType1 = Utils.castView(view, R.id.tv_login_type1, "field 'mLoginType1'", TextView.class);
    viewLoginType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_type2, "field 'mLoginType2' and method 'onViewClicked'");
    target.mLoginType2 = Utils.castView(view, R.id.tv_login_type2, "field 'mLoginType2'", TextView.class);
    viewLoginType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two are stored as plain View with no cast, so any view type is accepted for
    // ll_registered and flLogin.
    target.mRegisteredView = Utils.findRequiredView(source, R.id.ll_registered, "field 'mRegisteredView'");
    target.mLoginView = Utils.findRequiredView(source, R.id.flLogin, "field 'mLoginView'");
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.txt_app_version, "field 'tvVersion'", TextView.class);
    // The back button is only a click target; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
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
    // target is read and cleared first, so a second call throws instead of touching views that are
    // already released.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view hierarchy be collected even if the activity object outlives
    // it.
    target.mEditText = null;
    target.mBtnOk = null;
    target.loginAreaCode = null;
    target.etCode = null;
    target.tvTimer = null;
    target.llVerify = null;
    target.llPwd = null;
    target.loginPwdPhone = null;
    target.loginPwdEdit = null;
    target.mCheckBox = null;
    target.mAgreement = null;
    target.mLoginWelcome = null;
    target.mLoginRegistered = null;
    target.mRegisteredPhone = null;
    target.mRegisteredPwd = null;
    target.mRegisteredCode = null;
    target.tvTimer2 = null;
    target.mIvEye = null;
    target.mLoginTip = null;
    target.mLoginType1 = null;
    target.mLoginType2 = null;
    target.mRegisteredView = null;
    target.mLoginView = null;
    target.tvVersion = null;

    // The listeners are detached as well, because each anonymous listener holds the activity and
    // would otherwise keep it reachable from its view.
    viewLoginBtnOk.setOnClickListener(null);
    viewLoginBtnOk = null;
    viewLoginAgreement.setOnClickListener(null);
    viewLoginAgreement = null;
    viewLoginWelcome.setOnClickListener(null);
    viewLoginWelcome = null;
    viewLoginRegistered.setOnClickListener(null);
    viewLoginRegistered = null;
    viewIvEye.setOnClickListener(null);
    viewIvEye = null;
    viewLoginType1.setOnClickListener(null);
    viewLoginType1 = null;
    viewLoginType2.setOnClickListener(null);
    viewLoginType2 = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
