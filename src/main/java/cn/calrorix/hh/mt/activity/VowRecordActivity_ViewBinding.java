/*
 * Assigns VowRecordActivity's intro text, refresh layout and recycler view from a root view and
 * clears them on unbind. These ids match the ones the wish center binding uses, since both
 * activities inflate the same layout. No listeners are attached, so unbind only nulls the
 * activity's fields.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.RefreshLayout;

import com.android.huayinyin.R;

public class VowRecordActivity_ViewBinding implements Unbinder {
  private VowRecordActivity target;

  @UiThread
  public VowRecordActivity_ViewBinding(VowRecordActivity target) {
    // Setting the content view must come first, or the decor view holds none of the required ids
    // and the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VowRecordActivity_ViewBinding(VowRecordActivity target, View source) {
    this.target = target;

    target.mVowIntro = Utils.findRequiredViewAsType(source, R.id.vow_intro, "field 'mVowIntro'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vow_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vow_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VowRecordActivity target = this.target;
    // Dropping the target first makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVowIntro = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
