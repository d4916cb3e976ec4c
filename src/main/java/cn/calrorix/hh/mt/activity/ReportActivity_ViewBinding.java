/*
 * Binds ReportActivity's views in the ButterKnife style. The constructor finds the two recyclers,
 * the text field and the two counters by id and stores them in the activity's fields. It also
 * gives the submit button a debouncing click listener that calls onViewClicked. unbind clears
 * those fields and removes the listener. The one-argument constructor searches from the window's
 * decor view, so the layout must already be set, as ReportActivity does before calling
 * ButterKnife.bind.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Only the submit button is kept, because it is the only view with a listener that unbind must
   * remove.
   */
  private View reportCommitView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not the expected
    // type. The quoted text names the field in that error.
    target.mReasonRecycler = Utils.findRequiredViewAsType(source, R.id.report_recycler, "field 'mReasonRecycler'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.report_edit, "field 'mEditText'", EditText.class);
    target.mTvWords = Utils.findRequiredViewAsType(source, R.id.report_words, "field 'mTvWords'", TextView.class);
    target.mTvImgCount = Utils.findRequiredViewAsType(source, R.id.report_img_count, "field 'mTvImgCount'", TextView.class);
    target.mImgRecycler = Utils.findRequiredViewAsType(source, R.id.report_recycler_img, "field 'mImgRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.report_commit, "method 'onViewClicked'");
    reportCommitView = view;
    // The debounce here works alongside the isFastDoubleClick check in onViewClicked. Both drop
    // rapid repeat taps, so a quick double tap starts only one set of uploads.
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
    ReportActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running on a target that has
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReasonRecycler = null;
    target.mEditText = null;
    target.mTvWords = null;
    target.mTvImgCount = null;
    target.mImgRecycler = null;

    reportCommitView.setOnClickListener(null);
    reportCommitView = null;
  }
}
