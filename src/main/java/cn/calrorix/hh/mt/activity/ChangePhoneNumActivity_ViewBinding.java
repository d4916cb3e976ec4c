/*
 * Connects ChangePhoneNumActivity's annotated fields to views in a given root. It looks up and
 * casts the phone label, code field, next button and send label. It keeps the button and send
 * label so both can get debounced click listeners that forward to onClickListener, which switches
 * on the view id. unbind clears the fields and listeners, and a second call throws.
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

public class ChangePhoneNumActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumActivity target;

  private View mBtnNextView;

  private View mTvSendPhoneNumView;

  @UiThread
  public ChangePhoneNumActivity_ViewBinding(ChangePhoneNumActivity target) {
    // Searches from the window's decor view, so this requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumActivity_ViewBinding(final ChangePhoneNumActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_old_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_veiry_code, "field 'mEdtCode'", AppCompatEditText.class);
    // Both clickable views share one handler method, so onClickListener must tell them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClickListener'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    mBtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_phone_num, "field 'mTvSendPhoneNum' and method 'onClickListener'");
    target.mTvSendPhoneNum = Utils.castView(view, R.id.tv_send_phone_num, "field 'mTvSendPhoneNum'", TextView.class);
    mTvSendPhoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneNumActivity target = this.target;
    // Clearing target first makes any repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhoneNum = null;
    target.mEdtCode = null;
    target.mBtnNext = null;
    target.mTvSendPhoneNum = null;

    // Detaching both listeners stops the views from keeping the activity reachable after
    // unbinding.
    mBtnNextView.setOnClickListener(null);
    mBtnNextView = null;
    mTvSendPhoneNumView.setOnClickListener(null);
    mTvSendPhoneNumView = null;
  }
}
