/*
 * Binds ChoseBankActivity's recycler view to the view with its id under the window decor view or a
 * given root, and unbind nulls that field again. Calling unbind a second time throws
 * IllegalStateException.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class ChoseBankActivity_ViewBinding implements Unbinder {

  private ChoseBankActivity target;

  @UiThread
  public ChoseBankActivity_ViewBinding(ChoseBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoseBankActivity_ViewBinding(ChoseBankActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_bank_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoseBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
