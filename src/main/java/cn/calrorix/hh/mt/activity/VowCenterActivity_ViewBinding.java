/*
 * Assigns VowCenterActivity's intro text, refresh layout and recycler view from a root view and
 * nulls them again on unbind. None of these views gets a click listener, so no view references are
 * kept here. Each lookup throws if its id is missing or the view has another type.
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

public class VowCenterActivity_ViewBinding implements Unbinder {
  private VowCenterActivity target;

  @UiThread
  public VowCenterActivity_ViewBinding(VowCenterActivity target) {
    // The decor view only works as the lookup root after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VowCenterActivity_ViewBinding(VowCenterActivity target, View source) {
    this.target = target;

    target.mVowIntro = Utils.findRequiredViewAsType(source, R.id.vow_intro, "field 'mVowIntro'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vow_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vow_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VowCenterActivity target = this.target;
    // The target is dropped before the fields are nulled, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVowIntro = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
