/*
 * Binds YouthModeActivity's views by resource ID into its package-private fields and routes clicks
 * on the open/close text to onViewClickListener. The click goes through a debouncing listener. The
 * one-argument constructor uses the window's decor view as the root to search. unbind nulls the
 * fields, detaches the click listener and throws if it is called a second time.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class YouthModeActivity_ViewBinding implements Unbinder {
  private YouthModeActivity target;

  private View viewOpenYouthMode;

  @UiThread
  public YouthModeActivity_ViewBinding(YouthModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouthModeActivity_ViewBinding(final YouthModeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the ID is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_open_youth_mode, "field 'mTvYouthMode' and method 'onViewClickListener'");
    target.mTvYouthMode = Utils.castView(view, R.id.tv_open_youth_mode, "field 'mTvYouthMode'", TextView.class);
    viewOpenYouthMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickListener(v);
      }
    });
    target.mIvYouthStatus = Utils.findRequiredViewAsType(source, R.id.iv_youth_status, "field 'mIvYouthStatus'", ImageView.class);
    target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
    target.mTvYouthStatus = Utils.findRequiredViewAsType(source, R.id.tv_youth_status, "field 'mTvYouthStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouthModeActivity target = this.target;
    // target is cleared below, so a repeated unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvYouthMode = null;
    target.mIvYouthStatus = null;
    target.mTvBottomTips = null;
    target.mTvYouthStatus = null;

    // The anonymous listener holds the activity, so removing it lets the view stop referring to
    // the activity.
    viewOpenYouthMode.setOnClickListener(null);
    viewOpenYouthMode = null;
  }
}
