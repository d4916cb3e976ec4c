/*
 * Connects LuckyFragment's turntable view to the view with the fragment_lucky id, and sets the
 * field back to null on unbind.
 */
package cn.calrorix.hh.mt.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.lucky.LuckySurfaceView;

import com.android.huayinyin.R;

public class LuckyFragment_ViewBinding implements Unbinder {
  public LuckyFragment target;

  @UiThread
  public LuckyFragment_ViewBinding(LuckyFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a LuckySurfaceView.
    target.mLuckySurfaceView = Utils.findRequiredViewAsType(source, R.id.fragment_lucky, "field 'mLuckySurfaceView'", LuckySurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyFragment target = this.target;
    // Unbinding twice throws; the target reference is dropped before its field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLuckySurfaceView = null;
  }
}
