/*
 * Binds FansFollowActivity's pager and tab indicator, and wires the back view, which has no field
 * of its own, to onBackClick through a debounced listener. Lookups are required and throw an
 * exception naming the field or method when they fail. unbind clears the two fields and the
 * listener once, and throws on a second call.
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

public class FansFollowActivity_ViewBinding implements Unbinder {
  private FansFollowActivity target;

  /**
   * The back view is kept here only so unbind can remove its click listener, since the activity
   * holds no reference to it.
   */
  private View view7f0a0832;

  @UiThread
  public FansFollowActivity_ViewBinding(FansFollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansFollowActivity_ViewBinding(final FansFollowActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.order_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    View view = Utils.findRequiredView(source, R.id.order_back, "method 'onBackClick'");
    view7f0a0832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mMagicIndicator = null;

    view7f0a0832.setOnClickListener(null);
    view7f0a0832 = null;
  }
}
