/*
 * Binds GuardActivity's list, refresh layout and open-guard text view from a root view. Clicks on
 * the open-guard and tips views go to onViewClickListener through debouncing listeners. The two
 * clicked views are kept in fields only so unbind can detach their listeners. unbind also clears
 * the activity's fields and may be called only once.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import x.lib.R;

public class GuardActivity_ViewBinding implements Unbinder {
  private GuardActivity target;

  private View view7f0a0d3c;

  private View view7f0a0d9a;

  @UiThread
  public GuardActivity_ViewBinding(GuardActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuardActivity_ViewBinding(final GuardActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.android.huayinyin.R.id.refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    // One lookup serves both the field and the click binding, so its error text names both.
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.tv_open_guard, "field 'mTvOpenGuard' and method 'onViewClickListener'");
    target.mTvOpenGuard = Utils.castView(view, com.android.huayinyin.R.id.tv_open_guard, "field 'mTvOpenGuard'", TextView.class);
    view7f0a0d3c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.tv_tips, "method 'onViewClickListener'");
    view7f0a0d9a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvOpenGuard = null;

    view7f0a0d3c.setOnClickListener(null);
    view7f0a0d3c = null;
    view7f0a0d9a.setOnClickListener(null);
    view7f0a0d9a = null;
  }
}
