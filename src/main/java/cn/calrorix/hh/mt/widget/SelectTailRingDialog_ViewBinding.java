/*
 * Binds SelectTailRingDialog's list and wear button to its fields and routes clicks on the wear
 * and shop buttons to onViewClickListener. unbind undoes both the field bindings and the
 * listeners.
 */
package cn.calrorix.hh.mt.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x.lib.R;

public class SelectTailRingDialog_ViewBinding implements Unbinder {
  private SelectTailRingDialog target;

  private View view7f0a0d50;

  private View view7f0a0cfc;

  @UiThread
  public SelectTailRingDialog_ViewBinding(SelectTailRingDialog target) {
    // The single-argument form searches the dialog window's decor view, so the dialog content must
    // already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTailRingDialog_ViewBinding(final SelectTailRingDialog target, View source) {
    this.target = target;

    // The list id comes from x.lib.R, while both button ids come from com.android.huayinyin.R.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.tv_proposal, "field 'mTvWear' and method 'onViewClickListener'");
    target.mTvWear = Utils.castView(view, com.android.huayinyin.R.id.tv_proposal, "field 'mTvWear'", TextView.class);
    // view7f0a0d50 and view7f0a0cfc keep the clickable views so unbind can detach their listeners
    // later.
    view7f0a0d50 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables on the next
    // main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.tv_go_shop, "method 'onViewClickListener'");
    view7f0a0cfc = view;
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
    SelectTailRingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvWear = null;

    // Listeners are removed before the references are dropped, so a click after unbind no longer
    // reaches the dialog.
    view7f0a0d50.setOnClickListener(null);
    view7f0a0d50 = null;
    view7f0a0cfc.setOnClickListener(null);
    view7f0a0cfc = null;
  }
}
