/*
 * Wires FansRankActivity's annotated fields and its back button to views found under a source
 * view, which is the window's decor view by default. The constructor fills mRankTabView,
 * mMagicIndicator and mViewPager and routes back taps to onViewClicked, and unbind reverses all of
 * this exactly once.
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

public class FansRankActivity_ViewBinding implements Unbinder {
  private FansRankActivity target;

  private View viewRankBack;

  @UiThread
  public FansRankActivity_ViewBinding(FansRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansRankActivity_ViewBinding(final FansRankActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and names the field or
    // method in the message.
    target.mRankTabView = Utils.findRequiredView(source, R.id.rank_tab_view, "field 'mRankTabView'");
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.rank_tab, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.rank_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rank_back, "method 'onViewClicked'");
    viewRankBack = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FansRankActivity target = this.target;
    // A second unbind throws instead of doing nothing; clearing target first is what marks the
    // binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRankTabView = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;

    viewRankBack.setOnClickListener(null);
    viewRankBack = null;
  }
}
