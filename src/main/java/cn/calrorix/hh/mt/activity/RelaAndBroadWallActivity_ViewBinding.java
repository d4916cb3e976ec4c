/*
 * Binds RelaAndBroadWallActivity's views in the ButterKnife style. The constructor looks up the
 * indicator and the pager and stores them in the activity's fields. It also gives the back icon a
 * debouncing click listener that calls onViewClickListener. unbind undoes all of this. The
 * one-argument constructor searches from the window's decor view, so the content view must already
 * be set.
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

public class RelaAndBroadWallActivity_ViewBinding implements Unbinder {
  private RelaAndBroadWallActivity target;

  /**
   * The back view is kept so that unbind can remove its click listener.
   */
  private View ivBackView;

  @UiThread
  public RelaAndBroadWallActivity_ViewBinding(RelaAndBroadWallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelaAndBroadWallActivity_ViewBinding(final RelaAndBroadWallActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from the layout or has the wrong type,
    // so a layout change fails at bind time rather than later.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mag_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClickListener'");
    ivBackView = view;
    // DebouncingOnClickListener drops extra clicks that arrive right after the first one, so a
    // quick double tap on back calls finish only once.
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
    RelaAndBroadWallActivity target = this.target;
    // Clearing target before clearing the fields makes a second unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
