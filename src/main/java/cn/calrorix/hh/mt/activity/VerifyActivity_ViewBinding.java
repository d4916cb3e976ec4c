/*
 * Connects VerifyActivity's annotated fields to views found by id under a source view. Taps on the
 * resend label and on the confirm button both go to onViewClicked through debouncing listeners.
 * unbind clears every field and listener again.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.PasteEditText;

import com.android.huayinyin.R;

/** @noinspection ALL */
public class VerifyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and its being null is how a second unbind call is detected.
   */
  private VerifyActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewTvSecond;

  private View viewBtnOk;

  @UiThread
  public VerifyActivity_ViewBinding(VerifyActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.verify_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.verify_edit, "field 'mEditText'", EditText.class);
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method used in that failure.
    view = Utils.findRequiredView(source, R.id.verify_tv_second, "field 'mTvSecond' and method 'onViewClicked'");
    target.mTvSecond = Utils.castView(view, R.id.verify_tv_second, "field 'mTvSecond'", TextView.class);
    viewTvSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCheckView = Utils.findRequiredView(source, R.id.verify_ll_check, "field 'mCheckView'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.verify_check, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.login_btn_ok, "field 'mBtnOk'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.verify_agreement, "field 'mAgreement'", TextView.class);
    target.mInvitationView = Utils.findRequiredView(source, R.id.invitation_view, "field 'mInvitationView'");
    target.mInvitationEdit = Utils.findRequiredViewAsType(source, R.id.invitation_edit, "field 'mInvitationEdit'", PasteEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mEditText = null;
    target.mTvSecond = null;
    target.mCheckView = null;
    target.mCheckBox = null;
    target.mBtnOk = null;
    target.mAgreement = null;
    target.mInvitationView = null;
    target.mInvitationEdit = null;

    // Removing the listeners stops the views from holding the activity alive after the bindings
    // are dropped.
    viewTvSecond.setOnClickListener(null);
    viewTvSecond = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
