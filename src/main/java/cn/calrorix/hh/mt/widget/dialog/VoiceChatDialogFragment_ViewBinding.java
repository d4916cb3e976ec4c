/*
 * Butter Knife's binder for VoiceChatDialogFragment. The constructor looks up every required view
 * in the source view, assigns the fragment's fields and attaches DebouncingOnClickListeners that
 * forward the clicked view to onViewClicked. It also keeps its own reference to each clicked view
 * so that unbind can detach the listeners. unbind nulls both the fragment's fields and these
 * references, and it may run only once.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.huayinyin.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds VoiceChatDialogFragment's annotated fields and its one click handler, onViewClicked, which
 * the panel's six click targets share.
 */
public class VoiceChatDialogFragment_ViewBinding implements Unbinder {
  /**
   * Goes null in unbind, and that null is how a second unbind is detected.
   */
  private VoiceChatDialogFragment target;
  /**
   * Kept only so unbind can remove the listener; gift_layout and gift_send have no field in the
   * fragment.
   */
  private View view_gift_layout;
  private View view_gift_recharge;
  private View view_gift_num;
  private View view_gift_send;
  private View view_boxView;
  private View view_cl_gift_suspension_tips;

  @UiThread
  public VoiceChatDialogFragment_ViewBinding(final VoiceChatDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has another type, so the layout must contain every id bound here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.gift_pager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.gift_tab, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.gift_coin, "field 'mTvCoin'", TextView.class);
    target.mLlGiftTips = Utils.findRequiredView(source, R.id.ll_gift_tips, "field 'mLlGiftTips'");
    target.mTvSuspensionTitle = Utils.findRequiredViewAsType(source, R.id.tv_suspension_title, "field 'mTvSuspensionTitle'", TextView.class);
    target.mTvSuspensionContent = Utils.findRequiredViewAsType(source, R.id.tv_suspension_content, "field 'mTvSuspensionContent'", TextView.class);
    target.mIvGiftSuspension = Utils.findRequiredViewAsType(source, R.id.iv_gift_suspension, "field 'mIvGiftSuspension'", ImageView.class);
    // Each DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // being debounced, so a quick double tap reaches onViewClicked once.
    view = Utils.findRequiredView(source, R.id.gift_layout, "method 'onViewClicked'");
    view_gift_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // gift_recharge is both a field and a click target, so the same view is stored twice: in the
    // fragment for its own use, and here for unbind.
    view = Utils.findRequiredView(source, R.id.gift_recharge, "field 'mShopView' and method 'onViewClicked'");
    target.mShopView = view;
    view_gift_recharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_num, "field 'mTvNum' and method 'onViewClicked'");
    // castView checks that the view is a TextView before it is stored as mTvNum; the listener goes
    // on the uncast reference, which is the same object.
    target.mTvNum = Utils.castView(view, R.id.gift_num, "field 'mTvNum'", TextView.class);
    view_gift_num = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_send, "method 'onViewClicked'");
    view_gift_send = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boxView, "field 'mBoxView' and method 'onViewClicked'");
    target.mBoxView = view;
    view_boxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_gift_suspension_tips, "field 'mClGiftTips' and method 'onViewClicked'");
    target.mClGiftTips = view;
    view_cl_gift_suspension_tips = view;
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
    VoiceChatDialogFragment target = this.target;
    // A null target means the bindings are already cleared, so a second call throws instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment can outlive its view, so nulling these fields lets the views be collected after
    // the view is destroyed.
    target.mViewPager = null;
    target.mMagicIndicator = null;
    target.mTvNum = null;
    target.mTvCoin = null;
    target.mBoxView = null;
    target.mShopView = null;
    target.mClGiftTips = null;
    target.mLlGiftTips = null;
    target.mTvSuspensionTitle = null;
    target.mTvSuspensionContent = null;
    target.mIvGiftSuspension = null;

    // Removing each listener also drops the anonymous listener's hold on the target fragment.
    view_gift_layout.setOnClickListener(null);
    view_gift_layout = null;
    view_gift_recharge.setOnClickListener(null);
    view_gift_recharge = null;
    view_gift_num.setOnClickListener(null);
    view_gift_num = null;
    view_gift_send.setOnClickListener(null);
    view_gift_send = null;
    view_boxView.setOnClickListener(null);
    view_boxView = null;
    view_cl_gift_suspension_tips.setOnClickListener(null);
    view_cl_gift_suspension_tips = null;
  }
}
