/*
 * Binds CommonLanActivity's recycler view and add button by resource id, and routes clicks on the
 * add button to its onViewClickListener. The recycler uses the x.lib R id, while the button uses
 * the app's R. The button is also kept in a field so unbind can remove its click listener. Unbind
 * may run only once; a second call throws.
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

import x.lib.R;

public class CommonLanActivity_ViewBinding implements Unbinder {
  private CommonLanActivity target;

  private View view7f0a0c9d;

  @UiThread
  public CommonLanActivity_ViewBinding(CommonLanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonLanActivity_ViewBinding(final CommonLanActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.tv_add, "field 'mTvAdd' and method 'onViewClickListener'");
    target.mTvAdd = Utils.castView(view, com.android.huayinyin.R.id.tv_add, "field 'mTvAdd'", TextView.class);
    view7f0a0c9d = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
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
    CommonLanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvAdd = null;

    // Detaching the listener drops the anonymous class that holds the activity.
    view7f0a0c9d.setOnClickListener(null);
    view7f0a0c9d = null;
  }
}
