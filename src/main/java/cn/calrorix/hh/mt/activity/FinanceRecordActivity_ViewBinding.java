/*
 * Connects FinanceRecordActivity's two tab labels, their underlines and the pager to the layout.
 * Taps on both labels are routed to onViewClicked through debouncing listeners. unbind clears the
 * fields and detaches those listeners, and fails if called a second time.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

public class FinanceRecordActivity_ViewBinding implements Unbinder {
  private FinanceRecordActivity target;

  private View view7f0a033c;

  private View view7f0a033d;

  @UiThread
  public FinanceRecordActivity_ViewBinding(FinanceRecordActivity target) {
    // Searches the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinanceRecordActivity_ViewBinding(final FinanceRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.finance_record_tv_expend, "field 'mTvExpend' and method 'onViewClicked'");
    // The tab labels are both fields and click targets. The found view is cast to TextView for the
    // field and also kept privately so unbind can detach its listener.
    target.mTvExpend = Utils.castView(view, R.id.finance_record_tv_expend, "field 'mTvExpend'", TextView.class);
    view7f0a033c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.finance_record_tv_recharge, "field 'mTvRecharge' and method 'onViewClicked'");
    target.mTvRecharge = Utils.castView(view, R.id.finance_record_tv_recharge, "field 'mTvRecharge'", TextView.class);
    view7f0a033d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The underlines are bound as plain views because only their visibility is changed.
    target.mLine1 = Utils.findRequiredView(source, R.id.cardLine1, "field 'mLine1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.cardLine2, "field 'mLine2'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.finance_record_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceRecordActivity target = this.target;
    // Clearing target before anything else makes any later call fail at the check above rather
    // than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExpend = null;
    target.mTvRecharge = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mViewPager = null;

    view7f0a033c.setOnClickListener(null);
    view7f0a033c = null;
    view7f0a033d.setOnClickListener(null);
    view7f0a033d = null;
  }
}
