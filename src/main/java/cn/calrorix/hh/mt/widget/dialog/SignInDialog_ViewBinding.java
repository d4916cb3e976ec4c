/*
 * Wires the sign-in dialog's views to its fields with ButterKnife and sends clicks from six views
 * to the dialog's single onViewClickListener method, so the dialog must tell them apart by the
 * clicked view's id. The constructor finds each view under the source view and stores it on the
 * target. Clickable views are also kept here so unbind can later detach their listeners, and
 * unbind works once only.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x.lib.R;

public class SignInDialog_ViewBinding implements Unbinder {
  private SignInDialog target;

  /**
   * Clickable views are held apart from the target's fields so unbind can still reach them after
   * nulling those fields. The dismiss icon has no field on the target, so this binding holds the
   * only reference to it.
   */
  private View viewTvSignIn;

  private View viewTvSign1;

  private View viewTvSign2;

  private View viewTvSign3;

  private View viewTvNotice;

  private View viewIvDismiss;

  @UiThread
  public SignInDialog_ViewBinding(SignInDialog target) {
    // Searches the dialog window's decor view, so views are only found once the dialog's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInDialog_ViewBinding(final SignInDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field or method if
    // the id is absent under source. The typed lookups also throw when the view is not of the
    // stated class. This first id comes from a different R class than the rest.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, com.android.huayinyin.R.id.recycler_view2, "field 'mRecyclerView2'", RecyclerView.class);
    target.mTvSignDay = Utils.findRequiredViewAsType(source, com.android.huayinyin.R.id.tv_sing_day, "field 'mTvSignDay'", TextView.class);
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.tv_sign_in, "field 'mTvSignIn' and method 'onViewClickListener'");
    target.mTvSignIn = Utils.castView(view, com.android.huayinyin.R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    viewTvSignIn = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread
    // re-enables clicks, so a quick double tap reaches the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.tvSign1, "field 'mTvSign1' and method 'onViewClickListener'");
    target.mTvSign1 = Utils.castView(view, com.android.huayinyin.R.id.tvSign1, "field 'mTvSign1'", TextView.class);
    viewTvSign1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.tvSign2, "field 'mTvSign2' and method 'onViewClickListener'");
    target.mTvSign2 = Utils.castView(view, com.android.huayinyin.R.id.tvSign2, "field 'mTvSign2'", TextView.class);
    viewTvSign2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.tvSign3, "field 'mTvSign3' and method 'onViewClickListener'");
    target.mTvSign3 = Utils.castView(view, com.android.huayinyin.R.id.tvSign3, "field 'mTvSign3'", TextView.class);
    viewTvSign3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickListener(v);
      }
    });
    target.mTvSignTip = Utils.findRequiredViewAsType(source, com.android.huayinyin.R.id.tvSignTip, "field 'mTvSignTip'", TextView.class);
    target.bg = Utils.findRequiredView(source, com.android.huayinyin.R.id.singBg, "field 'bg'");
    // mTvNotice is typed as a plain View, so no cast is needed here.
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.tvNotice, "field 'mTvNotice' and method 'onViewClickListener'");
    target.mTvNotice = view;
    viewTvNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.iv_dismiss, "method 'onViewClickListener'");
    viewIvDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInDialog target = this.target;
    // The target check makes unbind single-use: a second call throws instead of touching the
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRecyclerView2 = null;
    target.mTvSignDay = null;
    target.mTvSignIn = null;
    target.mTvSign1 = null;
    target.mTvSign2 = null;
    target.mTvSign3 = null;
    target.mTvSignTip = null;
    target.bg = null;
    target.mTvNotice = null;

    // Listeners are cleared as well as references dropped, because each anonymous listener
    // captures the dialog.
    viewTvSignIn.setOnClickListener(null);
    viewTvSignIn = null;
    viewTvSign1.setOnClickListener(null);
    viewTvSign1 = null;
    viewTvSign2.setOnClickListener(null);
    viewTvSign2 = null;
    viewTvSign3.setOnClickListener(null);
    viewTvSign3 = null;
    viewTvNotice.setOnClickListener(null);
    viewTvNotice = null;
    viewIvDismiss.setOnClickListener(null);
    viewIvDismiss = null;
  }
}
