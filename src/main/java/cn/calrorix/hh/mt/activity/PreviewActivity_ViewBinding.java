/*
 * Binds PreviewActivity's pager and back icon from a root view, and routes back icon clicks
 * through a debouncing listener to back(). unbind clears the fields and detaches the listener, and
 * it throws if called a second time.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.MViewPager;

import com.android.huayinyin.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  /**
   * Kept only so unbind can detach the back icon's listener.
   */
  private View backView;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'mViewPager'", MViewPager.class);
    view = Utils.findRequiredView(source, R.id.preview_back, "field 'mBackIcon' and method 'back'");
    target.mBackIcon = Utils.castView(view, R.id.preview_back, "field 'mBackIcon'", ImageView.class);
    backView = view;
    // Rapid repeat taps on the back icon are collapsed, so finish is triggered once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBackIcon = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
