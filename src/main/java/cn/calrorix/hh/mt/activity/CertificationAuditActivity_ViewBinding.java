/*
 * Connects CertificationAuditActivity's annotated fields to views in a given root. The constructor
 * looks up each id, casts the view to the field's type and assigns it. It keeps the auth_status
 * view so it can attach a click listener that forwards to onViewClicked. unbind reverses this
 * once: it clears the target's fields and detaches that listener.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class CertificationAuditActivity_ViewBinding implements Unbinder {
  private CertificationAuditActivity target;

  private View authStatusView;

  @UiThread
  public CertificationAuditActivity_ViewBinding(CertificationAuditActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationAuditActivity_ViewBinding(final CertificationAuditActivity target,
      View source) {
    this.target = target;

    View view;
    target.authFailedReason = Utils.findRequiredViewAsType(source, R.id.auth_failed_reason, "field 'authFailedReason'", TextView.class);
    // Throws if the id is missing from the layout; the description string only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.auth_status, "field 'authStatus' and method 'onViewClicked'");
    target.authStatus = Utils.castView(view, R.id.auth_status, "field 'authStatus'", TextView.class);
    authStatusView = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another one, so
    // one tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.authFailed = Utils.findRequiredViewAsType(source, R.id.auth_failed, "field 'authFailed'", TextView.class);
    target.authIv = Utils.findRequiredViewAsType(source, R.id.auth_iv, "field 'authIv'", ImageView.class);
    target.authMoney = Utils.findRequiredViewAsType(source, R.id.auth_money, "field 'authMoney'", TextView.class);
    target.authAmount = Utils.findRequiredViewAsType(source, R.id.auth_amout, "field 'authAmount'", TextView.class);
    target.authFailed2 = Utils.findRequiredViewAsType(source, R.id.auth_failed_2, "field 'authFailed2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationAuditActivity target = this.target;
    // The target reference is cleared on the first call, so a second unbind fails here instead of
    // touching detached views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authFailedReason = null;
    target.authStatus = null;
    target.authFailed = null;
    target.authIv = null;
    target.authMoney = null;
    target.authAmount = null;
    target.authFailed2 = null;

    // Removing the listener drops the anonymous class's hold on the activity after unbinding.
    authStatusView.setOnClickListener(null);
    authStatusView = null;
  }
}
