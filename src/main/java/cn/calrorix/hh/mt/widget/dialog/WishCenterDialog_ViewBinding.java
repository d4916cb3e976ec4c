/*
 * Connects a WishCenterDialog to its layout. The constructor finds the recycler view and the two
 * header buttons in the given root, stores the list into the dialog's field, and routes both
 * clicks to onViewClickListener through debouncing listeners. unbind undoes this once, clearing
 * the field and both listeners; a second call throws IllegalStateException.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x.lib.R;

public class WishCenterDialog_ViewBinding implements Unbinder {
  private WishCenterDialog target;

  private View tvRecord;

  private View ivBack;

  @UiThread public WishCenterDialog_ViewBinding(WishCenterDialog target) {
    // With no root given, this searches the dialog window's decor view, so the dialog's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public WishCenterDialog_ViewBinding(final WishCenterDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout, so all three ids must
    // exist there.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.tv_record, "method 'onViewClickListener'");
    tvRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.iv_back, "method 'onViewClickListener'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    WishCenterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    tvRecord.setOnClickListener(null);
    tvRecord = null;
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
