/*
 * Wires Wallet2Activity's view fields and its click handling to the inflated layout, and undoes
 * that on unbind. The constructor looks up each required view by id under the source view, then
 * assigns the five display fields on the target. It then attaches a debouncing click listener to
 * ten views, and every listener forwards to the single target.onViewClicked. Three of those
 * clickable views also fill fields: mCoinIntro, mChenIntro and mTvChenWithdraw. Each clickable
 * view is kept in a field of this class so unbind can detach its listener. The expected order is
 * one construction and then at most one unbind; a second unbind throws.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binds Wallet2Activity's fields and clicks (written by hand in the style of ButterKnife's generated bindings). */
public class Wallet2Activity_ViewBinding implements Unbinder {
  /**
   * Reference to the bound activity, kept until unbind; null means the bindings were already
   * cleared.
   */
  private Wallet2Activity target;
  /**
   * Each view_* field remembers a view that got a click listener, so unbind can remove that
   * listener later.
   */
  private View view_wallet_tv_detail;
  private View view_wallet_tv_coin_intro;
  private View view_wallet_tv_chen_intro;
  private View view_wallet_tv_detail_anchor_chen;
  private View view_gold_btn_recharge;
  private View view_tv_gold_tips;
  private View view_gold_tv_detail;
  private View view_wallet_btn_recharge;
  private View view_wallet_btn_recharge_anchor_exchange;
  private View view_wallet_btn_recharge_anchor_chen;

  @UiThread
  public Wallet2Activity_ViewBinding(Wallet2Activity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content; the content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Wallet2Activity_ViewBinding(final Wallet2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description in its message when the id is
    // absent or the view has a different type, so a layout change surfaces here rather than as a
    // later null.
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.wallet_tv_balance, "field 'mTvBalance'", TextView.class);
    target.mChenView = Utils.findRequiredViewAsType(source, R.id.wallet_anchor_view_chen, "field 'mChenView'", View.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.wallet_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvBalanceChen = Utils.findRequiredViewAsType(source, R.id.wallet_tv_balance_anchor_chen, "field 'mTvBalanceChen'", TextView.class);
    target.mTvGoldBalance = Utils.findRequiredViewAsType(source, R.id.gold_tv_balance, "field 'mTvGoldBalance'", TextView.class);
    // This view has no field on the target and is kept here only so its listener can be detached
    // in unbind.
    view = Utils.findRequiredView(source, R.id.wallet_tv_detail, "method 'onViewClicked'");
    view_wallet_tv_detail = view;
    // All ten listeners call the same onViewClicked, so that method must tell the views apart by
    // the clicked view's id; debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view is looked up once and then cast, so the same instance serves both as the mCoinIntro
    // field and as the click source.
    view = Utils.findRequiredView(source, R.id.wallet_tv_coin_intro, "field 'mCoinIntro' and method 'onViewClicked'");
    target.mCoinIntro = Utils.castView(view, R.id.wallet_tv_coin_intro, "field 'mCoinIntro'", TextView.class);
    view_wallet_tv_coin_intro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_tv_chen_intro, "field 'mChenIntro' and method 'onViewClicked'");
    target.mChenIntro = Utils.castView(view, R.id.wallet_tv_chen_intro, "field 'mChenIntro'", TextView.class);
    view_wallet_tv_chen_intro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_tv_detail_anchor_chen, "method 'onViewClicked'");
    view_wallet_tv_detail_anchor_chen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gold_btn_recharge, "method 'onViewClicked'");
    view_gold_btn_recharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gold_tips, "method 'onViewClicked'");
    view_tv_gold_tips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gold_tv_detail, "method 'onViewClicked'");
    view_gold_tv_detail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_btn_recharge, "method 'onViewClicked'");
    view_wallet_btn_recharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_btn_recharge_anchor_exchange, "method 'onViewClicked'");
    view_wallet_btn_recharge_anchor_exchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The withdraw button is likewise both a TextView field on the target and a click source.
    view = Utils.findRequiredView(source, R.id.wallet_btn_recharge_anchor_chen, "field 'mTvChenWithdraw' and method 'onViewClicked'");
    target.mTvChenWithdraw = Utils.castView(view, R.id.wallet_btn_recharge_anchor_chen, "field 'mTvChenWithdraw'", TextView.class);
    view_wallet_btn_recharge_anchor_chen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Wallet2Activity target = this.target;
    // Guards against a second unbind, which would otherwise clear the activity's fields again and
    // call setOnClickListener on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so any later unbind hits the guard above.
    this.target = null;

    // After this point the activity's bound fields are null, so code that still touches them after
    // unbind fails with a NullPointerException.
    target.mTvBalance = null;
    target.mChenIntro = null;
    target.mChenView = null;
    target.mCoinIntro = null;
    target.mSmartRefreshLayout = null;
    target.mTvBalanceChen = null;
    target.mTvChenWithdraw = null;
    target.mTvGoldBalance = null;

    // Removing each listener drops the anonymous class, which captures the target, so the views no
    // longer keep the activity reachable.
    view_wallet_tv_detail.setOnClickListener(null);
    view_wallet_tv_detail = null;
    view_wallet_tv_coin_intro.setOnClickListener(null);
    view_wallet_tv_coin_intro = null;
    view_wallet_tv_chen_intro.setOnClickListener(null);
    view_wallet_tv_chen_intro = null;
    view_wallet_tv_detail_anchor_chen.setOnClickListener(null);
    view_wallet_tv_detail_anchor_chen = null;
    view_gold_btn_recharge.setOnClickListener(null);
    view_gold_btn_recharge = null;
    view_tv_gold_tips.setOnClickListener(null);
    view_tv_gold_tips = null;
    view_gold_tv_detail.setOnClickListener(null);
    view_gold_tv_detail = null;
    view_wallet_btn_recharge.setOnClickListener(null);
    view_wallet_btn_recharge = null;
    view_wallet_btn_recharge_anchor_exchange.setOnClickListener(null);
    view_wallet_btn_recharge_anchor_exchange = null;
    view_wallet_btn_recharge_anchor_chen.setOnClickListener(null);
    view_wallet_btn_recharge_anchor_chen = null;
  }
}
