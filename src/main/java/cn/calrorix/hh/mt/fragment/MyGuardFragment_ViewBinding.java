/*
 * Connects MyGuardFragment's recycler and refresh views by id, with the recycler id taken from
 * x.lib.R and the refresh id from the app's R, and clears both on unbind.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import x.lib.R;

public class MyGuardFragment_ViewBinding implements Unbinder {
  public MyGuardFragment target;

  @UiThread
  public MyGuardFragment_ViewBinding(MyGuardFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.android.huayinyin.R.id.refresh, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGuardFragment target = this.target;
    // A second unbind throws; the target is set to null before its view fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
