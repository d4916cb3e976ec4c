/*
 * Connects ChangePhoneNumTwoActivity's four view fields to views found under a root view. Clicks
 * on the commit button and on the send label are routed to onViewClick through debouncing
 * listeners. unbind clears the fields and listeners and may run only once per binding.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class ChangePhoneNumTwoActivity_ViewBinding implements Unbinder {

  private ChangePhoneNumTwoActivity target;

  private View btnCommitView;
  private View sendPhoneNumView;

  @UiThread
  public ChangePhoneNumTwoActivity_ViewBinding(ChangePhoneNumTwoActivity target) {
    // With no root given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumTwoActivity_ViewBinding(final ChangePhoneNumTwoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so
    // layout and field must stay in step.
    target.mEdtPhoneNum = Utils.findRequiredViewAsType(source, R.id.edt_new_phone_num, "field 'mEdtPhoneNum'", AppCompatEditText.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_veiry_code, "field 'mEdtCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, io.rong.imkit.R.id.btn_commit, "field 'mBtnCommit' and method 'onViewClick'");
    target.mBtnCommit = Utils.castView(view, io.rong.imkit.R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    // The view is kept so unbind can detach its listener even after the activity field has been
    // nulled.
    btnCommitView = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive before the main
    // thread has processed the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_phone_num, "field 'mTvSendPhoneNum' and method 'onViewClick'");
    target.mTvSendPhoneNum = Utils.castView(view, R.id.tv_send_phone_num, "field 'mTvSendPhoneNum'", TextView.class);
    sendPhoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneNumTwoActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPhoneNum = null;
    target.mEdtCode = null;
    target.mBtnCommit = null;
    target.mTvSendPhoneNum = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    sendPhoneNumView.setOnClickListener(null);
    sendPhoneNumView = null;
  }
}
