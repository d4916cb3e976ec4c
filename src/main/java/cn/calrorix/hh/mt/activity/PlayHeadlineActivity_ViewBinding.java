/*
 * Puts the activity's RecyclerView into target.mRecyclerView when constructed and clears it in
 * unbind. The id is taken from x.lib.R, not the app's R, so the activity's layout must contain
 * that library id.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the headline list.
 */
public class PlayHeadlineActivity_ViewBinding implements Unbinder {
  private PlayHeadlineActivity target;

  @UiThread
  public PlayHeadlineActivity_ViewBinding(PlayHeadlineActivity target) {
    // Binds against the window's decor view, so the activity must already have called
    // setContentView when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayHeadlineActivity_ViewBinding(PlayHeadlineActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, x.lib.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayHeadlineActivity target = this.target;
    // A second unbind finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
