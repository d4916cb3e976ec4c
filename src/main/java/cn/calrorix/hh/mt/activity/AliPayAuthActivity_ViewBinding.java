/*
 * Wires the Alipay authentication screen's name field, card-number field and right icon to the
 * fields of an AliPayAuthActivity, and routes taps on the go-to-Alipay view to its onViewClick.
 * unbind later detaches them. The constructor must run after the activity's content view is set,
 * because each lookup is required and fails when its id is absent.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class AliPayAuthActivity_ViewBinding implements Unbinder {
  private AliPayAuthActivity target;

  private View tvGoAlipayView;

  @UiThread
  public AliPayAuthActivity_ViewBinding(AliPayAuthActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliPayAuthActivity_ViewBinding(final AliPayAuthActivity target, View source) {
    this.target = target;

    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", AppCompatEditText.class);
    target.mEdtCardNum = Utils.findRequiredViewAsType(source, R.id.edt_id_card_num, "field 'mEdtCardNum'", AppCompatEditText.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_go_alipay, "method 'onViewClick'");
    tvGoAlipayView = view;
    // The debouncing listener drops a tap that follows another too closely, so a burst of taps
    // reaches onViewClick once.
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
    AliPayAuthActivity target = this.target;
    // A second unbind is rejected with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtName = null;
    target.mEdtCardNum = null;
    target.mIvRight = null;

    // Clearing the listener drops the anonymous listener's reference to the activity, so the view
    // no longer points at it after unbind.
    tvGoAlipayView.setOnClickListener(null);
    tvGoAlipayView = null;
  }
}
