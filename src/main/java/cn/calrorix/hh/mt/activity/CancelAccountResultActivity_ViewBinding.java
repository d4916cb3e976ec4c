/*
 * Connects CancelAccountResultActivity's three annotated fields and its two button clicks to views
 * found under a root view, and undoes that in unbind. The one-argument constructor searches the
 * activity window's decor view. Both click listeners forward to onViewClicked, which tells the
 * buttons apart by view id.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

import x.lib.view.image.round.RoundedImageView;

public class CancelAccountResultActivity_ViewBinding implements Unbinder {
  private CancelAccountResultActivity target;

  /**
   * Kept so that unbind can detach the listener from the confirm button.
   */
  private View sureView;

  private View cancelView;

  @UiThread
  public CancelAccountResultActivity_ViewBinding(CancelAccountResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelAccountResultActivity_ViewBinding(final CancelAccountResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", RoundedImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mId'", TextView.class);
    // A missing view fails here, and the quoted text names the method that needed it.
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps sends one cancel
    // request.
    view = Utils.findRequiredView(source, R.id.btn_cancellation_sure, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancellation_cancel, "method 'onViewClicked'");
    cancelView = view;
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
    CancelAccountResultActivity target = this.target;
    // unbind works only once; a second call finds target null and throws instead of clearing the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mId = null;

    // Listeners are detached before the references are dropped, so the buttons no longer hold the
    // binding or the activity.
    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
