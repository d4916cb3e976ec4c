/*
 * Wires OrderCenterActivity's indicator and pager fields, and its back-button click, to views
 * found under a source view, which defaults to the window's decor view. unbind nulls the fields
 * and removes the listener once, and throws on a repeat call.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderCenterActivity_ViewBinding implements Unbinder {
  private OrderCenterActivity target;

  private View orderBackView;

  @UiThread
  public OrderCenterActivity_ViewBinding(OrderCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCenterActivity_ViewBinding(final OrderCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.order_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.order_pager, "field 'mViewPager'", ViewPager.class);
    // The back view is held in orderBackView so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.order_back, "method 'onBackClick'");
    orderBackView = view;
    // Rapid repeat taps are filtered by the debouncing listener before onBackClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCenterActivity target = this.target;
    // A null target shows that the bindings were already cleared, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;

    orderBackView.setOnClickListener(null);
    orderBackView = null;
  }
}
