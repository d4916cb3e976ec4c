/*
 * Connects MyBankActivity to its layout. It finds the recycler view for the activity's field and
 * attaches a click listener to the add-card row, which has no field of its own, so taps reach
 * onViewClicked(View). unbind clears the field and the listener and may run only once. The
 * one-argument constructor searches the window's decor view.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class MyBankActivity_ViewBinding implements Unbinder {
  private MyBankActivity target;

  private View view7f0a0a18;

  @UiThread
  public MyBankActivity_ViewBinding(MyBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBankActivity_ViewBinding(final MyBankActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_bank_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // The add-card row is looked up only to attach the listener. findRequiredView throws if it is
    // missing.
    view = Utils.findRequiredView(source, R.id.rl_add_card, "method 'onViewClicked'");
    view7f0a0a18 = view;
    // Rapid repeat clicks are dropped, and the clicked view is passed on for the id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBankActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    view7f0a0a18.setOnClickListener(null);
    view7f0a0a18 = null;
  }
}
