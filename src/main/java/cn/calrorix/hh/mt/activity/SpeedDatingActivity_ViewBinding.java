/*
 * Looks up SpeedDatingActivity's ball group, match button, result view and its two avatars,
 * recent-match switcher, filter text and cover into its fields. A click on the match button runs
 * matching() with no argument. The filter and back views both call onClickListener with the
 * clicked view, so that method must branch on the view's id. unbind nulls the eight fields,
 * removes the three listeners and throws if called again.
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

import cn.calrorix.hh.mt.widget.CustomViewSwitcher;
import cn.calrorix.hh.mt.widget.rolling.BallViewGroup;

import com.android.huayinyin.R;

/**
 * Binds the balls, the match button, the match result, the switcher of recent matches, the filter
 * and the cover. The match button calls matching; the filter and back buttons call onClickListener.
 */
public class SpeedDatingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SpeedDatingActivity target;

  /**
   * This view and the next two are held only so unbind can remove their listeners.
   */
  private View matchingView;

  private View filterView;

  private View backView;

  @UiThread
  public SpeedDatingActivity_ViewBinding(SpeedDatingActivity target) {
    // Uses the window's decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedDatingActivity_ViewBinding(final SpeedDatingActivity target, View source) {
    this.target = target;

    View view;
    target.mBallViewGroup = Utils.findRequiredViewAsType(source, R.id.friend_second_ball, "field 'mBallViewGroup'", BallViewGroup.class);
    // The match view comes from one lookup that is cast for the field and also given the listener,
    // so it must be a TextView.
    view = Utils.findRequiredView(source, R.id.friend_second_matching, "field 'mMatching' and method 'matching'");
    target.mMatching = Utils.castView(view, R.id.friend_second_matching, "field 'mMatching'", TextView.class);
    matchingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // matching takes no view argument, unlike the filter and back handlers.
        target.matching();
      }
    });
    // mResultView stays a plain View with no cast, while the two avatars inside it must be
    // ImageViews.
    target.mResultView = Utils.findRequiredView(source, R.id.match_result_view, "field 'mResultView'");
    target.mResultAvatar1 = Utils.findRequiredViewAsType(source, R.id.match_result_1, "field 'mResultAvatar1'", ImageView.class);
    target.mResultAvatar2 = Utils.findRequiredViewAsType(source, R.id.match_result_2, "field 'mResultAvatar2'", ImageView.class);
    target.mCustomViewSwitcher = Utils.findRequiredViewAsType(source, R.id.friend_second_switcher, "field 'mCustomViewSwitcher'", CustomViewSwitcher.class);
    // The filter view is, like the match view, both a TextView field and a click target.
    view = Utils.findRequiredView(source, R.id.friend_second_filter, "field 'mSecondFilterView' and method 'onClickListener'");
    target.mSecondFilterView = Utils.castView(view, R.id.friend_second_filter, "field 'mSecondFilterView'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.mCover = Utils.findRequiredViewAsType(source, R.id.match_cover, "field 'mCover'", ImageView.class);
    // The back view has no field; it is bound only for its click, and findRequiredView throws if
    // user_back is missing.
    view = Utils.findRequiredView(source, R.id.user_back, "method 'onClickListener'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedDatingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call to unbind fail at the null check.
    this.target = null;

    target.mBallViewGroup = null;
    target.mMatching = null;
    target.mResultView = null;
    target.mResultAvatar1 = null;
    target.mResultAvatar2 = null;
    target.mCustomViewSwitcher = null;
    target.mSecondFilterView = null;
    target.mCover = null;

    // The listeners hold the target, so they are removed before the views are dropped.
    matchingView.setOnClickListener(null);
    matchingView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
