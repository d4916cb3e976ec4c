/*
 * Binds PosterActivity's annotated view fields and click handler. The two-argument constructor
 * looks up each required id under a root view, assigns it to the activity field and, for the five
 * buttons, attaches a debouncing listener that forwards the clicked view to onViewClicked. It
 * keeps those five views in its own fields so unbind can detach their listeners. unbind may run
 * only once.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class PosterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, and doubles as the already-cleared check.
   */
  private PosterActivity target;

  /**
   * Each button view is kept here solely so unbind can remove its click listener.
   */
  private View wxView;

  private View wxLineView;

  private View qqView;

  private View weiboView;

  private View saveView;

  @UiThread
  public PosterActivity_ViewBinding(PosterActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterActivity_ViewBinding(final PosterActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups fail with the quoted field description when an id is absent
    // or has the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.poster_pager, "field 'mViewPager'", ViewPager.class);
    target.mLlPoints = Utils.findRequiredViewAsType(source, R.id.poster_ll_points, "field 'mLlPoints'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.poster_tv_wx, "field 'mWx' and method 'onViewClicked'");
    target.mWx = Utils.castView(view, R.id.poster_tv_wx, "field 'mWx'", TextView.class);
    wxView = view;
    // The debouncing listener drops rapid repeat clicks, and the forwarded view lets onViewClicked
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_tv_wx_line, "field 'mWxLine' and method 'onViewClicked'");
    target.mWxLine = Utils.castView(view, R.id.poster_tv_wx_line, "field 'mWxLine'", TextView.class);
    wxLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_tv_qq, "field 'mQQ' and method 'onViewClicked'");
    target.mQQ = Utils.castView(view, R.id.poster_tv_qq, "field 'mQQ'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_tv_weibo, "field 'mWeibo' and method 'onViewClicked'");
    target.mWeibo = Utils.castView(view, R.id.poster_tv_weibo, "field 'mWeibo'", TextView.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.poster_tv_save, "field 'mSave' and method 'onViewClicked'");
    target.mSave = Utils.castView(view, R.id.poster_tv_save, "field 'mSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  public void unbind() {
    PosterActivity target = this.target;
    // A second unbind throws instead of failing on already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so the activity holds no view references after unbinding.
    target.mViewPager = null;
    target.mLlPoints = null;
    target.mWx = null;
    target.mWxLine = null;
    target.mQQ = null;
    target.mWeibo = null;
    target.mSave = null;

    // Listeners are removed through the saved views, which are the only references left after the
    // activity fields are cleared.
    wxView.setOnClickListener(null);
    wxView = null;
    wxLineView.setOnClickListener(null);
    wxLineView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
