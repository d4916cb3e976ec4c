/*
 * Connects QuestionAndActivity's recycler view to its field and the tv_add_question view to
 * onViewClick, then releases both in unbind. Views are looked up under the activity's window decor
 * view or under a root that is passed in.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import x.lib.R;

public class QuestionAndActivity_ViewBinding implements Unbinder {
  private QuestionAndActivity target;

  private View tvAddQuestionView;

  @UiThread
  public QuestionAndActivity_ViewBinding(QuestionAndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionAndActivity_ViewBinding(final QuestionAndActivity target, View source) {
    this.target = target;

    View view;
    // recycler_view comes from x.lib.R, matching the field's @BindView, while tv_add_question
    // comes from the app's R.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.android.huayinyin.R.id.tv_add_question, "method 'onViewClick'");
    tvAddQuestionView = view;
    // A debounced listener forwards taps to onViewClick.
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
    QuestionAndActivity target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener drops the view's reference to the activity.
    tvAddQuestionView.setOnClickListener(null);
    tvAddQuestionView = null;
  }
}
