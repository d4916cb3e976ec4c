/*
 * Connects LineFragment's refresh layout and recycler view to views found by id in the inflated
 * layout, and clears both fields again on unbind.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import com.android.huayinyin.R;

public class LineFragment_ViewBinding implements Unbinder {
  public LineFragment target;

  @UiThread
  public LineFragment_ViewBinding(LineFragment target, View source) {
    this.target = target;

    // The required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.common_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineFragment target = this.target;
    // A second unbind throws; the target is set to null first so that this object keeps no
    // reference to it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
