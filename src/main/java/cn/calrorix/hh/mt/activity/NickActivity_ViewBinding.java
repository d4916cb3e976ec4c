/*
 * Wires NickActivity's edit box, clear icon and description fields to views found under a source
 * view, which defaults to the window's decor view. The clear icon's taps go to onViewClicked.
 * unbind nulls all three fields and the listener once, and throws if it is called again.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class NickActivity_ViewBinding implements Unbinder {
  private NickActivity target;

  private View nickCloseView;

  @UiThread
  public NickActivity_ViewBinding(NickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NickActivity_ViewBinding(final NickActivity target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.nick_edit, "field 'mEditText'", EditText.class);
    // nick_close is looked up once and used twice: it is cast to ImageView for mClose and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.nick_close, "field 'mClose' and method 'onViewClicked'");
    target.mClose = Utils.castView(view, R.id.nick_close, "field 'mClose'", ImageView.class);
    nickCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // mTvDesc is bound without a listener, so unbind only has to null it.
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.nick_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NickActivity target = this.target;
    // A null target means unbind has already run, and clearing again is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mClose = null;
    target.mTvDesc = null;

    nickCloseView.setOnClickListener(null);
    nickCloseView = null;
  }
}
