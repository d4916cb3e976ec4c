/*
 * Connects PurposeMarriageActivity's recycler view and refresh layout to its fields and its shop
 * button to onViewClicklistener, then releases them again in unbind. The one-argument constructor
 * looks the views up under the activity's window decor view, and the two-argument one looks them
 * up under any given root.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import x.lib.R;

public class PurposeMarriageActivity_ViewBinding implements Unbinder {
  private PurposeMarriageActivity target;

  private View llGoShopView;

  @UiThread
  public PurposeMarriageActivity_ViewBinding(PurposeMarriageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurposeMarriageActivity_ViewBinding(final PurposeMarriageActivity target, View source) {
    this.target = target;

    View view;
    // recycler_view is resolved through x.lib.R, matching the field's @BindView, while refresh and
    // ll_go_shop come from the app's R.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.android.huayinyin.R.id.refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.ll_go_shop, "method 'onViewClicklistener'");
    llGoShopView = view;
    // A debounced listener forwards taps on ll_go_shop to onViewClicklistener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicklistener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurposeMarriageActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Detaching the listener stops the view from holding a reference to the activity.
    llGoShopView.setOnClickListener(null);
    llGoShopView = null;
  }
}
