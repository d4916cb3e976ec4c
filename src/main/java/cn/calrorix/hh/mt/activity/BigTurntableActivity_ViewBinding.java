/*
 * Binds BigTurntableActivity's RecyclerView by id from the activity's decor view and clears the
 * field again on unbind. The id comes from the x.lib library's resources, not the app's.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/** Binds BigTurntableActivity's list of turntable entries by id and clears it on unbind. */
public class BigTurntableActivity_ViewBinding implements Unbinder {
  private BigTurntableActivity target;

  @UiThread
  public BigTurntableActivity_ViewBinding(BigTurntableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigTurntableActivity_ViewBinding(BigTurntableActivity target, View source) {
    this.target = target;

    // Throws at bind time when the view is missing or of another type, rather than leaving the
    // field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, x.lib.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigTurntableActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
