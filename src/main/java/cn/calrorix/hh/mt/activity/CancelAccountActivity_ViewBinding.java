/*
 * Looks up the checkbox and the button under the given root, which defaults to the decor view,
 * assigns them to CancelAccountActivity's fields and routes button clicks to onViewClicked. The
 * button is also kept in view7f0a0120 so that unbind can remove its click listener. unbind nulls
 * the fields and throws if run twice.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class CancelAccountActivity_ViewBinding implements Unbinder {
  private CancelAccountActivity target;

  private View view7f0a0120;

  @UiThread
  public CancelAccountActivity_ViewBinding(CancelAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelAccountActivity_ViewBinding(final CancelAccountActivity target, View source) {
    this.target = target;

    View view;
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.cancel_check, "field 'mCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_cancellation, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancellation, "field 'mBtnCancel'", Button.class);
    view7f0a0120 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
    // re-enables it after a click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheck = null;
    target.mBtnCancel = null;

    // Clearing the listener releases the button's reference to the activity through the anonymous
    // click handler.
    view7f0a0120.setOnClickListener(null);
    view7f0a0120 = null;
  }
}
