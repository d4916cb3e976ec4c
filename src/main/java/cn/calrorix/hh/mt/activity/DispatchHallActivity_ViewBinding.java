/*
 * Binds the dispatch hall activity's list and refresh container from a view tree and clears them
 * on unbind. The recycler view's id comes from the x.lib resource class imported here as R, while
 * the refresh layout's id is fully qualified with the app's own R.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import x.lib.R;

public class DispatchHallActivity_ViewBinding implements Unbinder {
  private DispatchHallActivity target;

  @UiThread
  public DispatchHallActivity_ViewBinding(DispatchHallActivity target) {
    // Uses the decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DispatchHallActivity_ViewBinding(DispatchHallActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.android.huayinyin.R.id.refresh, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatchHallActivity target = this.target;
    // unbind works only once, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
