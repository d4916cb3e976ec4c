/*
 * Binds the result label, result icon and button of an AliPayAuthResultActivity from its layout
 * and sends button taps to onViewClick. unbind reverses this and may run only once.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class AliPayAuthResultActivity_ViewBinding implements Unbinder {
  private AliPayAuthResultActivity target;

  private View tvBtnView;

  @UiThread
  public AliPayAuthResultActivity_ViewBinding(AliPayAuthResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliPayAuthResultActivity_ViewBinding(final AliPayAuthResultActivity target, View source) {
    this.target = target;

    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mIvResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mIvResult'", ImageView.class);
    View view;
    // The button id serves as both a field and a click target, so it is found once as a plain view
    // and then cast, failing if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'mTvBtn' and method 'onViewClick'");
    target.mTvBtn = Utils.castView(view, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
    tvBtnView = view;
    // Debounced, so rapid repeated taps reach onViewClick once.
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
    AliPayAuthResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResult = null;
    target.mIvResult = null;
    target.mTvBtn = null;

    // Removing the listener means the button no longer refers to the activity after unbind.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
