/*
 * Finds the two buttons of a YouthModeTipsDialog in the given root and connects each to
 * onViewClickListener through a debouncing listener. unbind removes both listeners once and throws
 * IllegalStateException on a second call.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class YouthModeTipsDialog_ViewBinding implements Unbinder {
  private YouthModeTipsDialog target;

  private View tvComeIn;

  private View tvKnow;

  @UiThread public YouthModeTipsDialog_ViewBinding(YouthModeTipsDialog target) {
    // Without a root, this searches the dialog window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public YouthModeTipsDialog_ViewBinding(final YouthModeTipsDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout. Both buttons route to the same
    // method, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_come_in, "method 'onViewClickListener'");
    tvComeIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_know, "method 'onViewClickListener'");
    tvKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once.
    target = null;

    tvComeIn.setOnClickListener(null);
    tvComeIn = null;
    tvKnow.setOnClickListener(null);
    tvKnow = null;
  }
}
