package cn.calrorix.hh.mt.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import x.lib.R;

/**
 * Copies the views found in the inflated layout into the fragment's fields. unbind clears them
 * again.
 */
public class BroadcastWallFragment_ViewBinding implements Unbinder {
  public BroadcastWallFragment target;

  @UiThread
  public BroadcastWallFragment_ViewBinding(BroadcastWallFragment target, View source) {
    this.target = target;

    // The recycler id comes from x.lib.R and the refresh layout id from the app's R. The inflated
    // layout must contain both ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.android.huayinyin.R.id.common_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastWallFragment target = this.target;
    // A second unbind throws. Clearing target first makes this binding unusable after one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the destroyed view hierarchy from being held by the
    // fragment.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
