/*
 * Connects an IntimacyActivity's view fields to views in a source view tree and sends clicks on
 * six of those views to the activity's single onViewClickListener handler. The one-argument
 * constructor uses the window's decor view as the source and delegates to the two-argument
 * constructor. That constructor looks up each view by id, checks its type and stores it on the
 * target. For each clickable view it also keeps a reference in a view-prefixed field. unbind
 * reverses all of this: it clears the target's fields and detaches every listener through those
 * saved references, and it works only once per binding.
 */
package cn.calrorix.hh.mt.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calrorix.hh.mt.widget.HeadwearLayout;
import cn.calrorix.hh.mt.widget.RefreshLayout;

import com.android.huayinyin.R;

import x.lib.view.image.round.RoundedImageView;

public class IntimacyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value is how unbind detects that the bindings
   * were already cleared.
   */
  private IntimacyActivity target;

  /**
   * Each view-prefixed field keeps a view that received a click listener, so unbind can remove
   * that listener later; these fields are set only between construction and unbind.
   */
  private View view7f0a0d02;

  private View view7f0a0630;

  private View view7f0a0bfa;

  private View view7f0a0cfd;

  private View view7f0a0d4e;

  private View view7f0a06cf;

  @UiThread
  public IntimacyActivity_ViewBinding(IntimacyActivity target) {
    // The decor view is the root of the whole window, so ids are searched across the full activity
    // layout; setContentView must already have run, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntimacyActivity_ViewBinding(final IntimacyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted string names the field in that error.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    // This id comes from the x.lib R class rather than the app's R, so the layout must use the
    // library's recycler_view id.
    target.mRVGuard = Utils.findRequiredViewAsType(source, x.lib.R.id.recycler_view, "field 'mRVGuard'", RecyclerView.class);
    target.mRVCompainon = Utils.findRequiredViewAsType(source, R.id.recycler_view_companion, "field 'mRVCompainon'", RecyclerView.class);
    // Without a type argument the lookup returns a plain View, which is why this field is only
    // checked for presence.
    target.mViewGotoAuction = Utils.findRequiredView(source, R.id.rl_go_to_auction, "field 'mViewGotoAuction'");
    // A view that is both a field and a click target is found once as a View and then type-checked
    // by castView; the description mentions both uses, so a failure names each.
    view = Utils.findRequiredView(source, R.id.tv_guard_num, "field 'mTvGuardNum' and method 'onViewClickListener'");
    target.mTvGuardNum = Utils.castView(view, R.id.tv_guard_num, "field 'mTvGuardNum'", TextView.class);
    view7f0a0d02 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same handler with the clicked view, so onViewClickListener
        // has to tell the views apart by the view it receives.
        target.onViewClickListener(p0);
      }
    });
    target.mRlMineNotOn = Utils.findRequiredView(source, R.id.rl_mine_not_on, "field 'mRlMineNotOn'");
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_tag_sex, "field 'mTvSex'", TextView.class);
    target.mTvIntimacy = Utils.findRequiredViewAsType(source, R.id.tv_intimacy, "field 'mTvIntimacy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_buy_guad, "field 'mIvBuyGuard' and method 'onViewClickListener'");
    target.mIvBuyGuard = Utils.castView(view, R.id.iv_buy_guad, "field 'mIvBuyGuard'", ImageView.class);
    view7f0a0630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
    target.mTvNotOnName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvNotOnName'", TextView.class);
    target.mTvMineNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvMineNum'", TextView.class);
    target.mViewCouple = Utils.findRequiredView(source, R.id.cl_couple, "field 'mViewCouple'");
    target.mIvMeAvatar = Utils.findRequiredViewAsType(source, R.id.iv_me_avatar, "field 'mIvMeAvatar'", ImageView.class);
    target.mTvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'mTvMeName'", TextView.class);
    target.mIvCoupleAvatar = Utils.findRequiredViewAsType(source, R.id.iv_couple_avatar, "field 'mIvCoupleAvatar'", RoundedImageView.class);
    target.mTvCoupleName = Utils.findRequiredViewAsType(source, R.id.tv_couple_name, "field 'mTvCoupleName'", TextView.class);
    target.mTvRelationTips = Utils.findRequiredViewAsType(source, R.id.tv_relation_tips, "field 'mTvRelationTips'", TextView.class);
    target.mEndHeadAvatar = Utils.findRequiredViewAsType(source, R.id.end_avatar_svga, "field 'mEndHeadAvatar'", HeadwearLayout.class);
    target.mStartHeadAvatar = Utils.findRequiredViewAsType(source, R.id.me_avatar_svga, "field 'mStartHeadAvatar'", HeadwearLayout.class);
    target.mFlStartAvatar = Utils.findRequiredViewAsType(source, R.id.fl_start_avatar, "field 'mFlStartAvatar'", FrameLayout.class);
    target.mFlEndAvatar = Utils.findRequiredViewAsType(source, R.id.fl_end_avatar, "field 'mFlEndAvatar'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    // toolbar_image is only a click target with no field on the activity; its reference is kept
    // solely so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.toolbar_image, "method 'onViewClickListener'");
    view7f0a0bfa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_to_auction, "method 'onViewClickListener'");
    view7f0a0cfd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_promote, "method 'onViewClickListener'");
    view7f0a0d4e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_couple, "method 'onViewClickListener'");
    view7f0a06cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntimacyActivity target = this.target;
    // A second call finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a repeated unbind fails fast instead of
    // nulling fields twice.
    this.target = null;

    // After these assignments the activity's view fields are null, so the activity must not use
    // them after unbind.
    target.mBack = null;
    target.mTitle = null;
    target.mRVGuard = null;
    target.mRVCompainon = null;
    target.mViewGotoAuction = null;
    target.mTvGuardNum = null;
    target.mRlMineNotOn = null;
    target.mIvAvatar = null;
    target.mTvSex = null;
    target.mTvIntimacy = null;
    target.mIvBuyGuard = null;
    target.mTvNotOnName = null;
    target.mTvMineNum = null;
    target.mViewCouple = null;
    target.mIvMeAvatar = null;
    target.mTvMeName = null;
    target.mIvCoupleAvatar = null;
    target.mTvCoupleName = null;
    target.mTvRelationTips = null;
    target.mEndHeadAvatar = null;
    target.mStartHeadAvatar = null;
    target.mFlStartAvatar = null;
    target.mFlEndAvatar = null;
    target.mRefreshLayout = null;

    // Removing each listener cuts the link from the view back to the anonymous listener, which
    // captures the activity.
    view7f0a0d02.setOnClickListener(null);
    view7f0a0d02 = null;
    view7f0a0630.setOnClickListener(null);
    view7f0a0630 = null;
    view7f0a0bfa.setOnClickListener(null);
    view7f0a0bfa = null;
    view7f0a0cfd.setOnClickListener(null);
    view7f0a0cfd = null;
    view7f0a0d4e.setOnClickListener(null);
    view7f0a0d4e = null;
    view7f0a06cf.setOnClickListener(null);
    view7f0a06cf = null;
  }
}
