/*
 * Assigns RelationWallFragment's mRecyclerView from the recycler_view view id and clears it again.
 * The constructor does the lookup and assignment, and unbind sets the field back to null, failing
 * if it is called a second time.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import x.lib.R;

public class RelationWallFragment_ViewBinding implements Unbinder {
  private RelationWallFragment target;

  @UiThread
  public RelationWallFragment_ViewBinding(RelationWallFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationWallFragment target = this.target;
    // A second unbind throws because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
