/*
 * Attaches the recycler view and search box of an AreaCodeActivity from its layout and sends taps
 * on the cancel control to onViewClicked, which takes no view argument. unbind detaches them and
 * throws if run twice.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class AreaCodeActivity_ViewBinding implements Unbinder {
  private AreaCodeActivity target;

  private View searchCancelView;

  @UiThread
  public AreaCodeActivity_ViewBinding(AreaCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaCodeActivity_ViewBinding(final AreaCodeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.area_code_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    View view;
    // The cancel control is needed only as a click target, so it is kept here rather than in a
    // field of the activity.
    view = Utils.findRequiredView(source, R.id.search_cancel, "method 'onViewClicked'");
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSearchEdit = null;

    // Clearing the listener ends the view's reference to the activity through the anonymous
    // listener.
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
