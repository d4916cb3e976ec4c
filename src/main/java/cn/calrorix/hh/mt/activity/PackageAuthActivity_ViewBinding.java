/*
 * Sets PackageAuthActivity's seven view fields to views found by id under a source view. It also
 * sends clicks on the commit button and on both photo frames to onViewClicked. unbind undoes both
 * steps: it sets the fields to null and removes the three click listeners.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class PackageAuthActivity_ViewBinding implements Unbinder {

  private PackageAuthActivity target;

  /**
   * These three views are kept only so that unbind can remove the click listeners it set on them.
   */
  private View authCommitView;
  private View authPositiveView;
  private View authNegativeView;

  @UiThread
  public PackageAuthActivity_ViewBinding(PackageAuthActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must have called
    // setContentView before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageAuthActivity_ViewBinding(PackageAuthActivity target, View source) {
    this.target = target;

    target.mIvPositivePhoto = Utils.findRequiredViewAsType(source, R.id.auth_iv_positive, "field 'mIvPositivePhoto'", ImageView.class);
    target.mTvPositivePhoto = Utils.findRequiredViewAsType(source, R.id.auth_tv_positive, "field 'mTvPositivePhoto'", TextView.class);
    target.mIvNegativePhoto = Utils.findRequiredViewAsType(source, R.id.auth_iv_negative, "field 'mIvNegativePhoto'", ImageView.class);
    target.mTvNegativePhoto = Utils.findRequiredViewAsType(source, R.id.auth_tv_negative, "field 'mTvNegativePhoto'", TextView.class);
    View view;
    // The clickable views are found first and then cast, because the same view is both stored in a
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.auth_commit, "field 'authCommit' and method 'onViewClicked'");
    target.authCommit = Utils.castView(view, R.id.auth_commit, "field 'authCommit'", Button.class);
    authCommitView = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous click has been
    // handled, so one quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    // A tap on the positive frame reaches onViewClicked, which sets position to 1 before opening
    // the photo dialog.
    view = Utils.findRequiredView(source, R.id.auth_positive, "field 'authPositive' and method 'onViewClicked'");
    target.authPositive = Utils.castView(view, R.id.auth_positive, "field 'authPositive'", FrameLayout.class);
    authPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_negative, "field 'authNegative' and method 'onViewClicked'");
    target.authNegative = Utils.castView(view, R.id.auth_negative, "field 'authNegative'", FrameLayout.class);
    authNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageAuthActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPositivePhoto = null;
    target.mTvPositivePhoto = null;
    target.mIvNegativePhoto = null;
    target.mTvNegativePhoto = null;
    target.authCommit = null;
    target.authPositive = null;
    target.authNegative = null;

    // Removing the listeners drops their references to target, and the stored views are set to
    // null after that.
    authCommitView.setOnClickListener(null);
    authCommitView = null;
    authPositiveView.setOnClickListener(null);
    authPositiveView = null;
    authNegativeView.setOnClickListener(null);
    authNegativeView = null;
  }
}
