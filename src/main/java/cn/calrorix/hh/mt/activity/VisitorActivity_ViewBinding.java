/*
 * Wires a VisitorActivity to its layout through ButterKnife's Unbinder contract. The constructor
 * looks up the pager, the indicator and the back button under the given root and assigns them to
 * the activity, attaching a debounced click listener that calls onBackClick. unbind reverses that
 * once, nulling the activity's fields and detaching the listener, so the activity no longer holds
 * these views after teardown.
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

public class VisitorActivity_ViewBinding implements Unbinder {
  private VisitorActivity target;

  /**
   * Keeps the back button so unbind can detach its listener, since the activity has no field for
   * it.
   */
  private View view7f0a0832;

  @UiThread
  public VisitorActivity_ViewBinding(VisitorActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorActivity_ViewBinding(final VisitorActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.visitor_pager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.order_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.order_back, "method 'onBackClick'");
    view7f0a0832 = view;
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
    VisitorActivity target = this.target;
    // A second unbind call fails here instead of touching state that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mMagicIndicator = null;

    view7f0a0832.setOnClickListener(null);
    view7f0a0832 = null;
  }
}
