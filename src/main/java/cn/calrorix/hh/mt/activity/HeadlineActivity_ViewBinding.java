/*
 * Finds each view the headline screen needs under a given root, assigns it to the activity's
 * matching field, and connects the back view's click to back(). The one-argument constructor uses
 * the window's decor view as the root, so the activity's layout must be set before binding. unbind
 * undoes all of this once by clearing the target, the fields and the back listener. A second call
 * throws.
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

import cn.calrorix.hh.mt.widget.InputLayout;
import cn.calrorix.hh.mt.widget.TouchRecyclerView;

import com.android.huayinyin.R;

/**
 * Copies the headline screen's views into the activity's fields; the back arrow calls back().
 * unbind clears them again.
 */
public class HeadlineActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HeadlineActivity target;

  /** Kept so that unbind can detach the click listener from the same view. */
  private View viewBack;

  @UiThread
  public HeadlineActivity_ViewBinding(HeadlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadlineActivity_ViewBinding(final HeadlineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field in that
    // error.
    target.mBgView = Utils.findRequiredView(source, R.id.headline_bg, "field 'mBgView'");
    // The back view is both stored in mBack and used as the click target, so the same lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.headline_back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.headline_back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops taps that come in right after another, so a double tap does
    // not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mMsgView = Utils.findRequiredView(source, R.id.headline_msg, "field 'mMsgView'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.headline_title, "field 'mTitle'", TextView.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.headline_input, "field 'mInputLayout'", InputLayout.class);
    target.mView = Utils.findRequiredView(source, R.id.headline_view, "field 'mView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.headline_recycler, "field 'mRecyclerView'", TouchRecyclerView.class);
    target.mTopView = Utils.findRequiredView(source, R.id.headline_top, "field 'mTopView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgView = null;
    target.mBack = null;
    target.mMsgView = null;
    target.mTitle = null;
    target.mInputLayout = null;
    target.mView = null;
    target.mRecyclerView = null;
    target.mTopView = null;

    // The listener references target, so it is removed before the view is dropped.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
