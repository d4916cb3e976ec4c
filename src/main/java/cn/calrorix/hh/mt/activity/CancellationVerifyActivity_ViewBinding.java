/*
 * Connects CancellationVerifyActivity's four annotated fields and its two clickable views to views
 * found under a root view, and undoes that in unbind. Both click listeners forward to
 * onViewClicked. The one-argument constructor searches the activity window's decor view.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;
import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;

public class CancellationVerifyActivity_ViewBinding implements Unbinder {
  private CancellationVerifyActivity target;

  /**
   * Kept only so that unbind can detach the listener.
   */
  private View btnSureView;

  private View verifyTvGetView;

  @UiThread
  public CancellationVerifyActivity_ViewBinding(CancellationVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellationVerifyActivity_ViewBinding(final CancellationVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.verifyEdit = Utils.findRequiredViewAsType(source, R.id.verify_edit, "field 'verifyEdit'", VerifyEditText.class);
    target.verifyTvPhone = Utils.findRequiredViewAsType(source, R.id.verify_tv_phone, "field 'verifyTvPhone'", TextView.class);
    // One lookup serves both the btnSure field and its click binding. castView checks that the
    // found view is a Button, and the quoted text names the field if it is not.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The countdown label mTvSecond is also the resend control, so a tap on it calls getVerity
    // through onViewClicked.
    view = Utils.findRequiredView(source, R.id.verify_tv_get, "field 'mTvSecond' and method 'onViewClicked'");
    target.mTvSecond = Utils.castView(view, R.id.verify_tv_get, "field 'mTvSecond'", TextView.class);
    verifyTvGetView = view;
    // DebouncingOnClickListener drops rapid repeat taps, which stops a burst of taps from sending
    // several SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancellationVerifyActivity target = this.target;
    // A second unbind finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyEdit = null;
    target.verifyTvPhone = null;
    target.btnSure = null;
    target.mTvSecond = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // binding or the activity.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    verifyTvGetView.setOnClickListener(null);
    verifyTvGetView = null;
  }
}
