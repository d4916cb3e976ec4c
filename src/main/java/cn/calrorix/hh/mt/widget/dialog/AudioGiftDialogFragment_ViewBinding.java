/*
 * Fills AudioGiftDialogFragment's view fields from its inflated layout, attaches its click
 * handlers, and later clears both. The constructor looks up each required view, then walks one id
 * array and keeps each bound view in clickViews at the same index. unbind works once after
 * construction: it nulls every field, detaches the saved listeners and drops the array, and a
 * second call throws.
 */
package cn.calrorix.hh.mt.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.audio.GiftSeatUserLayout;

import com.android.huayinyin.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * ButterKnife binding for AudioGiftDialogFragment (dialog_audio_gift2). The panel's buttons all
 * route to onViewClicked, which tells them apart by id; the all-seats icon goes to onGiftAllSeat.
 * The click id 2131362711 names no view of the layout and is bound only when present.
 */
public class AudioGiftDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null as the sign that the bindings
   * were already cleared.
   */
  private AudioGiftDialogFragment target;

  /**
   * Runs parallel to the ids array: slot i holds the view bound for ids[i], or null when the
   * optional view was absent, so unbind detaches exactly what was attached.
   */
  private View[] clickViews;

  @UiThread
  public AudioGiftDialogFragment_ViewBinding(final AudioGiftDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when a view is missing or
    // has another type, so renaming or retyping any of these layout ids breaks binding at once.
    target.mSeatsLayout = Utils.findRequiredViewAsType(source, R.id.gift_seats, "field 'mSeatsLayout'", GiftSeatUserLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.gift_pager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.gift_tab, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.gift_send, "field 'mTvSend' and method 'onViewClicked'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.gift_num, "field 'mTvNum' and method 'onViewClicked'", TextView.class);
    target.mTvUserLevel = Utils.findRequiredViewAsType(source, R.id.gift_level, "field 'mTvUserLevel'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.gift_coin, "field 'mTvCoin'", TextView.class);
    target.mAllSeat = Utils.findRequiredViewAsType(source, R.id.gift_wheat, "field 'mAllSeat' and method 'onGiftAllSeat'", ImageView.class);
    target.mTargetUser = Utils.findRequiredViewAsType(source, R.id.gift_target, "field 'mTargetUser'", TextView.class);
    target.mTargetAvatar = Utils.findRequiredViewAsType(source, R.id.gift_target_avatar, "field 'mTargetAvatar'", ImageView.class);
    target.mNobleIcon = Utils.findRequiredViewAsType(source, R.id.gift_noble_icon, "field 'mNobleIcon' and method 'onViewClicked'", ImageView.class);
    target.mNobleName = Utils.findRequiredViewAsType(source, R.id.gift_noble_name, "field 'mNobleName'", TextView.class);
    target.mShopView = Utils.findRequiredView(source, R.id.gift_recharge, "field 'mShopView' and method 'onViewClicked'");
    target.mUserProgress = Utils.findRequiredViewAsType(source, R.id.gift_progress, "field 'mUserProgress'", ProgressBar.class);
    target.mTargetView = Utils.findRequiredView(source, R.id.gift_target_layout, "field 'mTargetView'");
    target.mBoxView = Utils.findRequiredView(source, R.id.boxView, "field 'mBoxView' and method 'onViewClicked'");
    target.mBoxFriendView = Utils.findRequiredView(source, R.id.boxFriendView, "field 'mBoxFriendView'");
    target.mClGiftSuspensionTips = Utils.findRequiredView(source, R.id.cl_gift_suspension_tips, "field 'mClGiftSuspensionTips' and method 'onViewClicked'");
    target.mIvGiftSuspension = Utils.findRequiredViewAsType(source, R.id.iv_gift_suspension, "field 'mIvGiftSuspension'", ImageView.class);
    target.mTvSuspensionTitle = Utils.findRequiredViewAsType(source, R.id.tv_suspension_title, "field 'mTvSuspensionTitle'", TextView.class);
    target.mTvSuspensionContent = Utils.findRequiredViewAsType(source, R.id.tv_suspension_content, "field 'mTvSuspensionContent'", TextView.class);
    target.mViewGiftTips = Utils.findRequiredView(source, R.id.ll_gift_tips, "field 'mViewGiftTips'");

    // Debouncing drops rapid repeat taps, so one tap cannot send a gift twice.
    DebouncingOnClickListener onViewClicked = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // The order matters only for pairing with clickViews; gift_wheat gets its own handler, and
    // every other id shares onViewClicked.
    int[] ids = {R.id.gift_layout, R.id.gift_noble_layout, R.id.gift_noble_icon, R.id.gift_num,
        R.id.gift_recharge, R.id.gift_send, 2131362711, R.id.boxView, R.id.cl_gift_suspension_tips, R.id.gift_wheat};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Only the unnamed id uses plain findViewById, which can return null; every other id goes
      // through findRequiredView and throws if absent.
      View view = ids[i] == 2131362711 ? source.findViewById(ids[i])
          : Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // A missing optional view leaves its clickViews slot null, and unbind skips that slot.
      if (view == null) continue;
      clickViews[i] = view;
      // gift_wheat bypasses the shared listener; its own debouncing listener calls onGiftAllSeat,
      // which takes no view.
      if (ids[i] == R.id.gift_wheat) {
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onGiftAllSeat();
          }
        });
      } else {
        view.setOnClickListener(onViewClicked);
      }
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the field resets below still
    // reach the fragment.
    AudioGiftDialogFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeatsLayout = null;
    target.mViewPager = null;
    target.mMagicIndicator = null;
    target.mTvSend = null;
    target.mTvNum = null;
    target.mTvUserLevel = null;
    target.mTvCoin = null;
    target.mAllSeat = null;
    target.mTargetUser = null;
    target.mTargetAvatar = null;
    target.mNobleIcon = null;
    target.mNobleName = null;
    target.mShopView = null;
    target.mUserProgress = null;
    target.mTargetView = null;
    target.mBoxView = null;
    target.mBoxFriendView = null;
    target.mClGiftSuspensionTips = null;
    target.mIvGiftSuspension = null;
    target.mTvSuspensionTitle = null;
    target.mTvSuspensionContent = null;
    target.mViewGiftTips = null;

    // Detaching goes through the views saved at bind time; null slots are optional views that were
    // never found.
    for (View view : clickViews) {
      if (view != null) view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
