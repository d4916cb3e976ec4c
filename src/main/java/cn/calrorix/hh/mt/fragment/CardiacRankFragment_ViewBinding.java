package cn.calrorix.hh.mt.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public final class CardiacRankFragment_ViewBinding implements Unbinder {
  public CardiacRankFragment target;

  @UiThread
  public CardiacRankFragment_ViewBinding(CardiacRankFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.common_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardiacRankFragment target = this.target;
    // A second unbind throws. target is cleared first so this binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
