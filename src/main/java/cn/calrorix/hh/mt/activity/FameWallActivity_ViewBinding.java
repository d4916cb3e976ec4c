/*
 * Wires FameWallActivity to its layout. The constructor looks up each annotated view in the given
 * root, stores it in the activity's fields and attaches click listeners that all forward to
 * onViewClick. unbind reverses this by nulling the activity fields and detaching every listener.
 * It may run only once; a second call throws IllegalStateException.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class FameWallActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and a null here is how a repeated unbind is detected.
   */
  private FameWallActivity target;

  /**
   * The five view fields keep the clickable views so unbind can remove their listeners after the
   * activity's own fields are cleared. The back button is held only here, since the activity has
   * no field for it.
   */
  private View view2131363368;

  private View view2131365105;

  private View view2131365127;

  private View view2131365167;

  private View view2131365158;

  @UiThread
  public FameWallActivity_ViewBinding(FameWallActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FameWallActivity_ViewBinding(final FameWallActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field or method when the id
    // is missing from the layout.
    target.mLlTopTab = Utils.findRequiredViewAsType(source, R.id.ll_top_tab, "field 'mLlTopTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_gift, "field 'mTvGift' and method 'onViewClick'");
    target.mTvGift = Utils.castView(view, R.id.tv_gift, "field 'mTvGift'", TextView.class);
    view2131365105 = view;
    // The library's debouncing listener filters rapid repeat clicks before onViewClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_medal, "field 'mTvMedal' and method 'onViewClick'");
    target.mTvMedal = Utils.castView(view, R.id.tv_medal, "field 'mTvMedal'", TextView.class);
    view2131365158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_head, "field 'mTvHead' and method 'onViewClick'");
    target.mTvHead = Utils.castView(view, R.id.tv_head, "field 'mTvHead'", TextView.class);
    view2131365127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mount, "field 'mTvMount' and method 'onViewClick'");
    target.mTvMount = Utils.castView(view, R.id.tv_mount, "field 'mTvMount'", TextView.class);
    view2131365167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mViewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager2'", ViewPager2.class);
    // The back button is bound only for clicks, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view2131363368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FameWallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTopTab = null;
    target.mTvGift = null;
    target.mTvMedal = null;
    target.mTvHead = null;
    target.mTvMount = null;
    target.mViewPager2 = null;

    view2131365105.setOnClickListener(null);
    view2131365105 = null;
    view2131365158.setOnClickListener(null);
    view2131365158 = null;
    view2131365127.setOnClickListener(null);
    view2131365127 = null;
    view2131365167.setOnClickListener(null);
    view2131365167 = null;
    view2131363368.setOnClickListener(null);
    view2131363368 = null;
  }
}
