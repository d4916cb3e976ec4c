/*
 * Connects a WishRecordDialog to its layout. It finds the list and the refresh layout in the given
 * root and stores them into the dialog's fields, and it routes back-button clicks through a
 * debouncing listener to onViewClickListener. unbind clears both fields and the listener once;
 * calling it again throws IllegalStateException.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import x.lib.R;

public class WishRecordDialog_ViewBinding implements Unbinder {
  private WishRecordDialog target;

  private View ivBack;

  @UiThread public WishRecordDialog_ViewBinding(WishRecordDialog target) {
    // With no root given, this searches the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public WishRecordDialog_ViewBinding(final WishRecordDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Both lookups throw if the id is missing or the view has another type, so the layout must
    // hold a RefreshLayout under this id.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.android.huayinyin.R.id.vow_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.iv_back, "method 'onViewClickListener'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    WishRecordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
