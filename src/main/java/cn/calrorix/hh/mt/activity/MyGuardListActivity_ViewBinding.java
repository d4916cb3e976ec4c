/*
 * Wires MyGuardListActivity's two view fields and its back-button click to views found under a
 * source view, which defaults to the window's decor view. unbind reverses this exactly once: it
 * nulls the fields, removes the click listener and throws on a second call.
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

public class MyGuardListActivity_ViewBinding implements Unbinder {
  private MyGuardListActivity target;

  private View orderBackView;

  @UiThread
  public MyGuardListActivity_ViewBinding(MyGuardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGuardListActivity_ViewBinding(final MyGuardListActivity target, View source) {
    this.target = target;

    View view;
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.order_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.order_pager, "field 'mViewPager'", ViewPager.class);
    // The back view is kept in orderBackView only so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.order_back, "method 'onBackClick'");
    orderBackView = view;
    // ButterKnife's DebouncingOnClickListener drops taps that come too quickly after the previous
    // one before calling onBackClick.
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
    MyGuardListActivity target = this.target;
    // A null target means unbind has already run, and a second clear is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;

    orderBackView.setOnClickListener(null);
    orderBackView = null;
  }
}
